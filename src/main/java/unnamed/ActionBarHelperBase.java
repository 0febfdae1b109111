package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renbevex.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ActionBarHelperBase extends ActionBarHelper {
	
	/**
	 * Holds Integer ids: onCreateOptionsMenu casts each entry, and onPostCreate tests the boxed
	 * item id.
	 */
	protected Set hiddenItemIds = new HashSet();

	/**
	 * Nonzero makes a newly built favourite button use the starred icon; setStarred keeps it at 0
	 * or 1.
	 */
	public int starred = 0;
	
	protected ActionBarHelperBase(Activity a) {
		super(a);
	}
	
	/**
	 * Returns null when the window has no actionbar_compat group yet. Otherwise it adds the
	 * button, plus a hidden progress spinner for the refresh item.
	 */
	private View createMenuItemView(MenuItem item) {
		final int itemId = item.getItemId();
		
		ViewGroup view = findActionBarGroup();
		
		if (view == null) return null;
		
		ImageButton b = new ImageButton(activity, null, 
				itemId == android.R.id.home ? R.attr.actionbarCompatItemHomeStyle : R.attr.actionbarCompatItemStyle);
		b.setLayoutParams(new ViewGroup.LayoutParams(
				(int)activity.getResources().getDimension(itemId == android.R.id.home ? 
						R.dimen.actionbar_compat_button_home_width :
							R.dimen.actionbar_compat_button_width),
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Every button except refresh reuses its menu item id, which setMenuItemIcon relies on to
		// find it.
		if (itemId == R.id.menu_refresh)
			b.setId(R.id.actionbar_compat_item_refresh);
		else
			b.setId(itemId);
		b.setImageDrawable(item.getIcon());
		b.setScaleType(ImageView.ScaleType.CENTER);
		b.setContentDescription(item.getTitle());
		b.setOnClickListener(new MenuItemClickListener(this, item));
		
		view.addView(b);
		
		if (item.getItemId() == R.id.menu_fav && starred > 0) {
			b.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_star_big_on_disable));
		}
		
		if (item.getItemId() == R.id.menu_refresh) {
			ProgressBar progress = new ProgressBar(activity, null, R.attr.actionbarCompatProgressIndicatorStyle);
			int progressButtonWidth = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_button_width);
			int progressButtonHeight = activity.getResources().getDimensionPixelSize(R.dimen.actionbar_compat_height);
			// The spinner is half a button wide and centred: with 48-pixel button and bar sizes it
			// is 24 square, with 12-pixel left, right and top margins.
			int progressIndicatorSize = progressButtonWidth / 2;
			LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
			   progressIndicatorSize,
			   progressIndicatorSize
			);
			int marginHorizontal = (progressButtonWidth - progressIndicatorSize) / 2;
			int marginVertical = (progressButtonHeight - progressIndicatorSize) / 2;
			progressParams.setMargins(marginHorizontal, marginVertical, marginHorizontal, 0);
			progress.setLayoutParams(progressParams);
			progress.setVisibility(View.GONE);
			progress.setId(R.id.actionbar_compat_item_refresh_progress);
			view.addView(progress);
		}
		return b;
	}
	
	/**
	 * Does nothing without the bar group. The home item uses android.R.id.home, so
	 * createMenuItemView picks the home style and width.
	 */
	private void addHomeButtonAndTitle() {
		ViewGroup group = findActionBarGroup();
		if (group != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			   0, 
			   ViewGroup.LayoutParams.MATCH_PARENT);
			params.weight = 1;
			
			CompatMenu menu = new CompatMenu(activity);
			CompatMenuItem homeItem = new CompatMenuItem(menu, android.R.id.home, 0, activity.getString(R.string.app_name));
			homeItem.setIcon(R.drawable.ic_home);
			
			createMenuItemView(homeItem);
			
			TextView title = new TextView(activity, null, R.attr.actionbarCompatTitleStyle);
			title.setLayoutParams(params);
			// setTitle finds the view by this id.
			title.setId(R.id.actionbar_compat_title);
			title.setText(activity.getTitle());
			group.addView(title);
		}
	}
	
	private ViewGroup findActionBarGroup() {
		return (ViewGroup)activity.findViewById(R.id.actionbar_compat);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		activity.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	}

	public MenuInflater wrapMenuInflater(MenuInflater inflater) {
		return new CompatMenuInflater(this, activity, inflater);
	}
	
	public void setMenuItemIcon(MenuItem item, Drawable icon) {
		ViewGroup view = findActionBarGroup();
		if (item != null) {
			((ImageButton)view.findViewById(item.getItemId())).setImageDrawable(icon);
		}
	}
	
	/**
	 * Updates starred even when the button is null, so a favourite button built later still gets
	 * the right icon.
	 */
	public void setStarred(ImageButton b, boolean isStarred) {
		if (isStarred) {
			if (b != null)
				b.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_star_big_on_disable));
			starred = 1;
		} else {
			if (b != null)
				b.setImageDrawable(activity.getResources().getDrawable(R.drawable.btn_star_big_off_disable));
			starred = 0;
		}
	}
	
	/**
	 * Changes only the text of the title view from addHomeButtonAndTitle; before that view exists
	 * the call has no effect.
	 */
	public void setTitle(CharSequence title, int color) {
		TextView txtv = (TextView)activity.findViewById(R.id.actionbar_compat_title);
		if (txtv != null) {
			txtv.setText(title);
		}
    }
	
	/**
	 * Hides each bar-button item in the real menu so it is not offered twice; returning true lets
	 * the menu show.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
	  Iterator it = hiddenItemIds.iterator();
	  while (it.hasNext()) {
		  Integer i = (Integer)it.next();
		  menu.findItem(i).setVisible(false);
	  }
	  return true;
	}
	
	public void onPostCreate(Bundle savedInstanceState) {
		// Installs the bar layout before anything else, since the home button, title and item
		// buttons are all added to its group.
		activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.actionbar_compat);
		addHomeButtonAndTitle();
		CompatMenu menu = new CompatMenu(activity);
		// The activity fills this menu through its normal callbacks; the code here only reads it
		// to choose which buttons to build.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPrepareOptionsMenu(menu);
		// items listed in hiddenItemIds are shown as buttons in the compat action bar
		for (int i=0; i<menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (hiddenItemIds.contains(item.getItemId())) {
				createMenuItemView(item);
			}
		}
	}
		
}
