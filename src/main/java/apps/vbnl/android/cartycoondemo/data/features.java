/*
 * Static table of car features: each row gives an availability value, a string resource id, a
 * price and five bonus columns (power, weight, cuteness, air, handling), read through the byte
 * column constants.
 */
package apps.vbnl.android.cartycoondemo.data;

import apps.vbnl.android.cartycoondemo.R;

public class features {

	public static byte AVAILABLE_AT = 0;
	public static byte NAME = 1;
	public static byte PRICE = 2;
	
	// special effects
	public static byte ADDPOWER = 3;
	public static byte ADDWEIGHT = 4;
	public static byte ADDCUTENESS = 5;
	public static byte ADDAIR = 6;
	public static byte ADDHANDLING = 7;

	
	/**
	 * Sized 20 by hand, not from data.length, so it lines up with the rows of data only while the
	 * table keeps exactly 20 rows.
	 */
	public static boolean[] featured = new boolean[20];
	
	/**
	 * Each row needs eight ints so every index up to ADDHANDLING (7) is valid; for example, the
	 * car_feature_14 row adds 10 to power and 10 to handling.
	 */
	public static int[][] data = {
		{ 480,  R.string.car_feature_1, 20, 0, 0, 0, 0, 5 },
		{ 12,  R.string.car_feature_2, 50, 0, 0, 10, 0, 0 },
		{ 0,  R.string.car_feature_3, 30, 0, 0, 10, 0, 0 },
		{ 600,  R.string.car_feature_4, 90, 0, 0, 0, 0, 10 },
		{ 120,  R.string.car_feature_5, 30, 0, 0, 5, 0, 0 },
		{ 132,  R.string.car_feature_6, 20, 0, 0, 0, 0, 10 },
		{ 492,  R.string.car_feature_7, 50, 0, 0, 5, 0, 0 },
		{ 420,  R.string.car_feature_8, 20, 0, 0 ,5 , 0, 0 },
		{ 216,  R.string.car_feature_9, 40, 0, 0, 0, 0, 5 },
		{ 516,  R.string.car_feature_10, 50, 0, 0, 5, 0, 0 },
		{ 0,  R.string.car_feature_11, 10, 0, 0 ,5 ,0 ,0 },
		{ 240,  R.string.car_feature_12, 40, 0, 10, 0, 0, 0 },
		{ 540,  R.string.car_feature_13, 50, 0, 0 ,0 , 0, 10 },
		{ 0,  R.string.car_feature_14, 80, 10, 0 , 0, 0 ,10},
		{ 612,  R.string.car_feature_15, 30, 0, 0 ,10 ,0 ,0 },
		{ 660,  R.string.car_feature_16, 70, 10, 0 , 0, 0 ,10},
		{ 540,  R.string.car_feature_17, 60, 0, 0 , 0, 10, 0},
		{ 612,  R.string.car_feature_18, 20, 0, 0 ,0 ,0 , 10},
		{ 720,  R.string.car_feature_19, 90, 0, 0 ,0 ,0 , 10},
		{ 672,  R.string.car_feature_20, 90, 0, 0 ,10 ,0 , 10}
	};

}
