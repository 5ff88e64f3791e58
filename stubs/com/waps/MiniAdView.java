/* Stand-in for the points-wall SDK's small banner (com.waps): shows nothing. */
package com.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class MiniAdView {
	private LinearLayout layout;

	public MiniAdView(Context context, LinearLayout layout) {
		this.layout = layout;
	}

	public void DisplayAd(int seconds) {
	}
}
