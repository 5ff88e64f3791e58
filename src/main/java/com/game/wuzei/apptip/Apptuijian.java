/*
 * Lists app links as buttons and opens each one in a browser. onCreate wires all twelve buttons to
 * this activity as their click listener, and onClick maps the clicked view id to a URL. appWeb
 * then builds a VIEW intent aimed first at the stock browser and, if that activity is missing,
 * lets the system pick a handler. Several ids share one URL, so a new button needs both a listener
 * line and an id in the right case group.
 */
package com.game.wuzei.apptip;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.game.wuzei.R;

public class Apptuijian extends Activity implements View.OnClickListener{
   /** Called when the activity is first created. */
	
	public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           // Must come before setContentView, which fixes the window features once content is
           // added.
           super.requestWindowFeature(Window.FEATURE_NO_TITLE);
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
           //无标题、全屏
           setContentView(R.layout.goodapp);

           Button myapp1=(Button) findViewById(R.id.myapp1);
           Button myapp2=(Button) findViewById(R.id.myapp2);
           Button myapp3=(Button) findViewById(R.id.myapp3);
           Button myapp4=(Button) findViewById(R.id.myapp4);
           
           
           
           Button otherapp1=(Button) findViewById(R.id.otherapp1);
           Button otherapp2=(Button) findViewById(R.id.otherapp2);
           Button otherapp3=(Button) findViewById(R.id.otherapp3);
           Button otherapp4=(Button) findViewById(R.id.otherapp4);
           Button otherapp5=(Button) findViewById(R.id.otherapp5);
           Button otherapp6=(Button) findViewById(R.id.otherapp6);
           Button otherapp7=(Button) findViewById(R.id.otherapp7);
           Button otherapp8=(Button) findViewById(R.id.otherapp8);
           
           
           // Each button reports to this activity's onClick; a button left out here stays inert
           // even if its id appears in the switch.
           myapp1.setOnClickListener(this);
           myapp2.setOnClickListener(this);
           myapp3.setOnClickListener(this);
           myapp4.setOnClickListener(this);
           
           otherapp1.setOnClickListener(this);
           otherapp2.setOnClickListener(this);
           otherapp3.setOnClickListener(this);
           otherapp4.setOnClickListener(this);
           otherapp5.setOnClickListener(this);
           otherapp6.setOnClickListener(this);
           otherapp7.setOnClickListener(this);
           otherapp8.setOnClickListener(this);
           
   }
	
	public void onClick(View v) {
		
		// Because of the type check, only Button views are routed; an id with no matching case
		// falls through the switch and nothing happens.
		if(v instanceof Button)
		{
			int id = v.getId();
			switch (id) 
			{
                case R.id.myapp1:
                	
                	appWeb("http://yyh.co/271323");
                	 break;
                case R.id.myapp2:
                	appWeb("http://yyh.co/297000");
                	break;
                case R.id.myapp3:
                	appWeb("http://yyh.co/301389");
                	break;
                case R.id.myapp4:
                	appWeb("http://yyh.co/174574");
                	break;
                	
                // otherapp1 to otherapp4 fall through to one shared link, and otherapp5 to
                // otherapp8 below share another.
                case R.id.otherapp1:
                case R.id.otherapp2:
                case R.id.otherapp3:
                case R.id.otherapp4:
                	appWeb("http://apk.hiapk.com/himarket");
                	break;	
                	
                case R.id.otherapp5:
                case R.id.otherapp6:
                case R.id.otherapp7:
                case R.id.otherapp8:
                	appWeb("http://static.apk.hiapk.com/html/2012/07/683800.html?module=256&info=OQAxAKlSS2I%3D");
                	break;
			}
		}
		
	}
	
	/**
	 * The link goes to the stock browser activity, named explicitly; on a device without it, any
	 * installed browser may take the link.
	 */
	private void appWeb(String webString){
		Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(webString)); 
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
		try {
			startActivity(it);
		} catch (ActivityNotFoundException e) {
			// Clearing the component makes the intent implicit, so the retry is resolved from
			// ACTION_VIEW and the URI alone.
			it.setComponent(null);
			startActivity(it);
		}
	}
}
