package com.zalvilor.android.browser.preferences;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvilor.android.browser.R;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives the app from its launcher Activity as a person taps through it. */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTester {
    protected ActivityController<BrowserPreferencesPage> controller;
    protected BrowserPreferencesPage page;

    /** Starts the app; called again, it starts it anew on the same saved data. */
    protected void launch() {
        // setup() takes the Activity through create, start and resume, so its views can be found
        // at once.
        controller = Robolectric.buildActivity(BrowserPreferencesPage.class).setup();
        page = controller.get();
    }

    /** Taps the entry at this position of the settings list shown. */
    protected void tap(int position) {
        ((ListView) page.findViewById(android.R.id.list)).performItemClick(null, position, 0);
        // Fragment changes are posted to the main looper; without idling, the new page's views
        // would not be there yet.
        idle();
    }

    protected void click(int id) {
        page.findViewById(id).performClick();
        idle();
    }

    /** Back, as Activity.onBackPressed does it; Robolectric's Activity shadow only finishes. */
    protected void back() {
        // popBackStackImmediate runs at once, so no idle() follows.
        page.getFragmentManager().popBackStackImmediate();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    protected Fragment current() {
        return page.getFragmentManager().findFragmentById(R.id.container);
    }

    protected static AlertDialog dialog() {
        // Earlier dialogs are not cleared, so the helpers always act on the one shown last.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Types the text into the open input dialog and presses OK. */
    protected static void enter(String text) {
        ((EditText) dialog().findViewById(R.id.input)).setText(text);
        confirm();
    }

    /** Presses OK in the open dialog. */
    protected static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the OK listener, such as the list refresh or a toast, run before
        // asserting.
        idle();
    }

    /** Adds through the page bar's Add button. */
    protected void add(String text) {
        click(R.id.add);
        enter(text);
    }

    protected List<String> rows() {
        ListView list = page.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The cast requires the list's adapter to return each row's text from getItem.
            rows.add((String) list.getItemAtPosition(i));
        }
        return rows;
    }
}
