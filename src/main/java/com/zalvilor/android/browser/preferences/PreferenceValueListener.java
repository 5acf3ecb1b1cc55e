/*
 * Callback that reports a saved preference value together with its key.
 */
package com.zalvilor.android.browser.preferences;

public interface PreferenceValueListener {

    void onValueSet(String preferenceKey, Object value);
}
