/* Stand-in for the offer-wall SDK's offers screen (com.lorlador): a plain screen naming the total and the page it was sent to. */
package com.lorlador;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LorladorOfferActivity extends Activity implements GetTotalMoneyListener {
	private TextView text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		text = new TextView(this);
		setContentView(text);
		Lorlador.getTotalMoney(this);
	}

	public void getTotalMoneySuccessed(String currencyName, long amount) {
		String page = getIntent().getStringExtra("currentPageUrl");
		text.setText("Offers\n" + currencyName + ": " + amount + (page == null ? "" : "\n" + page));
	}

	public void getTotalMoneyFailed(String error) {
		text.setText(error);
	}
}
