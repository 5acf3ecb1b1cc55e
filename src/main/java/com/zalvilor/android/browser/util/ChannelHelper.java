package com.zalvilor.android.browser.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The build channel, read from the manifest's "channel" meta-data.
 */
public class ChannelHelper {
    /**
     * Null until init runs, and null when the meta-data holds no "channel" entry.
     */
    private static String channel;

    /** Called once the app starts, before any getChannel(). */
    public static void init(Context context) {
        try {
            channel = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            // Turns the checked exception into an unchecked one, so init() declares none.
            throw new IllegalStateException(e);
        }
    }

    public static String getChannel() {
        return channel;
    }
}
