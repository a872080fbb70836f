/*
 * Drives the car side of the game with the same touches a player makes, then checks the static
 * state in player, cache and contract. Each test starts a new game in play() and taps menu rows,
 * dialog rows and the screen controls. Development phases, contracts and orders are reached by
 * drawing frames until the main loop opens a given help, so the tests rely on the loop advancing
 * builds between taps. phase() holds the wait-and-confirm sequence that conception, designing and
 * testing share.
 */
package apps.vbnl.android.cartycoondemo;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;

import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.contract;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.misc.cache;

/** New cars, their development, contracts, orders and the garage. */
public class CarsTest extends GameTest {
	@Before
	public void play() {
		newGame();
	}

	@Test
	public void newCarPaysForChassisMotorAndFeatures() {
		// The rows at y 88, 112 and 136 of the create dialog each open a chooser; the second tap
		// picks an entry and SELECTOR confirms it, back in the create dialog.
		menu(0, 0);
		tap(100, 88);
		tap(100, 91);
		tap(SELECTOR);
		tap(100, 112);
		tap(100, 111);
		tap(SELECTOR);
		tap(100, 136);
		tap(100, 71);
		tap(SELECTOR);
		// This last SELECTOR confirms the create dialog itself, which pays and closes it.
		tap(SELECTOR);
		assertFalse(cache.dl.active);
		// The three prices chosen above come off the start money: 500 - 150 - 45 - 50 leaves 255.
		assertEquals(500 - 150 - 45 - 50, player.money);
		assertEquals(1, cache.currentBuild.chass);
		assertEquals(2, cache.currentBuild.motor);
		assertTrue(cache.currentBuild.feat[1]);
		assertEquals(10, cache.currentBuild.cuteness);
	}

	@Test
	public void newCarIsRefusedWithoutMoneyOrWhileOneRuns() {
		menu(0, 0);
		// Cancel on the untouched create dialog closes it.
		tap(CANCEL);
		assertFalse(cache.dl.active);
		player.money = 10;
		menu(0, 0);
		// With only 10 money, confirming opens help 1 instead, and neither a build nor a payment
		// happens.
		tap(SELECTOR);
		assertTrue(helpOpen(1));
		assertNull(cache.currentBuild);
		assertEquals(10, player.money);
		tap(SELECTOR);
		tap(CANCEL);
		// A build already in progress makes the same menu entry open help 37 instead of the
		// dialog.
		cache.currentBuild = new car(0, 0);
		menu(0, 0);
		assertTrue(helpOpen(37));
	}

	/** Waits for the main loop to open the given help, then confirms it and the worker choice. */
	private void phase(int help, int work) {
		// The loop opens the phase's help by itself once the build reaches it; 200 frames are 10 s
		// of looper time at 50 ms a frame.
		framesUntil(() -> helpOpen(help), 200);
		assertTrue(helpOpen(help));
		// Two confirmations lead from the help to the phase's worker dialog, whose type the caller
		// passes.
		tap(SELECTOR);
		tap(SELECTOR);
		assertEquals(work, dialog());
		// 140 frames, 7 s, let the work run before the last OK has to close the dialog.
		frames(140);
		tap(SELECTOR);
		assertFalse(cache.dl.active);
	}

