/*
 * Plays background music through one MediaPlayer held in channel1, the only channel the code acts
 * on. When the sound flag is false, play and stop do nothing.
 */
package apps.vbnl.android.cartycoondemo.misc;

import android.media.MediaPlayer;

import apps.vbnl.android.cartycoondemo.R;

public class sound {
	
	public static boolean sound = true;
	
	private static MediaPlayer channel1;

	public static void startBG() {
		stop(1);
        
        // Math.random() is below 1, so s is 0, 1 or 2, which picks one of three tracks.
        int s = (int)(Math.random() * 3);
        
        if (s == 0) play(R.raw.bg1,1,true);
        if (s == 1) play(R.raw.bg2,1,true);
        if (s == 2) play(R.raw.bg3,1,true);
	}
	
	public static boolean isPlaying(int channel) {
		if (channel > 0 && channel < 2) {
			if (channel == 1) {
				if (channel1 == null) {
					return false;
				} else if (channel1.isPlaying()) {
					return true;
				} else {
					// A finished player is released and cleared here so that play creates a new one.
					channel1.release();
					channel1 = null;
					return false;
				}
			} else {
				return false;
			}
		}
		
		return false;
	}
	
	public static void play(int id, int channel, boolean loop) {
		if (sound) {
			// A new player is created only when isPlaying reports channel 1 as idle, so a call
			// made while music is playing is ignored.
			if (!isPlaying(channel)) {
				if (channel == 1) {
					channel1 = MediaPlayer.create(cache.main, id);
					channel1.start();
					channel1.setLooping(loop);
				}
			}
		}
	}
	
	public static void stop(int channel) {
		if (sound) {
			// Channel 0 only stops the player and keeps it, while channel 1 also releases it and
			// clears the field.
			if (channel == 0) {
				if (channel1 != null) channel1.stop();
			} else {
				if (channel1 != null) {
					if (channel == 1) {
						channel1.stop();
						channel1.release();
						channel1 = null;
					}
				}
			}
		}
	}
}
