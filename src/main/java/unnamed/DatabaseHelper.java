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
	public SQLiteDatabase database;

	public DatabaseHelper( Context context1 )
	{
		super( context1, "quotes", null, 23 );
		context = context1;
	}

	public ArrayList searchAuthors( String s )
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT _id, author, num FROM author WHERE UPPER (author) LIKE UPPER('%" + s.replace( "'", "''" ) + "%') ORDER BY author", null );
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

	public void openWritableDatabase()
	{
		database = getWritableDatabase();
	}

	public void addQuote( String s, String s1, String s2 )
	{
		DeepQuotesApplication.instance.incrementQuotesCount();
		database.execSQL( (new StringBuilder( "INSERT INTO quotes VALUES(NULL,'" )).append( s2.replace( "'", "''" )).append( "','" ).append( s.replace( "'", "''" ) ).append( "','" ).append( s1.replace( "'", "''" ) ).append( "', '0');" ).toString() );
		addAuthor( s );
		addTag( s1 );
	}

	public void updateQuote( String s, String s1, String s2, String s3 )
	{
		database.execSQL( "UPDATE quotes SET txt=?,author=?,tag=? WHERE _id=?;", new Object[] { s3, s1, s2, s } );
	}

	public void setFavorite( String s, boolean flag )
	{
		String s1 = "UPDATE quotes SET fav = 1 WHERE _id = ?;";
		if( !flag )
		{
			s1 = "UPDATE quotes SET fav = 0 WHERE _id = ?;";
		}
		database.execSQL( s1, new Object[] { s } );
	}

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

	public ArrayList searchTags( String s )
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( "SELECT _id, tag, num FROM tags WHERE UPPER(tag) LIKE UPPER('%" + s.replace( "'", "''" ) + "%') ORDER BY tag", null );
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

	public void deleteQuote( String s, String s1, String s2 )
	{
		DeepQuotesApplication.instance.decrementQuotesCount();
		database.execSQL( "DELETE FROM quotes WHERE _id=?;", new Object[] { s } );
		removeAuthor( s1 );
		removeTag( s2 );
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
	public ArrayList queryQuotes( String s )
	{
		try
		{
			ArrayList arraylist = new ArrayList();
			Cursor cursor = database.rawQuery( (new StringBuilder( "SELECT _id, txt, author, tag, fav FROM quotes WHERE " )).append( s ).append( " ORDER BY _id" ).toString(), null );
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
			throw rethrowUnchecked( throwable );
		}
	}

	@Override
	public void close()
	{
		database.close();
	}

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

	public ArrayList queryQuotesWhere( String s )
	{
		ArrayList arraylist = new ArrayList();
		Cursor cursor = database.rawQuery( (new StringBuilder( "SELECT _id, txt, author, tag, fav FROM quotes WHERE " )).append( s ).append( " ORDER BY _id" ).toString(), null );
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

	public Quote getRandomQuote()
	{
		Quote quote;
		int i = DeepQuotesApplication.instance.getQuotesCount();
		do
		{
			Cursor cursor =
				database.rawQuery
				(
					(new StringBuilder( "SELECT _id, txt, author, tag, fav " +
							"FROM quotes ORDER BY _id LIMIT 1 OFFSET " ))
					.append( (new Random()).nextInt( i ) )
					.toString(),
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

	public Quote getQuoteById( String s )
	{
		Cursor cursor = database.rawQuery( "SELECT _id, txt, author, tag, fav FROM quotes WHERE _id = ? LIMIT 1", new String[] { s } );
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

	public void addTag( String s )
	{
		if( s.isEmpty() )
		{
			return;
		}
		Cursor cursor = database.rawQuery( (new StringBuilder( "SELECT _id, tag, num FROM tags WHERE tag ='" )).append( s.replace( "'", "''" ) ).append( "'" ).toString(), null );
		if( cursor.moveToFirst() )
		{
			int i = 1 + cursor.getInt( 2 );
			database.execSQL( (new StringBuilder( "UPDATE tags SET num='" )).append( i ).append( "' WHERE tag == '" ).append( s.replace( "'", "''" ) ).append( "'" ).toString() );
		} else
		{
			database.execSQL( (new StringBuilder( "INSERT INTO tags VALUES(NULL,'" )).append( s.replace( "'", "''" ) ).append( "','1');" ).toString() );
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

	public void removeTag( String s )
	{
		if( s == null || s.isEmpty() )
		{
			return;
		}
		Cursor cursor = database.rawQuery( (new StringBuilder( "SELECT _id, tag, num FROM tags WHERE tag ='" )).append( s.replace( "'", "''" ) ).append( "'" ).toString(), null );
		if( !cursor.moveToFirst() )
		{
			cursor.close();
			return;
		}
		int i = -1 + cursor.getInt( 2 );
		cursor.close();
		if( i > 0 )
		{
			database.execSQL( (new StringBuilder( "UPDATE tags SET num='" )).append( i ).append( "' WHERE tag == '" ).append( s.replace( "'", "''" ) ).append( "'" ).toString() );
		} else
		{
			database.execSQL( (new StringBuilder( "DELETE FROM tags WHERE tag == '" )).append( s.replace( "'", "''" ) ).append( "'" ).toString() );
		}
	}

	public void addAuthor( String s )
	{
		Cursor cursor = database.rawQuery( (new StringBuilder( "SELECT _id, author, num FROM author WHERE author = '" )).append( s.replace( "'", "''" ) ).append( "'" ).toString(), null );
		if( cursor.moveToFirst() )
		{
			int i = 1 + cursor.getInt( 2 );
			database.execSQL( (new StringBuilder( "UPDATE author SET num='" )).append( i ).append( "' WHERE author = '" ).append( s.replace( "'", "''" ) ).append( "'" ).toString() );
		} else
		{
			database.execSQL( (new StringBuilder( "INSERT INTO author VALUES(NULL,'" )).append( s.replace( "'", "''" ) ).append( "','1');" ).toString() );
		}
		cursor.close();
	}

	public void removeAuthor( String s )
	{
		Cursor cursor = database.rawQuery( (new StringBuilder( "SELECT _id, author, num FROM author WHERE author = '" ))
				.append( s.replace( "'", "''" ) ).append( "'" ).toString(), null );
		if( cursor.moveToFirst() )
		{
			int i = -1 + cursor.getInt( 2 );
			if( i > 0 )
			{
				database.execSQL( (new StringBuilder( "UPDATE author SET num='" ))
						.append( i ).append( "' WHERE author = '" ).append( s.replace( "'", "''" ) )
						.append( "'" ).toString() );
			} else
			{
				database.execSQL( (new StringBuilder( "DELETE FROM author WHERE author = '" ))
						.append( s.replace( "'", "''" ) ).append( "'" ).toString() );
			}
		}
		cursor.close();
	}

	@Override
	public void onCreate( SQLiteDatabase sqlitedatabase )
	{
		sqlitedatabase.execSQL( "CREATE TABLE author ( _id INTEGER PRIMARY KEY AUTOINCREMENT, author TEXT, num INTEGER DEFAULT (0));" );
		sqlitedatabase.execSQL( "CREATE TABLE quotes ( _id INTEGER PRIMARY KEY AUTOINCREMENT, txt TEXT, author TEXT, tag TEXT, fav INTEGER DEFAULT (0));" );
		sqlitedatabase.execSQL( "CREATE TABLE tags ( _id INTEGER PRIMARY KEY AUTOINCREMENT, tag TEXT, num INTEGER DEFAULT (0));" );
		try
		{
			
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
			ioexception.printStackTrace();
		}
		onUpgrade( sqlitedatabase, 1, 23 );
	}

	@Override
	public void onUpgrade( SQLiteDatabase sqlitedatabase, int i, int j )
	{
		// apply one script per version step: quotes_<version>.sql
		int k = 1 + i;
		while (k <= j) {			
			try
			{
				AssetManager assetManager = context.getAssets();
				InputStream myStream = assetManager.open("quotes_" + k + ".sql");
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
			k++;
		}
		Cursor cursor = sqlitedatabase.rawQuery( "SELECT Count(*) FROM quotes", null );
		cursor.moveToFirst();
		DeepQuotesApplication.instance.setQuotesCount( cursor.getInt( 0 ) );
		cursor.close();
	}

	// Rethrows any throwable, checked ones included, without declaring it
	private static <T extends Throwable> RuntimeException rethrowUnchecked( Throwable thrown ) throws T
	{
		throw (T)thrown;
	}
}
