/*
 * Builds the landscape main menu that routes taps to the game stage, the about, weather and
 * settings screens, or a quit confirmation. It registers itself with the Waps points wall, which
 * reports the user's points back through getUpdatePoints or getUpdatePointsFailed. Those callbacks
 * store the label text and a pending flag, then post mUpdateResults to mHandler, which applies the
 * text to pointsTextView. Static flags on timeJust decide whether the push ad is requested and
 * whether the banner is shown.
 */
package com.game.wuzei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.admogo.AdMogoLayout;
import com.admogo.AdMogoListener;
import com.game.wuzei.apptip.Weather;
import com.game.wuzei.welcome.timeJust;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class MainActivity extends Activity implements UpdatePointsNotifier 
{
	Button playButton;	
	Button aboutButton;
	Button moreButton;

	Button setButton;
	Button quitButton;
	TextView pointsTextView;
	/**
	 * displayText holds the latest label text, and update_text marks it as not yet applied.
	 * mUpdateResults writes the label and clears the flag.
	 */
	String displayText;
	boolean update_text = false;
	static ProgressDialog loginDlg;
	private AdMogoLayout admogo_layout;
	
	/**
	 * The Handler is built along with the activity, so runnables posted to it run on that thread's
	 * looper rather than on the thread that called the points callback.
	 */
	final Handler mHandler = new Handler();
	TextView splashTextView = null;
	
	
@Override
    public void onCreate(Bundle savedInstanceState)
    {
		
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
		//  积分墙  
        AppConnect.getInstance(this);
       
        // Passing this as the notifier routes the reply to getUpdatePoints or
        // getUpdatePointsFailed below.
        AppConnect.getInstance(this).getPoints(this);//获得积分显示在页面上...

        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        
        //获取活动窗体的引用		
        playButton= (Button)findViewById(R.id.play);		
        aboutButton= (Button)findViewById(R.id.about);	
        setButton= (Button)findViewById(R.id.setting);		
        quitButton= (Button)findViewById(R.id.quit);	
        moreButton= (Button)findViewById(R.id.zhang1);	
          
        //点击后开始游戏
        playButton.setOnClickListener(go);         
        System.out.println( "timeJust.showLinearAD"+timeJust.showLinearAD);
    
        admogo_layout =(AdMogoLayout) findViewById(R.id.admogo_layout);
        
        aboutButton.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View v) 
			{ 
				Intent i = new Intent();
				i.setClass(MainActivity.this, About.class);
				// A negative request code means no result is delivered back, so this acts as a
				// plain startActivity. The other menu buttons use the same call.
				MainActivity.this.startActivityForResult(i, -1);
			}
		});
        //admogo广告监听
        admogo_layout.setAdMogoListener(
        		  new AdMogoListener() {
        		   //请求广告　
        		   public void onRequestAd() {
        		    
        		   }
        		   
        		   //接收广告
        		   public void onReceiveAd() {
        		    
        		   }
        		   
        		   //点击广告
        		   public void onClickAd() {
        		    
        		   }
        		   
        		   //关闭广告
        		   public void onCloseAd() {
        		    
        		   }
        		   
        		   //失败广告
        		   public void onFailedReceiveAd() {
        		    
        		   }

        		   //关闭商业广播对话框。
        		   public void onCloseMogoDialog() {
        		    
        		   }

        		   //点击广告和弹出广告
        		   public void onRealClickAd() {
        		   }
        		  });
        
      //天气页面跳转
        moreButton.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View v) 
			{ 
				Intent i = new Intent();
				i.setClass(MainActivity.this, Weather.class);
				MainActivity.this.startActivityForResult(i, -1);
			}
		});
        
        //设置页面跳转
        setButton.setOnClickListener(new View.OnClickListener() 
        {
			
			public void onClick(View v) 
			{ 
				Intent i = new Intent();
				i.setClass(MainActivity.this, Systemsetting.class);
				MainActivity.this.startActivityForResult(i, -1);
			}
		});
  
        //点击后退出当前程序
        quitButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) 
			{ 
				 
				    exitApp();
				  
			}
		});
        
       // timeJust.getModel() runs before its showTuisong and showLinearAD flags are read below.
       timeJust.getModel();

       AppConnect.getInstance(this).setPushAudio(false);	
       if(timeJust.showTuisong){AppConnect.getInstance(this).getPushAd();} //显示推送广告
                
       System.out.println("timeJust.showLinearAD  是" +  timeJust.showLinearAD );
        // The banner is hidden with GONE rather than INVISIBLE, so it also gives up its layout
        // space.
        if(timeJust.showLinearAD ){
        	admogo_layout.setVisibility(android.view.View.VISIBLE);
		}else{      
			admogo_layout.setVisibility(android.view.View.GONE);}
        
      
    }
	private View.OnClickListener go = new View.OnClickListener() 
    {
    	public void onClick(View v) 
    	{	
    		// The context is set on the shared Config instance before login() is called. Stage1 is
    		// started after login() returns.
    		ConfigIF config = Config.getInstance();
    		config.setContext(MainActivity.this);
			config.login();
    		Intent i = new Intent();
    		i.setClass(MainActivity.this, Stage1.class);
    		MainActivity.this.startActivityForResult(i, -1);
    	}
    };
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		//If user presses the back key, exit the app.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			// Returning true consumes the back key, so the default finish is skipped and the
			// confirmation dialog decides instead.
			exitApp();
			
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * The activity closes only when the QUIT button calls finish(). CANCEL just dismisses the
	 * dialog and leaves the menu open.
	 */
	private void exitApp() {  
		  // 弹出退出确认对话框  
		  new AlertDialog.Builder(MainActivity.this)  
		  .setIcon(R.drawable.question_dialog_icon)  
		  .setTitle("tip")  
		  .setMessage(
				  "If you must quit, I had to silently miss you!")  
		  .setPositiveButton("QUIT", new DialogInterface.OnClickListener() {  
		   // 点击"确认"按钮之后的操作  
		      public void onClick(DialogInterface dialog, int whichButton) 
		   {  
			  finish();  
		   }  
		  })  
		  .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {  
		   // 点击"返回"按钮之后的操作,这里不设置没有任何操作  
		   public void onClick(DialogInterface dialog, int which) 
		   {  
			   
		   		 
		   }  
		  }).create().show();  
		} 

	/**
	 * The label is written only when pointsTextView exists and a value is pending. A repeated post
	 * with nothing new leaves the text unchanged.
	 */
	final Runnable mUpdateResults = new Runnable() 
	{	
		public void run() 
		{
			if (pointsTextView != null) 
			{
				if(update_text) 
				{
					 pointsTextView.setText(displayText);
					 update_text = false;
				}	
			}
		}
	};
	//  Waps 积分墙  
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// The flag is set before the post so that the runnable sees a pending update. For example,
		// a currencyName of "coins" with 120 points shows "coins: 120".
		update_text = true;
		displayText = currencyName + ": " + pointTotal;
		mHandler.post(mUpdateResults);
		// The total is also kept in timeJust.SCORELEFT for other screens to read. The failure path
		// below leaves it unchanged.
		timeJust.SCORELEFT = pointTotal;
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// On failure the error string itself is shown as the label.
		update_text = true;
		displayText = error;
		mHandler.post(mUpdateResults);
		
	}
}
