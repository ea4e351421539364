/*
 * Stand-in for the AdMob ad service's AdView, which this build cannot have: it fetches and shows
 * no ads, only a plain grey strip where the ad would be, so that the main layout inflates.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Requests no ad, unlike AdMob's AdView.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFCCCCCC);
	}
}
