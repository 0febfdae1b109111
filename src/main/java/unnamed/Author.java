package unnamed;

public class Author
{

	public String id;
	public String name;
	public String count;

	public Author( String s, String s1, String s2 )
	{
		super();
		id = s;
		name = s1;
		count = s2;
	}
}
