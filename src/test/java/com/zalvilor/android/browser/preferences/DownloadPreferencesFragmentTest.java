/*
 * Checks the Download page in two tests. The first picks a folder through the picker and expects
 * the choice to survive a relaunch. The second expects the download_adm entry only once a package
 * is installed and the page is paused and resumed.
 */
package com.zalvilor.android.browser.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.zalvilor.android.browser.BrowserSettings;
import com.zalvilor.android.browser.R;

import org.junit.Test;

import java.io.File;
import java.io.IOException;

public class DownloadPreferencesFragmentTest extends PageTester {

    private CharSequence pathSummary() {
        return ((PreferenceFragment) current()).findPreference("custom_download_path").getSummary();
    }

    @Test
    public void picksAFolderAndKeepsIt() throws IOException {
        launch();
        // Launching first ensures BrowserSettings.init has run; the key is still unset, so this is
        // the default path.
        File download = new File(BrowserSettings.getInstance().getDownloadPath());
        File movies = new File(download, "Movies");
        movies.mkdirs();
        // The plain file must not be listed, because the picker keeps only directories, so the
        // count below is 1.
        new File(download, "notes.txt").createNewFile();
        tap(1);
        assertEquals(download.getPath(), pathSummary());

        tap(0);
        assertEquals(download.getPath(), text(R.id.current_path));
        ListView folders = page.findViewById(R.id.folder_list);
        assertEquals(1, folders.getCount());
        assertEquals("Movies", folders.getItemAtPosition(0));
        click(R.id.up);
        assertEquals(download.getParent(), text(R.id.current_path));
        // Expects the last row of the parent listing to be the download folder, and row 0 inside
        // it to be Movies.
        folders.performItemClick(null, folders.getCount() - 1, 0);
        folders.performItemClick(null, 0, 0);
        assertEquals(movies.getPath(), text(R.id.current_path));
        click(R.id.choose);

        // Choose pops back to the Download page, and the listener has already updated the path
        // summary.
        assertEquals("Download", text(R.id.page_title));
        assertEquals(movies.getPath(), pathSummary());
        // A fresh launch builds a new BrowserSettings, which must read the stored path.
        launch();
        assertEquals(movies.getPath(), BrowserSettings.getInstance().getDownloadPath());
    }

    @Test
    public void showsAdmEntryOnlyWhenInstalled() {
        launch();
        tap(1);
        assertNull(((PreferenceFragment) current()).findPreference("download_adm"));

        PackageInfo adm = new PackageInfo();
        adm.packageName = "com.dv.adm.pay";
        shadowOf(page.getPackageManager()).installPackage(adm);
        // The entry is expected only after pause and resume, so one check at page creation would
        // not pass.
        controller.pause().resume();
        assertNotNull(((PreferenceFragment) current()).findPreference("download_adm"));
    }
}
