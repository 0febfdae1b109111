package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renbevex.R;
import com.renbevex.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class AuthorAdapter extends ArrayAdapter
{

	final SearchActivity activity;
	final ArrayList authors;

	public AuthorAdapter( SearchActivity searchactivity, Context context, int i, List list, ArrayList arraylist )
	{
		super( context, i, list );
		activity = searchactivity;
		authors = arraylist;

	}

	@Override
	public View getView( int i, View view, ViewGroup viewgroup )
	{
		if( view == null )
		{
			view = activity.getLayoutInflater().inflate( R.layout.author_listitem, null );
		}
		((TextView)view.findViewById( R.id.txt_name )).setText( 
				SearchActivity.convertNewlines( activity, ((Quote)authors.get( i )).text ) );
		((TextView)view.findViewById( R.id.txt_count )).setText( "" );
		return view;
	}
}
