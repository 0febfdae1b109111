/*
 * Configuration screen shown when an app widget is placed: it reads the widget id and keeps the
 * result CANCELED until saving. It wires the save button, theme spinner and transparency seek bar
 * to listeners that receive this activity. Those listeners work through its public preview views
 * and state fields.
 */
package com.renbevex;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import unnamed.AlphaSeekBarListener;
import unnamed.SaveWidgetConfigListener;
import unnamed.ThemeSpinnerListener;

public class WidgetConfiguration extends Activity 
{
	/**
	 * Stays INVALID_APPWIDGET_ID when the intent carries no extras or no id.
	 */
	public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
	public LinearLayout previewLayout;
	public ImageView previewButton;
	public TextView previewText;
	/**
	 * Set to this activity when the instance is constructed.
	 */
	public final Context context = this;
	public static String refreshAction = "ActionReceiverWidgetRefresh";
	public static String openAction = "ActionReceiverWidgetOpen";
	/**
	 * Static, so every instance shares the value and it lasts as long as the process.
	 */
	public static float alpha = 1.0f;
	boolean dirty = false;
	public int themeIndex = 0;

	
	SeekBar.OnSeekBarChangeListener transparencyListener = new AlphaSeekBarListener(this);
	View.OnClickListener mOnClickListener = new SaveWidgetConfigListener(this);
	
	@Override
	public void onCreate(Bundle icicle) 
	{
	    super.onCreate(icicle);
	    // Set the result to CANCELED.  This will cause the widget host to cancel
	    // out of the widget placement if they press the back button.
	    setResult(RESULT_CANCELED);
	    setContentView(R.layout.appwidget_configure);

        Bundle extras = getIntent().getExtras();
        
        if (extras != null) 
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        
        // finish only schedules closing, so the setup below still runs when the id is missing or
        // invalid.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
        	finish();
	    
	    View savebtn =  findViewById(R.id.save_button);
	    savebtn.setOnClickListener(mOnClickListener);
		    
	 	previewLayout = (LinearLayout) findViewById(R.id.layout_widget);

	 	previewButton = (ImageView) findViewById(R.id.appwidget_button);
	 	previewText = (TextView) findViewById(R.id.appwidget_text);
	 	
	 	Spinner spinner = (Spinner) findViewById(R.id.spinner_styles);
	 	
	 	SeekBar seek = (SeekBar) findViewById(R.id.seekBar_transparency);
	 	
	 	spinner.setOnItemSelectedListener(new ThemeSpinnerListener(this));
	 	seek.setOnSeekBarChangeListener(transparencyListener);
	}
}
