/*
 * Robolectric tests that play the game from the main menu. Each test presses play, then drives a
 * stage by advancing the main looper, sending accelerometer events and touches, and answering the
 * loss and clear dialogs. open builds whichever activity the last started intent names, first
 * ending the front screen if it was finishing, so several screens can follow in one test. Game
 * state is read through Stage's static fields and the Config singleton's score. clear and next
 * push the score up until a stage's clear dialog appears, then follow the chosen button.
 */
package com.game.wuzei;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.appDemo4.AlixDemo;
import com.game.wuzei.welcome.timeJust;
import com.waps.AppConnect;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.entity.primitive.Line;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/** The stages, played from the main menu on touches, tilts and time. */
@RunWith(RobolectricTestRunner.class)
public class GameplayTest {
	/**
	 * These are the exact titles of the loss and clear dialogs; dialog and clear compare the shown
	 * title with them, so a change to the stage's text must be made here too.
	 */
	private static final String LOST = "buddy！you have got lost...";
	private static final String CLEARED = "Congratulations to pass! take a kiss！";
	private SensorManager sensors;
	private Sensor accelerometer;
	private MainActivity menu;
	/**
	 * Controller of the screen now in front: open replaces it, and tests pause, resume or destroy
	 * the screen through it.
	 */
	private ActivityController<? extends Activity> front;

