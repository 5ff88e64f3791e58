/*
 * Full-screen test screen for the Lorlador currency SDK. Its buttons query, spend, add and set
 * currency and fetch online parameters, and the activity receives every SDK callback itself. On
 * create, on resume and on the query button, a NotifyTask shows loading dialog 0 while wapsInit
 * reads the Lorlador balance, awards it as AppConnect points and spends the same amount from
 * Lorlador. AppConnect.getPoints then reports through getUpdatePoints, which stores the total in
 * timeJust.SCORELEFT and posts the text on mHandler. Click handlers and callbacks share amount,
 * name, score_activity, message and startTime.
 */
package com.game.wuzei.wal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlador.Lorlador;
import com.lorlador.GetADAcountListener;
import com.lorlador.GetOnlineParamsListener;
import com.lorlador.GetTotalMoneyListener;
import com.lorlador.GetUpdateMessageListener;
import com.lorlador.GiveMoneyListener;
import com.lorlador.SetTotalMoneyListener;
import com.lorlador.SpendMoneyListener;
import com.game.wuzei.R;
import com.game.wuzei.welcome.LoadingDialog;
import com.game.wuzei.welcome.timeJust;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

/**
 * 
 * 演示ExampleActivity的sdk使用方法
 * 
 * */
public class ExampleActivity extends Activity implements OnClickListener,
		GetTotalMoneyListener, GiveMoneyListener, SpendMoneyListener,
		GetADAcountListener, SetTotalMoneyListener, GetOnlineParamsListener,
		GetUpdateMessageListener ,UpdatePointsNotifier{

	// Buttons
	Button showOffers, getAdAmountButton, getAmountButton, spendMoneyButton,getParamsButton,
			getUpdateInfoButton, setCurrentIDButton;
	private Button giveMoneyButton, setMoneyButton;
	private EditText mEditTextCurrentID;// 记录本地认为的用户id
	private EditText mEditTextDelete;// 记录每次要扣除的虚拟币数目
	private EditText mEditTextAdd;// 记录每次要增加的虚拟币数目
	private EditText mEditTextSet;// 记录每次要设置的虚拟币数目
	private EditText mEditTextParms;//记录想要获取参数的key
	private ExampleActivity me;
	/**
	 * Lorlador balance cut to int by the getTotalMoney listener in wapsInit and by
	 * getADAcountSuccessed; wapsInit awards and spends this value.
	 */
	private int score_activity = 0;
	private long amount = 0;// 存放虚拟货币数目，全局变量。
	/**
	 * Set before spend, give, set and the ID button, and read by each success callback to log
	 * elapsed milliseconds; before any such press it is 0, so the log shows the raw clock.
	 */
	private long startTime = 0;// 记录三个异步回掉的耗时
	

	private final String mDefaultCid = "default_cid";
	private final String mLorladorDSK = "Lorlador SDK";
	/**
	 * Overwritten with the name AppConnect passes to getUpdatePoints.
	 */
	String currencyName = "复活石";
	private TextView mTextView = null;
	private String message = "";
	/**
	 * Replaced by the currency name from getTotalMoneySuccessed, which also relabels the buttons.
	 */
	private String name = "复活石";
	/**
	 * The update button acts only while its label equals this text, which
	 * getGetUpdateMessageSuccessed sets.
	 */
	private String updateButtonTextStr = "下载并更新";
	
	// 声明插播广告 布局
	LinearLayout adLinearLayout;

	/**
	 * Built in a field initializer on the main thread, so runnables posted from callbacks update
	 * views on that thread.
	 */
	final Handler mHandler = new Handler();
	/**
	 * mUpdateResults writes to this view only when it is non-null.
	 */
	private TextView pointsTextView;
	String displayPointsText;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView below, or it
		// throws.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 全屏显示窗口
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 初始化点乐sdk需要CID，即渠道号。
		Lorlador.initLorladorContext(this, timeJust.lorlador);
		Lorlador.setUpdateOnlyWifi(false);
		setContentView(R.layout.main_lorlador);
		// Lets the anonymous listener in wapsInit pass the activity as a SpendMoneyListener.
		me = this;

		// 设置版本号与sdk发布日期
		((TextView) findViewById(R.id.libraryVersion))
				.setText("Lorlador SDK version： 3.0.0");
		((TextView) findViewById(R.id.libraryTime))
				.setText("2012/06/08");

		mTextView = (TextView) findViewById(R.id.mainContentTextView);

		showOffers = (Button) findViewById(R.id.showOffers);
		getAdAmountButton = (Button) findViewById(R.id.getAdAmountButton);
		getAmountButton = (Button) findViewById(R.id.getAmountButton);
		getUpdateInfoButton = (Button) findViewById(R.id.getUpdateInfoButton);
		setCurrentIDButton = (Button) findViewById(R.id.setCurrentIDButton);
		spendMoneyButton = (Button) findViewById(R.id.spendMoneyButton);
		giveMoneyButton = (Button) findViewById(R.id.giveMoneyButton);
		setMoneyButton = (Button) findViewById(R.id.setMoneyButton);
		getParamsButton=(Button)findViewById(R.id.getParamsButton);
		// 设置用于返回的按钮
		Button back = (Button) findViewById(R.id.backToList);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Returns result code 1 with an empty intent to the caller, then closes.
				Intent intent = new Intent();
				setResult(1, intent);
				finish();				
				
			}
		});							

		mEditTextDelete = (EditText) findViewById(R.id.et1);
		mEditTextAdd = (EditText) findViewById(R.id.et2);
		mEditTextSet = (EditText) findViewById(R.id.et3);
		mEditTextParms=(EditText)findViewById(R.id.et4);

		// getUpdateInfoButton is not registered here; it gets its listener only in
		// getGetUpdateMessageSuccessed, so it does nothing until update info arrives.
		showOffers.setOnClickListener(this);
		getAdAmountButton.setOnClickListener(this);
		getAmountButton.setOnClickListener(this);
		setCurrentIDButton.setOnClickListener(this);
		setMoneyButton.setOnClickListener(this);
		spendMoneyButton.setOnClickListener(this);
		giveMoneyButton.setOnClickListener(this);
		getParamsButton.setOnClickListener(this);
		// onResume also runs right after onCreate, so the transfer and the points query run again
		// immediately after this.
		try {
			new NotifyTask().execute( "");
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		AppConnect.getInstance(this);
		// AppConnect reports the points total back through getUpdatePoints or
		// getUpdatePointsFailed on this activity.
		AppConnect.getInstance(this).getPoints(this);
		
		
	}

	public void onClick(View v) {
		if (v instanceof Button) {
			int id = v.getId();
			switch (id) {
			case R.id.showOffers:
				Lorlador.showOffers();// 直接显示免费获取复活石列表
				break;
			case R.id.getAmountButton:
				try {
					new NotifyTask().execute( "");
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
				AppConnect.getInstance(this);
				AppConnect.getInstance(this).getPoints(this);
				break;
			case R.id.getUpdateInfoButton:
				// 用户触发下载更新时请注册final ButtonclickListener
				// ,并显示加锁的按钮提示用户正在下载app
				if (getUpdateInfoButton.getText().toString()
						.equals(updateButtonTextStr)) {
					message = "  正在下载app......，具体细节请阅读sdk文档";
					mTextView.setText(message);
					getUpdateInfoButton.setText("已开启下载线程......");
					Lorlador.autoUpdate();
				}
				break;
			case R.id.spendMoneyButton:
				startTime = System.currentTimeMillis();// 记录耗时
				// readEditTextView gives -1 for bad or negative input, so the guard skips the SDK
				// call; 0 still goes through.
				int spendSum = readEditTextView(mEditTextDelete);
				if (spendSum >= 0) {
					Lorlador.spendMoney(spendSum, me);
				}
				break;
			case R.id.giveMoneyButton:
				startTime = System.currentTimeMillis();// 记录耗时
				int giveSum = readEditTextView(mEditTextAdd);
				if (giveSum >= 0) {
					Lorlador.giveMoney(giveSum, me);
				}
				break;
			case R.id.setMoneyButton:
				startTime = System.currentTimeMillis();// 记录耗时
				int setSum = readEditTextView(mEditTextSet);
				if (setSum >= 0) {
					Lorlador.setTotalMoney(setSum, me);
				}
				break;
			case R.id.getParamsButton:
				// The first call answers through onParamsReturn; the second returns the value
				// directly, and that is what is shown. A blank field sends a null key.
				Lorlador.getOnlineParams(readEditTextViewString(mEditTextParms), me, "false");
				String params=Lorlador.getOnlineParams(readEditTextViewString(mEditTextParms), "true");
				message="自定义参数的值为: "+params;
				mTextView.setText(message);
				break;
			/** 2.6 新增非托管功能 */
			case R.id.setCurrentIDButton:
				// Only the timer and the message change here; no SDK call is made.
				startTime = System.currentTimeMillis();// 记录耗时
				message = "  2.6新增非托管货币功能，请在用户登录或者更换账户后立即调用此接口来设置用户ID，实现非托管货币后，用户的积分体系将由您维护，我们不再维护，详情请参考文档。";
				mTextView.setText(message);
				break;
			default:
				break;
			} // end switch
		} // end if
	} // end onclick

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/*
	 * 得到EditView中的数，如果不是整数则提醒重新输入
	 */
	public int readEditTextView(EditText editText) {

		// Examples: "12" gives 12; "-3" gives -1 without the prompt; "abc" or an empty field
		// throws inside parseInt, shows the prompt and gives -1.
		int i = -1;
		String s = editText.getText().toString();
		try {
			i = Integer.parseInt(s);
			if (i < 0) {
				i = -1;
			}
		} catch (NumberFormatException e) {
			mTextView.setText("请输入正整数");
		}
		return i;
	}
	/*
	 * 得到EditView中的文本，为空白时返回null
	 */
	public String readEditTextViewString(EditText editText){
		
		// Empty or whitespace-only text becomes null; any other text comes back untrimmed, so "
		// key " keeps its spaces.
		String s=editText.getText().toString();
		if (s==null||s.trim().equals("")){
			s=null;
		}
		return s;
	}
	

	@Override
	protected void onResume() {
		try {
			// Runs again each time the screen returns to the foreground, such as after the offer
			// list, so the balance is re-transferred and refreshed.
			new NotifyTask().execute( "");
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		AppConnect.getInstance(this);
		AppConnect.getInstance(this).getPoints(this);
		super.onResume();
		Log.i("result", "...Main activity onResume()...");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("result", "...Main activity onDestroy()...");
	}

	// ...........下面是回调方法........................
	// 1.查询用户虚拟币总额回调函数
	public void getTotalMoneySuccessed(String currencyName, long value) {

		Log.w("result",
				">>>>>>>><<<<<" + (System.currentTimeMillis() - startTime)
						+ ">>>>>>>><<<<<");

		// Stores the currency name and total, then relabels four buttons with that name.
		name = currencyName;
		amount = value;
		message = name + "总额: " + amount;
		mTextView.setText(message);

		showOffers.setText("免费获取" + name);
		getAdAmountButton.setText("获取下载列表可供使用的" + name + "总额");
		getAmountButton.setText("查询我的" + name + "总额");
		spendMoneyButton.setText("扣除" + name);
	}

	public void getTotalMoneyFailed(String response) {
		message = "得到了错误信息：" + response;
		mTextView.setText(message);
	}

	// 2.从用户虚拟币总额中扣除给定的值 回调函数
	public void spendMoneySuccess(long value) {
		Log.w("result",
				">>>>>>>><<<<<" + (System.currentTimeMillis() - startTime)
						+ ">>>>>>>><<<<<");
		// Only the field changes; the text view keeps showing the old total.
		amount = value;

	}

	public void spendMoneyFailed(String response) {

	}

	// 3.从用户虚拟币总额中加上给定的值 回调函数
	public void giveMoneySuccess(long value) {
		Log.w("result",
				">>>>>>>><<<<<" + (System.currentTimeMillis() - startTime)
						+ ">>>>>>>><<<<<");
		amount = value;

	}

	public void giveMoneyFailed(String response) {

	}

	/** 4 查询下载成功的列表金额总和 */

	public void getADAcountSuccessed(String appName, long amount) {
		Log.w("result",
				">>>>>>>><<<<<" + (System.currentTimeMillis() - startTime)
						+ ">>>>>>>><<<<<");
		// The (int) cast wraps totals above Integer.MAX_VALUE.
		score_activity = (int) amount;

	}

	public void getADAcountFailed(String response) {

	}

	/** 5 设置应用中用户虚拟币个数，用于用户更改用户id的时候 */
	public void setTotalMoneySuccessed(String currencyName, long amount) {
		Log.w("result",
				">>>>>>>><<<<<" + (System.currentTimeMillis() - startTime)
						+ ">>>>>>>><<<<<");

	}

	public void setTotalMoneyFailed(String response) {

	}
	
	/**
	 * 6 查询返回自定义参数的value
	 * **/
	@Override
	public void onParamsReturn(String response) {
		Log.w("result",
				">>>>>>>><<<<<" + (System.currentTimeMillis() - startTime)
						+ ">>>>>>>><<<<<");
	}

	/**
	 * 7 查询点乐的apk的下载地址，与应用中的更新描述 回显更新信息：可以使用更新按钮 实现下载功能
	 * */
	@Override
	public void getGetUpdateMessageSuccessed(String realUrl,
			String newVersionMessage) {
		Log.w("result",
				">>>>>>>><<<<<" + (System.currentTimeMillis() - startTime)
						+ ">>>>>>>><<<<<");

		// Concatenating with "" shows a null message as the text "null".
		message = "" + newVersionMessage;
		mTextView.setText(message);

		// Both the label and the listener are needed before a tap reaches autoUpdate.
		getUpdateInfoButton.setText(updateButtonTextStr);
		getUpdateInfoButton.setOnClickListener(this);
	}
	public void getGetUpdateMessageFailed(String response) {

	}

	/**
	 * 8 积分墙回调接口实现
	 */
	@Override
	
	public void getUpdatePoints(String currencyName, int pointTotal) {
		this.currencyName = currencyName;
		// SCORELEFT is the value NotifyTask.onPostExecute shows; the view text is applied through
		// mHandler.
		displayPointsText = currencyName + ": " + pointTotal;
		timeJust.SCORELEFT=pointTotal;
		mHandler.post(mUpdateResults);
	}
	
	@Override
	public void getUpdatePointsFailed(String error) {
		displayPointsText = error;
		mHandler.post(mUpdateResults);
	}
	
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (pointsTextView != null) {
				pointsTextView.setText(displayPointsText);
			}
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 is the loading dialog that NotifyTask shows and removes; removeDialog discards it,
		// so each run builds a fresh one.
		Dialog dialog = null;
		switch (id) {
		case 0:
			dialog = new LoadingDialog(ExampleActivity.this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	/**
	 * Shows the loading dialog, calls wapsInit off the main thread, then shows SCORELEFT and
	 * removes the dialog.
	 */
	class NotifyTask extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}

		@Override
		protected Integer doInBackground(String... params) {
			// The lock is the task object itself, and each run creates a new NotifyTask, so
			// separate runs never wait on each other.
			synchronized (this) {
					wapsInit();
				return 1;
			}

		}

		@Override
		protected void onPostExecute(Integer result) {
			// doInBackground only returns 1, so this text is set every time.
			if (result == 1) {
				mTextView.setText("当前复活石数：" + timeJust.SCORELEFT);
			}
			removeDialog(0);
		}

	}
	
	private void wapsInit()
	{
		// The balance arrives in the listener, not as a return value, so the transfer happens
		// whenever the SDK replies.
		Lorlador.getTotalMoney(new GetTotalMoneyListener() {
			
			@Override
			public void getTotalMoneySuccessed(String currencyName,long amount) 
			{
				name = currencyName;
				score_activity = (int) amount;
				// 查询返回后才转入：加到积分墙，并从总额中扣除同样的数目
				award(score_activity );
				Lorlador.spendMoney(score_activity, me);
			}
			
			@Override
			public void getTotalMoneyFailed(String error) 
			{
			}
		});
		
		// Prints whatever score_activity holds when getTotalMoney returns, which is the new
		// balance only if the listener has already run.
		System.out.println(score_activity + "-------->广告墙获得的积分");
		
	}
	
	private void award(int score )
	{
		// Passes this activity as the notifier, so the new total comes back through
		// getUpdatePoints or getUpdatePointsFailed.
		AppConnect.getInstance(this).awardPoints(score, this);
	}
	

}
