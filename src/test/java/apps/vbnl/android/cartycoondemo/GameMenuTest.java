/*
 * Runs the game menu's four entries in one game: Save keeps 777 money, Load brings it back after
 * it was set to 1, About shows and closes, and Exit finishes the activity.
 */
package apps.vbnl.android.cartycoondemo;

import static org.junit.Assert.*;

import org.junit.Test;

import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.misc.cache;

/** The game menu's Load, Save, About and Exit. */
public class GameMenuTest extends GameTest {
	@Test
	public void gameMenuSavesLoadsShowsAboutAndExits() {
		newGame();
		player.money = 777;
		menu(3, 1);
		assertTrue(helpOpen(34));
		tap(SELECTOR);
		player.money = 1;
		menu(3, 0);
		assertTrue(helpOpen(35));
		assertEquals(777, player.money);
		tap(SELECTOR);
		menu(3, 2);
		assertEquals(dialogue.DIALOG_ABOUT, dialog());
		tap(SELECTOR);
		assertFalse(cache.dl.active);
		menu(3, 3);
		assertTrue(activity.isFinishing());
	}
}
