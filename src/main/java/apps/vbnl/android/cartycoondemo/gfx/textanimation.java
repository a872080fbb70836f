/*
 * Makes a typewriter effect: each getText call returns one more character of the text, and the
 * count restarts when a different String object is passed. The three-argument form applies the
 * replacement pairs before cutting. completeString jumps straight to the full text.
 */
package apps.vbnl.android.cartycoondemo.gfx;

public class textanimation {
	
	private static String cText = "";
	private static int cCount = 0;
	
	public static String getText(String ctext) {
		// This is a reference comparison, so an equal string built anew restarts the animation.
		if (ctext != cText) {
			cCount = 0;
			cText = ctext;
		}
		
		cCount++;
		if (cCount >= cText.length()) cCount = cText.length()-1;
		
		String newstring = "";
		
		for (int x = 0; x <= cCount; x++) {
			newstring += cText.charAt(x);
		}
		
		return newstring;
	}
	
	public static String getText(String ctext, String [] o, String [] r) {
		if (ctext != cText) {
			cCount = 0;
			cText = ctext;
		}
		
		cCount++;
		String ov = cText;
		
		for (int x = 0; x < o.length; x++) {
			ov = ov.replace(o[x], r[x]);
		}
		
		
		if (cCount >= ov.length()) cCount = ov.length()-1;
		
		String newstring = "";
		
		for (int x = 0; x <= cCount; x++) {
			newstring += ov.charAt(x);
		}
		
		return newstring;
	}
	
	/**
	 * getText cuts cCount back to the last char of the text it shows, replacements included.
	 */
	public static void completeString() {
		cCount = Integer.MAX_VALUE - 1;
	}

}
