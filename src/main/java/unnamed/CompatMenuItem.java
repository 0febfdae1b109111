/*
 * Minimal MenuItem for CompatMenu and the compat action bar that keeps only an id, order, title,
 * condensed title, icon and enabled flag. Every other setter returns this without storing
 * anything, and the matching getters return fixed defaults: no group, shortcuts, intent, submenu,
 * action view or provider, never checkable or checked, and always visible.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class CompatMenuItem implements MenuItem {
   
   /**
    * Supplies resources for icon ids and the context for string titles.
    */
   private CompatMenu menu;
   private final int itemId;
   private final int order;
   private CharSequence title;
   private CharSequence titleCondensed;
   private Drawable icon;
   /**
    * Only one of icon and iconResId is in use at a time; each setIcon overload clears the other.
    */
   private int iconResId = 0;
   private boolean enabled = true;

   
   
   /**
    * menu must be non-null before getIcon with a resource id or setTitle(int) is called, since
    * both go through it.
    */
   public CompatMenuItem(CompatMenu menu, int itemId, int order, CharSequence title) {
      super();
      this.menu = menu;
      this.itemId = itemId;
      this.order = order;
      this.title = title;
   }

   @Override
   public boolean collapseActionView() {
      return false;
   }

   @Override
   public boolean expandActionView() {
      return false;
   }

   @Override
   public ActionProvider getActionProvider() {
      return null;
   }

   @Override
   public View getActionView() {
      return null;
   }

   @Override
   public char getAlphabeticShortcut() {
      return 0;
   }

   @Override
   public int getGroupId() {
      return 0;
   }

   @Override
   public Drawable getIcon() {
      // A set drawable wins. Otherwise a nonzero resource id is loaded from the menu's resources
      // on every call, and with neither, null is returned.
      return icon != null ? icon : (iconResId != 0 ? menu.getResources().getDrawable(iconResId) : null);
   }

   @Override
   public Intent getIntent() {
      return null;
   }

   @Override
   public int getItemId() {
      return itemId;
   }

   @Override
   public ContextMenu.ContextMenuInfo getMenuInfo() {
      return null;
   }

   @Override
   public char getNumericShortcut() {
      return 0;
   }

   @Override
   public int getOrder() {
      return order;
   }

   @Override
   public SubMenu getSubMenu() {
      return null;
   }

   @Override
   public CharSequence getTitle() {
      return title;
   }

   @Override
   public CharSequence getTitleCondensed() {
      // Falls back to the full title while no condensed title is set.
      return titleCondensed != null ? titleCondensed : title;
   }

   @Override
   public boolean hasSubMenu() {
      return false;
   }

   @Override
   public boolean isActionViewExpanded() {
      return false;
   }

   @Override
   public boolean isCheckable() {
      return false;
   }

   @Override
   public boolean isChecked() {
      return false;
   }

   @Override
   public boolean isEnabled() {
      return enabled;
   }

   @Override
   public boolean isVisible() {
      // setVisible stores nothing, so items report visible even after setVisible(false).
      return true;
   }

   @Override
   public MenuItem setActionProvider(ActionProvider actionProvider) {
      return this;
   }

   @Override
   public MenuItem setActionView(int resId) {
      return this;
   }

   @Override
   public MenuItem setActionView(View view) {
      return this;
   }

   @Override
   public MenuItem setAlphabeticShortcut(char alphaChar) {
      return this;
   }

   @Override
   public MenuItem setCheckable(boolean checkable) {
      return this;
   }

   @Override
   public MenuItem setChecked(boolean checked) {
      return this;
   }

   @Override
   public MenuItem setEnabled(boolean enabled) {
      // Enabled is the only boolean state kept; checkable and checked are not stored.
      this.enabled = enabled;
      return this;
   }

   @Override
   public MenuItem setIcon(int iconRes) {
      icon = null;
      iconResId = iconRes;
      return this;
   }

   @Override
   public MenuItem setIcon(Drawable icon) {
      iconResId = 0;
      this.icon = icon;
      return this;
   }

   @Override
   public MenuItem setIntent(Intent intent) {
      return this;
   }

   @Override
   public MenuItem setNumericShortcut(char numericChar) {
      return this;
   }

   @Override
   public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
      return this;
   }

   @Override
   public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
      return this;
   }

   @Override
   public MenuItem setShortcut(char numericChar, char alphaChar) {
      return this;
   }

   @Override
   public void setShowAsAction(int actionEnum) {
   }

   @Override
   public MenuItem setShowAsActionFlags(int actionEnum) {
      return this;
   }

   @Override
   public MenuItem setTitle(int title) {
      // Looks the string up through the menu's context, then stores it like a text title.
      return this.setTitle(menu.getContext().getString(title));
   }

   @Override
   public MenuItem setTitle(CharSequence title) {
      this.title = title;
      return this;
   }

   @Override
   public MenuItem setTitleCondensed(CharSequence title) {
      titleCondensed = title;
      return this;
   }

   @Override
   public MenuItem setVisible(boolean visible) {
      return this;
   }
   
}
