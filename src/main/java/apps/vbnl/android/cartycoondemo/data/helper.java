/*
 * Decides when a help dialog is shown and supplies its text. A call with a help id opens the
 * dialog through cache.dl if that id is not flagged as seen, and stores the id in currentHelp. A
 * later call with -1 maps currentHelp to its string resource. The two calls share helps and
 * currentHelp, so the id must be set before its text is fetched.
 */
package apps.vbnl.android.cartycoondemo.data;

import apps.vbnl.android.cartycoondemo.R;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.misc.cache;

public class helper {
	/**
	 * One seen-flag per help id, so ids passed to checkHelp must be 0 to 39 or the array access
	 * throws.
	 */
	public static boolean[] helps = new boolean[40];
	
	/**
	 * Written by a call with a help id and read by a call with -1, so the text returned belongs to
	 * the last help that was opened.
	 */
	public static int currentHelp = 0;
	
	/**
	 * Returns help text only when which is -1; any other id returns an empty string, whether or
	 * not it opened the dialog.
	 */
	public static String checkHelp(int which) {
		if (which == -1) {
			// text of the current help
			if (currentHelp == 0) {
				return cache.main.getString(R.string.help_1);
			} else if (currentHelp == 1) {
				return cache.main.getString(R.string.help_2);
			} else if (currentHelp == 2) {
				return cache.main.getString(R.string.help_3);
			} else if (currentHelp == 3) {
				return cache.main.getString(R.string.help_4);
			} else if (currentHelp == 4) {
				return cache.main.getString(R.string.help_5);
			} else if (currentHelp == 5) {
				return cache.main.getString(R.string.help_6);
			} else if (currentHelp == 6) {
				return cache.main.getString(R.string.help_7);
			} else if (currentHelp == 7) {
				return cache.main.getString(R.string.help_8);
			} else if (currentHelp == 8) {
				return cache.main.getString(R.string.help_9);
			} else if (currentHelp == 9) {
				return cache.main.getString(R.string.help_10);
			} else if (currentHelp == 10) {
				return cache.main.getString(R.string.help_11);
			} else if (currentHelp == 11) {
				return cache.main.getString(R.string.help_12);
			} else if (currentHelp == 12) {
				return cache.main.getString(R.string.help_13);
			} else if (currentHelp == 13) {
				return cache.main.getString(R.string.help_14);
			} else if (currentHelp == 14) {
				return cache.main.getString(R.string.help_15);
			} else if (currentHelp == 15) {
				return cache.main.getString(R.string.help_16);
			} else if (currentHelp == 16) {
				return cache.main.getString(R.string.help_17);
			} else if (currentHelp == 17) {
				return cache.main.getString(R.string.help_18);
			} else if (currentHelp == 18) {
				return cache.main.getString(R.string.help_19);
			} else if (currentHelp == 19) {
				return cache.main.getString(R.string.help_20);
			} else if (currentHelp == 20) {
				return cache.main.getString(R.string.help_21);
			} else if (currentHelp == 21) {
				// Ids 21 and 22 reuse the texts of ids 14 and 13 (help_15 and help_14), so from id
				// 23 on the resource number is one lower than the id, e.g. id 23 gives help_22.
				return cache.main.getString(R.string.help_15);				
			} else if (currentHelp == 22) {
				return cache.main.getString(R.string.help_14);				
			} else if (currentHelp == 23) {
				return cache.main.getString(R.string.help_22);
			} else if (currentHelp == 24) {
				// Fetching the text for id 24 also sets the dialog's raceclass to -1 before
				// help_23 is returned.
				cache.dl.raceclass = -1;
				return cache.main.getString(R.string.help_23);
			} else if (currentHelp == 25) {
				return cache.main.getString(R.string.help_24);
			} else if (currentHelp == 26) {
				return cache.main.getString(R.string.help_25);
			} else if (currentHelp == 27) {
				return cache.main.getString(R.string.help_26);
			} else if (currentHelp == 28) {
				return cache.main.getString(R.string.help_27);
			} else if (currentHelp == 29) {
				return cache.main.getString(R.string.help_28);
			} else if (currentHelp == 30) {
				return cache.main.getString(R.string.help_29);
			} else if (currentHelp == 31) {
				return cache.main.getString(R.string.help_30);
			} else if (currentHelp == 32) {
				return cache.main.getString(R.string.help_31);
			} else if (currentHelp == 33) {
				return cache.main.getString(R.string.help_32);
			} else if (currentHelp == 34) {
				return cache.main.getString(R.string.help_33);
			} else if (currentHelp == 35) {
				return cache.main.getString(R.string.help_34);
			} else if (currentHelp == 36) {
				return cache.main.getString(R.string.help_35);
			} else if (currentHelp == 37) {
				return cache.main.getString(R.string.help_36);
			} else if (currentHelp == 38) {
				return cache.main.getString(R.string.help_37);
			} else if (currentHelp == 39) {
				return cache.main.getString(R.string.help_38);
			}
		} else if (!helps[which]) {
			// show the help dialog; only these ids are marked as seen
			
			currentHelp = which;
			// Only ids 0, 10, 18 and 28 pass this chain and get flagged as seen; every other id
			// stays unflagged, so its dialog opens again on every later call with that id.
			if (which != 1 && which != 2 && which != 3 && which != 4 && which != 5 && which != 6 && which != 7
					&& which != 8 && which != 9 && which != 11 && which != 12 && which != 13 && which != 14
					&& which != 15 && which != 16 && which != 17 && which != 19 && which != 20 && which != 21
					&& which != 22 && which != 23 && which != 24 && which != 25 && which != 26 && which != 27
					&& which != 29 && which != 30 && which != 31 && which != 32 && which != 33 && which != 34
					&& which != 35 && which != 36 && which != 37 && which != 38 && which != 39) {
				helps[which] = true;
			}
			// The dialog opens whether or not the id was flagged, and only after currentHelp is
			// set, so the -1 lookup finds the text for this id.
			cache.dl.open(dialogue.DIALOG_HELP);
		}
		// Reached by every call with a help id, and by a -1 call whose currentHelp lies outside 0
		// to 39.
		return "";
	}
	
}
