/*
 * Holds one quotes row as strings. fav must be an integer string, and any value above zero marks
 * the quote as a favorite; a non-numeric fav makes parseInt throw NumberFormatException.
 */
package unnamed;

public class Quote
{

	public String author;
	public String text;
	public String tag;
	public String id;
	public Boolean favorite;

	public Quote( String id, String text, String author, String tag, String fav )
	{
		super();
		favorite = false;
		this.author = author;
		this.text = text;
		this.tag = tag;
		this.id = id;
		if( Integer.parseInt( fav ) > 0 )
		{
			favorite = true;
		} else
		{
			favorite = false;
		}
	}
}