	@Test
	public void carGoesThroughItsPhasesAndIsSold() {
		// The build is put straight into the cache, which skips the purchase dialog, and c follows
		// it through each phase.
		car c = cache.currentBuild = new car(0, 0);
		// myStaff[0] is the worker conception depends on; conceptionWaitsWithoutAConstructor
		// removes it and nothing happens.
		cache.myStaff[0].skill_math = cache.myStaff[0].skill_conception = 99;
		phase(6, dialogue.DIALOG_CAR_CONCEPTION);
		assertTrue(c.conception);
		// Conception fills in the car's figures, so power plus weight is above zero afterwards.
		assertTrue(c.power + c.weight > 0);
		// Progress is set by hand to where the next help opens: 50 for designing, 80 for testing,
		// 100 for finished.
		c.percentFinished = 50;
		phase(7, dialogue.DIALOG_CAR_DESIGNING);
		assertTrue(c.designed);
		c.percentFinished = 80;
		phase(8, dialogue.DIALOG_CAR_TESTING);
		assertTrue(c.tested);
		c.percentFinished = 100;
		framesUntil(() -> helpOpen(9), 200);
		tap(SELECTOR);
		assertEquals(dialogue.DIALOG_CAR_READY_TO_PRODUCE, dialog());
		// OK on the ready dialog opens the rename dialog, which is filled through its EditText and
		// positive button.
		tap(SELECTOR);
		((EditText) activity.layout.findViewById(R.id.EditText01)).setText("Roadrunner");
		((AlertDialog) activity.renameDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One frame lets the click's result reach the car's name.
		frames(1);
		assertEquals("Roadrunner", c.name);
		// Cancel ends the ready step: the car takes produced slot 0 with the current month as
		// release date, the build slot is freed and the score dialog shows.
		tap(CANCEL);
		assertSame(c, cache.carsProduced[0]);
		assertEquals(player.cTime, c.releaseDate);
		assertNull(cache.currentBuild);
		assertEquals(dialogue.DIALOG_CAR_SCORE, dialog());
	}

	@Test
	public void conceptionWaitsWithoutAConstructor() {
		// With no worker in slot 0, OK on help 6 closes the dialog and conception stays false.
		cache.myStaff[0] = null;
		car c = cache.currentBuild = new car(0, 0);
		framesUntil(() -> helpOpen(6), 200);
		tap(SELECTOR);
		assertFalse(cache.dl.active);
		assertFalse(c.conception);
	}

	@Test
	public void contractIsBuiltByTheMechanicsAndPaid() {
		// A finished car with power 100 and feature 1 is placed as produced, so it becomes the
		// contract candidate.
		car c = cache.carsProduced[0] = new car(0, 2);
		c.percentFinished = 100;
		c.power = 100;
		c.releaseDate = player.cTime;
		c.feat[1] = true;
		// Week 3 is the last of a month, so the next rollover runs the contract offer; the week is
		// set again before help 11 for the following month end.
		player.week = 3;
		framesUntil(() -> contract.cCarId == 0, 200);
		// The price sums three integer quotients: 50/50 + 45/100 + 50/100 = 1 + 0 + 0 = 1.
		assertEquals(50 / 50 + 45 / 100 + 50 / 100, contract.price);
		assertEquals(50, contract.amount);
		player.week = 3;
		framesUntil(() -> helpOpen(11), 200);
		assertTrue(helpOpen(11));
		// Accepting puts the car into factory production with the contract's 50 units, counted as
		// sold at once.
		tap(SELECTOR);
		assertSame(c, cache.currentFactoryBuild);
		assertEquals(50, c.amount);
		assertEquals(50, c.unitsSold);
		assertTrue(helpOpen(12));
		tap(SELECTOR);
		// At 96% fabricated, only a few loop steps remain before help 13 ends the run.
		c.percentFabricated = 96;
		framesUntil(() -> helpOpen(13), 400);
		assertTrue(helpOpen(13));
		tap(SELECTOR);
		assertTrue(helpOpen(14));
		// Payment only arrives on OK of help 14: 500 + 50 units x price 1 = 550.
		assertEquals(500, player.money);
		tap(SELECTOR);
		assertEquals(550, player.money);
		assertNull(cache.currentFactoryBuild);
	}

	@Test
	public void orderIsTakenBuiltAndPaid() {
		// Menu 0, entry 1 opens the third-party order dialog on askings[0].
		menu(0, 1);
		assertEquals(dialogue.DIALOG_PRODUCE_THIRDPARTY_CAR, dialog());
		car order = cache.askings[0];
		// Taking the order moves it from askings into the factory slot and empties its askings
		// slot.
		tap(SELECTOR);
		assertSame(order, cache.currentFactoryBuild);
		assertNull(cache.askings[0]);
		assertTrue(helpOpen(16));
		tap(SELECTOR);
		// A second try while the factory is busy opens help 19 instead.
		menu(0, 1);
		tap(SELECTOR);
		assertTrue(helpOpen(19));
		tap(SELECTOR);
		// At 99%, one step is left before help 13 opens.
		order.percentFabricated = 99;
		framesUntil(() -> helpOpen(13), 200);
		tap(SELECTOR);
		tap(SELECTOR);
		// After OK on help 13 and on the help that follows, money has grown by amount times price.
		assertEquals(500 + order.amount * order.price, player.money);
		assertNull(cache.currentFactoryBuild);
	}

	@Test
	public void garageOrderIsBuiltInTheGarage() {
		// With a garage built and the order marked for it, taking the order fills the garage slot
		// instead of the factory.
		cache.garageBuild = true;
		menu(0, 1);
		car order = cache.askings[0];
		order.garage = true;
		tap(SELECTOR);
		assertSame(order, cache.currentGarageBuild);
		tap(SELECTOR);
		order.percentFabricated = 99;
		// Finishing in the garage opens help 22 and then help 21, and the OK on 21 pays.
		framesUntil(() -> helpOpen(22), 200);
		assertTrue(helpOpen(22));
		tap(SELECTOR);
		assertTrue(helpOpen(21));
		tap(SELECTOR);
		assertEquals(500 + order.amount * order.price, player.money);
		assertNull(cache.currentGarageBuild);
	}

	@Test
	public void garageIsBuiltForItsPriceWithOneOk() {
		// 3000 minus the garage price leaves the asserted 500, so the garage costs 2500, paid with
		// one OK on help 17.
		player.money = 3000;
		menu(0, 2);
		assertTrue(helpOpen(17));
		tap(SELECTOR);
		assertTrue(cache.garageBuild);
		assertEquals(500, player.money);
		assertTrue(helpOpen(18));
		tap(SELECTOR);
		assertFalse(cache.dl.active);
		// With the garage reset and only 100 money, confirming opens help 1 and changes neither
		// the flag nor the money.
		cache.garageBuild = false;
		player.money = 100;
		menu(0, 2);
		tap(SELECTOR);
		assertTrue(helpOpen(1));
		assertFalse(cache.garageBuild);
		assertEquals(100, player.money);
	}
}
