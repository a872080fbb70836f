/*
 * Holds a fixed pool of 21 car names and hands one out at random on each call.
 */
package apps.vbnl.android.cartycoondemo.data;

public class carnames {
	
	private static String[] names = { 	"Leeta", "Agimia", "Rhytri", "Rago", 
										"Feedbird", "Vimbo", "Olane", "Jatri", 
										"Lanyx", "Camizzy", "Eandu", "Quiba", 
										"Bluebird", "Munyx", "Tayo", "Cogidel", 
										"Trulane", "Oyoloo", "Eidoo", "Faveo", "Cogimia" };
	
	public static String getName() {
		// yields 0 to names.length - 1
		int r = (int)(Math.random() * names.length) ;
		// Nothing records which names were already handed out, so the same name can come back on
		// later calls.
		return names[r];
	}
	

}
