/*
 * Robolectric tests of the authors, tags, favourites and search screens against the seeded
 * database. The helpers read a row by asking the list's adapter for a fresh view and tap a row
 * with performItemClick. The checks therefore go through the same adapters and click listeners the
 * screens install. Some tests change the database between steps to check that a returned result or
 * a new search refreshes the list.
 */
package com.renbevex;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.DatabaseHelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private DatabaseHelper db;

    @Before
    public void fill() {
        db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.openWritableDatabase();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listview);
    }

    /** The name and count that row i shows, as "name|count". */
    private static String row(Activity activity, int i) {
        ListView lv = list(activity);
        // A null recycled view makes the adapter inflate a new row, so the text comes from this
        // bind alone.
        android.view.View view = lv.getAdapter().getView(i, null, lv);
        return ((TextView) view.findViewById(R.id.txt_name)).getText() + "|"
                + ((TextView) view.findViewById(R.id.txt_count)).getText();
    }

    private static void tap(Activity activity, int i) {
        ListView lv = list(activity);
        // Position and id are both i; the item listeners shown read only the position.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
    }

    private static Intent search(String query) {
        // Same shape as the system's search intent: ACTION_SEARCH with the query under
        // SearchManager.QUERY.
        return new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
    }

    @Test
    public void authorsListOpenSearchAndReload() {
        AuthorsActivity authors = Robolectric.buildActivity(AuthorsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(authors);
        assertEquals(6, list(authors).getCount());
        assertEquals("Антон Чехов|2", row(authors, 0));

        tap(authors, 1);
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        assertEquals(100, opened.intent.getIntExtra("requestCode", 0));
        assertEquals("Жан Д'Аламбер", opened.intent.getStringExtra("author"));

        // Deletes this author's only quote before the result arrives, so the reload on return
        // lists 5 of the 6 authors.
        db.deleteQuote("12", "Жан Д'Аламбер", "Труд");
        shadow.receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertEquals(5, list(authors).getCount());

        // A search started from the screen is expected to narrow the list in place: "Сен" matches
        // one author with 3 quotes.
        authors.startActivity(search("Сен"));
        assertEquals(1, list(authors).getCount());
        assertEquals("Сенека|3", row(authors, 0));
        // In search mode the tap starts QuotesActivity without a result, as
        // AuthorSearchClickListener does.
        tap(authors, 0);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(QuotesActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Сенека", started.getStringExtra("author"));
    }

    @Test
    public void tagsListOpenSearchAndReload() {
        TagsActivity tags = Robolectric.buildActivity(TagsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(tags);
        assertEquals("Время|2", row(tags, 0));

        tap(tags, 0);
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        // A tag tap opens QuotesActivity for a result with requestCode 101 and the tag name.
        assertEquals(101, opened.intent.getIntExtra("requestCode", 0));
        assertEquals("Время", opened.intent.getStringExtra("tag"));

        // One more quote tagged Время lifts its count from 2 to 3 once the returned result makes
        // the list reload.
        db.addQuote("Сенека", "Время", "Время лечит.");
        shadow.receiveResult(opened.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Время|3", row(tags, 0));

        tags.startActivity(search("Тру"));
        assertEquals("Труд|3", row(tags, 0));
        tap(tags, 0);
        assertEquals("Труд", shadow.getNextStartedActivity().getStringExtra("tag"));
    }

    @Test
    public void favouritesListAndOpenTheViewerAtTheTappedOne() {
        // Marks two seeded quotes as favourites, so the list has exactly two rows.
        db.setFavorite("8", true);
        db.setFavorite("10", true);
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        assertEquals(2, list(fav).getCount());
        // Favourite rows show the text and an empty count, hence nothing after the bar.
        assertEquals("Краткость — сестра таланта.|", row(fav, 0));
        // The shown text holds a real line break.
        assertTrue(row(fav, 1).contains("время;\nразмышлять"));

        tap(fav, 1);
        Intent started = shadowOf(fav).getNextStartedActivity();
        assertEquals(103, started.getIntExtra("requestCode", 0));
        // The viewer gets the tapped position as current, not a quote id.
        assertEquals(1, started.getIntExtra("current", -1));
    }

    @Test
    public void searchListsHitsAndOpensTheViewerAtTheTappedOne() {
        SearchActivity found = Robolectric.buildActivity(SearchActivity.class, search("жизн")).setup().get();
        // "жизн" matches three quotes; tapping the last one passes position 2 and the query
        // itself.
        assertEquals(3, list(found).getCount());
        tap(found, 2);
        Intent started = shadowOf(found).getNextStartedActivity();
        assertEquals(104, started.getIntExtra("requestCode", 0));
        assertEquals(2, started.getIntExtra("current", -1));
        assertEquals("жизн", started.getStringExtra("search"));
    }

    @Test
    public void searchSaysWhenThereAreNoHitsOrTooManyAndOutlivesAFailedQuery() {
        SearchActivity found = Robolectric.buildActivity(SearchActivity.class, search("абракадабра")).setup().get();
        assertEquals("Ничего не найдено", ShadowToast.getTextOfLatestToast());
        // 101 more matching quotes are enough to trigger the too-many toast on the next search.
        for (int i = 0; i < 101; i++) {
            db.addQuote("Автор", "", "абракадабра " + i);
        }
        found.startActivity(search("абракадабра"));
        assertEquals("Слишком много совпадений, уточните запрос", ShadowToast.getTextOfLatestToast());

        // Dropping the table makes the next query fail inside the database; the screen must still
        // stay open.
        db.database.execSQL("DROP TABLE quotes");
        found.startActivity(search("абракадабра"));
        assertFalse(found.isFinishing());
    }
}
