/*
 * Lets the activity's main loop run for many frames and checks what it changes by itself: the
 * calendar, unlocked parts, shows, races, press, the end states and the music. lastWeekBefore()
 * puts the clock just before a chosen month so the next week rollover triggers that month's
 * events. framesUntil() puts a limit on each wait.
 */
package apps.vbnl.android.cartycoondemo;

import static org.junit.Assert.*;

import android.media.MediaPlayer;
import android.os.Handler;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apps.vbnl.android.cartycoondemo.data.awards;
import apps.vbnl.android.cartycoondemo.data.features;
import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.data.motors;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.sound;

/** What the main loop does while a game runs. */
public class MainLoopTest extends GameTest {
	@Before
	public void play() {
		newGame();
	}

	/** The last week before the given month, with the motors of the months before out already. */
	private void lastWeekBefore(int month) {
		// cTime counts months and week 3 is the last of four, so the next rollover enters month.
		player.cTime = month - 1;
		player.week = 3;
		// Only motors with AVAILABLE_AT below month - 1 count as released; for month 132 that
		// means up to 130.
		for (int f = 0; f < motors.types.length; f++)
			motors.released[f] = motors.types[f][motors.AVAILABLE_AT] < month - 1;
	}

	@Test
	public void timeRunsInMonthsOfFourWeeksAndUnlocksParts() {
		// From month 120, week 0, four weekly steps reach month 121 with week 0 again, shown as "2
		// - 1950".
		framesUntil(() -> player.cTime == 121, 500);
		assertEquals(0, player.week);
		assertEquals("2 - 1950", player.getFormatedTimeString());
		// The rollover into month 133 unlocks feature 5 with a toast and motor 6, and plays movie
		// 1 until it ends and closes.
		player.cTime = 132;
		player.week = 3;
		framesUntil(() -> player.cTime == 133, 200);
		assertTrue(features.featured[5]);
		assertEquals("*" + activity.getString(R.string.car_feature_6) + " " + activity.getString(R.string.is_available),
				ShadowToast.getTextOfLatestToast());
		assertTrue(motors.released[6]);
		assertEquals(1, cache.dl.movieType);
		framesUntil(() -> cache.dl.movieType == 0, 400);
		assertFalse(cache.dl.active);
	}

	@Test
	public void awardWonInTheShowPaysOnceAndRaisesPopularity() {
		// Two produced cars with release month 125 take part in the show.
		for (int i = 0; i < 2; i++) {
			cache.carsProduced[i] = new car(i, 0);
			cache.carsProduced[i].releaseDate = 125;
		}
		// Winning is random, so the show is replayed up to 30 times, each time waiting for movie 2
		// to start and end, until help 33 opens.
		for (int show = 0; show < 30 && !helpOpen(33); show++) {
			lastWeekBefore(132);
			framesUntil(() -> cache.dl.movieType == 2, 200);
			framesUntil(() -> cache.dl.movieType == 0, 1400);
		}
		assertTrue(helpOpen(33));
		int won = cache.dl.gettedawards, prizes = 0;
		Set<Integer> kinds = new HashSet<>();
		for (int i = 0; i < awards.cAward; i++) {
			kinds.add(awards.wins[i][0]);
			prizes += awards.list[awards.wins[i][0]][awards.PRICE];
		}
		// Each award won is stored once with a distinct kind, and each prize is added to the money
		// once.
		assertEquals(won, awards.cAward);
		assertEquals(won, kinds.size());
		assertEquals(500 + prizes, player.money);
		tap(SELECTOR);
		assertEquals(dialogue.DIALOG_POP_VIEW, dialog());
		tap(SELECTOR);
		// Popularity only grows on OK of the popularity view, by 20 per award.
		assertEquals(1 + 20 * won, player.popuplarity);
	}

	@Test
	public void raceTakesTheFeeAndPaysThePlace() {
		player.money = 1000;
		cache.carsProduced[0] = new car(0, 0);
		// Month 126 holds a race, which help 23 offers.
		lastWeekBefore(126);
		framesUntil(() -> helpOpen(23), 200);
		assertTrue(helpOpen(23));
		tap(SELECTOR);
		// Entering takes a fee of 100 and starts movie 3.
		assertEquals(3, cache.dl.movieType);
		assertEquals(900, player.money);
		framesUntil(() -> cache.dl.movieType == 0, 600);
		int prize = 0;
		// A win whose stored value is p pays 100 << (8 - p), e.g. 25600 for 0 and 100 for 8.
		for (int i = 0; i < awards.cAward; i++) prize += 100 << (8 - awards.wins[i][0]);
		assertEquals(900 + prize, player.money);
	}

	@Test
	public void raceWithoutACarOfItsClassShowsHelp24() {
		// With no produced car, the race ends at help 24 with no movie and no fee.
		lastWeekBefore(126);
		framesUntil(() -> helpOpen(23), 200);
		tap(SELECTOR);
		assertTrue(helpOpen(24));
		assertEquals(0, cache.dl.movieType);
		assertEquals(500, player.money);
	}

	@Test
	public void bigGoodPressRaisesPopularity() {
		// Help 27 is reopened by hand with a press gain of 150, which the popularity view adds: 1
		// + 150 = 151.
		cache.dl.popadd = 150;
		helper.helps[27] = false;
		helper.checkHelp(27);
		frames(1);
		tap(SELECTOR);
		assertEquals(dialogue.DIALOG_POP_VIEW, dialog());
		tap(SELECTOR);
		assertEquals(151, player.popuplarity);
	}

	@Test
	public void bankruptcyEndsTheGame() {
		// Money below zero makes the loop open help 36 within 20 frames, and its OK finishes the
		// activity.
		player.money = -5;
		framesUntil(() -> helpOpen(36), 20);
		assertTrue(helpOpen(36));
		tap(SELECTOR);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void demoEndsAfterMonth144() {
		// Month 145 is past 144, so help 39 opens and its OK finishes the activity.
		player.cTime = 145;
		framesUntil(() -> helpOpen(39), 20);
		assertTrue(helpOpen(39));
		tap(SELECTOR);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void musicPlaysChangesForCarWorkAndStopsOnExit() throws Exception {
		// Reads the private background channel so the test can see it replaced once car work
		// starts.
		Field channel = sound.class.getDeclaredField("channel1");
		channel.setAccessible(true);
		MediaPlayer background = (MediaPlayer) channel.get(null);
		assertTrue(sound.isPlaying(1));
		cache.currentBuild = new car(0, 0);
		framesUntil(() -> helpOpen(6), 200);
		// Confirming help 6 and the next step puts a new player on channel 1, which keeps playing.
		tap(SELECTOR);
		tap(SELECTOR);
		assertNotSame(background, channel.get(null));
		assertTrue(sound.isPlaying(1));
		// Tearing down the activity stops the music.
		controller.pause().stop().destroy();
		assertFalse(sound.isPlaying(1));
		// The main loop's tick is not posted again.
		Field loop = cartycoondemo.class.getDeclaredField("handler");
		loop.setAccessible(true);
		assertFalse(((Handler) loop.get(activity)).hasMessages(0));
	}
}
