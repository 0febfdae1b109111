/*
 * Robolectric tests of AddQuoteActivity against the seeded database. Each test opens the database
 * writable, then drives the screen by typing into its author, tag and text fields and clicking its
 * buttons. The tests check saved rows, author counts, the quotesCount preference, the result code
 * and intent, validation toasts, autocomplete adapters, the menu and the background preference.
 * Expected numbers assume the seed of 13 quotes, 6 authors and 4 tags.
 */
package com.renbevex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.Author;
import unnamed.DatabaseHelper;
import unnamed.Quote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddQuoteActivityTest {
    /**
     * Same application context as the activity, so preference reads here see what the screen
     * wrote.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private DatabaseHelper db;

    @Before
    public void fill() {
        db = new DatabaseHelper(context);
        // Opening before each test makes the seeded rows available to both the test's queries and
        // the activity.
        db.openWritableDatabase();
    }

    private static AddQuoteActivity open(Intent intent) {
        // setup() runs create, start, resume and visible, so the views exist and the intent extras
        // have been read when this returns.
        return Robolectric.buildActivity(AddQuoteActivity.class, intent).setup().get();
    }

    private static void type(AddQuoteActivity screen, String author, String tag, String text) {
        ((EditText) screen.findViewById(R.id.edt_author)).setText(author);
        ((EditText) screen.findViewById(R.id.edt_tag)).setText(tag);
        ((EditText) screen.findViewById(R.id.edt_text)).setText(text);
    }

    @Test
    public void addsAQuoteAndReturnsOk() {
        AddQuoteActivity screen = open(new Intent());
        type(screen, "Платон", "Дружба", "Платон мне друг, но истина дороже.");
        screen.findViewById(R.id.btn_add).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Looked up by author, since the new quote's id is not known here.
        Quote added = (Quote) db.queryQuotesWhere("author = 'Платон'").get(0);
        assertEquals("Дружба", added.tag);
        assertEquals("1", ((Author) db.searchAuthors("Платон").get(0)).count);
        // The 13 seeded quotes plus this save give 14.
        assertEquals(14, PreferenceManager.getDefaultSharedPreferences(context).getInt("quotesCount", 0));
    }

    @Test
    public void editModeShowsTheFieldsAndReturnsTheChanges() {
        // requestCode 101 with a quote_id opens the screen with its fields filled from the extras,
        // as the next asserts show.
        Intent edit = new Intent().putExtra("requestCode", 101).putExtra("quote_id", "8")
                .putExtra("author", "Антон Чехов").putExtra("tag", "Труд").putExtra("text", "Краткость — сестра таланта.");
        AddQuoteActivity screen = open(edit);
        assertEquals("Антон Чехов", ((EditText) screen.findViewById(R.id.edt_author)).getText().toString());
        assertEquals("Краткость — сестра таланта.", ((EditText) screen.findViewById(R.id.edt_text)).getText().toString());

        ((EditText) screen.findViewById(R.id.edt_author)).setText("А. П. Чехов");
        screen.findViewById(R.id.btn_add).performClick();

        Intent result = shadowOf(screen).getResultIntent();
        assertTrue(result.getBooleanExtra("author_changed", false));
        // The default is true, so passing proves the extra is present and false, not just missing.
        assertFalse(result.getBooleanExtra("tag_changed", true));
        assertEquals("А. П. Чехов", result.getStringExtra("author"));
        assertEquals("А. П. Чехов", db.getQuoteById("8").author);
        // Антон Чехов starts with 2 quotes, so moving quote 8 away leaves 1, and the new name А.
        // П. Чехов gets 1.
        assertEquals("1", ((Author) db.searchAuthors("Антон Чехов").get(0)).count);
        assertEquals("1", ((Author) db.searchAuthors("А. П.").get(0)).count);
    }

    @Test
    public void anEmptyAuthorOrTextSavesNothingAndCancelCloses() {
        AddQuoteActivity screen = open(new Intent());
        // Each invalid click only shows a toast: the screen stays open and no row is written.
        type(screen, "", "Труд", "Текст");
        screen.findViewById(R.id.btn_add).performClick();
        assertEquals("Введите автора", ShadowToast.getTextOfLatestToast());
        type(screen, "Автор", "Труд", "");
        screen.findViewById(R.id.btn_add).performClick();
        assertEquals("Введите цитату", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btn_cancel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        // Still the 13 seeded quotes, so neither rejected click saved anything.
        assertEquals(13, db.queryQuotesWhere("1 = 1").size());
    }

    @Test
    public void authorAndTagFieldsOfferTheStoredNames() {
        AddQuoteActivity screen = open(new Intent());
        AutoCompleteTextView author = (AutoCompleteTextView) screen.findViewById(R.id.edt_author);
        AutoCompleteTextView tag = (AutoCompleteTextView) screen.findViewById(R.id.edt_tag);
        // The autocomplete lists hold every stored name: 6 authors and 4 tags in the seed.
        assertEquals(6, author.getAdapter().getCount());
        assertEquals(4, tag.getAdapter().getCount());
        assertEquals("Сократ", author.getAdapter().getItem(0));
    }

    @Test
    public void menuAndBackgroundSetting() {
        AddQuoteActivity screen = open(new Intent());
        // With default preferences the background is a picture.
        assertTrue(screen.findViewById(R.id.parentlayout).getBackground() instanceof BitmapDrawable);
        ShadowActivity shadow = shadowOf(screen);
        // About shows an alert dialog, preferences starts Preferences, and quit finishes the
        // screen.
        shadow.clickMenuItem(R.id.about);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadow.clickMenuItem(R.id.preferences);
        assertEquals(Preferences.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.quit);
        assertTrue(screen.isFinishing());

        // commit() writes synchronously, so the screen opened next reads bgUsePicture false and
        // fills with the stored colour.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("bgUsePicture", false).putInt("bgFillColor", Color.GREEN).commit();
        AddQuoteActivity filled = open(new Intent());
        assertEquals(Color.GREEN, ((ColorDrawable) filled.findViewById(R.id.parentlayout).getBackground()).getColor());
    }
}
