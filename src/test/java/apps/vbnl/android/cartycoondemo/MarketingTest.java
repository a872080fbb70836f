/*
 * Opens each entry of menu 2 in a fresh game and checks its effect on money and popularity or on
 * the drawn screen.
 */
package apps.vbnl.android.cartycoondemo;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;

import apps.vbnl.android.cartycoondemo.data.awards;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.misc.cache;

/** Campaigns, market analysis, products and awards. */
public class MarketingTest extends GameTest {
	@Before
	public void play() {
		newGame();
	}

	@Test
	public void campaignPaysAndRaisesPopularity() {
		// BOTTOM picks the second campaign, which costs 50; popularity only rises from 1 to 21
		// once the popularity view is confirmed.
		menu(2, 0);
		tap(BOTTOM);
		tap(SELECTOR);
		assertEquals(450, player.money);
		assertTrue(helpOpen(15));
		tap(SELECTOR);
		assertEquals(dialogue.DIALOG_POP_VIEW, dialog());
		assertEquals(1, player.popuplarity);
		tap(SELECTOR);
		assertEquals(21, player.popuplarity);
	}

	@Test
	public void marketAnalysisShowsPopularityBars() {
		menu(2, 1);
		// The bright and dark green at y 73 are the two popularity bars.
		assertEquals(0xFF00FF00, screen.getPixel(100, 73));
		assertEquals(0xFF006600, screen.getPixel(300, 73));
		tap(SELECTOR);
		assertFalse(cache.dl.active);
	}

	@Test
	public void productsBrowseTheProducedCars() {
		cache.carsProduced[0] = new car(0, 0);
		cache.carsProduced[1] = new car(2, 0);
		menu(2, 2);
		// One sprite pixel must match the dialog's drawing of it, and RIGHT steps to the next
		// produced car.
		assertEquals(cache.carsProduced[0].getSprite(false).getPixel(26, 20), screen.getPixel(61, 96));
		tap(RIGHT);
		assertEquals(cache.carsProduced[1].getSprite(false).getPixel(26, 20), screen.getPixel(61, 96));
		// Both sides of each car are cut alike from the sheet.
		for (Bitmap[] sides : cache.cars) assertEquals(sides[0].getHeight(), sides[1].getHeight());
	}

	@Test
	public void awardsListShowsTheWins() {
		menu(2, 3);
		// With no wins, the first list row holds no black text.
		assertFalse(hasText(35, 400));
		tap(SELECTOR);
		// Award 0 won in month 132 fills the row with text on both sides of x 133 to 140.
		awards.wins[0][0] = 0;
		awards.wins[0][1] = 132;
		menu(2, 3);
		assertTrue(hasText(35, 133));
		assertTrue(hasText(140, 400));
	}

	/** True where black text is drawn in the first row of the list, between x0 and x1. */
	private boolean hasText(int x0, int x1) {
		// Scans rows 40 to 63 between x0 and x1 for pure black.
		for (int x = x0; x < x1; x++)
			for (int y = 40; y < 64; y++)
				if (screen.getPixel(x, y) == 0xFF000000) return true;
		return false;
	}
}
