/*
 * Extends the waps OffersWebView unchanged; onCreate only calls the superclass.
 */
package com.game.wuzei.wal;

import android.os.Bundle;

import com.waps.OffersWebView;

public class MyAdView extends OffersWebView {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
