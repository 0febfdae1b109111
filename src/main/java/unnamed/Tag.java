/*
 * Plain holder of a tag's id, name and count, all as strings.
 */
package unnamed;

public class Tag
{

	public String id;
	public String name;
	public String count;

	public Tag( String id, String name, String count )
	{
		super();
		this.id = id;
		this.name = name;
		this.count = count;
	}
}
