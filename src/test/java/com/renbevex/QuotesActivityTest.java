/*
 * Opens QuotesActivity with an intent whose requestCode selects the list shown: by author 100, by
 * tag 101, random 102, favourites 103, search 104 and a single quote by id 105. The tests check
 * the position, author and text it shows. They drive the screen through buttons, swipes, menu
 * items, the author dialog and editor results, then check both the views and the database. The
 * expected values rest on the seed data the helper writes on first open. For example, Сократ has
 * three quotes, Время tags two, Сенека's first quote has id 3, and there are 13 quotes in all.
 */
package com.renbevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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
public class QuotesActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DatabaseHelper db;

    @Before
    public void fill() {
        // A writable open fills the seed quotes on first start. Robolectric gives each test a
        // fresh application, so every test begins from the same 13 quotes.
        db = new DatabaseHelper(context);
        db.openWritableDatabase();
    }

    /**
     * Builds the intent the activity reads. requestCode selects the mode, and the optional extra
     * narrows it to an author name, tag or id. When key is null, only requestCode is sent.
     */
    private static QuotesActivity open(int requestCode, String key, String value) {
        Intent intent = new Intent().putExtra("requestCode", requestCode);
        if (key != null) {
            intent.putExtra(key, value);
        }
        // setup runs through resume, so the first quote is already on screen when this returns.
        return Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a down and an up at y 100 with the same timestamp, so only the horizontal distance
     * matters. In the tests, +250 px goes back, -250 px goes forward, and -50 px does nothing.
     */
    private static void swipe(QuotesActivity activity, float fromX, float toX) {
        View text = activity.findViewById(R.id.txt_text);
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 100, 0));
    }

    @Test
    public void listModeShowsPositionAndAuthorAndMovesWithButtonsAndSwipes() {
        QuotesActivity quotes = open(100, "author", "Сократ");
        assertEquals("1/3", text(quotes, R.id.txt_pos));
        // The author is shown with one trailing space, here and in every other author check.
        assertEquals("Сократ ", text(quotes, R.id.txt_author));
        assertEquals("Я знаю, что ничего не знаю.", text(quotes, R.id.txt_text));
        TextView quote = (TextView) quotes.findViewById(R.id.txt_text);
        // These are layout checks: the quote text is at least one line tall, and the ad view is no
        // taller than 50 dp converted to pixels with the display density.
        assertTrue(quote.getHeight() >= quote.getLineHeight());
        float density = quotes.getResources().getDisplayMetrics().density;
        assertTrue(quotes.findViewById(R.id.adView).getHeight() <= 50 * density);

        // Three clicks from 1/3 end at 3/3, not back at 1/3. Next therefore stops at the last
        // quote instead of wrapping around.
        quotes.findViewById(R.id.btn_next).performClick();
        quotes.findViewById(R.id.btn_next).performClick();
        quotes.findViewById(R.id.btn_next).performClick();
        assertEquals("3/3", text(quotes, R.id.txt_pos));
        quotes.findViewById(R.id.btn_prev).performClick();
        assertEquals("2/3", text(quotes, R.id.txt_pos));
        // A rightward swipe of 250 px steps back, from 2/3 to 1/3.
        swipe(quotes, 50, 300);
        assertEquals("1/3", text(quotes, R.id.txt_pos));
        swipe(quotes, 300, 50);
        assertEquals("2/3", text(quotes, R.id.txt_pos));
        // A 50 px swipe is too short to move, so the position stays at 2/3.
        swipe(quotes, 300, 250);
        assertEquals("2/3", text(quotes, R.id.txt_pos));
    }

    @Test
    public void tagFavouritesAndSearchModesLoadTheirListAtTheGivenPlace() {
        // The Время tag holds two quotes, and the list opens at the first.
        assertEquals("1/2", text(open(101, "tag", "Время"), R.id.txt_pos));

        // Quotes 8 and 10 become favourites. The extra "current" of 1 opens at the second, shown
        // as 2/2, and its text contains a real line break.
        db.setFavorite("8", true);
        db.setFavorite("10", true);
        Intent fav = new Intent().putExtra("requestCode", 103).putExtra("current", 1);
        QuotesActivity favourites = Robolectric.buildActivity(QuotesActivity.class, fav).setup().get();
        assertEquals("2/2", text(favourites, R.id.txt_pos));
        assertTrue(text(favourites, R.id.txt_text).contains("время;\nразмышлять"));

        // Searching "сестра" with current 0 shows the first match, whose author is Антон Чехов.
        Intent search = new Intent().putExtra("requestCode", 104).putExtra("search", "сестра").putExtra("current", 0);
        QuotesActivity found = Robolectric.buildActivity(QuotesActivity.class, search).setup().get();
        assertEquals("Антон Чехов ", text(found, R.id.txt_author));
    }

    @Test
    public void randomModeDrawsNewQuotesAndWalksItsHistory() {
        QuotesActivity quotes = open(102, null, null);
        // Random mode has no list length, so the position view is hidden.
        assertEquals(View.INVISIBLE, quotes.findViewById(R.id.txt_pos).getVisibility());
        String first = quotes.currentQuote.id;
        // Next draws a new quote. The author view then shows that quote's author from the
        // database.
        quotes.findViewById(R.id.btn_next).performClick();
        String second = quotes.currentQuote.id;
        assertEquals(db.getQuoteById(second).author + " ", text(quotes, R.id.txt_author));

        // Prev walks back into the history to the first quote. A forward swipe then returns to the
        // second quote instead of drawing a third, which leaves two entries in the history.
        quotes.findViewById(R.id.btn_prev).performClick();
        assertEquals(first, quotes.currentQuote.id);
        swipe(quotes, 300, 50);
        assertEquals(second, quotes.currentQuote.id);
        assertEquals(2, quotes.history.size());
    }

    @Test
    public void openedByIdShowsThatQuoteAndBackReturnsToTheDashboard() {
        QuotesActivity quotes = open(105, "id", "8");
        assertEquals("Краткость — сестра таланта.", text(quotes, R.id.txt_text));
        // Back from single-quote mode starts the dashboard with CLEAR_TOP and finishes this
        // activity.
        quotes.onBackPressed();
        Intent started = shadowOf(quotes).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(quotes.isFinishing());
    }

    @Test
    public void menuSharesStoresTheFavouriteCopiesAndOpensTheOtherScreens() {
        QuotesActivity quotes = open(100, "author", "Сенека");
        ShadowActivity shadow = shadowOf(quotes);
        // Share and copy both build this form: the text in double quotes, " - ", then the author
        // without a trailing space.
        String expected = "\"Пока мы откладываем жизнь, она проходит.\" - Сенека";

        // Share starts a chooser that wraps an inner send intent. The inner intent carries the
        // formatted quote as EXTRA_TEXT.
        shadow.clickMenuItem(R.id.menu_share);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));

        // The favourite item toggles. The first click stores quote 3 as the only favourite, and
        // the second click clears it.
        shadow.clickMenuItem(R.id.menu_fav);
        assertEquals("3", ((Quote) db.getFavoriteQuotes().get(0)).id);
        shadow.clickMenuItem(R.id.menu_fav);
        assertEquals(0, db.getFavoriteQuotes().size());

        shadow.clickMenuItem(R.id.copy);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // About shows a dialog, preferences starts the Preferences activity, and quit finishes
        // this activity.
        shadow.clickMenuItem(R.id.about);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        shadow.clickMenuItem(R.id.preferences);
        assertEquals(Preferences.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadow.clickMenuItem(R.id.quit);
        assertTrue(quotes.isFinishing());
    }

    @Test
    public void deleteRemovesTheQuoteFromTheDatabaseAndTheList() {
        QuotesActivity quotes = open(100, "author", "Сенека");
        // Deleting quote 3 removes it from the database and the list. The list drops from three
        // quotes to 1/2 at the first place, and Сенека's count in the author table falls to "2".
        shadowOf(quotes).clickMenuItem(R.id.delete);
        assertEquals("Успешно удалено", ShadowToast.getTextOfLatestToast());
        assertNull(db.getQuoteById("3"));
        assertEquals("1/2", text(quotes, R.id.txt_pos));
        // The activity sets no result, so the result code stays at its default of RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(quotes).getResultCode());
        assertEquals("2", ((Author) db.searchAuthors("Сенека").get(0)).count);
    }

    @Test
    public void withNoQuoteShownTheQuoteActionsStayIdle() {
        // This tag has no quotes, so nothing is shown and none of the quote actions has a quote to
        // work on.
        QuotesActivity quotes = open(101, "tag", "Нет такой темы");
        ShadowActivity shadow = shadowOf(quotes);
        for (int id : new int[] { R.id.menu_share, R.id.copy, R.id.edit, R.id.delete }) {
            shadow.clickMenuItem(id);
        }
        // No chooser and no editor was started, and all 13 quotes remain.
        assertNull(shadow.getNextStartedActivity());
        assertEquals(13, db.queryQuotesWhere("1 = 1").size());

        // A quote deleted in random mode is gone: a second delete changes no count.
        QuotesActivity random = open(102, null, null);
        shadowOf(random).clickMenuItem(R.id.delete);
        shadowOf(random).clickMenuItem(R.id.delete);
        // One quote was removed from 13, and the count read through the application instance shows
        // 12.
        assertEquals(12, DeepQuotesApplication.instance.getQuotesCount());
    }

    /**
     * Builds the result intent the editor returns. The two flags say whether the author or the tag
     * was changed.
     */
    private static Intent edited(String author, String tag, String text, boolean authorChanged, boolean tagChanged) {
        return new Intent().putExtra("author", author).putExtra("tag", tag).putExtra("text", text)
                .putExtra("author_changed", authorChanged).putExtra("tag_changed", tagChanged);
    }

    @Test
    public void editOpensTheEditorAndItsResultUpdatesTheViewOrDropsTheQuote() {
        QuotesActivity byAuthor = open(100, "author", "Сенека");
        ShadowActivity shadow = shadowOf(byAuthor);
        // Edit starts AddQuoteActivity for a result. The intent carries requestCode 101, the shown
        // quote's id 3 and its tag.
        shadow.clickMenuItem(R.id.edit);
        ShadowActivity.IntentForResult editor = shadow.getNextStartedActivityForResult();
        assertEquals(AddQuoteActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(101, editor.intent.getIntExtra("requestCode", 0));
        assertEquals("3", editor.intent.getStringExtra("quote_id"));
        assertEquals("Время", editor.intent.getStringExtra("tag"));
        // The author changes from Сенека to Платон while the list is Сенека's, so the quote leaves
        // the list. The list drops from three quotes to 1/2.
        shadow.receiveResult(editor.intent, Activity.RESULT_OK, edited("Платон", "Время", "Текст", true, false));
        assertEquals("Успешно сохранено", ShadowToast.getTextOfLatestToast());
        assertEquals("1/2", text(byAuthor, R.id.txt_pos));
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());

        // In a tag list a changed author keeps the quote, and the author link follows the new name.
        db.updateQuote("7", "Платон", "Время", "Время\\nвсё покажет.");
        // With the author dialog turned off, a click on the author link loads that author's quotes
        // at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("showAuthorDialog", false).commit();
        QuotesActivity byTag = open(101, "tag", "Время");
        // Next moves to 2/2, which shows quote 7.
        byTag.findViewById(R.id.btn_next).performClick();
        shadow = shadowOf(byTag);
        shadow.clickMenuItem(R.id.edit);
        editor = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(editor.intent, Activity.RESULT_OK, edited("Платон", "Время", "Время\\nвсё покажет.", true, false));
        assertEquals("2/2", text(byTag, R.id.txt_pos));
        assertEquals("Платон ", text(byTag, R.id.txt_author));
        assertEquals("Время\nвсё покажет.", text(byTag, R.id.txt_text));
        // Quote 7 is Платон's only quote, so the author list opens at 1/1.
        byTag.findViewById(R.id.txt_author).performClick();
        assertEquals("1/1", text(byTag, R.id.txt_pos));
    }

    @Test
    public void authorLinkAsksWithAStoredSkipBoxThenLoadsTheAuthorsQuotes() {
        // The Мудрость tag holds four quotes, and the second of them is by Сократ.
        QuotesActivity quotes = open(101, "tag", "Мудрость");
        quotes.findViewById(R.id.btn_next).performClick();
        assertEquals("2/4", text(quotes, R.id.txt_pos));
        quotes.findViewById(R.id.txt_author).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) dialog.findViewById(R.id.skip)).setChecked(true);
        // Confirming with the skip box checked stores showAuthorDialog as false. Idling the main
        // looper lets the posted list load run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showAuthorDialog", true));
        // Сократ's list opens at his first quote, one of three.
        assertEquals("1/3", text(quotes, R.id.txt_pos));
        assertEquals("Сократ ", text(quotes, R.id.txt_author));
        assertEquals("Я знаю, что ничего не знаю.", text(quotes, R.id.txt_text));
    }

    @Test
    public void resumeAppliesTheSettings() {
        // With default settings, the background is a repeating tiled picture and the quote text is
        // black.
        QuotesActivity plain = open(100, "author", "Сократ");
        BitmapDrawable picture = (BitmapDrawable) plain.findViewById(R.id.parentlayout).getBackground();
        assertEquals(Shader.TileMode.REPEAT, picture.getTileModeX());
        assertEquals(Color.BLACK, ((TextView) plain.findViewById(R.id.txt_text)).getCurrentTextColor());

        // These are new settings stored before a second activity opens. Resume reads them, so the
        // new instance shows them.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("textColor", Color.RED)
                .putString("textSize", "24").putBoolean("shownavigate", false).putBoolean("bgUsePicture", false)
                .putInt("bgFillColor", Color.BLUE).putString("font", "DejaVuSerif").commit();
        QuotesActivity styled = open(100, "author", "Сократ");
        TextView quote = (TextView) styled.findViewById(R.id.txt_text);
        assertEquals(Color.RED, quote.getCurrentTextColor());
        assertEquals(24f, quote.getTextSize(), 0.01f);
        // The author size comes out at 22 when the text size is set to "24".
        assertEquals(22f, ((TextView) styled.findViewById(R.id.txt_author)).getTextSize(), 0.01f);
        // With shownavigate false, the navigation buttons are removed from the layout rather than
        // just hidden.
        assertEquals(View.GONE, styled.findViewById(R.id.btn_next).getVisibility());
        // With the picture turned off, a plain blue fill replaces the tiled bitmap.
        assertEquals(Color.BLUE, ((ColorDrawable) styled.findViewById(R.id.parentlayout).getBackground()).getColor());
    }
}
