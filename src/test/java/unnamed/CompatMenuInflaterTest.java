/*
 * Checks ActionBarHelperBase with the app's menus. The wrapped MenuInflater inflates items as
 * usual and also records the ids of action items in hiddenItemIds, across every menu it inflates.
 * onCreateOptionsMenu later hides those recorded items in the options menu. The activity is only
 * created, not set up, so the helper's onCreate and onPostCreate are called by hand in the order a
 * real lifecycle would call them.
 */
package unnamed;

import android.app.Activity;
import android.view.MenuInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CompatMenuInflaterTest {
    private Activity activity;
    private ActionBarHelperBase helper;

    @Before
    public void create() {
        // get without setup returns the activity before any lifecycle step, so the helper runs its
        // own steps.
        activity = Robolectric.buildActivity(Activity.class).get();
        helper = new ActionBarHelperBase(activity);
    }

    @Test
    public void inflatesTheAppsMenusAndRecordsTheirActionItems() {
        MenuInflater inflater = helper.wrapMenuInflater(new MenuInflater(activity));
        CompatMenu menu = new CompatMenu(activity);
        // The quote menu has eight items with share and favourite first, a quit item titled Выход,
        // and a loaded favourite icon. Only share and favourite are recorded as action items.
        inflater.inflate(R.menu.quote, menu);
        assertEquals(8, menu.size());
        assertEquals(R.id.menu_share, menu.getItem(0).getItemId());
        assertEquals(R.id.menu_fav, menu.getItem(1).getItemId());
        assertEquals("Выход", menu.findItem(R.id.quit).getTitle());
        assertNotNull(menu.findItem(R.id.menu_fav).getIcon());
        assertEquals(new HashSet<Integer>(Arrays.asList(R.id.menu_share, R.id.menu_fav)), helper.hiddenItemIds);

        // The same helper now inflates the main menu, which adds menu_search to the recorded set
        // but not add.
        inflater.inflate(R.menu.main_activity, new CompatMenu(activity));
        assertTrue(helper.hiddenItemIds.contains(R.id.menu_search));
        assertFalse(helper.hiddenItemIds.contains(R.id.add));
    }

    @Test
    public void theBarShowsTheTitleItIsGivenLater() {
        // The theme is set before onCreate. The content view is set between onCreate and
        // onPostCreate, and the title is given only after the bar exists.
        activity.setTheme(android.R.style.Theme_Light);
        helper.onCreate(null);
        activity.setContentView(new LinearLayout(activity));
        helper.onPostCreate(null);
        helper.setTitle("Темы", 0);
        assertEquals("Темы", ((TextView) activity.findViewById(R.id.actionbar_compat_title)).getText().toString());
    }

    @Test
    public void onCreateOptionsMenuHidesTheActionItems() {
        // RoboMenu is Robolectric's in-memory menu. After inflation, onCreateOptionsMenu returns
        // true, hides share and favourite, and leaves edit visible.
        RoboMenu menu = new RoboMenu(activity);
        helper.wrapMenuInflater(new MenuInflater(activity)).inflate(R.menu.quote, menu);
        assertTrue(helper.onCreateOptionsMenu(menu));
        assertFalse(menu.findItem(R.id.menu_share).isVisible());
        assertFalse(menu.findItem(R.id.menu_fav).isVisible());
        assertTrue(menu.findItem(R.id.edit).isVisible());
    }
}
