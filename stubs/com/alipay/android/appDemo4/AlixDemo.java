/*
 * Stand-in for the pay SDK's pay screen (com.alipay.android.appDemo4): no pay service is reached, so
 * it shows that nothing was paid, answers unpaid (RESULT_CANCELED) and awards nothing.
 */
package com.alipay.android.appDemo4;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class AlixDemo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("Pay");
		TextView text = new TextView(this);
		text.setText("Not paid: the pay service can't be reached.");
		setContentView(text);
		setResult(RESULT_CANCELED);
	}
}
