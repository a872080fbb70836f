/*
 * Saves and restores the game state in a fixed-layout binary file, save.dat, in the app's private
 * storage. save walks the player fields, staff slots, car slots, awards and helper flags in a set
 * order. writeByte, writeString, saveWorker and saveCar encode each field as hex text, and
 * parseBytes turns that text into bytes. load reads the file back and decodes the same fields with
 * loadByte, loadWorker and loadCar, at offsets built from the same widths. Both methods must keep
 * the same field order and widths, and the array lengths in cache, awards and helper must be the
 * same at save time and at load time.
 */
package apps.vbnl.android.cartycoondemo.misc;

import android.content.Context;

import apps.vbnl.android.cartycoondemo.data.awards;
import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.lib.worker;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class savegame {
	
	/**
	 * Fields are collected as a hex string, two chars per byte, and turned into bytes once at the
	 * end. A negative value in a field narrower than 4 bytes, or one too big for its width, adds
	 * hex chars and shifts every later field.
	 */
	public static void save() {
		try {
			String savestring = "";
			// MODE_PRIVATE replaces any earlier save.dat rather than appending to it.
			FileOutputStream savefile = cache.main.openFileOutput("save.dat", Context.MODE_PRIVATE);
			DataOutputStream wstream = new DataOutputStream(savefile);
			
			// The header is 19 bytes: time, money, three flags, week and popuplarity, matching
			// offsets 0 to 18 in load.
			savestring = savestring + writeByte(player.cTime,4);
			savestring = savestring + writeByte(player.money,4);
			savestring = savestring + writeByte((player.showNewWorkers ? 1 : 0),1);
			savestring = savestring + writeByte((player.howToCreateProject ? 1 : 0),1);
			savestring = savestring + writeByte((player.carFinished ? 1 : 0),1);
			savestring = savestring + writeByte(player.week,4);
			savestring = savestring + writeByte(player.popuplarity,4);
			
			// Each worker slot takes 67 bytes whether it is filled or empty, so load finds slot x
			// at 19 + 67*x.
			for (int x = 0; x < cache.myStaff.length; x++) {
				savestring = savestring + saveWorker(cache.myStaff[x]);			//67 bytes
			}
			
			// Three single car slots come first, then every produced-car slot, each one a 109-byte
			// block from saveCar.
			savestring = savestring + saveCar(cache.currentBuild);
			savestring = savestring + saveCar(cache.currentFactoryBuild);
			savestring = savestring + saveCar(cache.currentGarageBuild);
			
			for (int x = 0; x < cache.carsProduced.length; x++) {
				savestring = savestring + saveCar(cache.carsProduced[x]);		//109 bytes
			}
			
			// Each award entry is 5 bytes: a 1-byte first value and then a 4-byte second value.
			for (int x = 0; x < awards.wins.length; x++) {
				savestring = savestring + writeByte(awards.wins[x][0],1);
				savestring = savestring + writeByte(awards.wins[x][1],4);
			}
			
			for (int x = 0; x < helper.helps.length; x++) {
				savestring = savestring + writeByte((helper.helps[x]?1:0),1);
			}
			
			// The garage flag is the last byte. After it, parseBytes turns the whole hex string
			// into bytes in one pass, and they are written together.
			savestring = savestring + writeByte((cache.garageBuild?1:0),1);
			
			//total savegame size: 4577 bytes
			
			wstream.write(parseBytes(savestring),0,(savestring.length()/2));
			wstream.close();
			System.out.println("Game saved");
		} catch (FileNotFoundException fnf) {
			// FileNotFoundException is a subclass of IOException, so it has to be caught first;
			// both handlers only print a message, and the caller gets no signal that the save
			// failed.
			System.out.println("file not found");
		} catch (IOException e) {
			System.out.println("other exception");
		}
	}
	
	/**
	 * Restores state in the same order save wrote it, overwriting the static fields of player,
	 * cache, awards and helper in place.
	 */
	public static void load() {
		try {
			FileInputStream savefile = cache.main.openFileInput("save.dat");
			DataInputStream rstream = new DataInputStream(savefile);
			
			//load all gamedata into byte array
			byte[] buffer = new byte[4577];
			// read may fill less than the buffer. The unread tail stays zero, so values there load
			// as 0 and the empty-slot checks turn those workers and cars into null.
			rstream.read(buffer);
			rstream.close();
			
			//start reading from there
			
			player.cTime = loadByte(buffer,0,4,false);
			player.money = loadByte(buffer,4,4,false);
			player.showNewWorkers = (loadByte(buffer,8,1,false)==1 ? true : false);
			player.howToCreateProject = (loadByte(buffer,9,1,false)==1 ? true : false);
			player.carFinished = (loadByte(buffer,10,1,false)==1 ? true : false);
			player.week = loadByte(buffer,11,4,false);
			player.popuplarity = loadByte(buffer,15,4,false);
			
			//reset the arrays
			for (int x = 0; x < cache.myStaff.length; x++) {
				cache.myStaff[x] = null;
			}
			
			for (int x = 0; x < cache.myStaff.length; x++) {
				// Slots start after the 19-byte header; for example, slot 2 starts at 19 + 2*67 =
				// 153.
				cache.myStaff[x] = loadWorker(buffer,(x*67+19));
			}
			
			// offset now points just past the last worker slot, and from here it moves forward by
			// the width of each block.
			int offset = cache.myStaff.length*67+19;
			
			cache.currentBuild = loadCar(buffer,offset);
			cache.currentFactoryBuild = loadCar(buffer,offset+109);
			cache.currentGarageBuild = loadCar(buffer,offset+109*2);
			
			offset = offset + 3*109;
			
			for (int x = 0; x < cache.carsProduced.length; x++) {
				cache.carsProduced[x] = loadCar(buffer,offset+109*x);
			}
			
			offset = offset + cache.carsProduced.length*109;
			
			for (int x = 0; x < awards.wins.length; x++) {
				awards.wins[x][0] = loadByte(buffer,offset,1,false);
				offset = offset + 1;
				awards.wins[x][1] = loadByte(buffer,offset,4,false);
				offset = offset + 4;
			}
			
			for (int x = 0; x < helper.helps.length; x++) {
				helper.helps[x] = (loadByte(buffer,offset,1,false)==1 ? true : false);
				offset = offset + 1;
			}
			
			cache.garageBuild = (loadByte(buffer,offset,1,false)==1 ? true : false);
			System.out.println("System loaded!");
		} catch (FileNotFoundException fnf) {
			System.out.println("file not found");
		} catch (IOException e) {
			System.out.println("other exception");
		}
	}
	
	/**
	 * Returns null when the byte at start+2 is zero. Otherwise it builds the car from the chassis
	 * and motor bytes and fills the rest from fixed offsets inside the 109-byte block.
	 */
	private static car loadCar(byte[] buffer, int start) {
		int percentDesign = loadByte(buffer,start+2,1,false);
		if (percentDesign != 0) {
			car c = new car(loadByte(buffer,start,1,false),loadByte(buffer,start+1,1,false));
			c.percentFinished = percentDesign;
			c.percentFabricated = loadByte(buffer,start+3,1,false);
			
			// The name is 50 space-padded bytes, one per char as writeString puts them. Trim drops the
			// padding, along with any leading or trailing spaces of the name itself.
			c.name = (new String(buffer,start+4,50,StandardCharsets.ISO_8859_1)).trim();
			
			c.conception = (loadByte(buffer,start+54,1,false)==1 ? true : false);
			c.designed = (loadByte(buffer,start+55,1,false)==1 ? true : false);
			c.ready = (loadByte(buffer,start+56,1,false)==1 ? true : false);
			c.tested = (loadByte(buffer,start+57,1,false)==1 ? true : false);
			
			// The feature flags start at start+58 and garage is at start+78, so these fixed
			// offsets assume c.feat has 20 entries, the count the empty branch of saveCar writes.
			for (int x = 0; x < c.feat.length; x++) {
				c.feat[x] = (loadByte(buffer,start+58+x,1,false)==1 ? true : false);
			}
			
			c.garage = (loadByte(buffer,start+78,1,false)==1 ? true : false);
			
			c.unitsSold = loadByte(buffer,start+79,4,false);
			c.alreadyTaken = loadByte(buffer,start+83,4,false);
			c.releaseDate = loadByte(buffer,start+87,4,false);
			
			// Stats are 2 bytes each and loadByte reads them unsigned, so they come back in the
			// range 0 to 65535.
			c.power = loadByte(buffer,start+91,2,false);
			c.weight = loadByte(buffer,start+93,2,false);
			c.cuteness = loadByte(buffer,start+95,2,false);
			c.air = loadByte(buffer,start+97,2,false);
			c.handling = loadByte(buffer,start+99,2,false);
			
			c.amount = loadByte(buffer,start+101,4,false);
			c.price = loadByte(buffer,start+105,4,false);
			
			return c;
		} else {
			return null;
		}
	}
	
	/**
	 * Writes a car as 109 bytes in the field order loadCar reads. A null car becomes a block of
	 * the same width, all zeros except for a name of 50 spaces.
	 */
	private static String saveCar(car c) {
		String savestring = "";
		if (c == null) {
			//a percentFinished of zero marks an empty car slot
			savestring += writeByte(0,1);
			savestring += writeByte(0,1);
			savestring += writeByte(0,1);
			savestring += writeByte(0,1);
			savestring += writeString("",50);
			
			savestring += writeByte(0,1);
			savestring += writeByte(0,1);
			savestring += writeByte(0,1);
			savestring += writeByte(0,1);
			
			for (int x = 0; x < 20; x++) {
				savestring += writeByte(0,1);
			}
			
			savestring += writeByte(0,1);
			savestring += writeByte(0,4);
			savestring += writeByte(0,4);
			savestring += writeByte(0,4);
			
			savestring = savestring + writeByte(0,2);
			savestring = savestring + writeByte(0,2);
			savestring = savestring + writeByte(0,2);
			savestring = savestring + writeByte(0,2);
			savestring = savestring + writeByte(0,2);
			
			savestring = savestring + writeByte(0,4);
			savestring = savestring + writeByte(0,4);
			
			return savestring;
		} else {
			savestring += writeByte(c.chass,1);			//0
			savestring += writeByte(c.motor,1);			//1
			savestring += writeByte(c.percentFinished,1);			//2
			savestring += writeByte(c.percentFabricated,1);	//3
			savestring += writeString(c.name,50);
			
			savestring += writeByte((c.conception ? 1 : 0),1);
			savestring += writeByte((c.designed ? 1 : 0),1);
			savestring += writeByte((c.ready ? 1 : 0),1);
			savestring += writeByte((c.tested ? 1 : 0),1);
			
			for (int x = 0; x < c.feat.length; x++) {
				savestring += writeByte((c.feat[x] ? 1 : 0),1);
			}
			
			savestring += writeByte((c.garage ? 1 : 0),1);
			
			savestring = savestring + writeByte(c.unitsSold,4);
			savestring = savestring + writeByte(c.alreadyTaken,4);
			savestring = savestring + writeByte(c.releaseDate,4);
			
			savestring = savestring + writeByte(c.power,2);
			savestring = savestring + writeByte(c.weight,2);
			savestring = savestring + writeByte(c.cuteness,2);
			savestring = savestring + writeByte(c.air,2);
			savestring = savestring + writeByte(c.handling,2);
			
			savestring = savestring + writeByte(c.amount,4); 	
			savestring = savestring + writeByte(c.price,4);
	
			return savestring;
		}
		
	}
	
	/**
	 * Reads one 67-byte worker block. A zero salary at start+61 yields null; otherwise a worker of
	 * the stored type is built and filled from the offsets saveWorker uses.
	 */
	private static worker loadWorker(byte[] buffer, int start) {
		int type = loadByte(buffer,start,1,false);
		
		int salary = loadByte(buffer,start+61,4,false);
		if (salary == 0) {
			return null;
		} else {
			worker w = new worker(type);
			
			w.skill_conception = loadByte(buffer,start+1,2,false);	//skills - each 2 bytes
			w.skill_math = loadByte(buffer,start+3,2,false);
			w.skill_mechanics = loadByte(buffer,start+5,2,false);
			w.skill_driving = loadByte(buffer,start+7,2,false);
			w.lvl = loadByte(buffer,start+9,1,false);							//level - 1 byte
			w.mySpriteSet = loadByte(buffer,start+10,1,false);		//spriteset - 1 byte
			
			w.name = (new String(buffer,start+11,50,StandardCharsets.ISO_8859_1)).trim();				//name - 50 bytes
	
			w.salary = loadByte(buffer,start+61,4,false);
			w.energy = loadByte(buffer,start + 65,2,false);
			
			return w;
		}

	}
	
	/**
	 * Both branches write 1 + 2*4 + 1 + 1 + 50 + 4 + 2 = 67 bytes, so every later slot keeps its
	 * offset.
	 */
	private static String saveWorker(worker w) {
		String savestring = "";
		if (w == null) {
			//a zero salary marks an empty worker slot
			savestring += writeByte(0,1);
			savestring += writeByte(0,2);
			savestring += writeByte(0,2);
			savestring += writeByte(0,2);
			savestring += writeByte(0,2);
			savestring += writeByte(0,1);
			savestring += writeByte(0,1);
			savestring += writeString("",50);
			savestring += writeByte(0,4);
			savestring += writeByte(0,2);
		} else {
			savestring += writeByte(w.type,1);		//byte buff[0] is type of worker
			savestring += writeByte(w.skill_conception,2);	//skills - each 2 bytes
			savestring += writeByte(w.skill_math,2);
			savestring += writeByte(w.skill_mechanics,2);
			savestring += writeByte(w.skill_driving,2);
			savestring += writeByte(w.lvl,1);							//level - 1 byte
			savestring += writeByte(w.mySpriteSet,1);		//spriteset - 1 byte
			savestring += writeString(w.name,50);			//name - 50 bytes
		
			savestring += writeByte(w.salary,4);
			savestring += writeByte(w.energy,2);
		}
		
		return savestring;
	}
	
	/**
	 * Returns value as lowercase hex, left-padded with zeros to size*2 chars; for example, value
	 * 500 with size 2 gives "1f4", which is padded to "01f4".
	 */
	private static String writeByte(int value, int size) {
		String target = Integer.toHexString(value);
		
		while (target.length()<size*2) {
			target = "0"+target;
		}

		return target;
	}
	
	/**
	 * Pads with spaces up to slots and writes one byte per char, exactly slots of them: a longer
	 * string is cut, and a char of 0x100 or more, which has no byte, is written as '?'.
	 */
	private static String writeString(String t, int slots) {
		String target = "";
		while (t.length() < slots) {
			t = t + " ";
		}
		
		for (int x = 0; x < slots; x++) {
			target = target + writeByte((t.charAt(x) < 0x100 ? t.charAt(x) : '?'),1);
		}
		
		return target;
	}
	
	/**
	 * Reads slots bytes big-endian from start and returns them as an unsigned number; for example,
	 * bytes 0x01 0xF4 give "01f4", which is 500. If any byte lies past the end of data, the whole
	 * result is 0. Every call in this class passes debug as false.
	 */
	private static int loadByte(byte[] data, int start, int slots, boolean debug) {
		String byteParse = "";
		int val;
		
		for (int x = start; x < start+slots; x++) {
			if (x >= data.length) {
				return 0;
			}
			
			byte b = data[x];
			
			if (debug) { System.out.println(b); }
			
			// toHexString widens the byte to an int, so a negative byte such as 0x80 gives
			// "ffffff80". Removing the sign-extension prefix leaves its two digits, and a
			// one-digit result gets a leading zero.
			String hex = Integer.toHexString(b);
			String cs = hex.replace("ffffff","");
			if (cs.length()==1) {
				byteParse = byteParse + "0" + cs;
			} else {
				byteParse = byteParse + cs;
			}
		}
		
		
		if (debug) { byteParse = "c2000015"; }
		
		// Parsed as a long, so a 4-byte value with the top bit set, a negative int, comes back as
		// it was written.
		try {
			val = (int) Long.parseLong(byteParse, 16);
		} catch (NumberFormatException nfe) {		
			// An empty string, which comes from slots of zero, does not parse and gives 0.
			val = 0;
		}
		
		
		return val;
	}
	
	/**
	 * Turns each pair of hex chars into one byte; for example, "01f4" becomes the two bytes 0x01
	 * and 0xF4.
	 */
	private static byte[] parseBytes(String val) {
		byte[] target = new byte[val.length()/2];
		
		for (int x = 0; x < val.length() ;x+=2) {
			// The cast wraps 0x80 to 0xff to negative bytes, which loadByte turns back into two hex
			// digits.
			target[x/2] = (byte) Integer.parseInt(val.substring(x,x+2),16);
		}
		
		return target;
	}
}
