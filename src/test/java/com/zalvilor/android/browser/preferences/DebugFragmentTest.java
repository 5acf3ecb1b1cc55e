/*
 * Opens the third top-level page and expects no new_features entry and a channel summary of
 * "official". The open_debug switch must start off, and tapping it must turn it on both in the
 * preference and in BrowserSettings, which reads the same key.
 */
package com.zalvilor.android.browser.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.zalvilor.android.browser.BrowserSettings;

import org.junit.Test;

public class DebugFragmentTest extends PageTester {

    @Test
    public void savesDebuggingAndShowsChannel() {
        launch();
        tap(2);
        PreferenceFragment fragment = (PreferenceFragment) current();
        assertNull(fragment.findPreference("new_features"));
        assertEquals("official", fragment.findPreference("channel").getSummary());

        SwitchPreference debugging = (SwitchPreference) fragment.findPreference("open_debug");
        assertFalse(debugging.isChecked());
        tap(0);
        assertTrue(debugging.isChecked());
        assertTrue(BrowserSettings.getInstance().isWebContentsDebuggingEnabled());
    }
}
