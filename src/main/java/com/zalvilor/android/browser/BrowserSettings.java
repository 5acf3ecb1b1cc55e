/*
 * Keeps browser settings in the app's default SharedPreferences behind one shared instance. init
 * builds that instance from the application context, and getInstance returns it afterwards. Each
 * getter reads one key and falls back to a default when the key is unset: the public Downloads
 * folder, ad block on, counters at 0, and debugging off.
 */
package com.zalvilor.android.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;

/**
 * Browser settings kept in the app's default SharedPreferences, so preference screens that use the
 * same keys read and write the same values.
 */
public class BrowserSettings {
    /**
     * Shared by every caller of getInstance; each init call replaces it.
     */
    private static BrowserSettings instance;

    private final SharedPreferences preferences;

    private BrowserSettings(Context context) {
        // Uses the default file so preference screens, the folder picker and PreferenceManager
        // lookups see the same keys.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Called once the app starts, before any getInstance(). */
    public static void init(Context context) {
        // Holding the application context keeps the instance from pinning an Activity after that
        // Activity is gone.
        instance = new BrowserSettings(context.getApplicationContext());
    }

    public static BrowserSettings getInstance() {
        return instance;
    }

    public String getDownloadPath() {
        // The default applies only until the folder picker writes this key.
        return preferences.getString("custom_download_path",
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
    }

    public boolean isAdBlockEnabled() {
        return preferences.getBoolean("ad_block", true);
    }

    public void setAdBlockEnabled(boolean enabled) {
        preferences.edit().putBoolean("ad_block", enabled).apply();
    }

    public int getPicAdBlockCount() {
        return preferences.getInt("pic_ad_block_count", 0);
    }

    public int getJsAdBlockCount() {
        return preferences.getInt("js_ad_block_count", 0);
    }

    public int getPopupAdBlockCount() {
        return preferences.getInt("popup_ad_block_count", 0);
    }

    public int getTotalAdBlockCount() {
        // With stored counts 3, 2 and 1 this returns 6.
        return getPicAdBlockCount() + getJsAdBlockCount() + getPopupAdBlockCount();
    }

    public void clearAdBlockCounts() {
        // A single editor resets all three counters together; apply updates the in-memory values
        // at once and writes to disk later.
        preferences.edit()
                .putInt("pic_ad_block_count", 0)
                .putInt("js_ad_block_count", 0)
                .putInt("popup_ad_block_count", 0)
                .apply();
    }

    public boolean isWebContentsDebuggingEnabled() {
        return preferences.getBoolean("open_debug", false);
    }
}
