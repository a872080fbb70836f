/*
 * Static chassis table: each row holds an availability value, a string resource id, a price, a
 * sprite index and a POP value, read through the byte column constants.
 */
package apps.vbnl.android.cartycoondemo.data;

import apps.vbnl.android.cartycoondemo.R;

public class chassis {
	
	public static byte AVAILABLE_AT = 0;
	public static byte NAME = 1;
	public static byte PRICE = 2;
	public static byte SPRITE = 3;
	public static byte POP = 4;
	
	
	public static int [][] data = {
		{ 0,  R.string.car_chassis_1, 50, 1, 50 },
		{ 0,  R.string.car_chassis_2, 150, 5, 35 },
		{ 0,  R.string.car_chassis_3, 100, 10, 50 },
		{ 672, R.string.car_chassis_5, 200, 9, 30 },
		{ 912, R.string.car_chassis_8, 350, 7, 30 },
		{ 336, R.string.car_chassis_4, 150, 7, 25 },
		{ 360, R.string.car_chassis_7, 250, 6, 20 },
		{ 240, R.string.car_chassis_6, 300, 8, 20 },
		{ 120, R.string.car_chassis_9, 150, 2, 15 },
		{ 600, R.string.car_chassis_12, 150, 0, 15 },
		{ 492, R.string.car_chassis_11, 450, 4, 10 },
		{ 60,  R.string.car_chassis_10, 200, 3, 5 }
	};
	
	/**
	 * Sized from data.length, so there is one flag per chassis row and the array grows with the
	 * table; every flag starts false.
	 */
	public static boolean[] already = new boolean[data.length];

}
