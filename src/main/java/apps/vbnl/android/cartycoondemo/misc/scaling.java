/*
 * Scales layout sizes from a 600-pixel reference width to the screen width in cache.resWidth,
 * using one factor for both axes, and draws multi-line text.
 */
package apps.vbnl.android.cartycoondemo.misc;

import android.graphics.Canvas;
import android.graphics.Paint;

public class scaling {
	
	public static double multiplier = 0;
	
	private static void calculateMP() {
		//multiplier is based on a reference width of 600
		multiplier = cache.resWidth / 600.0;
	}
	
	/**
	 * A multiplier of 0 means it is not yet computed, so the first call fills it in; for example,
	 * resWidth 1200 gives 2.0, and getWidth(150) returns 300.
	 */
	public static int getWidth(int width) {
		if (multiplier == 0) {
			calculateMP();
		}
		
		return (int)(width * multiplier);
	}
	
	public static int getHeight(int height) {
		if (multiplier == 0) {
			calculateMP();
		}
		
		return (int)(height * multiplier);
	}
	
	public static void drawTextExt(String s, int x, int y, Paint p, Canvas c) {
		String[] lines = s.split("\n");
		
		for (int z = 0; z < lines.length; z++) {
			// Lines are a fixed 20 pixels apart, not scaled.
			c.drawText(lines[z],x,y+z*20,p);
		}
	}
}
