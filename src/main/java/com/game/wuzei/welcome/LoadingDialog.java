/*
 * Dialog that shows the loading layout and cannot be cancelled by the user, so it stays up until
 * code dismisses it.
 */
package com.game.wuzei.welcome;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.game.wuzei.R;

public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		setCancelable(false);
	}
}
