/*
 * Shows SelectLanguageDialog over the settings page and checks its flow. The default locale is
 * shown first and the list stays hidden until Select is tapped. Picking a row closes the list and
 * shows that row's name. Translate then reports the pair and dismisses the dialog, while Cancel
 * dismisses without reporting. The field translated records the last callback.
 */
package com.zalvilor.android.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvilor.android.browser.preferences.PageTester;

import org.junit.Test;

import java.util.Locale;

public class SelectLanguageDialogTest extends PageTester {
    /**
     * JUnit creates a new test object per test, so this is null until onTranslate fires.
     */
    private String[] translated;

    private SelectLanguageDialog show() {
        launch();
        SelectLanguageDialog dialog = new SelectLanguageDialog();
        dialog.setContext(page);
        dialog.setTranslateListener(new SelectLanguageDialog.TranslateListener() {
            @Override
            public void onTranslate(String languageName, String countryName) {
                translated = new String[] {languageName, countryName};
            }
        });
        dialog.show(page.getFragmentManager(), "language");
        // Lets the committed show transaction run so dialog.getView() returns the inflated view.
        idle();
        return dialog;
    }

    @Test
    public void picksALanguageAndTranslates() {
        SelectLanguageDialog dialog = show();
        View view = dialog.getView();
        TextView language = view.findViewById(R.id.system_default_language);
        TextView translate = view.findViewById(R.id.translate);
        RecyclerView list = view.findViewById(R.id.language_list);
        ImageView arrow = view.findViewById(R.id.translate_arrow);
        assertEquals(Locale.getDefault().getDisplayName(), language.getText().toString());
        assertEquals("TRANSLATE", translate.getText().toString());
        assertEquals("CANCEL", ((TextView) view.findViewById(R.id.cancel)).getText().toString());
        // The list starts hidden, and tapping select_language opens it.
        assertEquals(View.GONE, list.getVisibility());

        view.findViewById(R.id.select_language).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, translate.getVisibility());
        // The arrow flips to the up drawable while the list is open; the check uses the resource
        // the drawable was created from.
        assertEquals(R.drawable.ic_browser_dialog_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Each row is built fresh by getView with no recycled view, and the one whose text
            // matches is clicked.
            if ("French (France)".equals(((TextView) row).getText().toString())) {
                row.performClick();
            }
        }
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("French (France)", language.getText().toString());

        translate.performClick();
        idle();
        // Translate must pass the display name first and the country second, then close the
        // dialog.
        assertArrayEquals(new String[] {"French (France)", "France"}, translated);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void cancelClosesWithoutTranslating() {
        SelectLanguageDialog dialog = show();
        dialog.getView().findViewById(R.id.cancel).performClick();
        idle();
        assertNull(translated);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void worksAfterTheSystemRecreatesIt() {
        show();
        // recreate destroys the activity and builds a new one, and the dialog is restored under
        // the tag "language". The test expects no callback to reach the listener set before the
        // recreate, while Translate still closes the dialog.
        controller.recreate();
        page = controller.get();
        idle();
        SelectLanguageDialog dialog = (SelectLanguageDialog) page.getFragmentManager().findFragmentByTag("language");
        View view = dialog.getView();
        RecyclerView list = view.findViewById(R.id.language_list);
        view.findViewById(R.id.select_language).performClick();
        list.getAdapter().getView(0, null, list).performClick();
        view.findViewById(R.id.translate).performClick();
        idle();
        assertNull(translated);
        assertFalse(dialog.isAdded());
    }
}
