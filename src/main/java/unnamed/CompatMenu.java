/*
 * List-backed Menu. Every add overload ends in the four-argument add with a CharSequence title,
 * which appends a new CompatMenuItem and returns it; resource titles are first turned into strings
 * through the context. The group id and order never decide placement, so getItem(i) follows
 * insertion order. findItem and removeItem walk the list linearly.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;

/**
 * A minimal Menu that keeps its CompatMenuItems in the order they were added. Groups, shortcuts
 * and submenus are not kept: those calls do nothing.
 */
public class CompatMenu implements Menu {

   private Context context;
   /**
    * Insertion-ordered store read by getItem, size, findItem and hasVisibleItems.
    */
   private ArrayList<CompatMenuItem> items = new ArrayList<CompatMenuItem>();

   public CompatMenu(Context context) {
      this.context = context;
   }

   public Context getContext() {
      return context;
   }

   public Resources getResources() {
      return context.getResources();
   }

   @Override
   public MenuItem add(CharSequence title) {
      return add(0, 0, 0, title);
   }

   @Override
   public MenuItem add(int titleRes) {
      return add(0, 0, 0, titleRes);
   }

   @Override
   public MenuItem add(int groupId, int itemId, int order, int titleRes) {
      return add(groupId, itemId, order, context.getString(titleRes));
   }

   @Override
   public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
      // Order goes to the item but is not used to sort. A duplicate itemId is appended as well, so
      // findItem later returns the first one added.
      CompatMenuItem item = new CompatMenuItem(this, itemId, order, title);
      items.add(item);
      return item;
   }

   @Override
   public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
         Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
      // Intent-based items are never created; returning 0 reports that none were added.
      return 0;
   }

   @Override
   public SubMenu addSubMenu(CharSequence title) {
      // All four addSubMenu overloads end here, so every submenu request throws.
      throw new UnsupportedOperationException("CompatMenu has no submenus");
   }

   @Override
   public SubMenu addSubMenu(int titleRes) {
      return addSubMenu(0, 0, 0, titleRes);
   }

   @Override
   public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
      return addSubMenu(title);
   }

   @Override
   public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
      return addSubMenu(context.getString(titleRes));
   }

   @Override
   public void clear() {
      items.clear();
   }

   @Override
   public void close() {
   }

   @Override
   public MenuItem findItem(int id) {
      // Linear scan. With duplicate ids the earliest-added item wins, and an unknown id gives
      // null.
      for (CompatMenuItem item : items) {
         if (item.getItemId() == id) {
            return item;
         }
      }
      return null;
   }

   @Override
   public MenuItem getItem(int index) {
      // Throws IndexOutOfBoundsException for an index outside 0 to size() - 1.
      return items.get(index);
   }

   @Override
   public boolean hasVisibleItems() {
      // Items are not checked one by one: any item at all counts as visible.
      return !items.isEmpty();
   }

   @Override
   public boolean isShortcutKey(int keyCode, KeyEvent event) {
      return false;
   }

   @Override
   public boolean performIdentifierAction(int id, int flags) {
      return false;
   }

   @Override
   public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
      return false;
   }

   @Override
   public void removeGroup(int groupId) {
   }

   @Override
   public void removeItem(int id) {
      // For an unknown id findItem returns null, and the list never holds null, so nothing is
      // removed. With duplicate ids only the first match goes.
      items.remove(findItem(id));
   }

   @Override
   public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
   }

   @Override
   public void setGroupEnabled(int group, boolean enabled) {
   }

   @Override
   public void setGroupVisible(int group, boolean visible) {
   }

   @Override
   public void setQwertyMode(boolean isQwerty) {
   }

   @Override
   public int size() {
      return items.size();
   }
}
