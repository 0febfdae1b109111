/*
 * Keeps a quote count cached in memory and persisted under "quotesCount" in the default shared
 * preferences, through the application context stored in onCreate. Every change goes through
 * setQuotesCount, which writes at once.
 */
package com.renbevex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DeepQuotesApplication extends Application {
	private int quotesCount = 0;
	public static DeepQuotesApplication instance = new DeepQuotesApplication();
	public static Context appContext;
	
	public int getQuotesCount() {
		// A cached 0 cannot be told apart from not loaded, so a count of 0 rereads preferences on
		// each call.
		if (quotesCount == 0)
			quotesCount = PreferenceManager.getDefaultSharedPreferences(appContext).getInt("quotesCount", 0);
		
		return quotesCount;
	}
	
	public void setQuotesCount(int _count) {
		quotesCount = _count;
		
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("quotesCount", quotesCount);
		// commit writes synchronously, so the count is stored when this returns.
		editor.commit();
	}
	
	/**
	 * Starts from getQuotesCount, so the stored value is loaded first if it is not cached yet.
	 */
	public void decrementQuotesCount() {
		setQuotesCount(getQuotesCount() - 1);
	}
	
	public void incrementQuotesCount() {
		setQuotesCount(getQuotesCount() + 1);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}
}
