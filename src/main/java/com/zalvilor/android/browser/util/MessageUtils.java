/*
 * Shows a message as a short Toast in the given context.
 */
package com.zalvilor.android.browser.util;

import android.content.Context;
import android.widget.Toast;

public class MessageUtils {

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
