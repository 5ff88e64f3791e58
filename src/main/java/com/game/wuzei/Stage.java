/*
 * Runs one stage of a landscape fishing game built on AndEngine, where the player sprite moves
 * with the accelerometer and a hook sprite shoots toward a tapped point and then pulls back.
 * onLoadResources builds the textures, font, music and static shared state, and must run before
 * onLoadScene, which places the hook and registers one per-frame update handler. That handler
 * drives the hook state machine, fish-versus-fish and fish-versus-player collisions, scoring and
 * enemy spawning. Subclasses supply the background, characters, spawning and stage changes through
 * the abstract methods. Losing or clearing a stage opens dialogs on the UI thread, and the revive
 * path spends remote points whose new total comes back through getUpdatePoints.
 */
package com.game.wuzei;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.FloatMath;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.admogo.AdMogoLayout;
import com.admogo.AdMogoListener;
import com.admogo.AdMogoManager;
import com.alipay.android.appDemo4.AlixDemo;
import com.game.wuzei.welcome.LoadingDialog;
import com.game.wuzei.welcome.timeJust;
import com.mobclick.android.MobclickAgent;
import com.waps.AppConnect;
import com.waps.MiniAdView;
import com.waps.UpdatePointsNotifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.runnable.RunnableHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;

/**
 * The activity is its own ad listener, sensor listener and points notifier, so it passes itself to
 * each of those services.
 */
