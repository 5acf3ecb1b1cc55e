/*
 * Stores counters of 3, 2 and 1 before launch, so the Ad block page shows them. Clear must zero
 * all three and disable itself with a changed text colour. The switch starts on, matching the
 * default of isAdBlockEnabled. One tap on the switch must log two EventTracker lines, and after a
 * relaunch the switch must read off.
 */
package com.zalvilor.android.browser.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalvilor.android.browser.BrowserSettings;
import com.zalvilor.android.browser.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AdBlockSettingsFragmentTest extends PageTester {

    @Test
    public void showsAndClearsCountsAndSavesTheSwitch() {
        // commit writes synchronously, so the counts are in place before the page reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("pic_ad_block_count", 3)
                .putInt("js_ad_block_count", 2)
                .putInt("popup_ad_block_count", 1)
                .commit();
        launch();
        tap(0);
        assertEquals("Ad block", text(R.id.page_title));
        assertEquals("3 blocked", text(R.id.pic_ad_block_count_text));
        assertEquals("2 blocked", text(R.id.js_ad_block_count_text));
        assertEquals("1 blocked", text(R.id.popup_ad_block_count_text));

        TextView clear = page.findViewById(R.id.clear);
        int enabledColor = clear.getCurrentTextColor();
        click(R.id.clear);
        assertEquals("0 blocked", text(R.id.pic_ad_block_count_text));
        assertEquals("0 blocked", text(R.id.js_ad_block_count_text));
        assertEquals("0 blocked", text(R.id.popup_ad_block_count_text));
        assertFalse(clear.isEnabled());
        // The colour is compared with the value captured before the click.
        assertNotEquals(enabledColor, clear.getCurrentTextColor());

        CompoundButton adBlockSwitch = (CompoundButton) page.findViewById(R.id.switch_button);
        assertTrue(adBlockSwitch.isChecked());
        // Clears earlier log lines so only the lines from the switch tap are counted.
        ShadowLog.clear();
        click(R.id.switch_button);
        assertEquals(2, ShadowLog.getLogsForTag("EventTracker").size());

        // Relaunching checks the stored value rather than the state of the old view.
        launch();
        tap(0);
        assertFalse(((CompoundButton) page.findViewById(R.id.switch_button)).isChecked());
        assertFalse(BrowserSettings.getInstance().isAdBlockEnabled());
    }
}
