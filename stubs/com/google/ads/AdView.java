/*
 * Stand-in for the ad service's banner view: an ad service is not rebuilt here. It inflates from a
 * layout and holds its listener, and it requests no ads, so the listener is never called. Like a
 * slot with no ad loaded, it takes no height unless its layout gives it one.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements Ad {
	private AdListener listener;

	/**
	 * Unlike the SDK's view, the ad unit and size attributes in the layout are not read here.
	 */
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(0, heightMeasureSpec));
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}
}