public abstract class Stage extends BaseGameActivity implements
		AdMogoListener,SensorEventListener,
		UpdatePointsNotifier{
	/**
	 * Shared score holder: each eaten fish passes its points to setScore, and the score text is
	 * rebuilt from getScore, so the score carries across stages.
	 */
	public static ConfigIF profile = Config.getInstance();
	/**
	 * The 720x480 camera size also bounds enemy spawn positions and places the off-screen
	 * collision line.
	 */
	private static final int CAMERA_WIDTH = 720;
	protected static final int CAMERA_HEIGHT = 480;
	private Camera andCamera;
	protected Context context;
	//enemy
	public TiledTextureRegion EnemyTextureRegion1,EnemyTextureRegion2,EnemyTextureRegion3,EnemyTextureRegion4,EnemyTextureRegion5;

	/**
	 * Static list of live fish, rebuilt in onLoadResources; birdDied and the off-screen check
	 * remove entries from it during the frame loop.
	 */
	protected static ArrayList<Ball> enemys;
	
	protected static Pigeon player;
	protected TiledTextureRegion myTextureRegion,myTextureRegion_l,myTextureRegion_r;
	
	/**
	 * Change in hook width per frame: 24 while extending, -20 while retracting, 0 while idle.
	 */
	protected static float tilespeed=0;
	/**
	 * Hook state: 0 idle, 1 extending, 3 retracting; no code here sets 2.
	 */
	protected static int tileprocess=0;//0 待机 1 激活 3 回收
	/**
	 * Resting hook width: retraction stops once the width is at or below this, and a catch needs
	 * at least this width.
	 */
	private static final int TILE_WIDTH=8;
	public static  AnimatedSprite tile;
	public TiledTextureRegion tileTextureRegion1;
	
	
	protected static GameSound sm;
	protected static Scene scene;
	protected TextureRegion mParallaxLayerBack;
	protected TextureRegion mParallaxLayerMid;
	protected TextureRegion mParallaxLayerFront;
	protected Texture mAutoParallaxBackgroundTexture;
	protected Texture myTexture,scoreTexture;
	private static ChangeableText scoreText;
	protected ChangeableText StageText;
	private ChangeableText levelText;
	private Texture mFontTexture;
	private Font mFont;
	
	private Music mMusic;
	
	TextView pointsTextView,scorePoint;
	LinearLayout ly_show1,ly_show2;
	/*-------------------广告-----------------*/
	public boolean scoreget=false;
	/**
	 * update_text and displayText hand a message from the points callbacks to mUpdateResults on
	 * the UI thread.
	 */
	boolean update_text = false;
	final Handler mHandler = new Handler();
	String displayText;
	private AdMogoLayout adMogoLayoutCode;
	
	
	@Override
	public Engine onLoadEngine() {
		this.andCamera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);

		// RatioResolutionPolicy keeps the 3:2 aspect on any screen, so game coordinates stay
		// 720x480.
		return new Engine(new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				this.andCamera).setNeedsMusic(true).setNeedsSound(true));
	}
	@Override
	public void onLoadResources() {
		context=this;
		// Every stage subclass shares these static fields (scene, enemys, sm, player, tile);
		// loading a new stage replaces them.
		scene = new Scene(1);
		sm=new GameSound();
		sm.create(this);
		
		enemys= new ArrayList<Ball>();//新建立敌人列表
		
		mManager = (SensorManager) this
				.getSystemService(Context.SENSOR_SERVICE);
		mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// The listener is registered here; it is unregistered on pause (and on the back-key confirm
		// path) and registered again on resume.
		mManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		
		
		/*----------------主人物的加载---------------------*/
		this.myTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 4 columns by 1 row, so the player animation has four frames laid side by side.
		this.myTextureRegion = TextureRegionFactory.createTiledFromAsset(
			this.myTexture, this, "ps/zhangyu_front.png", 0, 500, 4, 1);
		this.myTextureRegion_l = TextureRegionFactory.createTiledFromAsset(
				this.myTexture, this, "ps/zhangyu_l.png", 0+300, 500, 4, 1);
		this.myTextureRegion_r = TextureRegionFactory.createTiledFromAsset(
				this.myTexture, this, "ps/zhangyu_r.png", 0+600, 500, 4, 1);
		
		/*----------------enemy的加载--------------------------*/
		
		EnemyTextureRegion1 = TextureRegionFactory.createTiledFromAsset(
				this.myTexture, this, "ps/sardine_1.png", 0+150, 0, 1, 5);
		EnemyTextureRegion2 = TextureRegionFactory.createTiledFromAsset(
				this.myTexture, this, "ps/clownfish_1.png", 0+150+150, 0, 1, 5);
		EnemyTextureRegion3 = TextureRegionFactory.createTiledFromAsset(
				this.myTexture, this, "ps/pufferfish_1.png", 0+150+150+150, 0, 1, 5);
		EnemyTextureRegion4 = TextureRegionFactory.createTiledFromAsset(
				this.myTexture, this, "ps/tortoise_1.png", 0+150+150+150+150, 0, 1, 5);
		EnemyTextureRegion5 = TextureRegionFactory.createTiledFromAsset(
				this.myTexture, this, "ps/shark_1.png", 0+150+150+150+150+150, 0, 1, 4);
		// The hook image sits in the next 150-px column, at x=900.
		tileTextureRegion1 = TextureRegionFactory.createTiledFromAsset(
				this.myTexture, this, "ps/33.png", 0+150+150+150+150+150+150, 0, 1, 1);

		/*--------------设置背景------------------------------*/
		
		this.setBackgroundTexture();
		
		/*---------------爆炸--------------*/
		
		mExplosionPlayerTexture = TextureRegionFactory
		.createTiledFromAsset(this.myTexture, this,
				"gfx/explosion.png", 0, 700, 4, 1);
		
		
		/*---------分数的加载--------------------*/
		
		this.scoreTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Score popup strips take 100-px columns of a separate 512 texture, one per fish kind, six
		// frames each.
		this.mscore1 = TextureRegionFactory.createTiledFromAsset(
				this.scoreTexture, this, "ps/4.png", 0, 0, 1, 6);
			this.mscore2 = TextureRegionFactory.createTiledFromAsset(
					this.scoreTexture, this, "ps/10.png", 100, 0, 1, 6);
			this.mscore3 = TextureRegionFactory.createTiledFromAsset(
					this.scoreTexture, this, "ps/30.png", 200, 0, 1, 6);
			this.mscore4 = TextureRegionFactory.createTiledFromAsset(
					this.scoreTexture, this, "ps/50.png", 300, 0, 1, 6);
			this.mscore5 = TextureRegionFactory.createTiledFromAsset(
					this.scoreTexture, this, "ps/100.png", 400, 0, 1, 6);
		// Textures are loaded only after all their regions are defined, in one call.
		mEngine.getTextureManager().loadTextures(this.myTexture,  this.mAutoParallaxBackgroundTexture,this.scoreTexture);
		
		/*----------------load a font---------------*/
		this.mFontTexture = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		// Bold 36-px white font used by all the on-screen texts.
		this.mFont = new Font(this.mFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), 36, true, Color.WHITE);

		
		this.mEngine.getTextureManager().loadTexture(this.mFontTexture);
		this.mEngine.getFontManager().loadFont(this.mFont); 
		
		/*--------------------载入背景音乐----------------------*/
		try {
			// Background music loops for the whole stage once it is started in onLoadScene.
			this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "mfx/BGSound0.ogg");
			this.mMusic.setLooping(true);
		} catch (final IOException e) {
			Debug.e("Error", e);
		}

		/*-----------------加入显示的内容--------------------*/
		this.levelText = new ChangeableText(490, 40, this.mFont, "Level: 10", "Highcore: XXXXXXX".length());
		this.scene.getTopLayer().addEntity(this.levelText);
		
		// Capacity is 15 characters; subclasses write the stage label here.
		this.StageText = new ChangeableText(10, 10, this.mFont, "Stage: 1", "Highcore: XXXXX".length());
		this.scene.getTopLayer().addEntity(this.StageText);
		// createCharacters must create player, since onLoadScene reads its position right
		// away.
		this.createCharacters();
	}

	
	@Override
	public Scene onLoadScene() {
		// Music starts only when the music setting is on.
		if (Systemsetting.isOn(this, Systemsetting.MUSIC)) {
			this.mMusic.play();
		}
		
		/*---------------鱼钩加入----------------*/
		
		tile=new AnimatedSprite(
				(float)(player.getX()+(player.getWidth()*0.5)), 
				(float)(player.getY()+player.getHeight()*0.5), 
				tileTextureRegion1);
		Log.i("tag","x"+player.getX()+"  "+"y"+player.getY());
		// Width starts at 5 and is then grown by the update handler through its own width counter.
		tile.setScale(0.3f);
		tile.setWidth(5);

    	/*------------广告加载-----------*/
        LinearLayout miniLayout = new LinearLayout(this);
        MiniAdView adView = new MiniAdView(this, miniLayout);
        adView.DisplayAd(10);
		setbackground();
		
		//碰撞线
		Rectangle collisionLine = new Rectangle(CAMERA_WIDTH + 1, 0, CAMERA_WIDTH + 2, CAMERA_HEIGHT);
		this.scene.getTopLayer().addEntity(collisionLine);
		
		this.scene.getTopLayer().addEntity(tile);
		
		// Logs the frame rate to the debug log.
		this.mEngine.registerUpdateHandler(new FPSLogger());
		
		// Seeded from the profile so the score shown matches the carried-over total.
		scoreText = new ChangeableText(490, 10, this.mFont, "Score: "+profile.getScore(), "Highcore: XXXXX".length());
		this.scene.getTopLayer().addEntity(scoreText);
		
		this.scene.registerUpdateHandler(new IUpdateHandler() {
			// Hook length kept by the handler itself and written into the sprite each frame,
			// starting at the resting width.
			float width = TILE_WIDTH;
			@Override
			public void reset() {
			}
			@Override
			public void onUpdate(float pSecondsElapsed) {
				
				// Accelerometer axes are swapped for the landscape screen: sensor y drives
				// horizontal speed and sensor x vertical, each scaled by tiltSpeed (40).
				player.setVelocityX(y*tiltSpeed);
				player.setVelocityY(x*tiltSpeed);		
				
				// The hook follows the player at 30% of its width and 40% of its height; a scale
				// centre X of 0 makes scaling grow from the left end.
				tile.setPosition((float)(player.getX()+0.3*player.getWidth()),(float)(player.getY()+0.4*player.getHeight()));
				tile.setScaleCenterX(0);
				// Trace: a tap sets state 1 and speed 24, so width goes 8, 32, 56 and passes
				// tilemax 500 on the 21st frame at 512; state 3 then shrinks it by 20 per frame
				// until it is at or below 8, and state 0 stops it.
				if(tileprocess==1){
					width=width+tilespeed;
					tile.setWidth(width);
				}
				if(tileprocess==1 &&  tile.getWidth()> tilemax){
					tileprocess=3;
					tilespeed=-20;
				}
				if(tileprocess==3 &&  tile.getWidth()> TILE_WIDTH){
					width=width+tilespeed;
					tile.setWidth(width);
				}
				if(tileprocess==3 &&  tile.getWidth()<= TILE_WIDTH){
					tileprocess=0;
					tilespeed=0;
				}

				Log.i("tag",String.valueOf(enemys.size()));
				Log.i("tag",String.valueOf(key));
				
				// Each pair of fish is checked once, since j starts at i+1; the bigger kind
				// destroys the smaller, and equal kinds pass through each other. size() is read on
				// every pass because birdDied shrinks the list.
				for(int i =0; i<enemys.size();i++){
					Ball fish0=enemys.get(i);
					for(int j =i+1; j<enemys.size();j++){
						Ball fish01=enemys.get(j);
						if((fish0.alive)&& (fish01.alive)&&(fish0.collidesWith(fish01))){
							if(fish0.kind >fish01.kind){
								fish01.setAlive(false);
								birdDied(fish01);
								sm.beate();
							}		
							if(fish0.kind <fish01.kind){
								fish0.setAlive(false);
								birdDied(fish0);							
								sm.beate();
							}
						}
					}

					// Fish that leave their range are dropped without an explosion; their line,
					// touch area and list entry go too.
					if( fish0.isOutOfLength()){
						enemys.remove(fish0);
						scene.unregisterTouchArea(fish0);
						scene.getTopLayer().removeEntity(fish0.line);
						scene.getTopLayer().removeEntity(fish0);
					}

					// A catch needs a live fish, an extending hook and at least the resting width.
					// The hook always starts retracting, but a fish of a bigger kind than the
					// player only plays a sound, while a smaller or equal one is marked caught.
					if(fish0.alive && tile.collidesWith(fish0) && tileprocess==1 && tile.getWidth() >=TILE_WIDTH){
							tileprocess=3;
							tilespeed=-20;
							if(fish0.kind > player.kind){
								sm.lauch(1);
							}else{
							fish0.catched=true;
							sm.fishDying(fish0.kind-1);
							}
						}
					if(fish0.alive && fish0.catched && tileprocess==3){
						// 被钩住的鱼跟随鱼钩回收
						fish0.setPosition(tile.getX()-0.3f*tile.getWidth()*FloatMath.cos(angleRad), tile.getY()-0.3f*tile.getWidth()*FloatMath.sin(angleRad));
					}
					
					// Touching a bigger fish kills the player and opens the loss dialog through
					// gameOver(0). Otherwise the fish is eaten and scored.
					if(fish0.alive&&player.isAlive()&&(player.collidesWith(fish0))){
						if(fish0.kind > player.kind){	
							Log.i("tag","peng"+fish0.kind);
							player.sufferDamage();
							sm.lauch(1);
							player.setAlive(false);
							gameOver(0);
							key=false;
							Log.i("tag","3344");
							
							
						}else{
							fish0.setAlive(false);
							sm.coinFly();
							showscore(fish0.getX(), fish0.getY(), fish0.kind);
							Log.i("tag","showscore"+fish0.kind);
							
							int points=0;
							birdDied(fish0);

							// Points by kind: 1→4, 2→10, 3→30, 4→50, 5→100, matching the popup
							// images; any other kind adds 0.
							switch(fish0.kind){
							case 1:
								points=4;
								break;
							case 2:
								points=10;
								break;
							case 3:
								points=30;
								break;
							case 4:
								points=50;
								break;
							case 5:
								points=100;
								break;
							}
							profile.setScore(points);
							scoreText.setText("Score: "+profile.getScore());
							
						}
						
					}
					// Once the hook is idle again, a fish that is still alive loses its caught
					// flag and swims free.
					if(tileprocess==0&&fish0.catched){
						fish0.catched=false;
					}
					
				}
				// Called every frame; the subclass decides how often fish actually appear.
				createEnemys();
				
			}});
		// The throw is posted to a RunnableHandler so the hook state changes on the update thread
		// rather than the touch thread that the update loop races with; one handler takes every touch.
		final RunnableHandler mRunnableHandler = new RunnableHandler();
		this.scene.registerUpdateHandler(mRunnableHandler);
		this.scene.setOnSceneTouchListener(new Scene.IOnSceneTouchListener() {
			@Override
			public boolean onSceneTouchEvent(final Scene pScene,final TouchEvent pSceneTouchEvent) {
				boolean handled=false;
				// Only ACTION_DOWN throws the hook; moves and releases return false.
				if(pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN){
					mRunnableHandler.postRunnable(new Runnable() {
						@Override
						public void run() {
							// A tap while the hook is out or retracting is ignored.
							if(tileprocess==0){
							// atan2 of hook minus touch points from the touch to the hook, so 180
							// degrees are added to face the touch. Example: a touch straight to
							// the right gives atan2(0, negative) = π, 180°, plus 180 = 360°,
							// pointing right.
							angleRad = (float) Math.atan2(tile.getY()-pSceneTouchEvent.getY(), tile.getX()-pSceneTouchEvent.getX());
							tile.setRotation(MathUtils.radToDeg(angleRad)+180);
							tileprocess=1;		
							tilespeed= 24;
							}
							
						}
					});
					handled=true;
				}

				return handled;
			}
		});
		
		// Binding keeps sending a gesture's later events to the touch area that received its
		// ACTION_DOWN.
		this.scene.setTouchAreaBindingEnabled(true);
		return this.scene;
	}
	/**
	 * Called from onLoadResources before the textures are loaded, so it must create
	 * mAutoParallaxBackgroundTexture and its regions.
	 */
	protected abstract void setBackgroundTexture();
	/**
	 * Called from onLoadScene to attach the background to the scene.
	 */
	protected abstract void setbackground();
	/**
	 * Restarts the current stage; called by the revive and retry paths.
	 */
	protected abstract void againStage();
	/**
	 * Runs at the end of onLoadResources and must set the static player.
	 */
	protected abstract void createCharacters();
	/**
	 * Runs on every frame of the update loop.
	 */
	protected abstract void createEnemys();

	@Override
	public void onLoadComplete() {
	}
	
	
		
		/**
		 * Shows an explosion where the fish was, then takes it off the scene, its line, its touch
		 * area and the enemy list. It is static because it works only on the static scene and
		 * list.
		 */
		private static void birdDied(final Ball bird) {
			bird.setAlive(false);
			final BirdExplosion explosion = new BirdExplosion(bird.getX(), bird.getY(), mExplosionPlayerTexture, scene);
			scene.getTopLayer().addEntity(explosion);
			scene.unregisterTouchArea(bird);
			scene.getTopLayer().removeEntity(bird.line);
			scene.getTopLayer().removeEntity(bird);
			enemys.remove(bird);
		}

	
		
	/**
	 * result 0 is the loss dialog, any other value the stage-clear dialog; both are non-cancelable so
	 * a button must be chosen.
	 */
	protected void getDialog(final int result){
		
		// On loss, the positive button revives when SCORELEFT is above 0 by spending one point and
		// restarting; at exactly 0 it marks the reward flag and offers to get points; when
		// negative it finishes.
		if(result==0){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.shibai);
			builder.setTitle("buddy！you have got lost...");
			// The remaining count in the label is read once, when the dialog is built.
			builder.setCancelable(false).setPositiveButton("Immediately resurrection (left"+timeJust.SCORELEFT+"times)",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							if(timeJust.SCORELEFT > 0){
								Stage.this.spend(1);
								againStage();
								}else if(timeJust.SCORELEFT==0){//跳转
									scoreget=true;//表明是奖励
									scoreGet(1);	
								}else{
									finish();
								}
							
							
						}
					}).setNegativeButton("From the first level try again",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
              					  // Logs the profile in again with this activity as context, then
              					  // starts Stage1 and closes this stage.
              					  ConfigIF profile=Config.getInstance();
	        	           		  profile.setContext(Stage.this);
	        	           		  profile.login();
	        	           		  Intent intent = new Intent();
	    						  intent.setClass(Stage.this, Stage1.class);
	    						  // A negative request code means no result comes back, so this
	    						  // acts like startActivity.
	    						  Stage.this.startActivityForResult(intent, -1);
	    						  finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}else{//过关
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.shengli);
			builder.setTitle("Congratulations to pass! take a kiss！").setCancelable(false)
					.setPositiveButton("next stage",
										new DialogInterface.OnClickListener() {
						               public void onClick(DialogInterface dialog, int id) {  
									      nextStage();
					                    }
					
					
					
									}).setNegativeButton("retry",
									new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										againStage();
									  }
								});
			AlertDialog alert = builder.create();
			alert.show();
		}
		
	}
	
	/**
	 * Posted to the UI thread because the update handler calls it from the engine thread and
	 * dialogs need the UI thread.
	 */
	protected void gameOver(final int result) {
		runOnUiThread(new Runnable() {
			
			public void run() {
				getDialog(result);
			}
		});	
	}
	
	protected abstract void nextStage();
	
	


	/**
	 * Back opens a confirm dialog and returns true so the activity does not close right away;
	 * other keys go to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK) { 
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.question_dialog_icon);
				builder.setMessage("Are you sure you want to return to the main menu?")
						.setCancelable(false).setPositiveButton("confirm",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
									    // context was set to this activity in onLoadResources, so
									    // the cast yields this listener.
									    mManager.unregisterListener((SensorEventListener) Stage.this.context, mSensor);
										finish();
									}
								}).setNegativeButton("cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								});

				AlertDialog alert = builder.create();
				alert.show();
		        return true;     
	    }       
	        return super.onKeyDown(keyCode, event);
	}
			
	
	/**
	 * The level text holds 17 characters, leaving 10 for the level string.
	 */
	public void setLevel(String level){
		this.levelText.setText("Level: "+level);
	}
	
	/**
	 * Set at each throw and read every frame to place a caught fish.
	 */
	protected float angleRad;
	
	public  TiledTextureRegion mscore1,mscore2,mscore3,mscore4,mscore5;
	public static TiledTextureRegion mExplosionPlayerTexture;
	/**
	 * Multiplies the raw accelerometer reading into a sprite velocity.
	 */
	private int tiltSpeed=40;
	protected int timer=0;//计时器
	protected int millisecondsByFrame = 150;
	
	/**
	 * Spawns num fish of one kind, each on a random side: x=-20 turned 180 degrees to face right,
	 * or x=720. y is the random height truncated and scaled by 9/10, so a draw of 0.5 gives
	 * 240*9/10 = 216 and the top is 431. Each line is added before its fish so it draws
	 * underneath.
	 */
	public void EnemysUtil(TiledTextureRegion EnemyTextureRegionkind,int num,int life,float speed,int kind){
		for(int i=0;i<num;i++){
			Ball enemy1 = null;
			Random rand=new Random();
			int randNumber=rand.nextInt(2);
			switch (randNumber) {  
			case 0:
				enemy1 = new Ball(
						// Math.random() returns a double between 0 and 1
						-20, 
						(int)(Math.random() * CAMERA_HEIGHT)*9/10,
						EnemyTextureRegionkind,life,speed,kind);
				enemy1.setRotation(180);
				break;

			case 1:
				enemy1 = new Ball(
					 CAMERA_WIDTH, 
						(int)(Math.random() * CAMERA_HEIGHT)*9/10,
						EnemyTextureRegionkind,life,speed,kind);
				break;

			default:
				break;
			}
			enemys.add(enemy1);
			scene.getTopLayer().addEntity(enemy1.line);
			scene.getTopLayer().addEntity(enemy1);
			scene.registerTouchArea(enemy1);
		}
		
	}

	protected boolean key = true;
	/**
	 * Latest accelerometer x and y, written by onSensorChanged and read by the update handler.
	 */
	private float x = 0;
	private float y = 0;
	private SensorManager mManager = null;
	private Sensor mSensor = null;

	public void onSensorChanged(SensorEvent e) {
		x = e.values[0];
		y = e.values[1];
	}
	
	protected int clowntime=150;
	protected int pufftime=200;
	protected int totime=600;
	protected int sharktime=1000;
	/**
	 * Largest hook width; once it is passed, the hook starts retracting.
	 */
	protected int tilemax=500;
	public void onAccuracyChanged(Sensor s, int accuracy) {
	}

    /**
     * kind is the fish kind 1..5; any other value leaves scoreSprite null and the animate call throws.
     */
    void showscore(float fx,float fy,int kind){
    	 // Each popup uses the image for the fish's kind and plays its frames once at 300 ms each.
    	 score scoreSprite=null;
    	 switch(kind){
         case 1:
        	 scoreSprite= new score(fx, fy, mscore1,scene); 
        	 break;
         case 2:
        	 scoreSprite= new score(fx, fy, mscore2,scene); 
        	 break;
         case 3:
        	 scoreSprite= new score(fx, fy, mscore3,scene); 
        	 break;
         case 4:
        	 scoreSprite= new score(fx, fy, mscore4,scene); 
        	 break;
         case 5:
        	 scoreSprite= new score(fx, fy, mscore5,scene); 
        	 break;	 

    	 }
    	 scoreSprite.animate(300,false); 
         scene.getTopLayer().addEntity(scoreSprite);
    	
    }
    
    
    //暂时不用
    private void toastStr(String charcontent) {
		Toast toast = Toast.makeText(this, charcontent, Toast.LENGTH_LONG);
		toast.show();
	}
		/*----------------广告所需方法--------------------*/
		public void getUpdatePoints(String currencyName, int pointTotal) { 
			update_text = true; // 设置更新文本为ture 
			displayText = currencyName+": "+pointTotal;  
			mHandler.post(mUpdateResults); // 将Runable对象加入到当前的UI线程
			timeJust.SCORELEFT=pointTotal;
			 
		 } 
		  

		 /**
		  * On failure the error text is shown and SCORELEFT keeps its old value.
		  */
		 public void getUpdatePointsFailed(String error) { 
			 
			 update_text= true; 
			 displayText = error; 
			 mHandler.post(mUpdateResults); 
		 } 
		  
		  
		 /**
		  * Writes only when a points view exists and a new message is pending, then clears the
		  * flag so a later post does not write again.
		  */
		 final Runnable mUpdateResults = new Runnable() { // 声明Runnable对象
			 public void run() { 
				 if(pointsTextView!= null && update_text) { 
					 pointsTextView.setText(displayText);
					 update_text = false;
				 } 
			 } 
		 };
	
	/**
	 * Tells the player how many revive points they have and how many they need. One button opens
	 * the store and the other closes the stage.
	 */
	private void scoreGet(final int score) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.question_dialog_icon);
		builder.setTitle("tip");
		builder.setMessage("you have got"+timeJust.SCORELEFT+"Resurrection Stone"+
						                             "\nplease to reach to"+score+"Resurrection Stone，"
						                           +"an then to activity the mode");

		builder.setPositiveButton("free to get", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				showOffers();
			}
		});
		builder.setNegativeButton("back", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.create().show();
	}
	
    private void showOffers(){
    	shangcheng();
    	
    }
    //充值，点数从服务器增加 
	private void award(int score){
	  AppConnect.getInstance(this).awardPoints(score, this);  
	}
	//消费，从远程服务器减少虚拟币  
	private void spend(int score){
		AppConnect.getInstance(this).spendPoints(score, this);//消费虚拟币 
	}
	//点击商场按钮
	private void shangcheng() {
		contexInto(AlixDemo.class);
	}	
	 
	//重写onResume()事件 
	@Override 
	public void onResume() { 
		// Registers the sensor listener again after a pause; on the first resume the resources,
		// loaded below, register it.
		if (mManager != null) {
			mManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_GAME);
		}
		// getPoints refreshes SCORELEFT in the background, so the check below sees the value from
		// before this refresh.
		AppConnect.getInstance(this); 
		AppConnect.getInstance(this).getPoints(this);//重载获取 
		
		//在activity onresume的时候改写奖励
		 if((scoreget)&&(timeJust.SCORELEFT>0)){
			spend(1);
			againStage();
			scoreget=false;
		}else if((scoreget)||(timeJust.SCORELEFT==0)){
			if((scoreget)&&(timeJust.SCORELEFT==0)){
				finish();
			}
		}
		super.onResume(); 
		MobclickAgent.onResume(this);
	} 
	
	@Override
	protected void onPause() {
		// Stops accelerometer updates while paused; onResume registers them again.
		mManager.unregisterListener(this, mSensor);
		super.onPause();
	}
	
	/**
	 * Starts the given activity inside this app, with no result expected back.
	 */
	private void contexInto(final Class<?> activityClass) {
		 Intent intent = new Intent();
		  intent.setClass(this, activityClass);
		  startActivityForResult(intent, -1); 
	}
	
	/**
	 * Shows loading dialog 0 before the revive decision runs and removes it afterwards. It returns
	 * 1 for a restart, 0 for sending the player to get points and 2 for quitting; onPostExecute
	 * only removes the dialog.
	 */
	class NotifyTask extends AsyncTask<String, Void, Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}

		@Override
		protected Integer doInBackground(String... params) {
			synchronized (this) {  
				 if(timeJust.SCORELEFT>0){
					spend(1);
					againStage();
					return 1;//重新开始
					}else if(timeJust.SCORELEFT==0){//跳转
						scoreget=true;//表明是奖励
						scoreGet(1);
						return 0;
					}else{//退出
						 return 2;
					}
			}
				
				
		}

		@Override
		protected void onPostExecute(Integer result) {
			if(result == 1){
				
			}else if (result == 0){
				
			}else if(result == 2){
				
			}
			removeDialog(0);
		}
		
	}
	
	/**
	 * 创建进度条的方法
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch(id){
		case 0:
			dialog = new LoadingDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Adds a full-width ad banner at the top, over the engine view; timeJust.showLinearAD
		// decides if it is shown.
		adMogoLayoutCode = new AdMogoLayout(this, timeJust.mogoID, false);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.topMargin = 0;
		adMogoLayoutCode.setVisibility(View.VISIBLE);
		adMogoLayoutCode.setAdMogoListener(this);
		
		params.gravity = Gravity.TOP;
		this.addContentView(adMogoLayoutCode, params);
		
		System.out.println("timeJust.showLinearAD状态是"+timeJust.showLinearAD);
		if(timeJust.showLinearAD){
			adMogoLayoutCode.setVisibility(View.VISIBLE);
		}else{
			adMogoLayoutCode.setVisibility(View.GONE);
		}
		adMogoLayoutCode.setAdMogoListener(new AdMogoListener() {

			@Override
			public void onRequestAd() {
			}
			
			@Override
			public void onReceiveAd() {
			}
			
			@Override
			public void onRealClickAd() {
			}
			
			@Override
			public void onFailedReceiveAd() {
			}
			
			@Override
			public void onCloseMogoDialog() {
			}

			@Override
			public void onCloseAd() {
			}
			
			@Override
			public void onClickAd() {				
			}
		});	
	}
	
	@Override
	public void onClickAd() {
    	Log.v("=onClickAd=", "Click the buttom ad.");
	}

	@Override
	public void onFailedReceiveAd() {
    	Log.v("=onFailedReceiveAd=", "Failed to receive the buttom ad.");
	}

	@Override
	public void onReceiveAd() {
    	Log.v("=onReceiveAd=", "Receive the buttom ad.");
	}
	
	@Override
	protected void onDestroy() {
		// Clears the ad manager's state when the stage activity is destroyed.
		AdMogoManager.clear();
		super.onDestroy();
	}

	@Override
	public void onCloseMogoDialog() {
    	Log.v("=onCloseMogoDialog=", "Close ad Dialog.");
	}

	@Override
	public void onCloseAd() {
    	Log.v("=onCloseAd=", "Close ad.");
	}

	@Override
	public void onRequestAd() {
		
	}

	@Override
	public void onRealClickAd() {
		
	}
}