	@Before
	public void setUp() {
		// The shadow accelerometer is added before any stage starts, so stages can register with
		// it; tilt sends its events.
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Activity.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		// setup runs the menu through create, start and resume, so its play button can be clicked
		// at once.
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the screen an intent names, after the screen that sent it has gone if it finished. */
	private Activity open(Intent intent) throws Exception {
		// Robolectric does not end a finishing activity by itself, so the old front screen is
		// paused, stopped and destroyed here before the next one is built.
		if (front != null && front.get().isFinishing()) {
			front.pause().stop().destroy();
		}
		// The class comes from the intent's component, so this one helper opens stages, the win
		// screen and the pay screen alike.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		front = Robolectric.buildActivity(screen, intent).setup();
		return front.get();
	}

	private Stage play() throws Exception {
		menu.findViewById(R.id.play).performClick();
		// Clicking play only records a started intent on the menu's shadow; opening that intent
		// here builds the stage.
		return (Stage) open(shadowOf(menu).getNextStartedActivity());
	}

	private static void tick(long ms) {
		// Advances the main looper's clock by ms and runs every task due in that span; the tests
		// use 16 ms as one frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static int score() {
		return Config.getInstance().getScore();
	}

	private static List<Object> shown(Class<?> kind) {
		List<Object> found = new ArrayList<Object>();
		Layer layer = Stage.scene.getTopLayer();
		for (int i = 0; i < layer.getEntityCount(); i++) {
			Shape entity = layer.getEntity(i);
			if (kind.isInstance(entity)) {
				// Texts come back as their strings, so a test can look for "Score: 4" directly;
				// other shapes come back as themselves.
				found.add(entity instanceof ChangeableText ? ((ChangeableText) entity).getText() : entity);
			}
		}
		return found;
	}

	/** Waits for a fish of a kind to arrive. */
	private static Ball fish(int kind) {
		// Tries up to 3000 frames of 16 ms, which is 48 s of game time, before failing.
		for (int frame = 0; frame < 3000; frame++) {
			for (Ball fish : Stage.enemys) {
				// The alive check skips fish that have been eaten or beaten.
				if (fish.kind == kind && fish.alive) {
					return fish;
				}
			}
			tick(16);
		}
		throw new AssertionError("no fish of kind " + kind);
	}

	private static int played(Stage stage, String asset) {
		for (Sound sound : stage.getEngine().getSoundManager().getSounds()) {
			// Sounds are matched by asset path, and the play count grows over the whole stage, so
			// tests compare it before and after an event.
			if (sound.getAssetPath().equals(asset)) {
				return sound.getPlayCount();
			}
		}
		throw new AssertionError(asset);
	}

	private static void centre(Shape shape, float x, float y) {
		// setPosition takes the top-left corner, so half the size is subtracted: a 40 by 20 shape
		// centred at (100, 100) goes to (80, 90).
		shape.setPosition(x - shape.getWidth() / 2, y - shape.getHeight() / 2);
	}

	private static void toMermaid(Shape shape) {
		// Putting the shape's centre on the player's centre makes the two overlap for the stage's
		// next updates.
		centre(shape, Stage.player.getX() + Stage.player.getWidth() / 2, Stage.player.getY() + Stage.player.getHeight() / 2);
	}

	private void tilt(float x, float y) {
		// x and y carry the tilt; z stays at 9.8, about gravity on a flat device.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { x, y, 9.8f }).setTimestamp(SystemClock.uptimeMillis()).build());
	}

	private void touch(Stage stage, float x, float y) {
		// The touch goes to the first child of the stage's content frame, which is the view the
		// stage set as its content.
		View view = ((ViewGroup) stage.findViewById(android.R.id.content)).getChildAt(0);
		long now = SystemClock.uptimeMillis();
		// Coordinates are given in a 720 by 480 game space and scaled to the view: x 360 on a
		// 1440-wide view becomes 720. Only a down event is sent.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
				x * view.getWidth() / 720, y * view.getHeight() / 480, 0));
	}

	private static AlertDialog dialog(String title) {
		// Only the latest alert dialog is checked; it must be showing and must carry exactly the
		// given title.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(title, String.valueOf(shadowOf(dialog).getTitle()));
		return dialog;
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Idling runs what the click posted, such as finishing the stage or starting the next
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Raises the score as eaten fish would, until the stage's clear dialog shows. */
	private static AlertDialog clear() {
		// Each step adds 50 points and runs 20 ms so the stage can react; 1000 steps allow up to
		// 50000 points before the helper fails.
		for (int step = 0; step < 1000; step++) {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog.isShowing() && CLEARED.equals(String.valueOf(shadowOf(dialog).getTitle()))) {
				return dialog;
			}
			Config.getInstance().setScore(50);
			tick(20);
		}
		throw new AssertionError("not cleared at " + score());
	}

	private Stage next(Stage stage, int button) throws Exception {
		click(clear(), button);
		// The clear button must finish the current stage before the next one is opened from the
		// intent it started.
		assertTrue(stage.isFinishing());
		return (Stage) open(shadowOf(stage).getNextStartedActivity());
	}

	@Test
	public void playOpensStage1WithMermaidAndFishFromBothSides() throws Exception {
		Stage stage = play();
		assertTrue(stage instanceof Stage1);
		assertEquals(0, score());
		tick(100);
		assertTrue(shown(ChangeableText.class).containsAll(Arrays.asList("Stage: 1", "Score: 0")));
		// The mermaid is a Pigeon on the top layer and starts at kind 1.
		assertTrue(shown(Pigeon.class).contains(Stage.player));
		assertEquals(1, Stage.player.kind);
		Music music = stage.getEngine().getMusicManager().getMusics().get(0);
		assertTrue(music.isPlaying() && music.isLooping());
		boolean left = false, right = false;
		// Allows up to 2000 frames, 32 s, to see at least one fish past each edge: x below 0 on
		// the left and above 700 on the right.
		for (int frame = 0; frame < 2000 && !(left && right); frame++) {
			tick(16);
			for (Ball fish : Stage.enemys) {
				left |= fish.getX() < 0;
				right |= fish.getX() > 700;
			}
		}
		assertTrue(left && right);
	}

	@Test
	public void tiltMovesTheMermaidAndTheHookGoesOutTowardTheTouchAndComesBack() throws Exception {
		Stage stage = play();
		tick(100);
		float x = Stage.player.getX(), y = Stage.player.getY();
		// The sensor's y value moves the mermaid along x and its x value moves her along y.
		// tilt(0, 3) for 500 ms gives about 60 to the right and tilt(2, 0) about 40 down, each
		// within 10.
		tilt(0, 3);
		tick(500);
		assertEquals(x + 60, Stage.player.getX(), 10);
		tilt(2, 0);
		tick(500);
		assertEquals(y + 40, Stage.player.getY(), 10);
		// The tilt is levelled again so the mermaid stays still while the hook is tested.
		tilt(0, 0);

		// A touch 200 to the left of the hook turns it to 180 degrees within one frame.
		touch(stage, Stage.tile.getX() - 200, Stage.tile.getY());
		tick(16);
		assertEquals(180, Stage.tile.getRotation(), 1);
		float longest = 0;
		// While thrown the hook grows longer than 8; by the eleventh frame it is back at
		// tileprocess 0 with a width of 8 or less.
		for (int frame = 0; frame < 10; frame++) {
			tick(16);
			longest = Math.max(longest, Stage.tile.getWidth());
		}
		assertTrue(longest > 8);
		assertEquals(0, Stage.tileprocess);
		assertTrue(Stage.tile.getWidth() <= 8);
	}

	@Test
	public void eatingAFishScoresItsKindsPointsAndABiggerFishLoses() throws Exception {
		Stage stage = play();
		// A kind 1 fish meeting the kind 1 mermaid is eaten. It scores 4, updates the score text,
		// plays the coin sound once and starts the score figure, which is hidden again within 2 s.
		Ball sardine = fish(1);
		toMermaid(sardine);
		tick(32);
		assertFalse(Stage.enemys.contains(sardine));
		assertEquals(4, score());
		assertTrue(shown(ChangeableText.class).contains("Score: 4"));
		score figure = (score) shown(score.class).get(0);
		assertTrue(figure.isVisible() && figure.isAnimationRunning());
		assertEquals(1, played(stage, "mfx/coin.ogg"));
		tick(2000);
		assertFalse(figure.isVisible() || figure.isAnimationRunning());

		// fish of different kinds meeting: the smaller dies
		Ball clown = fish(2);
		sardine = fish(1);
		int beats = played(stage, "mfx/beat.ogg");
		// Both fish are centred on (100, 100): the kind 1 fish dies, the beat sound plays once and
		// the kind 2 fish lives on. The score stays at 4, so a fish eating a fish earns nothing.
		centre(clown, 100, 100);
		centre(sardine, 100, 100);
		tick(16);
		assertFalse(sardine.alive);
		assertEquals(beats + 1, played(stage, "mfx/beat.ogg"));
		assertTrue(clown.alive && Stage.enemys.contains(clown));
		assertEquals(4, score());

		// A kind 2 fish meeting the kind 1 mermaid kills her and brings up the loss dialog.
		toMermaid(clown);
		tick(32);
		assertFalse(Stage.player.isAlive());
		AlertDialog lost = dialog(LOST);
		// From the first level: a new run
		click(lost, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(stage.isFinishing());
		assertTrue(open(shadowOf(stage).getNextStartedActivity()) instanceof Stage1);
		assertEquals(0, score());
	}

	@Test
	public void thresholdsGrowTheMermaidAndClearingOpensTheNextStageWithTheScoreKept() throws Exception {
		Stage stage = play();
		// 50 points reach the first threshold: the mermaid becomes kind 2, scales to 0.6, and the
		// text shows "Level: 1-2".
		Config.getInstance().setScore(50);
		tick(50);
		assertEquals(2, Stage.player.kind);
		assertEquals(0.6f, Stage.player.getScaleX(), 0.001f);
		assertTrue(shown(ChangeableText.class).contains("Level: 1-2"));

		stage = next(stage, AlertDialog.BUTTON_POSITIVE);
		assertTrue(stage instanceof Stage2);
		// clear raises the score in steps of 50, so Stage2 starts with more than 200 points kept
		// and shows that score in its first frames.
		int kept = score();
		assertTrue(kept > 200);
		tick(50);
		assertTrue(shown(ChangeableText.class).contains("Score: " + kept));
		assertTrue(shown(ChangeableText.class).contains("Stage: 2"));
		// retry reopens the stage
		assertTrue(next(stage, AlertDialog.BUTTON_NEGATIVE) instanceof Stage2);
	}

	@Test
	public void stage16StartsAtItsFirstLevelWithTheScoreStage15Leaves() throws Exception {
		Stage stage = play();
		for (int n = 1; n < 16; n++) {
			stage = next(stage, AlertDialog.BUTTON_POSITIVE);
		}
		assertTrue(stage instanceof Stage16);
		// More than 12200 points carry over, yet the mermaid restarts at kind 1 with "Level: 16"
		// and no dialog showing.
		assertTrue(score() > 12200);
		tick(50);
		assertEquals(1, Stage.player.kind);
		assertTrue(shown(ChangeableText.class).contains("Level: 16"));
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void clearingStage20OpensTheWinScreenWhoseBackReturnsToTheMenu() throws Exception {
		Stage stage = play();
		for (int n = 1; n < 20; n++) {
			stage = next(stage, AlertDialog.BUTTON_POSITIVE);
		}
		assertTrue(stage instanceof Stage20);
		// Clearing Stage20 starts the win screen instead of another stage.
		click(clear(), AlertDialog.BUTTON_POSITIVE);
		Activity win = open(shadowOf(stage).getNextStartedActivity());
		assertTrue(win instanceof win);
		win.findViewById(R.id.back_button1).performClick();
		assertTrue(win.isFinishing());
	}

	@Test
	public void theHookPullsInAFishNoBiggerThanTheMermaid() throws Exception {
		Stage stage = play();
		for (int n = 1; n < 6; n++) {
			stage = next(stage, AlertDialog.BUTTON_POSITIVE);
		}
		// Stage6 throws its hook far (700) until its first threshold
		assertTrue(stage instanceof Stage6);
		int before = score();
		Ball sardine = fish(1);
		float hookX = Stage.tile.getX(), hookY = Stage.tile.getY();
		// The sardine is centred 60 left of the hook's x and 16 below its y.
		centre(sardine, hookX - 60, hookY + 16);
		touch(stage, hookX - 200, hookY);
		float pulled = 0;
		for (int frame = 0; frame < 60 && sardine.alive; frame++) {
			tick(16);
			if (sardine.catched) {
				// pulled is how far the caught fish has moved right of its starting x, back toward
				// the hook; it must exceed 20 before the fish dies.
				pulled = Math.max(pulled, sardine.getX() - (hookX - 60 - sardine.getWidth() / 2));
			}
		}
		assertTrue(pulled > 20);
		assertFalse(sardine.alive);
		// A fish pulled in by the hook scores 4, the same as eating it.
		assertEquals(before + 4, score());

		// a bigger fish on the hook is not caught: the line comes back empty
		Ball clown = fish(2);
		// The line must be back at rest before the second throw.
		assertEquals(0, Stage.tileprocess);
		centre(clown, hookX - 100, hookY + 16);
		touch(stage, hookX - 200, hookY);
		tick(16);
		// While the line is out, the kind 2 fish is never caught; lauch1 plays once, and both that
		// fish and the mermaid stay alive.
		for (int frame = 0; frame < 60 && Stage.tileprocess != 0; frame++) {
			tick(16);
			assertFalse(clown.catched);
		}
		assertEquals(1, played(stage, "mfx/lauch1.ogg"));
		assertTrue(clown.alive && Stage.player.isAlive());
	}

	@Test
	public void aFishLeftAloneKeepsTurningAndOneSwimmingOffTakesItsLineAlong() throws Exception {
		Stage stage = play();
		// This Ball is made directly, outside the stage's list, and is updated 120 times with 1 s
		// each.
		Ball alone = new Ball(300, 200, stage.EnemyTextureRegion1, 1, 0, 1);
		List<Float> headings = new ArrayList<Float>();
		for (int second = 0; second < 120; second++) {
			alone.onUpdate(1);
			// Headings are recorded from the 20th update on; more than one distinct rotation means
			// the fish kept turning.
			if (second >= 20 && !headings.contains(alone.getRotation())) {
				headings.add(alone.getRotation());
			}
		}
		assertTrue(headings.size() > 1);

		Ball sardine = fish(1);
		// Once moved to x -200, past the left edge, the fish is dropped from the list and its line
		// from the top layer within one frame.
		sardine.setPosition(-200, 100);
		tick(16);
		assertFalse(Stage.enemys.contains(sardine));
		assertFalse(shown(Line.class).contains(sardine.line));
	}

	@Test
	public void lossDialogRevivesWithAStoneElseOffersThePointsWallAndPayScreen() throws Exception {
		// One point awarded before play gives one stone. The positive button on the first loss
		// spends it: SCORELEFT goes to 0 and Stage1 reopens.
		AppConnect.getInstance(menu).awardPoints(1, menu);
		Stage stage = play();
		toMermaid(fish(2));
		tick(32);
		click(dialog(LOST), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, timeJust.SCORELEFT);
		assertTrue(stage.isFinishing());
		stage = (Stage) open(shadowOf(stage).getNextStartedActivity());
		assertTrue(stage instanceof Stage1);

		// no stones: the points wall, whose 'free to get' opens the pay screen; unpaid, the stage closes
		toMermaid(fish(2));
		tick(32);
		// With no stones left, the positive button opens the "tip" dialog instead, and its
		// positive button starts the AlixDemo pay screen.
		click(dialog(LOST), AlertDialog.BUTTON_POSITIVE);
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("tip", String.valueOf(shadowOf(wall).getTitle()));
		click(wall, AlertDialog.BUTTON_POSITIVE);
		Intent pay = shadowOf(stage).getNextStartedActivity();
		assertEquals(AlixDemo.class.getName(), pay.getComponent().getClassName());
		// The controller is kept here because open replaces front, and the stage must still be
		// resumed and destroyed after the pay screen.
		ActivityController<? extends Activity> game = front;
		Activity alix = open(pay);
		// The pay screen ends cancelled; once the stage resumes, no stone has been added and the
		// stage is finishing.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(alix).getResultCode());
		game.pause().resume();
		assertEquals(0, timeJust.SCORELEFT);
		assertTrue(stage.isFinishing());
		game.pause().stop().destroy();

		// and its 'back' closes the stage
		stage = play();
		toMermaid(fish(2));
		tick(32);
		click(dialog(LOST), AlertDialog.BUTTON_POSITIVE);
		// The tip dialog's negative button finishes the stage and starts nothing.
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(stage.isFinishing());
		assertNull(shadowOf(stage).getNextStartedActivity());
	}

	@Test
	public void backAsksThenReturnsToTheMenuAndStopsTheSensor() throws Exception {
		Stage stage = play();
		tick(100);
		assertTrue(shadowOf(sensors).hasListener(stage));
		// Back is consumed and asks first. The negative button keeps the stage; the positive one
		// finishes it, unregisters the sensor and leaves the menu running.
		assertTrue(stage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		click(ask, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(stage.isFinishing());
		stage.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(stage.isFinishing());
		assertFalse(shadowOf(sensors).hasListener(stage));
		assertFalse(menu.isFinishing());
	}

	@Test
	public void pausingStopsTheSensorResumingStartsItAndADialogFinishStopsIt() throws Exception {
		Stage stage = play();
		tick(100);
		// Pausing unregisters the stage from the sensor, and resuming registers it again.
		front.pause();
		assertFalse(shadowOf(sensors).hasListener(stage));
		front.resume();
		assertTrue(shadowOf(sensors).hasListener(stage));
		toMermaid(fish(2));
		tick(32);
		// After a loss answered with the negative button, the old stage no longer listens and the
		// newly opened stage does.
		click(dialog(LOST), AlertDialog.BUTTON_NEGATIVE);
		Stage again = (Stage) open(shadowOf(stage).getNextStartedActivity());
		assertFalse(shadowOf(sensors).hasListener(stage));
		assertTrue(shadowOf(sensors).hasListener(again));
	}
}
