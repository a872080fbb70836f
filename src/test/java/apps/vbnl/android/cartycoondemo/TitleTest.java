/*
 * Drives the title screen through the game host from GameTest by tapping its bands at base
 * coordinates, then checks the menu flag, player values, saved state, activity finish and help
 * text.
 */
package apps.vbnl.android.cartycoondemo;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.gfx.textanimation;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.savegame;

/** The title screen's bands and the help text typing in. */
public class TitleTest extends GameTest {
	@Test
	public void newGameOpensTheGameScreenWithTheWelcomeHelp() {
		tapBase(300, 315);
		assertFalse(cache.vp.mainmenu);
		assertTrue(helpOpen(0));
		assertEquals(activity.getString(R.string.help_1), helper.checkHelp(-1));
	}

	@Test
	public void loadGameRestoresTheSavedState() {
		player.money = 1234;
		player.cTime = 130;
		savegame.save();
		player.money = 500;
		player.cTime = 120;
		tapBase(300, 400);
		assertFalse(cache.vp.mainmenu);
		assertEquals(1234, player.money);
		assertEquals(130, player.cTime);
	}

	@Test
	public void loadGameWithoutASaveStartsANewGame() {
		// System.out is captured to catch the "file not found" message the load prints; finally
		// restores it even if the tap throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			tapBase(300, 400);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("file not found"));
		assertFalse(cache.vp.mainmenu);
		assertEquals(500, player.money);
	}

	@Test
	public void exitFinishesTheActivity() {
		tapBase(300, 500);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpTextTypesInAndATouchCompletesIt() {
		tapBase(300, 315);
		String text = helper.checkHelp(-1);
		// Straight after the welcome help opens only part of its text has typed in; the later
		// touch must complete it.
		assertTrue(textanimation.getText(text).length() < text.length());
		tap(240, 250);
		assertEquals(text, textanimation.getText(text));
	}
}
