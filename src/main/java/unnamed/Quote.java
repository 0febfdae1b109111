package unnamed;

public class Quote
{

	public String author;
	public String text;
	public String tag;
	public String id;
	public Boolean favorite;

	public Quote( String s, String s1, String s2, String s3, String s4 )
	{
		super();
		favorite = Boolean.valueOf( false );
		author = s2;
		text = s1;
		tag = s3;
		id = s;
		if( Integer.parseInt( s4 ) > 0 )
		{
			favorite = Boolean.valueOf( true );
		} else
		{
			favorite = Boolean.valueOf( false );
		}
	}
}
