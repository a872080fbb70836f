/*
 * Checks the game screen's controls by reading pixels of the drawn window and static fields after
 * each tap. Menu buttons, the active button and the dialog highlight are compared as exact ARGB
 * colours at fixed points, so a change of palette or layout breaks these tests even where the
 * logic still holds.
 */
package apps.vbnl.android.cartycoondemo;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.misc.cache;

/** The controls of the game screen. */
public class ControlsTest extends GameTest {
	/**
	 * Opaque ARGB colours of an idle menu button, the active menu button and the highlighted
	 * dialog row.
	 */
	static final int BUTTON = 0xFFD9D9D9, BUTTON_ACTIVE = 0xFFFFC94A, HIGHLIGHT = 0xFF0066CC;

	@Before
	public void play() {
		newGame();
	}

	@Test
	public void saveButtonWritesTheSaveFile() {
		tap(SAVE);
		// The save file in the app's files directory must have exactly 4577 bytes, so any change
		// to the saved fields changes this number.
		assertEquals(4577, activity.getFileStreamPath("save.dat").length());
		assertTrue(helpOpen(34));
	}

	@Test
	public void menuButtonOpensTheMenusAndArrowsMoveTheHighlight() {
		tap(MENU);
		// Pixel (100, 68) lies on main-menu row 0 and (100, 100) on row 1; the arrows move the
		// active colour between them.
		assertEquals(BUTTON_ACTIVE, screen.getPixel(100, 68));
		tap(BOTTOM);
		assertEquals(BUTTON, screen.getPixel(100, 68));
		assertEquals(BUTTON_ACTIVE, screen.getPixel(100, 100));
		tap(TOP);
		assertEquals(BUTTON_ACTIVE, screen.getPixel(100, 68));
		// A touch on main-menu row 1 (y 112 = 80 + 32) lights the first entry of its submenu at x
		// 229.
		tap(50, 112);
		assertEquals(BUTTON_ACTIVE, screen.getPixel(229, 68));
		// A second MENU hides the menus, so neither button colour is left at these points.
		tap(MENU);
		assertNotEquals(BUTTON, screen.getPixel(100, 100));
		assertNotEquals(BUTTON_ACTIVE, screen.getPixel(229, 68));
		// Menu 1, entry 3 opens the new worker choice, and the menus stay hidden under the dialog.
		menu(1, 3);
		assertTrue(cache.dl.active);
		assertEquals(dialogue.DIALOG_NEW_WORKER_CHOOSE, dialog());
		assertNotEquals(BUTTON, screen.getPixel(100, 100));
	}

	@Test
	public void sideArrowsSwitchTheViewsAndFreeTheOthers() {
		// RIGHT moves to view 1, frees the office background and opens help 28 the first time.
		tap(RIGHT);
		assertEquals(1, cache.vp.cView);
		assertNull(cache.officeBG);
		assertTrue(helpOpen(28));
		tap(SELECTOR);
		// Without a garage, RIGHT stays on view 1; with one, it goes on to view 2 and swaps the
		// factory background for the garage.
		tap(RIGHT);
		assertEquals(1, cache.vp.cView);
		cache.garageBuild = true;
		tap(RIGHT);
		assertEquals(2, cache.vp.cView);
		assertNull(cache.factoryBG);
		assertNotNull(cache.garageBG);
		// Two LEFTs return to view 0, which reloads the office background and frees both others.
		tap(LEFT);
		tap(LEFT);
		assertEquals(0, cache.vp.cView);
		assertNull(cache.garageBG);
		assertNull(cache.factoryBG);
		assertNotNull(cache.officeBG);
	}

	@Test
	public void statusBarTouchSwitchesToTheProjectFigures() {
		cache.currentBuild = new car(0, 0);
		cache.currentBuild.conception = true;
		frames(1);
		// The first icon's colour shows at (252, 12) only while the project figures are on, and
		// each touch at (240, 30) toggles them.
		int power = cache.icons[0].getPixel(12, 12);
		assertNotEquals(power, screen.getPixel(252, 12));
		tap(240, 30);
		assertEquals(power, screen.getPixel(252, 12));
		tap(240, 30);
		assertNotEquals(power, screen.getPixel(252, 12));
	}

	@Test
	public void dialogControlsSelectStepAndPage() {
		menu(0, 0);
		tap(100, 88);
		assertEquals(dialogue.DIALOG_CHASSIS_CHOOSE, dialog());
		// BOTTOM highlights the next row at y 83; RIGHT and TOP then change page and row before
		// SELECTOR picks the chassis that ends up as 11.
		tap(BOTTOM);
		assertEquals(HIGHLIGHT, screen.getPixel(400, 83));
		tap(RIGHT);
		tap(TOP);
		tap(SELECTOR);
		assertEquals(dialogue.DIALOG_CREATE_CAR, dialog());
		tap(SELECTOR);
		assertEquals(11, cache.currentBuild.chass);
		assertEquals(500 - 200 - 20, player.money);
	}

	@Test
	public void dialogTakesTouchesAndArrowsOnlyOnItsOwnRows() {
		// Eight BOTTOM taps in the campaign dialog run past its rows, and Cancel must still close
		// it.
		menu(2, 0);
		for (int i = 0; i < 8; i++) tap(BOTTOM);
		tap(CANCEL);
		assertFalse(cache.dl.active);
		menu(0, 0);
		tap(100, 136);
		assertEquals(dialogue.DIALOG_CHOOSEFEATURES, dialog());
		// The top edge holds no row, and the cursor left on row 8 steps back to the last of the
		// four features of 1950.
		tap(240, 10);
		tap(TOP);
		tap(SELECTOR);
		tap(SELECTOR);
		assertTrue(cache.currentBuild.feat[10]);
		assertEquals(500 - 50 - 20 - 10, player.money);
	}
}
