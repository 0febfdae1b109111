/*
 * Checks DatabaseHelper's seed data, its author and tag counts, its stored quote total, its query
 * limit, its random draw and its search. Opening writable on first start fills 13 quotes, 6
 * authors and 4 tags, and stores "quotesCount" in the default preferences. The tests read the
 * helper's database field with raw SQL to compare each author's and tag's num against the quotes
 * that actually reference it. Each test closes the helper afterwards.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;

import com.renbevex.DeepQuotesApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private DatabaseHelper db;

    @Before
    public void open() {
        db = new DatabaseHelper(context);
        db.openWritableDatabase();
    }

    @After
    public void close() {
        db.close();
    }

    private int storedCount() {
        // Returns -1 when the count was never stored, so a missing value cannot pass as a real
        // count.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("quotesCount", -1);
    }

    private int count(String sql, String value) {
        // Reads the single column of the first row. The value is bound as an argument rather than
        // built into the SQL.
        Cursor c = db.database.rawQuery(sql, new String[] { value });
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    /** The num of the named row, or null when there is no such row. */
    private String num(String table, String column, String name) {
        // The table and column are built into the SQL, while the name is bound.
        Cursor c = db.database.rawQuery("SELECT num FROM " + table + " WHERE " + column + " = ?", new String[] { name });
        String n = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return n;
    }

    @Test
    public void firstStartFillsAllTablesConsistentlyAndStoresTheCount() {
        ArrayList quotes = db.queryQuotesWhere("1 = 1");
        assertEquals(13, quotes.size());
        assertEquals("0", ((Quote) quotes.get(0)).id);
        assertEquals(13, storedCount());
        ArrayList authors = db.getAuthors();
        ArrayList tags = db.getTags();
        assertEquals(6, authors.size());
        assertEquals(4, tags.size());
        for (Object o : authors) {
            Author a = (Author) o;
            // Each author's num, held as a string, must equal the number of quotes naming that
            // author.
            assertEquals(a.name, a.count, String.valueOf(count("SELECT COUNT(*) FROM quotes WHERE author = ?", a.name)));
        }
        for (Object o : tags) {
            Tag t = (Tag) o;
            assertEquals(t.name, t.count, String.valueOf(count("SELECT COUNT(*) FROM quotes WHERE tag = ?", t.name)));
        }
    }

    @Test
    public void addingAndDeletingMoveTheCountsAndDropEmptyRows() {
        // A new author or tag gets a row with num 1, and an existing one goes up by one. Сократ
        // goes from 3 to 4 and Жизнь from 4 to 5. The stored total moves from 13 to 15.
        db.addQuote("Платон", "Дружба", "Платон мне друг, но истина дороже.");
        db.addQuote("Сократ", "Жизнь", "Не живи, чтобы есть.");
        assertEquals("1", num("author", "author", "Платон"));
        assertEquals("4", num("author", "author", "Сократ"));
        assertEquals("1", num("tags", "tag", "Дружба"));
        assertEquals("5", num("tags", "tag", "Жизнь"));
        assertEquals(15, storedCount());

        Quote plato = (Quote) db.queryQuotesWhere("txt LIKE 'Платон мне%'").get(0);
        // The seed ids run from 0 to 12, so the first added quote gets id 13.
        assertEquals("13", plato.id);
        // The deleted quote was the only one for Платон and for Дружба, so both rows are dropped
        // and the stored total falls to 14.
        db.deleteQuote(plato.id, plato.author, plato.tag);
        assertNull(num("author", "author", "Платон"));
        assertNull(num("tags", "tag", "Дружба"));
        assertEquals(0, count("SELECT COUNT(*) FROM quotes WHERE _id = ?", "13"));
        assertEquals(14, storedCount());
    }

    @Test
    public void theCountStaysRightInANewProcess() {
        // A new process has no cached count, only the stored one and the database.
        DeepQuotesApplication.instance = new DeepQuotesApplication();
        // The fresh application instance has no cached count, so the stored 13 goes to 14. After a
        // second fresh instance, the delete takes it back to 13.
        db.addQuote("Платон", "", "Начало — самая важная часть работы.");
        assertEquals(14, storedCount());

        DeepQuotesApplication.instance = new DeepQuotesApplication();
        db.deleteQuote("13", "Платон", "");
        assertEquals(13, storedCount());
    }

    @Test
    public void queryQuotesRefusesMoreThanAHundredMatches() {
        // 13 seed quotes plus 88 added make 101, with ids 0 to 100. "_id < 100" matches 100 of
        // them and is returned, while all 101 throw "too much".
        for (int i = 0; i < 88; i++) {
            db.addQuote("Автор", "", "Текст " + i);
        }
        assertEquals(100, db.queryQuotes("_id < 100").size());
        try {
            db.queryQuotes("1 = 1");
            fail("101 matches were returned");
        } catch (Exception e) {
            assertEquals("too much", e.getMessage());
        }
    }

    @Test
    public void randomQuotesComeFromEveryStoredOne() {
        // Left with ids 0 and 13: a quote added after the seed data, and a gap below it.
        db.addQuote("Платон", "", "Начало — самая важная часть работы.");
        // Deletes ids 1 to 12, which leaves only 0 and 13.
        for (Object o : db.queryQuotesWhere("_id BETWEEN 1 AND 12")) {
            Quote q = (Quote) o;
            db.deleteQuote(q.id, q.author, q.tag);
        }
        Set<String> ids = new HashSet<String>();
        // Across 40 draws both remaining ids appear, and no deleted id does.
        for (int i = 0; i < 40; i++) {
            ids.add(db.getRandomQuote().id);
        }
        assertEquals(Set.of("0", "13"), ids);
    }

    @Test
    public void searchFindsPartOfANameAndTakesAnApostrophe() {
        // A search matches part of a name. An apostrophe inside the term still finds the author,
        // and a lone apostrophe matches no tag.
        ArrayList authors = db.searchAuthors("Толст");
        assertEquals(1, authors.size());
        assertEquals("Лев Толстой", ((Author) authors.get(0)).name);
        assertEquals("Жан Д'Аламбер", ((Author) db.searchAuthors("Д'Ал").get(0)).name);
        assertEquals("Жизнь", ((Tag) db.searchTags("изн").get(0)).name);
        assertEquals(0, db.searchTags("'").size());
    }
}
