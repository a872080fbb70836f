/*
 * Holds one pending contract offer in static fields, where a cCarId of -1 means no offer. The firm
 * name is drawn at random from a fixed list of fifteen and kept in myName.
 */
package apps.vbnl.android.cartycoondemo.lib;

/**
 * contract offer data
 */
public class contract {
	
	public static int amount = 0;
	public static int price = 0;
	public static int cCarId = -1;
	
	public static String myName = "";
	
	private static String names[] = {"Colgensolar", "Uselecon", "Usoshotron", "Altinisio", "Accdeshop","Altgencorp","Vivaunda","Priodor","Morphinia","Adodotics","Everdese","Solory","Alcorich","Argenco","Alcatan"};
	
	public static String getFirmName(){
		if (myName == "") recalcName();
		return myName;
	}
	
	private static void recalcName(){
		myName = names[(int)(Math.random() * names.length)];
	}
	
	
}
