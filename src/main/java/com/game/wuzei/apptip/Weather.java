/*
 * Runs the game's "more" menu: a full-screen set of buttons that opens sub-screens, the store
 * page, a share sheet, feedback, update checks, an offer wall, and three unlocks gated by a points
 * total. Points come from AppConnect: onCreate and onResume call getPoints with this activity as
 * the notifier. getUpdatePoints stores the total in timeJust.SCORELEFT, which the unlock cases and
 * the scorePoint label read. Unlocks only flip static flags in timeJust, so other screens see
 * them, and text from the points callbacks reaches views through mHandler on the main thread.
 */
package com.game.wuzei.apptip;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.appDemo4.AlixDemo;
import com.feedback.UMFeedbackService;
import com.game.wuzei.R;
import com.game.wuzei.welcome.timeJust;
import com.mobclick.android.MobclickAgent;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class Weather extends Activity implements View.OnClickListener,UpdatePointsNotifier{
	
	  /**
	   * Two ad containers; the getOffAd case swaps them, hiding the first and showing the second.
	   */
	  LinearLayout ly_show1;
	  LinearLayout ly_show2;

	  //积分
	  public static TabHost tab_host;
	  /**
	   * pointsTextView is written only by mUpdateResults, and only when it is non-null; scorePoint
	   * shows timeJust.SCORELEFT as set in onResume.
	   */
	  TextView pointsTextView,scorePoint;
	  
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
	          super.onCreate(savedInstanceState);
	          super.requestWindowFeature(Window.FEATURE_NO_TITLE);
	          this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	          //无标题、全屏
	          setContentView(R.layout.more);
	          //积分
	          AppConnect.getInstance(this);
	          // Passing this registers the activity as the UpdatePointsNotifier, so the total or
	          // an error comes back through getUpdatePoints or getUpdatePointsFailed.
	          AppConnect.getInstance(this).getPoints(this);
	          //广告
	          ly_show1=(LinearLayout)findViewById(R.id.ly_show1);
	          ly_show2=(LinearLayout)findViewById(R.id.ly_show2);
	          
	          Button buttonMoreGoodApp=(Button)findViewById(R.id.buttonMoreGoodApp);
	          Button buttonremen=(Button)findViewById(R.id.buttonremen);
	          Button buttonpingji=(Button)findViewById(R.id.buttonpingji);
	          Button getdoudou=(Button)findViewById(R.id.getdoudou);
	          Button getOffAd=(Button)findViewById(R.id.getOffAd);
	          
	          Button buttonMoreShare=(Button)findViewById(R.id.buttonMoreShare);
	          Button buttonMoreCheckUpdate=(Button)findViewById(R.id.buttonMoreCheckUpdate);
	          Button buttonMoreAllRight=(Button)findViewById(R.id.buttonMoreAllRight);
	          Button buttonMoreAbout=(Button)findViewById(R.id.buttonMoreAbout);
	          Button buttonReback=(Button)findViewById(R.id.buttonReback);
	          Button buttonMoreExit=(Button)findViewById(R.id.buttonMoreExit);
	          
	          Button getOffLinerAd=(Button)findViewById(R.id.getOffLinerAd);
	          Button getOffTuisong=(Button)findViewById(R.id.getOffTuisong);
	          Button getOnAll=(Button)findViewById(R.id.getOnAll);
	          scorePoint=(TextView)findViewById(R.id.scorePoint);
	          
	          buttonMoreGoodApp.setOnClickListener(this);
	          buttonremen.setOnClickListener(this);
	          buttonpingji.setOnClickListener(this);
	          getdoudou.setOnClickListener(this);
	          getOffAd.setOnClickListener(this);
	          
	          buttonMoreShare.setOnClickListener(this);
	          buttonMoreCheckUpdate.setOnClickListener(this);
	          buttonMoreAllRight.setOnClickListener(this);
	          buttonMoreAbout.setOnClickListener(this);
	          buttonReback.setOnClickListener(this);
	          buttonMoreExit.setOnClickListener(this);
	          
	          getOffLinerAd.setOnClickListener(this);
	          getOffTuisong.setOnClickListener(this);
	          getOnAll.setOnClickListener(this);
	          scorePoint.setOnClickListener(this);

	          //根据开关显示或隐藏积分相关按钮
	          if(timeJust.scorehide){
	        	  buttonMoreGoodApp.setVisibility(View.VISIBLE);
	        	  getOffAd.setVisibility(View.VISIBLE);
	        	  buttonremen.setVisibility(View.VISIBLE);
	          }
	          else{
	        	  buttonMoreGoodApp.setVisibility(View.GONE);
	        	  getOffAd.setVisibility(View.GONE);
	        	  buttonremen.setVisibility(View.GONE);
	          }
	  }
	  
	  public void onResume() { 
		   //为应用初始化积分服务
		   AppConnect.getInstance(this);
		   //查询当前用户的积分数据
		   AppConnect.getInstance(this).getPoints(this);
		   // Reads the total cached by the last getUpdatePoints call. getUpdatePoints never
		   // touches this label, so a total that arrives after this line appears only on a later
		   // resume. For example, with 0 cached and a callback bringing 120, the label shows 0
		   // until the next onResume.
		   scorePoint.setText("Resurrection Stone:      "+timeJust.SCORELEFT);
		   super.onResume(); 
		   MobclickAgent.onResume(this);
		  } 
	  @Override
	  public void onPause() {
	          super.onPause();
	          //友盟
	          MobclickAgent.onPause(this);
	  }
	        
	        
	        
	  public void onClick(View v) {
		  if(v instanceof Button)
		  {
			  int id = v.getId();
			  switch (id) 
				{
				
	                case R.id.buttonMoreGoodApp:
	                	       contexInto(Apptuijian.class);
	                         break;
	                	 
	                case R.id.buttonremen:
	                	      AppConnect.getInstance(this).showOffers(this);
	                        break;
	                case R.id.buttonpingji:
	                	try {
			                	 // trim drops stray whitespace that would otherwise end up in the
			                	 // id query parameter. The catch swallows any failure, including
			                	 // no app handling market: URIs, so the tap only logs a stack
			                	 // trace.
			                	 Uri uri =Uri.parse("market://details?id="+timeJust.PackageInfo.trim());  
			                         
			                         Intent it = new Intent(Intent.ACTION_VIEW, uri); 
			                         
			                         startActivity(it);   
		                     } catch (Exception e) {
			                         e.printStackTrace();
		                     }
	                	 break;	
	                case R.id.getdoudou:
	                	 shangcheng();
	                 break;
	                case R.id.getOffAd:
	                	// INVISIBLE keeps ly_show1's space in the layout while ly_show2 becomes
	                	// visible.
	                	ly_show1.setVisibility(View.INVISIBLE);
	                	ly_show2.setVisibility(View.VISIBLE);
	                	 break;	
	                	 
	                	 
	                case R.id.buttonMoreShare :
	                		Intent intent = new Intent(Intent.ACTION_SEND);
	                		intent.setType("text/plain"); //纯文本
	                		intent.putExtra(Intent.EXTRA_SUBJECT, "share");
	                		intent.putExtra(Intent.EXTRA_TEXT, "I have got a very interesting game 《Fantasy Mermaid》，and the website is https://play.google.com/store/apps/details?id=com.game.wuzei#?t=W251bGwsMSwxLDIxMiwiY29tLmdhbWUud3V6ZWkiXQ.. ，See if I badly！");
	                		// createChooser always shows a picker titled with this activity's
	                		// title, even when the user has set a default share app.
	                		startActivity(Intent.createChooser(intent, getTitle()));
	                		break;
	                		
	                case R.id.buttonMoreCheckUpdate:
	                	getUpdate();
	                	break;	
	                	
	                case R.id.buttonMoreAllRight:
	                	contexInto(Banquanyinsi.class);
	                     break;
	                case R.id.buttonMoreAbout:
	                	contexInto(AboutWe.class);
	                     break;
	                case R.id.buttonReback:
	                	/**
	                	 * 启动反馈界面
	                	 */
	                	UMFeedbackService.openUmengFeedbackSDK(this);
	                	break;	
	                	
	                case R.id.buttonMoreExit:
	                	            Intent i = new Intent();
	                	            // Result code 1 goes to whichever activity started this one
	                	            // for a result; setResult must come before finish for the
	                	            // caller to receive it.
	                	            setResult(1 , i);
	                	            finish();           
                      break;	
                      
                case R.id.scorePoint:
                      showOffers();
                	  break;
                case R.id.getOffLinerAd:
                	
                	// The three unlocks only compare SCORELEFT with a threshold (100, 200, 400)
                	// and set a timeJust flag; no points are subtracted here. For example, with
                	// 150 points this case succeeds, while getOffTuisong opens the dialog asking
                	// for 200.
                	if(timeJust.SCORELEFT>=100){
                		 timeJust.showLinearAD=false;
                		 toastStr("Congratulations, you have to remove the bar!");
                	}
                	else{
                		scoreGet(100);
                	}
                	
                      break;
                case R.id.getOffTuisong:
                	if(timeJust.SCORELEFT>=200){
                		 timeJust.showTuisong=false;
                		 toastStr("Congratulations, you have banned push advertising!");
                	}
                	else{
                		scoreGet(200);
                	}
                     break;
                case R.id.getOnAll:
                	if(timeJust.SCORELEFT>=400){
                		 // Unlike the other two cases, this one sets its flag to true rather than
                		 // false.
                		 timeJust.showAllFunc=true;
                		 toastStr("Congratulations,All the guns you are able to buy!");
                	}
                	else{
                		scoreGet(400);
                	}
                    break;
				}
		  }
	  }
	 


	 //启动指定界面
	private void contexInto(Class<?> context){
		  Intent intent = new Intent();
		  intent.setClass(this, context);
		  // A negative request code means no result is delivered back, so this behaves like
		  // startActivity and the opened screen's result never reaches this activity.
		  startActivityForResult(intent, -1);
	 }
	//退出应用
	 private void exitApp(){
			   // Asks before closing: only the confirm button calls finish, and the cancel
			   // listener does nothing, so that button just dismisses the dialog.
			   AlertDialog.Builder builder = new AlertDialog.Builder(this);
			   builder.setIcon(R.drawable.question_dialog_icon);
			   builder.setTitle("tip");
			   builder.setMessage("Are you sure you want to return to the home page?");
			   builder.setPositiveButton("confirm",new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton) 
			                {
			                	 finish();
			                }
		             });
			 
			   builder.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
			                  public void onClick(DialogInterface dialog, int which) {
				   
			                }
		               });
		     builder.create().show();
	 }
	 
	 private void getUpdate(){
		// 友盟更新自动提示
		MobclickAgent.update(this);  
		MobclickAgent.setUpdateOnlyWifi(true);  
		
		// The toast appears at once and does not reflect whether an update was found.
		toastStr("Checking for updates...");
	 }
	 
	 private void toastStr(String charcontent){
		 Toast.makeText(this, charcontent, Toast.LENGTH_LONG).show();
	 }

	 /**
	  * Created during field initialisation on the thread that constructs the activity, which is
	  * the main thread. Runnables posted from the points callbacks therefore run where views may
	  * be touched.
	  */
	 final Handler mHandler = new Handler();
	 boolean update_text = false;
	 String displayText;
	 final Runnable mUpdateResults = new Runnable() {  
	         public void run() {  
	             // update_text marks a pending result; clearing it after the write keeps repeated
	             // posts from rewriting the same text.
	             if(pointsTextView != null && update_text) {  
	                     pointsTextView.setText(displayText);
	                     update_text = false;
	             }                                   
	     }  
	 };
	    
	 

	//重载getUpdatePoints()获得的餐宿信息    调用getPoints()接口后，此回调会返回调用结果，此处可更新应用内显示的当前用户积分数据
	  public void getUpdatePoints(String currencyName, int pointTotal){
	  	//此处显示应用中的用户积分余额
	          update_text = true;
	          displayText = currencyName + ": " + pointTotal;
	          mHandler.post(mUpdateResults);	       
	          
	          // SCORELEFT is the shared total read by onResume, scoreGet and the unlock cases; a
	          // failed query leaves it at its last value.
	          timeJust.SCORELEFT=pointTotal;
	  }
	 
	  //重载getUpdatePointsFailed()获得的餐宿信息  调用getPoints()接口失败后，此回调通知失败结果
	  public void getUpdatePointsFailed(String error){
		  // The error text replaces the points line through the same handler path.
		  update_text = true;
          displayText = error;
          mHandler.post(mUpdateResults);	 
	  }
	  
	  
	  
	  private void scoreGet(int score){
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setIcon(R.drawable.question_dialog_icon);
		    builder.setTitle("tip");
		    // The concatenation adds no spaces around the numbers. With 30 points and a score of
		    // 100, the message reads "you have got30Resurrection Stone" followed by "please to
		    // reach to100Resurrection Stone".
		    builder.setMessage("you have got"+ timeJust.SCORELEFT +"Resurrection Stone\nplease to reach to"+score+"Resurrection Stone，and then to activity the mode");
		    // Confirming opens the offer wall, where points can be earned toward the threshold.
		    builder.setPositiveButton("free to get",new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int whichButton) 
		                 {
		                	 showOffers();
		                 }
		    });
		              
		    builder.setNegativeButton("cancel",new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int which) {
		    
		                 }
		    });
		    builder.create().show();
		  }
	  
	  private void showOffers(){
		  // Opens the AppConnect offer wall and shows a long toast about using WIFI at the same
		  // time.
		  AppConnect.getInstance(this).showOffers(this);
		  toastStr("Please use the WIFI experience you are interested in application, a gold award !");
	  }
	  
	//启动支付界面
		private void shangcheng(){
			// Opens the AlixDemo payment screen through contexInto, so no result comes back to
			// this activity.
			contexInto(AlixDemo.class);
		}
}
