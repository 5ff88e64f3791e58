/* Stand-in for the points-wall SDK's offers screen (com.waps): a plain screen naming the balance. */
package com.waps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OffersWebView extends Activity implements UpdatePointsNotifier {
	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = new TextView(this);
		setContentView(text);
		AppConnect.getInstance(this).getPoints(this);
	}

	public void getUpdatePoints(String currencyName, int pointTotal) {
		text.setText("Offers\n" + currencyName + ": " + pointTotal);
	}

	public void getUpdatePointsFailed(String error) {
		text.setText(error);
	}
}
