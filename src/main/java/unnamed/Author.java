/*
 * Plain holder of an author's id, name and count, all kept as strings.
 */
package unnamed;

public class Author
{

	public String id;
	public String name;
	public String count;

	public Author( String id, String name, String count )
	{
		super();
		this.id = id;
		this.name = name;
		this.count = count;
	}
}
