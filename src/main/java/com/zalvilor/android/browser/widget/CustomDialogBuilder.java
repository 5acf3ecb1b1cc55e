/*
 * Collects a title, a content view, two button texts and a positive-button listener through
 * chained setters. show() then passes all of them to an AlertDialog.Builder and shows the dialog.
 * Fields never set stay null, and a button whose text is null does not appear.
 */
package com.zalvilor.android.browser.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds and shows an AlertDialog; a button shows only when its text is set.
 */
public class CustomDialogBuilder {
    private final Context context;
    private String title;
    private View contentView;
    private CharSequence negativeButtonText;
    private CharSequence positiveButtonText;
    private DialogInterface.OnClickListener positiveClickListener;

    public CustomDialogBuilder(Context context) {
        this.context = context;
    }

    public CustomDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CustomDialogBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public CustomDialogBuilder setNegativeButtonText(String text) {
        negativeButtonText = text;
        return this;
    }

    public CustomDialogBuilder setPositiveButtonText(String text) {
        positiveButtonText = text;
        return this;
    }

    public CustomDialogBuilder setPositiveButtonTextRes(int textResId) {
        // Resolves the resource when called and overwrites any text set earlier; whichever
        // positive-text setter runs last wins.
        positiveButtonText = context.getText(textResId);
        return this;
    }

    public CustomDialogBuilder setOnPositiveClickListener(DialogInterface.OnClickListener listener) {
        positiveClickListener = listener;
        return this;
    }

    public AlertDialog show() {
        // The negative button has no listener, so it only dismisses the dialog; the returned
        // dialog lets the caller reach its buttons.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(contentView)
                .setNegativeButton(negativeButtonText, null)
                .setPositiveButton(positiveButtonText, positiveClickListener)
                .show();
    }
}
