/*
 * Settings activity that sets up the shared settings, ad block and channel objects before any page
 * can ask for them. It then hosts the pages in R.id.container, starting with
 * MainPreferencesFragment. Pages set with setPageTitle reach the page bar through onTitleChanged.
 * A page that wants the Add and Delete-all buttons calls setPageActionListener, which shows them
 * and routes their clicks to it. On each back-stack change the buttons are hidden unless that page
 * is the one in the container.
 */
package com.zalvilor.android.browser.preferences;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.android.browser.BrowserSettings;
import com.zalvilor.android.browser.R;
import com.zalvilor.android.browser.adblock.AdBlockManager;
import com.zalvilor.android.browser.util.ChannelHelper;

/**
 * The settings host and launcher: a page bar with the page title and, while a page that takes
 * page actions is shown, its Add and Delete-all buttons; below it the current settings page.
 */
public class BrowserPreferencesPage extends Activity implements View.OnClickListener, FragmentManager.OnBackStackChangedListener {
    private TextView titleText;
    private ImageView addButton;
    private ImageView deleteButton;
    /**
     * The page that last called setPageActionListener; it stays set after the buttons are hidden.
     */
    private PageActionListener pageActionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView and before any fragment is created, and runs again when the
        // activity is recreated.
        BrowserSettings.init(this);
        AdBlockManager.init(this);
        ChannelHelper.init(this);

        setContentView(R.layout.browser_preferences_page);
        titleText = findViewById(R.id.page_title);
        addButton = findViewById(R.id.add);
        deleteButton = findViewById(R.id.delete_all);
        addButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        getFragmentManager().addOnBackStackChangedListener(this);
        // After a recreate the fragment manager restores the pages itself, and adding the main
        // page again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.container, new MainPreferencesFragment())
                    .commit();
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Titles set through BasePreferenceFragment.setPageTitle arrive here and are copied to the
        // page bar.
        titleText.setText(title);
    }

    @Override
    public void onBackStackChanged() {
        // The page bar buttons belong to the page that set the listener; any other page hides them.
        if (getFragmentManager().findFragmentById(R.id.container) != pageActionListener) {
            setPageActionsVisibility(View.GONE);
        }
    }

    /**
     * The two buttons are always shown or hidden together.
     */
    private void setPageActionsVisibility(int visibility) {
        addButton.setVisibility(visibility);
        deleteButton.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.add:

                pageActionListener.onAddClick(v);

                break;

            case R.id.delete_all:

                pageActionListener.onDeleteClick(v);

                break;

            default:

                break;

        }
    }

    public void setPageActionListener(PageActionListener pageActionListener) {
        this.pageActionListener = pageActionListener;
        // Shows the buttons at once; they stay visible until a back-stack change leaves a
        // different fragment in the container.
        setPageActionsVisibility(View.VISIBLE);
    }

    /**
     * Gives pages direct access to the delete button itself.
     */
    public ImageView getDeleteButton() {
        return deleteButton;
    }

    public void setDeleteButtonIcon(int resId) {
        deleteButton.setImageResource(resId);
    }

    public void setAddButtonIcon(int resId) {
        addButton.setImageResource(resId);
    }

    public interface PageActionListener {

        void onDeleteClick(View v);

        void onAddClick(View v);

    }

    /**
     * The top-level settings list; each entry opens the page its android:fragment names.
     */
    public static class MainPreferencesFragment extends BasePreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Each entry in this XML needs android:fragment, which onPreferenceTreeClick
            // instantiates.
            addPreferencesFromResource(R.xml.browser_preferences);
        }

        @Override
        public void onResume() {
            super.onResume();
            // Set in onResume so the main title comes back when Back returns to this page.
            setPageTitle(getString(R.string.app_name));
        }

        @Override
        public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
            // The page class is created with no arguments; returning true marks the click as
            // handled.
            startFragment(Fragment.instantiate(getActivity(), preference.getFragment()));
            return true;
        }
    }
}
