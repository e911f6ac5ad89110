/*
 * Stand-in for Google Mobile Ads' AdView, which no registry here serves. Ads are not rebuilt:
 * this is a plain view that shows no ad; the layout gives its area a placeholder colour.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Loads no ad, unlike Mobile Ads.
	 */
	public void loadAd(AdRequest request) {
	}

}
