package apps.vbnl.android.cartycoondemo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import apps.vbnl.android.cartycoondemo.data.awards;
import apps.vbnl.android.cartycoondemo.data.chassis;
import apps.vbnl.android.cartycoondemo.data.features;
import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.data.motors;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.contract;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.lib.worker;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.scaling;

/**
 * The host's part, shared by the tests and Start: MediaPlayer's shadow stands in for sound, every
 * game starts from the state a fresh install has (but for the tests' random news, see below), and
 * the window is drawn frame by frame as a screen would, with touches going to the decor view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	// Centres of the game screen's controls on the 480x800 screen.
	static final int[] SAVE = {60, 673}, MENU = {420, 673}, TOP = {240, 673}, SELECTOR = {240, 726},
			LEFT = {187, 734}, RIGHT = {293, 734}, BOTTOM = {240, 779}, CANCEL = {296, 622};

	protected ActivityController<cartycoondemo> controller;
	protected cartycoondemo activity;
	protected final Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);

	@Before
	public void startGame() {
		// A long clip: the shadow then never has to loop a short one.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// The game keeps its state in static fields, which outlive an activity.
		player.money = 500; player.cTime = 120; player.week = 0; player.popuplarity = 1;
		player.showNewWorkers = player.howToCreateProject = player.carFinished = false;
		helper.helps = new boolean[40];
		// The main loop's random news (helps 26 and 27) and quality loss (help 38) would open in the
		// middle of any test that waits for the loop: they count as seen, which keeps them shut.
		// Start opens them again, as a fresh install has them.
		helper.helps[26] = helper.helps[27] = helper.helps[38] = true;
		helper.currentHelp = 0;
		cache.currentBuild = cache.currentFactoryBuild = cache.currentGarageBuild = null;
		cache.carsProduced = new car[30];
		cache.askings = new car[3];
		cache.myStaff = new worker[10];
		cache.garageBuild = false;
		awards.wins = new int[50][2];
		awards.cAward = 0;
		contract.cCarId = -1;
		contract.myName = "";
		features.featured = new boolean[features.data.length];
		chassis.already = new boolean[chassis.data.length];
		motors.released = new boolean[motors.types.length];
		controller = Robolectric.buildActivity(cartycoondemo.class).setup();
		activity = controller.get();
	}

	/** Each frame lets 50 ms of the main looper run, then draws the window. */
	protected void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			activity.getWindow().getDecorView().draw(new Canvas(screen));
		}
	}

	/** Draws frames until the condition holds, at most max of them. */
	protected void framesUntil(BooleanSupplier done, int max) {
		for (int i = 0; i < max && !done.getAsBoolean(); i++) frames(1);
	}

	protected void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** A touch in screen pixels, with a frame after the finger goes down and after it lifts. */
	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	protected void tap(int[] control) {
		tap(control[0], control[1]);
	}

	/** A touch at a position of the 600 px wide base layout. */
	protected void tapBase(int x, int y) {
		tap(scaling.getWidth(x), scaling.getHeight(y));
	}

	/** "New game" on the title screen, then OK on the welcome help. */
	protected void newGame() {
		tapBase(300, 315);
		tap(SELECTOR);
	}

	/** Menu, then entry m of the main menu, then entry s of its submenu (rows from 0). */
	protected void menu(int m, int s) {
		tap(MENU);
		tap(50, 80 + 32 * m);
		tap(180, 80 + 32 * s);
	}

	/** The type of the dialog the dialogue view shows. */
	protected int dialog() {
		try {
			Field type = dialogue.class.getDeclaredField("cType");
			type.setAccessible(true);
			return type.getInt(cache.dl);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** True while help id is open. */
	protected boolean helpOpen(int id) {
		return cache.dl.active && dialog() == dialogue.DIALOG_HELP && helper.currentHelp == id;
	}
}
