package unnamed;

public class Tag
{

	public String id;
	public String name;
	public String count;

	public Tag( String s, String s1, String s2 )
	{
		super();
		id = s;
		name = s1;
		count = s2;
	}
}
