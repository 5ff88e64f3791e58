/* Stand-in for the feedback SDK (com.feedback): opens a plain feedback screen, sends nothing. */
package com.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

public class UMFeedbackService {

	public static void openUmengFeedbackSDK(Context context) {
		context.startActivity(new Intent(context, FeedbackScreen.class));
	}

	public static class FeedbackScreen extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setTitle("Feedback");
			EditText text = new EditText(this);
			text.setHint("Feedback");
			setContentView(text);
		}
	}
}
