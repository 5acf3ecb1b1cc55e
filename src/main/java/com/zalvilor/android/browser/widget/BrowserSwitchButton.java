/*
 * Switch subclass with only the inflation constructor, so it is created from layout XML.
 */
package com.zalvilor.android.browser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class BrowserSwitchButton extends Switch {

    public BrowserSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
