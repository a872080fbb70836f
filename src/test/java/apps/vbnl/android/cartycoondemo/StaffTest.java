/*
 * Goes through the staff menu, menu 1, in fresh games. Applicants in cache.wantJob are hired into
 * myStaff, workers are fired, levelled up and trained, and the staff list is browsed. The hiring
 * tests also reach the worker choice by waiting for help 3 or by opening help 4 directly, and the
 * fire test depends on the list skipping emptied slots.
 */
package apps.vbnl.android.cartycoondemo;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.lib.worker;
import apps.vbnl.android.cartycoondemo.misc.cache;

/** Hiring, firing, levelling up, training and the staff list. */
public class StaffTest extends GameTest {
	@Before
	public void play() {
		newGame();
	}

	@Test
	public void hiredApplicantJoinsTheStaff() {
		player.money = 1000;
		worker applicant = cache.wantJob[0] = new worker(worker.MECHANICS);
		// Menu 1, entry 3, then BOTTOM and SELECTOR pays 50 and shows help 2.
		menu(1, 3);
		tap(BOTTOM);
		tap(SELECTOR);
		assertEquals(950, player.money);
		assertTrue(helpOpen(2));
		tap(SELECTOR);
		tap(CANCEL);
		// The loop opens help 3 later, and more applicants are set before it is confirmed.
		framesUntil(() -> helpOpen(3), 200);
		assertTrue(helpOpen(3));
		worker second = cache.wantJob[1] = new worker(worker.MECHANICS);
		cache.wantJob[2] = cache.wantJob[3] = null;
		tap(SELECTOR);
		assertEquals(dialogue.DIALOG_WORKER_CHOOSE, dialog());
		// Hiring pays the applicant's salary at once and shows help 4; the worker lands in slot 4
		// and its applicant slot is emptied.
		tap(SELECTOR);
		assertEquals(950 - applicant.salary, player.money);
		assertTrue(helpOpen(4));
		tap(SELECTOR);
		assertSame(applicant, cache.myStaff[4]);
		assertNull(cache.wantJob[0]);
		// The selection opens again on the next applicant, and closes once all are hired.
		frames(1);
		assertEquals(dialogue.DIALOG_WORKER_CHOOSE, dialog());
		// The selection now points at applicant 1, who goes into slot 5.
		assertEquals(1, cache.dl.choosenWorker);
		tap(SELECTOR);
		tap(SELECTOR);
		assertSame(second, cache.myStaff[5]);
		frames(1);
		assertFalse(cache.dl.active);
	}

	@Test
	public void hiringPastTheLimitsOpensTheFireDialog() {
		// Two constructors, four designers or ten mechanics each fill their kind's limit, and one
		// more applicant of that kind opens the fire dialog instead of joining.
		worker[][] staffs = {
			{new worker(worker.CONSTRUCTER), new worker(worker.CONSTRUCTER)},
			{new worker(worker.DESIGNER), new worker(worker.DESIGNER), new worker(worker.DESIGNER), new worker(worker.DESIGNER)},
			new worker[10]};
		int[] applicants = {worker.CONSTRUCTER, worker.DESIGNER, worker.MECHANICS};
		// fill puts the same mechanic object in all ten slots.
		Arrays.fill(staffs[2], new worker(worker.MECHANICS));
		for (int i = 0; i < staffs.length; i++) {
			cache.myStaff = Arrays.copyOf(staffs[i], 10);
			worker applicant = cache.wantJob[0] = new worker(applicants[i]);
			// Help 4 is opened directly with applicant 0 chosen, so its OK runs the hire without
			// the menu.
			cache.dl.choosenWorker = 0;
			helper.checkHelp(4);
			tap(SELECTOR);
			assertEquals(dialogue.DIALOG_FIRE_WORKERS, dialog());
			assertFalse(Arrays.asList(cache.myStaff).contains(applicant));
			tap(CANCEL);
		}
	}

	@Test
	public void firedWorkerLeavesTheStaff() {
		worker designer = cache.myStaff[1];
		menu(1, 4);
		// RIGHT steps to slot 1, the designer, and help 29 asks first: only its OK removes the
		// worker.
		tap(RIGHT);
		tap(SELECTOR);
		assertTrue(helpOpen(29));
		assertSame(designer, cache.myStaff[1]);
		tap(SELECTOR);
		assertNull(cache.myStaff[1]);
		assertFalse(cache.dl.active);
		// The dialog opens again on its second entry, now slot 2, and the next is the last worker.
		worker last = cache.myStaff[3];
		menu(1, 4);
		tap(RIGHT);
		tap(SELECTOR);
		assertTrue(helpOpen(29));
		tap(SELECTOR);
		assertNull(cache.myStaff[3]);
		assertFalse(Arrays.asList(cache.myStaff).contains(last));
	}

	@Test
	public void levelUpPaysAndRaisesSkillsAndSalary() {
		worker w = cache.myStaff[0];
		int conception = w.skill_conception, salary = w.salary;
		// A level-up costs 50 and adds a tenth to skills and a fifth to salary in integer
		// division, so a salary of 100 becomes 120.
		menu(1, 0);
		tap(SELECTOR);
		assertEquals(450, player.money);
		assertEquals(dialogue.DIALOG_LVLUP_SHOWER, dialog());
		tap(SELECTOR);
		assertEquals(conception + conception / 10, w.skill_conception);
		assertEquals(salary + salary / 5, w.salary);
		assertEquals(2, w.lvl);
	}

	@Test
	public void trainingPaysForTheCourseAndAddsItsSkills() {
		worker w = cache.myStaff[0];
		int driving = w.skill_driving;
		// SELECTOR picks the worker, then RIGHT the second course, which costs 50 and adds 2 to
		// driving.
		menu(1, 1);
		tap(SELECTOR);
		assertEquals(dialogue.DIALOG_SKILLUP_CHOOSER, dialog());
		tap(RIGHT);
		tap(SELECTOR);
		assertEquals(450, player.money);
		tap(SELECTOR);
		assertEquals(driving + 2, w.skill_driving);
		assertEquals(dialogue.DIALOG_SKILLUP_WORKERS, dialog());
	}

	@Test
	public void staffListBrowsesTheStaff() {
		menu(1, 2);
		assertEquals(dialogue.DIALOG_CURRENT_WORKERS, dialog());
		// Two RIGHTs move to entry 2, and SELECTOR closes the list.
		tap(RIGHT);
		tap(RIGHT);
		assertEquals(2, cache.dl.choosenWorker);
		tap(SELECTOR);
		assertFalse(cache.dl.active);
	}
}
