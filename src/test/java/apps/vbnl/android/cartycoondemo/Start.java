package apps.vbnl.android.cartycoondemo;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;

import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.lib.player;

/**
 * Starts the game in its host and acts as the phone's screen, run only when named:
 * mvn -q test -Dtest=Start -Dtaps="x,y x,y" -Dseconds=N
 * Touches are pixels of the 480x800 screen, each followed by half a second of frames; the game then
 * runs on for N seconds. The last frame is written to target/screen.png.
 */
public class Start extends GameTest {
	@Test
	public void run() throws IOException {
		helper.helps[26] = helper.helps[27] = helper.helps[38] = false;
		frames(10);
		for (String xy : System.getProperty("taps", "").trim().split("\\s+")) {
			if (xy.isEmpty() || activity.isFinishing()) continue;
			String[] p = xy.split(",");
			tap(Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()));
			frames(10);
		}
		framesUntil(activity::isFinishing, Integer.getInteger("seconds", 0) * 20);
		try (FileOutputStream png = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println(activity.isFinishing() ? "The game ended."
				: "Date " + player.getFormatedTimeString() + ", money " + player.money + ".000$");
	}
}
