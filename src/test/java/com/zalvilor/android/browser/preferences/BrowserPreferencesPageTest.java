/*
 * Opens each of the first three top-level entries in turn and checks the page title and that Add
 * is hidden. Back must restore the main title each time.
 */
package com.zalvilor.android.browser.preferences;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.zalvilor.android.browser.R;

import org.junit.Test;

public class BrowserPreferencesPageTest extends PageTester {

    @Test
    public void opensEachTopLevelPageAndReturns() {
        launch();
        assertEquals("Browser settings", text(R.id.page_title));
        String[] titles = {"Ad block", "Download", "Developer options"};
        for (int i = 0; i < titles.length; i++) {
            tap(i);
            assertEquals(titles[i], text(R.id.page_title));
            assertEquals(View.GONE, page.findViewById(R.id.add).getVisibility());
            back();
            assertEquals("Browser settings", text(R.id.page_title));
        }
    }
}
