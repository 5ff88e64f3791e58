/* Stand-in for the banner ad SDK's banner (com.admogo): a plain view, from a layout or from code. */
package com.admogo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdMogoLayout extends LinearLayout {
	private AdMogoListener listener;

	public AdMogoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdMogoLayout(Activity activity, String key, boolean expressMode) {
		super(activity);
	}

	public void setAdMogoListener(AdMogoListener listener) {
		this.listener = listener;
	}
}
