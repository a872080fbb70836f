/*
 * Calls the game's rules directly, without touches, on the state GameTest sets up: save and load,
 * payments, help repeats, car progress, fabrication and contract offers. state() flattens every
 * saved static field into one string, so a save and load round trip can be compared as a whole.
 */
package apps.vbnl.android.cartycoondemo;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import apps.vbnl.android.cartycoondemo.data.awards;
import apps.vbnl.android.cartycoondemo.data.chassis;
import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.contract;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.lib.worker;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.savegame;

/** The game's rules: saving, payments, helps, car phases, fabrication and contracts. */
public class RulesTest extends GameTest {
	/**
	 * Joins the player figures, ten staff slots, three builds plus 30 produced cars, award wins,
	 * helps and the garage flag, with each empty slot printed as " -".
	 */
	private static String state() {
		StringBuilder s = new StringBuilder(player.cTime + " " + player.money + " " + player.showNewWorkers + " "
				+ player.howToCreateProject + " " + player.carFinished + " " + player.week + " " + player.popuplarity);
		for (worker w : cache.myStaff)
			s.append(w == null ? " -" : " " + w.type + "/" + w.skill_conception + "/" + w.skill_math + "/" + w.skill_mechanics
					+ "/" + w.skill_driving + "/" + w.lvl + "/" + w.mySpriteSet + "/" + w.name + "/" + w.salary + "/" + w.energy);
		// copyOf pads the three builds to 33 entries, so the 30 produced cars fit from index 3.
		car[] builds = Arrays.copyOf(new car[] {cache.currentBuild, cache.currentFactoryBuild, cache.currentGarageBuild}, 33);
		System.arraycopy(cache.carsProduced, 0, builds, 3, 30);
		for (car c : builds)
			s.append(c == null ? " -" : " " + c.chass + "/" + c.motor + "/" + c.percentFinished + "/" + c.percentFabricated + "/"
					+ c.name + "/" + c.conception + c.designed + c.ready + c.tested + Arrays.toString(c.feat) + c.garage + "/"
					+ c.unitsSold + "/" + c.alreadyTaken + "/" + c.releaseDate + "/" + c.power + "/" + c.weight + "/"
					+ c.cuteness + "/" + c.air + "/" + c.handling + "/" + c.amount + "/" + c.price);
		return s + Arrays.deepToString(awards.wins) + Arrays.toString(helper.helps) + cache.garageBuild;
	}

	@Test
	public void saveAndLoadKeepEveryField() {
		// Negative money, an unusual popularity and a non-ASCII name test values outside the usual
		// range.
		player.cTime = 140; player.money = -12345; player.week = 2; player.popuplarity = 777;
		player.showNewWorkers = player.carFinished = true;
		cache.myStaff[5] = new worker(worker.DESIGNER);
		cache.myStaff[5].lvl = 3;
		cache.myStaff[5].energy = 7;
		cache.myStaff[5].name = "José Müller";
		int n = 0;
		// The four cars sit in all four build places, each with figures offset by n = 0 to 3, so a
		// shifted or swapped field shows up.
		for (car c : new car[] {cache.currentBuild = new car(3, 4), cache.currentFactoryBuild = new car(1, 2),
				cache.currentGarageBuild = new car(2, 1), cache.carsProduced[7] = new car(11, 31)}) {
			c.percentFinished = 50 + n; c.percentFabricated = 10 + n; c.name = "Model " + n;
			c.conception = c.tested = c.garage = true; c.feat[n] = c.feat[19] = true;
			c.unitsSold = 1000 + n; c.alreadyTaken = 2000 + n; c.releaseDate = 130 + n;
			c.power = 300 + n; c.weight = 40 + n; c.cuteness = 50 + n; c.air = 60 + n; c.handling = 70 + n;
			c.amount = 80 + n; c.price = 90 + n++;
		}
		awards.wins[3] = new int[] {7, 139};
		helper.helps[28] = true;
		cache.garageBuild = true;
		String saved = state();
		savegame.save();
		// startGame resets the statics, so the state must differ until load restores it.
		startGame();
		assertNotEquals(saved, state());
		savegame.load();
		assertEquals(saved, state());
		// A name is cut to its 50 bytes, and a char with no byte is kept as '?'.
		cache.currentBuild.name = "Łada " + "x".repeat(60);
		savegame.save();
		savegame.load();
		// "?ada " is 5 bytes, and 45 x's make up the 50.
		assertEquals(saved.replace("Model 0", "?ada " + "x".repeat(45)), state());
	}

