package com.zalvilor.android.browser.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A preference that shows a value under its title.
 */
public class BrowserPreference extends Preference {

    public BrowserPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shown as the summary line under the title; null clears it.
     */
    public void setDisplayValue(String value) {
        setSummary(value);
    }
}
