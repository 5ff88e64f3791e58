/*
 * Shows the about screen: the back button returns result code 1 to the caller and closes it, and
 * the ad bar is shown or removed according to timeJust.showLinearAD.
 */
package com.game.wuzei;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.admogo.AdMogoLayout;
import com.game.wuzei.welcome.timeJust;

public class About extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_layout);
		View backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				// The caller receives result code 1 in onActivityResult, with an intent that has
				// no extras.
				About.this.setResult(1, i);
				About.this.finish();
			}
		});
		//设置广告栏是否显示
		 AdMogoLayout  admogo_layout = (AdMogoLayout)findViewById(R.id.admogo_layout);
		 if (timeJust.showLinearAD){
			 admogo_layout.setVisibility(View.VISIBLE);
		 }else {
			 admogo_layout.setVisibility(View.GONE);
		 }
	}
}
