/*
 * Static engine table: each row lists a cylinder count, power, motor type, availability value,
 * string resource id and price, read through the byte column constants.
 */
package apps.vbnl.android.cartycoondemo.data;

import apps.vbnl.android.cartycoondemo.R;

public class motors {
	
	/**
	 * Column indexes into each types row; AVAILABLE_AT is column 3 here, whereas chassis and
	 * features keep it in column 0.
	 */
	public static byte CYLINDERS = 0;
	public static byte POWER = 1;
	public static byte TYPE = 2;
	public static byte AVAILABLE_AT = 3;
	public static byte NAME = 4;
	public static byte PRICE = 5;
	
	// motor types
	public static byte TYPE_ELECTRO = 3;
	public static byte TYPE_GAS = 2;
	public static byte TYPE_DIESEL = 1;
	public static byte TYPE_FUEL = 0;
	
	
	/**
	 * The AVAILABLE_AT values rise from 0 up to 727 down the rows, and the two electric rows list
	 * 0 cylinders.
	 */
	public static int [][] types = {
		{ 2, 5, TYPE_FUEL, 0, R.string.car_motors_1, 20 },
		{ 1, 2, TYPE_FUEL, 0, R.string.car_motors_2, 35 },
		{ 2, 10, TYPE_FUEL, 0, R.string.car_motors_3, 45 },
		{ 2, 12, TYPE_FUEL, 24, R.string.car_motors_4, 60 },
		{ 2, 16, TYPE_FUEL, 72, R.string.car_motors_5, 65 },
		{ 3, 20, TYPE_FUEL, 92, R.string.car_motors_6, 70 },
		{ 3, 25, TYPE_FUEL, 124, R.string.car_motors_7, 75 },
		{ 3, 30, TYPE_FUEL, 140, R.string.car_motors_8, 80 },
		{ 4, 40, TYPE_FUEL, 172, R.string.car_motors_9, 85 },
		{ 4, 30, TYPE_DIESEL, 194, R.string.car_motors_10, 110 },
		{ 4, 55, TYPE_FUEL, 219, R.string.car_motors_11, 90 },
		{ 4, 65, TYPE_FUEL, 243, R.string.car_motors_12, 95 },
		{ 4, 75, TYPE_DIESEL, 261, R.string.car_motors_13, 120 },
		{ 4, 80, TYPE_FUEL, 289, R.string.car_motors_14, 110 },
		{ 4, 85, TYPE_DIESEL, 307, R.string.car_motors_15, 130 },
		{ 4, 90, TYPE_FUEL, 330, R.string.car_motors_16, 115 },
		{ 4, 100, TYPE_DIESEL, 362, R.string.car_motors_17, 150 },
		{ 6, 200, TYPE_FUEL, 385, R.string.car_motors_18, 135 },
		{ 6, 200, TYPE_DIESEL, 409, R.string.car_motors_19, 170 },
		{ 6, 240, TYPE_FUEL, 437, R.string.car_motors_20, 150 },
		
		{ 6, 250, TYPE_FUEL, 451, R.string.car_motors_21, 150 },
		{ 4, 115, TYPE_DIESEL, 482, R.string.car_motors_22, 250 },
		{ 4, 120, TYPE_FUEL, 505, R.string.car_motors_23, 200 },
		{ 6, 280, TYPE_DIESEL, 529, R.string.car_motors_24, 280 },
		{ 6, 290, TYPE_DIESEL, 547, R.string.car_motors_25, 300 },
		{ 4, 130, TYPE_GAS, 572, R.string.car_motors_26, 320 },
		{ 4, 140, TYPE_GAS, 603, R.string.car_motors_27, 350 },
		{ 6, 300, TYPE_FUEL, 621, R.string.car_motors_28, 400 },
		{ 6, 340, TYPE_FUEL, 641, R.string.car_motors_29, 450 },
		{ 4, 150, TYPE_GAS, 670, R.string.car_motors_30, 500 },
		
		{ 0, 50, TYPE_ELECTRO, 684, R.string.car_motors_31, 550 },	 // electric motor
		{ 0, 60, TYPE_ELECTRO, 727, R.string.car_motors_32, 600 } // electric motor
		
	};
	
	/**
	 * Sized from types.length, so it holds one flag per engine row (32 today) and grows with the
	 * table; every flag starts false.
	 */
	public static boolean[] released = new boolean[types.length];
	
	

}