	@Test
	public void paymentsNeverGoBelowZero() {
		// subMoney refuses 501 against 500 and leaves the money as it was, then accepts 500 down
		// to exactly 0, and neither opens a dialog.
		assertFalse(player.subMoney(501));
		assertEquals(500, player.money);
		assertTrue(player.subMoney(500));
		assertEquals(0, player.money);
		assertFalse(cache.dl.active);
	}

	@Test
	public void onlyHelps0_10_18And28AreShownOnce() {
		for (int id : new int[] {0, 10, 18, 28, 1, 34}) {
			helper.checkHelp(id);
			assertTrue(helpOpen(id));
			cache.dl.close();
			helper.checkHelp(id);
			// Ids 1 and 34 open again on a second check, while the others stay shut.
			assertEquals(id != 1 && id != 34, !cache.dl.active);
			cache.dl.close();
		}
	}

	@Test
	public void carAdvancesOnlyThroughFinishedPhases() {
		car c = cache.currentBuild = new car(0, 0);
		// Before conception is done, update keeps progress at 0 and opens a help.
		c.update();
		assertEquals(0, c.percentFinished);
		assertEquals(dialogue.DIALOG_HELP, dialog());
		c.setConstructed();
		// After setConstructed, 60 updates stop at 50, the end of that phase, with help 7.
		for (int i = 0; i < 60; i++) c.update();
		assertEquals(50, c.percentFinished);
		assertEquals(7, helper.currentHelp);
		c.setDesigned();
		c.setTested();
		// Once designed and tested, progress reaches 100 with help 9 and carFinished.
		for (int i = 0; i < 60; i++) c.update();
		assertEquals(100, c.percentFinished);
		assertEquals(9, helper.currentHelp);
		assertTrue(player.carFinished);
	}

	@Test
	public void mechanicsFabricateOrdersByTheirAmount() {
		// With one mechanic in slot 4, an order of 20 gains 10% per update in the factory and 5%
		// in the garage.
		cache.myStaff[4] = new worker(worker.MECHANICS);
		car order = new car(0, 1);
		order.conception = order.designed = order.tested = order.ready = true;
		order.amount = 20;
		order.update();
		assertEquals(10, order.percentFabricated);
		order.garage = true;
		order.update();
		assertEquals(15, order.percentFabricated);
		// A finished garage order opens help 22.
		order.percentFabricated = 100;
		order.update();
		assertEquals(22, helper.currentHelp);
	}

	@Test
	public void contractOffersTheBestCarInUnitsByPopularity() {
		// Of the two produced cars, index 1 has more power and feature 13, and it is the one
		// offered.
		car weak = cache.carsProduced[0] = new car(0, 0), best = cache.carsProduced[1] = new car(2, 3);
		weak.power = 100;
		best.power = 300;
		weak.releaseDate = best.releaseDate = 120;
		best.feat[13] = true;
		player.popuplarity = 2500;
		player.week = 3;
		player.update();
		assertEquals(1, contract.cCarId);
		// 80/50 + 60/100 + 100/100 = 1 + 0 + 1 = 2.
		assertEquals(80 / 50 + 60 / 100 + 100 / 100, contract.price);
		// At popularity 2500 the amount is twice chassis 2's POP value.
		assertEquals(chassis.data[2][chassis.POP] * 2, contract.amount);
		player.week = 3;
		player.update();
		assertTrue(helpOpen(11));
		cache.dl.close();
		// While the factory holds a build, the month end makes no offer.
		contract.cCarId = -1;
		cache.currentFactoryBuild = weak;
		player.week = 3;
		player.update();
		assertEquals(-1, contract.cCarId);
	}
}
