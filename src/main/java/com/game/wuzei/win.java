/*
 * Screen opened once the last stage is cleared; its back button only finishes this activity and
 * starts nothing.
 */
package com.game.wuzei;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class win extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.win_layout);
		// 返回主菜单：主菜单仍在任务栈中
		findViewById(R.id.back_button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				win.this.finish();
			}
		});
	}
}
