/*
 * Lets the user browse folders and pick one. Browsing starts at the value stored under the "key"
 * argument, or at the settings download path when that key is unset. Only subdirectories are
 * listed, in sorted order. Tapping a row opens that folder, Up moves to the parent, and Choose
 * stores the current path, reports it to the listener, and pops back to the opening page.
 */
package com.zalvilor.android.browser.preferences;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilor.android.browser.BrowserSettings;
import com.zalvilor.android.browser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Folder picker: shows a folder and its subfolders; the chosen folder is saved under the "key"
 * argument and handed to the PreferenceValueListener.
 */
public class BrowserFilePickerFragment extends BasePreferenceFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private PreferenceValueListener preferenceValueListener;
    private String key;
    private File currentFolder;
    /**
     * Kept in the same order as folderAdapter, so list position i is subfolders.get(i).
     */
    private final List<File> subfolders = new ArrayList<>();
    private TextView pathText;
    private ArrayAdapter<String> folderAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.file_picker, container, false);
        setPageTitle(getString(R.string.pref_download_path));
        // The opener must pass arguments that include "key"; that key is both read here and
        // written on Choose.
        key = getArguments().getString("key");

        pathText = view.findViewById(R.id.current_path);
        folderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ListView folderList = view.findViewById(R.id.folder_list);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(this);
        view.findViewById(R.id.up).setOnClickListener(this);
        view.findViewById(R.id.choose).setOnClickListener(this);

        // The stored value, or the default when unset, becomes the first folder shown.
        showFolder(new File(PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getString(key, BrowserSettings.getInstance().getDownloadPath())));
        return view;
    }

    private void showFolder(File folder) {
        currentFolder = folder;
        pathText.setText(folder.getPath());

        subfolders.clear();
        // listFiles returns null when the path is not a readable directory; the path text still
        // shows and the list stays empty.
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    subfolders.add(file);
                }
            }
        }
        // File ordering compares the full paths, and since every entry shares one parent this
        // sorts them by name.
        Collections.sort(subfolders);

        // The adapter is cleared before refilling so rows from the previous folder never remain.
        folderAdapter.clear();
        for (File subfolder : subfolders) {
            folderAdapter.add(subfolder.getName());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showFolder(subfolders.get(position));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.up:

                // At the file system root there is no parent, so Up does nothing.
                File parent = currentFolder.getParentFile();
                if (parent != null) {
                    showFolder(parent);
                }

                break;

            case R.id.choose:

                String path = currentFolder.getPath();
                // The value is saved before the listener call, so the listener and any later read
                // see the new path.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString(key, path).apply();
                preferenceValueListener.onValueSet(key, path);
                // Returns to the page that opened the picker through startFragment.
                getFragmentManager().popBackStack();

                break;

            default:

                break;

        }
    }

    /**
     * The opener sets this before Choose can be pressed, because onClick calls it without a check.
     */
    public void setPreferenceValueListener(PreferenceValueListener preferenceValueListener) {
        this.preferenceValueListener = preferenceValueListener;
    }
}
