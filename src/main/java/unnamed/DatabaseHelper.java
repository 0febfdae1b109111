/*
 * Owns the SQLite quote database. It builds three tables, quotes plus author and tags, which keep
 * a usage count per name, and fills them from SQL asset scripts. It then serves list, search,
 * random and by-id reads. openWritableDatabase must be called before any other method, since every
 * query uses the database field it sets. addQuote and deleteQuote keep the author and tag counts
 * and the application's quote count in step with the quotes table, and onUpgrade recounts that
 * application count from the table itself.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import com.renbevex.DeepQuotesApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class DatabaseHelper extends SQLiteOpenHelper implements BaseColumns
{

	Context context;
	/**
	 * Null until openWritableDatabase runs; close uses it too.
	 */
	public SQLiteDatabase database;

	public DatabaseHelper( Context context )
	{
		// Version 23 is passed to the base helper, and onCreate replays every upgrade script up to
		// that same number, so the two must change together.
		super( context, "quotes", null, 23 );
		this.context = context;
	}

	/**
	 * Case-insensitive substring match: the query is wrapped in % wildcards and single quotes are
	 * doubled so they stay inside the SQL literal. Example: O'Neil becomes '%O''Neil%'. A % or _
	 * typed by the user still acts as a wildcard.
	 */
	public ArrayList searchAuthors( String query )
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT _id, author, num FROM author WHERE UPPER (author) LIKE UPPER('%" + query.replace( "'", "''" ) + "%') ORDER BY author", null );
		if( cursor.moveToFirst() )
		{
			do
			{
				// All three columns are read as strings, the numeric _id and num included, to fit
				// the three-string Author constructor.
				arraylist.add( new Author( cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ) ) );
			} while( cursor.moveToNext() );
		}
		cursor.close();
		return arraylist;
	}

	public void openWritableDatabase()
	{
		database = getWritableDatabase();
	}

	/**
	 * Inserts with a NULL id so AUTOINCREMENT assigns one, and with fav set to 0, then raises the
	 * author and tag counters. The VALUES order must match the table: _id, txt, author, tag, fav.
	 */
	public void addQuote( String author, String tag, String text )
	{
		DeepQuotesApplication.instance.incrementQuotesCount();
		database.execSQL( "INSERT INTO quotes VALUES(NULL,'" + text.replace( "'", "''" ) + "','" + author.replace( "'", "''" ) + "','" + tag.replace( "'", "''" ) + "', '0');" );
		addAuthor( author );
		addTag( tag );
	}

	/**
	 * Uses bound arguments, so no quote doubling is needed; unlike addQuote it leaves the author
	 * and tag counters and the application count as they are.
	 */
	public void updateQuote( String id, String author, String tag, String text )
	{
		database.execSQL( "UPDATE quotes SET txt=?,author=?,tag=? WHERE _id=?;", new Object[] { text, author, tag, id } );
	}

	/**
	 * Only the id is bound; the flag picks one of two fixed statements. An id with no row updates
	 * nothing.
	 */
	public void setFavorite( String id, boolean favorite )
	{
		String sql = "UPDATE quotes SET fav = 1 WHERE _id = ?;";
		if( !favorite )
		{
			sql = "UPDATE quotes SET fav = 0 WHERE _id = ?;";
		}
		database.execSQL( sql, new Object[] { id } );
	}

	/**
	 * Returns every author row sorted by name, each with its count; an empty table gives an empty
	 * list.
	 */
	public ArrayList getAuthors()
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT _id, author, num FROM author ORDER BY author", null );
		if( cursor.moveToFirst() )
		{
			do
			{
				arraylist.add( new Author( cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ) ) );
			} while( cursor.moveToNext() );
		}
		cursor.close();
		return arraylist;
	}

	/**
	 * Uses the same matching and quote doubling as searchAuthors, on the tags table.
	 */
	public ArrayList searchTags( String query )
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT _id, tag, num FROM tags WHERE UPPER(tag) LIKE UPPER('%" + query.replace( "'", "''" ) + "%') ORDER BY tag", null );
		if( cursor.moveToFirst() )
		{
			do
			{
				arraylist.add( new Tag( cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ) ) );
			} while( cursor.moveToNext() );
		}
		cursor.close();
		return arraylist;
	}

	/**
	 * The author and tag passed in decide which counters are lowered, so they must be the ones
	 * stored with this quote; removeTag skips a null or empty tag.
	 */
	public void deleteQuote( String id, String author, String tag )
	{
		DeepQuotesApplication.instance.decrementQuotesCount();
		database.execSQL( "DELETE FROM quotes WHERE _id=?;", new Object[] { id } );
		removeAuthor( author );
		removeTag( tag );
	}

	public ArrayList getTags()
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT _id, tag, num FROM tags ORDER BY tag", null );
		if( cursor.moveToFirst() )
		{
			do
			{
				arraylist.add( new Tag( cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ) ) );
			} while( cursor.moveToNext() );
		}
		cursor.close();
		return arraylist;
	}

	// Throws (unchecked) an Exception when the query matches more than 100 quotes
	public ArrayList queryQuotes( String where )
	{
		try
		{
			ArrayList arraylist = new ArrayList();
			// The where text is pasted in as raw SQL, so the caller must build and quote it.
			Cursor cursor = database.rawQuery( "SELECT _id, txt, author, tag, fav FROM quotes WHERE " + where + " ORDER BY _id", null );
			// getCount makes SQLite walk the whole result, so the limit is checked before any
			// Quote is built, and the cursor is closed before throwing.
			if( cursor.getCount() > 100 ) {
				cursor.close();
				throw new Exception("too much");					
			}
			if( cursor.moveToFirst() )
			{
				do
				{
					arraylist.add( new Quote( cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ), cursor.getString( 3 ), cursor.getString( 4 ) ) );
				} while( cursor.moveToNext() );
			}
			cursor.close();
			return arraylist;
		} catch( Throwable throwable )
		{
			// Passes the Exception on through rethrowUnchecked, so it leaves this method without a
			// throws clause.
			throw rethrowUnchecked( throwable );
		}
	}

	/**
	 * Closes only the database opened by openWritableDatabase instead of delegating to the base
	 * helper's close.
	 */
	@Override
	public void close()
	{
		database.close();
	}

	/**
	 * setFavorite stores fav only as 0 or 1, so fav = 1 selects the marked quotes, in _id order.
	 */
	public ArrayList getFavoriteQuotes()
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT _id, txt, author, tag, fav FROM quotes WHERE fav = 1 ORDER BY _id", null );
		if( cursor.moveToFirst() )
		{
			do
			{
				arraylist.add( new Quote( cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ), cursor.getString( 3 ), cursor.getString( 4 ) ) );
			} while( cursor.moveToNext() );
		}
		cursor.close();
		return arraylist;
	}

	/**
	 * Runs the same query as queryQuotes without the 100-row limit, so any number of matches is
	 * returned.
	 */
	public ArrayList queryQuotesWhere( String where )
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT _id, txt, author, tag, fav FROM quotes WHERE " + where + " ORDER BY _id", null );
		if( cursor.moveToFirst() )
		{
			do
			{
				arraylist.add( new Quote( cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ), cursor.getString( 3 ), cursor.getString( 4 ) ) );
			} while( cursor.moveToNext() );
		}
		cursor.close();
		return arraylist;
	}

	/**
	 * Draws a random offset below the application's quote count and reads the row at that position
	 * in _id order. Example: a count of 5 gives an offset from 0 to 4. An offset past the end of
	 * the table returns no row, and a new offset is drawn; the loop ends only once a row is read.
	 */
	public Quote getRandomQuote()
	{
		Quote quote;
		int count = DeepQuotesApplication.instance.getQuotesCount();
		do
		{
			Cursor cursor =
				database.rawQuery
				(
					"SELECT _id, txt, author, tag, fav FROM quotes ORDER BY _id LIMIT 1 OFFSET " + new Random().nextInt( count ),
					null
				);
			if( cursor.getCount() == 0 )
			{
				cursor.close();
				continue;
			}
			cursor.moveToFirst();
			quote =
				new Quote
				( cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ), cursor.getString( 3 ), cursor.getString( 4 ) );
			cursor.close();
			break;
		} while( true );
		return quote;
	}

	/**
	 * Uses a bound argument and returns null when no quote has that id.
	 */
	public Quote getQuoteById( String id )
	{
		Cursor cursor = database.rawQuery( "SELECT _id, txt, author, tag, fav FROM quotes WHERE _id = ? LIMIT 1", new String[] { id } );
		if( !cursor.moveToFirst() )
		{
			cursor.close();
			return null;
		} else
		{
			Quote quote = new Quote( cursor.getString( 0 ), cursor.getString( 1 ), cursor.getString( 2 ), cursor.getString( 3 ), cursor.getString( 4 ) );
			cursor.close();
			return quote;
		}
	}

	/**
	 * Returns names only, unsorted, in whatever order SQLite yields the rows.
	 */
	public ArrayList getAuthorNames()
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT author FROM author", null );
		if( cursor.moveToFirst() )
		{
			do
			{
				arraylist.add( cursor.getString( 0 ) );
			} while( cursor.moveToNext() );
		}
		cursor.close();
		return arraylist;
	}

	/**
	 * An empty tag is never recorded, so untagged quotes leave the tags table alone. Otherwise an
	 * existing row's num is raised by one, or a new row starts at 1.
	 */
	public void addTag( String tag )
	{
		if( tag.isEmpty() )
		{
			return;
		}
		Cursor cursor = database.rawQuery( "SELECT _id, tag, num FROM tags WHERE tag ='" + tag.replace( "'", "''" ) + "'", null );
		if( cursor.moveToFirst() )
		{
			int num = cursor.getInt( 2 ) + 1;
			// num is written as a quoted string; the column's INTEGER affinity stores it as a
			// number.
			database.execSQL( "UPDATE tags SET num='" + num + "' WHERE tag == '" + tag.replace( "'", "''" ) + "'" );
		} else
		{
			database.execSQL( "INSERT INTO tags VALUES(NULL,'" + tag.replace( "'", "''" ) + "','1');" );
		}
		cursor.close();
	}

	public ArrayList getTagNames()
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT tag FROM tags", null );
		if( cursor.moveToFirst() )
		{
			do
			{
				arraylist.add( cursor.getString( 0 ) );
			} while( cursor.moveToNext() );
		}
		cursor.close();
		return arraylist;
	}

	/**
	 * Mirrors addTag: null, empty and unknown tags are ignored. A count that would fall to zero
	 * deletes the row instead. Example: num 1 becomes 0, so the row is removed; num 3 becomes 2.
	 */
	public void removeTag( String tag )
	{
		if( tag == null || tag.isEmpty() )
		{
			return;
		}
		Cursor cursor = database.rawQuery( "SELECT _id, tag, num FROM tags WHERE tag ='" + tag.replace( "'", "''" ) + "'", null );
		if( !cursor.moveToFirst() )
		{
			cursor.close();
			return;
		}
		int num = cursor.getInt( 2 ) - 1;
		cursor.close();
		if( num > 0 )
		{
			database.execSQL( "UPDATE tags SET num='" + num + "' WHERE tag == '" + tag.replace( "'", "''" ) + "'" );
		} else
		{
			database.execSQL( "DELETE FROM tags WHERE tag == '" + tag.replace( "'", "''" ) + "'" );
		}
	}

	/**
	 * Unlike addTag, an empty name is counted too, so an empty author gets its own row.
	 */
	public void addAuthor( String author )
	{
		Cursor cursor = database.rawQuery( "SELECT _id, author, num FROM author WHERE author = '" + author.replace( "'", "''" ) + "'", null );
		if( cursor.moveToFirst() )
		{
			int num = cursor.getInt( 2 ) + 1;
			database.execSQL( "UPDATE author SET num='" + num + "' WHERE author = '" + author.replace( "'", "''" ) + "'" );
		} else
		{
			database.execSQL( "INSERT INTO author VALUES(NULL,'" + author.replace( "'", "''" ) + "','1');" );
		}
		cursor.close();
	}

	/**
	 * Lowers an author's count and deletes the row when it reaches zero; an author with no row
	 * changes nothing.
	 */
	public void removeAuthor( String author )
	{
		Cursor cursor = database.rawQuery( "SELECT _id, author, num FROM author WHERE author = '" + author.replace( "'", "''" ) + "'", null );
		if( cursor.moveToFirst() )
		{
			int num = cursor.getInt( 2 ) - 1;
			if( num > 0 )
			{
				database.execSQL( "UPDATE author SET num='" + num + "' WHERE author = '" + author.replace( "'", "''" ) + "'" );
			} else
			{
				database.execSQL( "DELETE FROM author WHERE author = '" + author.replace( "'", "''" ) + "'" );
			}
		}
		cursor.close();
	}

	/**
	 * Builds the schema and runs the bundled quotes.sql. It then replays every versioned script
	 * from 2 to 23 through onUpgrade, which also sets the application's quote count.
	 */
	@Override
	public void onCreate( SQLiteDatabase sqlitedatabase )
	{
		sqlitedatabase.execSQL( "CREATE TABLE author ( _id INTEGER PRIMARY KEY AUTOINCREMENT, author TEXT, num INTEGER DEFAULT (0));" );
		sqlitedatabase.execSQL( "CREATE TABLE quotes ( _id INTEGER PRIMARY KEY AUTOINCREMENT, txt TEXT, author TEXT, tag TEXT, fav INTEGER DEFAULT (0));" );
		sqlitedatabase.execSQL( "CREATE TABLE tags ( _id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT, num INTEGER DEFAULT (0));" );
		try
		{
			
			// Scripts are read as windows-1251 text, and each line must hold one whole SQL
			// statement, since execSQL runs a single statement per call.
			InputStreamReader in = new InputStreamReader(context.getAssets().open("quotes.sql"), "windows-1251" );			
			BufferedReader buffer = new BufferedReader( in );
			
			String current = buffer.readLine();
			while( current != null )
			{
				sqlitedatabase.execSQL( current );
				current = buffer.readLine();
			}

			buffer.close();
		}
		catch( IOException ioexception )
		{
			// A missing or unreadable asset is only logged; the tables keep whatever rows were
			// inserted before the failure.
			ioexception.printStackTrace();
		}
		onUpgrade( sqlitedatabase, 1, 23 );
	}

	/**
	 * Scripts run in ascending order. Example: upgrading from 20 to 23 applies quotes_21,
	 * quotes_22 and quotes_23. A script that cannot be opened is logged and skipped, and the loop
	 * moves on.
	 */
	@Override
	public void onUpgrade( SQLiteDatabase sqlitedatabase, int oldVersion, int newVersion )
	{
		// apply one script per version step: quotes_<version>.sql
		int version = oldVersion + 1;
		while (version <= newVersion) {			
			try
			{
				AssetManager assetManager = context.getAssets();
				InputStream myStream = assetManager.open("quotes_" + version + ".sql");
				InputStreamReader in = new InputStreamReader(myStream, "windows-1251" );			
				BufferedReader buffer = new BufferedReader( in );
				
					String current = buffer.readLine();
					while( current != null )
					{
						sqlitedatabase.execSQL( current );
						current = buffer.readLine();
					}

					buffer.close();
				}
				catch( IOException ioexception )
				{
					ioexception.printStackTrace();
				}
			version++;
		}
		// The scripts change quotes without going through addQuote or deleteQuote, so the
		// application count is recounted from the table afterwards.
		Cursor cursor = sqlitedatabase.rawQuery( "SELECT Count(*) FROM quotes", null );
		cursor.moveToFirst();
		DeepQuotesApplication.instance.setQuotesCount( cursor.getInt( 0 ) );
		cursor.close();
	}

	// Rethrows any throwable, checked ones included, without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked( Throwable thrown ) throws T
	{
		// The cast to the type parameter is erased at run time, so the original throwable is
		// thrown unchanged. The RuntimeException return type lets callers write throw
		// rethrowUnchecked(...).
		throw (T)thrown;
	}
}
