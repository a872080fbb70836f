package apps.vbnl.android.cartycoondemo.data;

import apps.vbnl.android.cartycoondemo.R;

public class skillupdates {

	// each row: cost, name, effects on concept, math, mechanics and driving, energy cost
	
	public static byte COST = 0;
	public static byte NAME = 1;

	// effects on skills
	public static byte ADDCONCEPT = 2;
	public static byte ADDMATH = 3;
	public static byte ADDMECH = 4;
	public static byte ADDDRIVING = 5;
	public static byte ENERGYCOST = 6;
	
	/**
	 * For example, row 0 costs 50 and 2 energy and adds 1 to each of the four skills.
	 */
	public static int [][] data = {
		{ 50, R.string.skillup_1, 1, 1, 1, 1, 2 },
		{ 50, R.string.skillup_2, 0, 0, 0, 2, 2 },
		{ 100, R.string.skillup_3, 3, 1, 0, 0, 3 },
		{ 150, R.string.skillup_4, 1, 4, 0, 0, 3 },
		{ 250, R.string.skillup_5, 3, 2, 2, 0, 4 },
		{ 500, R.string.skillup_6, 3, 3, 3, 3, 5 },
		{ 800, R.string.skillup_7, 5, 5, 4, 0, 5 } 
	};
}
