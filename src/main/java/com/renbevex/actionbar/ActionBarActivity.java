/*
 * Routes this activity's menu inflater, creation, options menu and title callbacks to one
 * ActionBarHelper built from the activity itself. Subclasses get action bar handling just by
 * extending it, and can reach the helper through getDelegate.
 */
package com.renbevex.actionbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import unnamed.ActionBarHelper;

/**
 * Base {@link android.app.Activity} that forwards its lifecycle, menu and title
 * callbacks to an {@link unnamed.ActionBarHelper}.
 */
public abstract class ActionBarActivity extends Activity {
    /**
     * The helper is created during field initialisation, so it already exists when onCreate runs
     * and stays bound to this instance for its whole life.
     */
    final ActionBarHelper delegate = ActionBarHelper.create(this);    
            
    /**
     * Provides the {@link unnamed.ActionBarHelper} action bar delegate.
     */
    protected ActionBarHelper getDelegate() { 
    	return delegate; 
	}

    @Override
    public MenuInflater getMenuInflater() { 
    	// Every inflater a caller gets is first passed through the helper.
    	return delegate.wrapMenuInflater(super.getMenuInflater()); 
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        delegate.onCreate(savedInstanceState);
    }          

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The non-short-circuit | makes both the helper and super run every time; the menu is
        // shown if either returns true.
        return delegate.onCreateOptionsMenu(menu) | super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        delegate.onPostCreate(savedInstanceState);
    }    
                
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        delegate.setTitle(title, color);

        super.onTitleChanged(title, color);
    }
}
