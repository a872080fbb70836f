/*
 * Static award data: each list row pairs a string resource id with a price, and the NAME and PRICE
 * constants index those two columns.
 */
package apps.vbnl.android.cartycoondemo.data;

import apps.vbnl.android.cartycoondemo.R;

public class awards {
	// position in array
	
	public static int NAME = 0;
	public static int PRICE = 1;
	
	public static int[][] wins = new int[50][2];

	public static int cAward = 0;
	
	public static int [][] list = {
		{ R.string.award_1, 500 },
		{ R.string.award_2, 500 },
		{ R.string.award_3, 500 },
		{ R.string.award_4, 500 },
		{ R.string.award_5, 1000 }
	};

}
