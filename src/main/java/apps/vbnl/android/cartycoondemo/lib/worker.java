/*
 * Models one staff member. Its type picks skill ranges and a sprite set, and its salary is the sum
 * of its four skills. recalcDrawDesk scans cache.myStaff to give constructors and designers the
 * first free desk and its base screen position. The sprite getters advance per-worker frame
 * counters on every call, so each should be called once per drawn frame. subEnergyPoint
 * accumulates earned points, which getLastPtsAmount reports until its 30-call reset.
 */
package apps.vbnl.android.cartycoondemo.lib;

import android.graphics.Bitmap;

import apps.vbnl.android.cartycoondemo.R;
import apps.vbnl.android.cartycoondemo.data.workernames;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.scaling;

public class worker {
	
	/**
	 * Type codes are compared with ==. Hires made in player.update use codes 0 to 3 only.
	 */
	public static int MECHANICS = 0;
	public static int CONSTRUCTER = 1;
	public static int DESIGNER = 2;
	public static int TESTDRIVER = 3;
	public static int BOSS = 4;
	public static int SECRETARY = 5;
	/**
	 * Only getWorkingSprite increments this counter. The talking and winking frames step only when
	 * it sits on a multiple of 5.
	 */
	private int slower = 0;
	
	/**
	 * Designer desks 1 to 4 and constructor drawing desks 1 and 2 are occupancy flags that
	 * recalcDrawDesk reads across all staff.
	 */
	public boolean desk1 = false;
	public boolean desk2 = false;
	public boolean desk3 = false;
	public boolean desk4 = false;
	
	public boolean drawdesk1 = false;
	public boolean drawdesk2 = false;
	
	public int type = 0;
	private int posx = 0;
	private int posy = 0;
	public int skill_conception = 0;
	public int skill_math = 0;
	public int skill_mechanics = 0;
	public int skill_driving = 0;
	
	public int lvl = 1;
	
	public int mySpriteSet = 0;
	
	public int salary = 0;
	
	private int cSpeechStep = 0;
	private int cWinkStep = 0;
	private int cWorkingStep = 0;
	private int cStandUpStep = 0;
	
	private int planToWalk = 0;
	
	/**
	 * Starts at 10 and drops by one per subEnergyPoint call, wrapping back to 10 once it goes
	 * below 0.
	 */
	public int energy = 10;
	
	private int lastPtsUpdate = 0;
	private int lastPtsType = 0;
	
	private int ptsShowStep = 0;
	
	private String workingText = "";
	private int workingSpeechStep = 0;
	
	/**
	 * Cleared by getStandUpSprite. After that, getWorkingSprite shows frame 3 and getSubSprite can
	 * return a desk item.
	 */
	private boolean currentAtWork = true;
	
	public String name;
	
	public worker(int type){
		this.type = type;
		//set name depending on sex
		name = workernames.getNewName((int)(Math.random() * 2)==0);
		
		
		// For example, a mechanic gets mechanics skill 50 to 99 and math skill 20 to 69.
		if (this.type == MECHANICS){
			skill_conception = (int)(Math.random() *10);
			skill_math = (int)(Math.random() * 50)+20;
			skill_mechanics = (int)(Math.random() * 50)+50;
			skill_driving = (int)(Math.random() *10);
			
			//between #02 & #04
			mySpriteSet= (int)(Math.random() * 3)+2;
		}
		if (this.type == CONSTRUCTER){
			skill_conception = (int)(Math.random() * 50)+50;
			skill_math = (int)(Math.random() * 50)+20;
			skill_mechanics = (int)(Math.random() *10);
			skill_driving = (int)(Math.random() *10);	
			
			//any set [5]-[24]
			mySpriteSet = (int)(Math.random() * 20)+5;
			
			// Desk choice depends on which staff are already in cache.myStaff when this runs.
			recalcDrawDesk();
		}
		if (this.type == DESIGNER){
			skill_conception = (int)(Math.random() * 20)+10;
			skill_math = (int)(Math.random() * 50)+50;
			skill_mechanics = (int)(Math.random() * 20)+10;
			skill_driving = (int)(Math.random() *10);
			
			//any set [5]-[24]
			mySpriteSet = (int)(Math.random() * 20)+5;
			
			recalcDrawDesk();
		}
		if (this.type == TESTDRIVER){
			skill_conception = (int)(Math.random() * 10);
			skill_mechanics = (int)(Math.random() * 10);
			skill_math = (int)(Math.random() * 10);
			skill_driving = (int)(Math.random() *50)+50;
			
			//any set [5]-[24]
			mySpriteSet = (int)(Math.random() * 20)+5;
		}		
		// Bosses and secretaries get no skills and therefore a salary of 0.
		if (this.type == BOSS){
			skill_conception = 0;
			skill_mechanics = 0;
			skill_math = 0;
			skill_driving = 0;			
			mySpriteSet = 0;
		}
		if (this.type == SECRETARY){
			skill_conception = 0;
			skill_mechanics = 0;
			skill_math = 0;
			skill_driving = 0;			
			mySpriteSet = 1;
		}
		// For example, skills of 70, 2, 30 and 5 give a salary of 107.
		salary = skill_conception + skill_driving + skill_math + skill_mechanics;
	}
	
	
	/**
	 * Flags are only ever set here, never cleared. If every desk is taken, no flag is set and posx
	 * and posy stay 0.
	 */
	public void recalcDrawDesk(){
		if (type == CONSTRUCTER){
			boolean d1 = false;
			boolean d2 = false;
			
			
			for (int x = 0; x < cache.myStaff.length; x++){
				if (cache.myStaff[x] != null){					
					if (cache.myStaff[x].drawdesk1)	d1 = true;
					if (cache.myStaff[x].drawdesk2)d2 = true;
				}
			}
			
			// For example, if another constructor holds drawdesk1, this one gets drawdesk2 at
			// (385, 223).
			if (!d1) drawdesk1 = true;
			else if (!d2) drawdesk2 = true;
			
			// These are base coordinates, which getPosX and getPosY pass through scaling.
			if (drawdesk1){
				posx = 344;
				posy = 206;
			}
			if (drawdesk2){
				posx = 385;
				posy = 223;
			}
			
		}
		if (type == DESIGNER){
			boolean d1 = false;
			boolean d2 = false;
			boolean d3 = false;
			boolean d4 = false;
			
			for (int x = 0; x < cache.myStaff.length; x++){
				if (cache.myStaff[x] != null){
					if (cache.myStaff[x].desk1)	d1 = true;
					if (cache.myStaff[x].desk2)d2 = true;
					if (cache.myStaff[x].desk3)d3 = true;
					if (cache.myStaff[x].desk4)d4 = true;
				}
			}			
			
			//set the desks with order
			if (!d1) desk1 = true;
			else if (!d2) desk2 = true;
			else if (!d3) desk3 = true;
			else if (!d4) desk4 = true;
			
			if (desk1){
				posx = 226;
				posy = 212;
			}
			if (desk2){
				posx = 133;
				posy = 258;
			}
			if (desk3){
				posx = 148;
				posy = 173;
			}
			if (desk4){
				posx = 56;
				posy = 219;
			}
		}
	}	
	
	public String getSpeech(){
		workingSpeechStep++;
		// On every 41st call, the text is re-rolled: a 1 in 20 chance of one of four phrases,
		// otherwise blank. Between rolls, the same text is returned.
		if (workingSpeechStep > 40){
			
			
				if ((int)(Math.random() * 20) == 0){
					int ct = (int)(Math.random() * 4);
					if (ct == 0) workingText =cache.main.getString(R.string.speeking_text_1);
					if (ct == 1) workingText =cache.main.getString(R.string.speeking_text_2);
					if (ct == 2) workingText =cache.main.getString(R.string.speeking_text_3);
					if (ct == 3) workingText =cache.main.getString(R.string.speeking_text_4);
				}else workingText = "";
			
			
			workingSpeechStep = 0;
		}		
		
		return workingText;
	}
	
	public int getSalary(){
		return salary;
	}
	
	
	/**
	 * Returns a description about the job
	 * 
	 */
	public String getJobDescription(){
		if (type == MECHANICS) return cache.main.getString(R.string.jobdescription_1);
		if (type == CONSTRUCTER) return cache.main.getString(R.string.jobdescription_2);
		if (type == DESIGNER) return cache.main.getString(R.string.jobdescription_3);
		if (type == TESTDRIVER) return cache.main.getString(R.string.jobdescription_4);
		return "";
	}
	
	
	/**
	 * gets the skill name and the amount- by id
	 */
	public String getJobSkill(int quel){
		if (quel == 1) return cache.main.getString(R.string.skill_description_1)+ " "+ skill_conception;
		if (quel == 2) return cache.main.getString(R.string.skill_description_2)+ " "+ skill_math;
		if (quel == 3) return cache.main.getString(R.string.skill_description_3)+ " "+ skill_mechanics;
		if (quel == 4) return cache.main.getString(R.string.skill_description_4)+ " "+ skill_driving;
		return "";
	}
	
	
	public int getConceptionSkill(){
		return skill_conception;
	}
	public int getMathSkill(){
		return skill_math;
	}
	public int getMechanicsSkill(){
		return skill_mechanics;
	}
	public int getDrivingSkill(){
		return skill_driving;
	}
	
	
	public String getName(){
		return name;
	}
	
	public int getLvl(){
		return lvl;
	}
	
	public int getPosX(){
		return scaling.getWidth(posx);
	}
	
	public int getPosY(){
		return scaling.getHeight(posy);
	}
	
	
	/**
	 * The parameter type shadows the field, so lastPtsType records the point kind: 1 to 3 come
	 * from development and 5 from fabrication. Points accumulate until getLastPtsAmount resets
	 * them.
	 */
	public void subEnergyPoint(int amount, int type){
		energy--;
		if (energy < 0) energy = 10;
		lastPtsType = type;
		lastPtsUpdate += amount;		
	}
	
	public int getLastPtsType(){
		return lastPtsType;
	}
	
	/**
	 * returns the points gained lately; they are reset after 30 calls
	 */
	public int getLastPtsAmount(){
		// The value is read before any reset, so the 30th call still returns the full sum.
		int s = lastPtsUpdate;
		
		ptsShowStep++;
		if (ptsShowStep >= 30){
			ptsShowStep=0;			
			lastPtsUpdate = 0;
		}
		
		return s;		
	}
	
	
	
	/**
	 * Mirrors the desk positions set in recalcDrawDesk and returns 0 when the worker has no desk.
	 */
	public int getSubX(){
		if ((type == DESIGNER) && desk1) return scaling.getWidth(226);
		if ((type == DESIGNER) && desk2)return scaling.getWidth(133);
		if ((type == DESIGNER) && desk3)return scaling.getWidth(148);
		if ((type == DESIGNER) && desk4)return scaling.getWidth(56);
		
		if ((type == CONSTRUCTER) && drawdesk1) return scaling.getWidth(344);
		if ((type == CONSTRUCTER) && drawdesk2)return scaling.getWidth(385);
		return 0;
	}
	
	public int getSubY(){		
		if ((type == DESIGNER) && desk1) return scaling.getHeight(212);
		if ((type == DESIGNER) && desk2)return scaling.getHeight(258);
		if ((type == DESIGNER) && desk3)return scaling.getHeight(173);
		if ((type == DESIGNER) && desk4)return scaling.getHeight(219);
		
		if ((type == CONSTRUCTER) && drawdesk1) return scaling.getHeight(206);
		if ((type == CONSTRUCTER) && drawdesk2)return scaling.getHeight(223);
		return 0;
	}
	
	/**
	 * returns the subpicture for items
	 */
	public Bitmap getSubSprite(){
		// Returns null while at work. Constructors always use frame 35 of set 0, whatever their
		// own set is.
		cache.checkRessource("people",mySpriteSet);
		if (currentAtWork) return null;
		if (type == DESIGNER)	return cache.people[mySpriteSet][41];
		if (type == CONSTRUCTER)return cache.people[0][35];
		return null;
	}
	
	public Bitmap getSprite(){	
		return null;	
	}
	
	/**
	 * returns the current frame of the working animation
	 */
	public Bitmap getWorkingSprite(boolean poschange){
		slower++;
		cache.checkRessource("people",mySpriteSet);
		if (!currentAtWork) return cache.people[mySpriteSet][3];
		
		// The frame advances every fifth call. Constructors cycle four frames (15 to 18), while
		// the other types cycle two.
		if (slower%5==0){cWorkingStep++; slower = 0;}
		
		if ((type == CONSTRUCTER)&&(cWorkingStep >= 4)){cWorkingStep = 0; planToWalk++; }
		if (((type == DESIGNER)||(type == SECRETARY))&&(cWorkingStep >= 2)){cWorkingStep = 0; planToWalk++; }
		if ((type == MECHANICS)&&(cWorkingStep >= 2)){cWorkingStep = 0; planToWalk++; }
		if ((type == TESTDRIVER)&&(cWorkingStep >= 2)){cWorkingStep = 0; planToWalk++; }
		
			// poschange picks the alternate pose: frames 36 to 37 instead of 33 to 34 for
			// designers, and 22 to 23 instead of 26 to 27 for mechanics.
			if ((type == DESIGNER)||(type == SECRETARY)) return cache.people[mySpriteSet][(poschange?36:33)+cWorkingStep];
			if (type == CONSTRUCTER) return cache.people[mySpriteSet][15+cWorkingStep];
			
			if (type == MECHANICS) return cache.people[mySpriteSet][(poschange?22:26)+cWorkingStep];		
			if (type == TESTDRIVER) return cache.people[mySpriteSet][13+cWorkingStep];		
			return null;
	}
	
	/**
	 * returns the ready-I am leaving image
	 */
	public Bitmap getStandUpSprite(){
		// A constructor leaves at once. A designer decrements cStandUpStep on each call and leaves
		// once it drops below 1.
		if (type == CONSTRUCTER){currentAtWork = false; return cache.people[mySpriteSet][33];}
		else {
			if (type == DESIGNER){
				cStandUpStep--;
				if (cStandUpStep <1) currentAtWork = false;
				return cache.people[mySpriteSet][30+cStandUpStep];				
			}
		}		
		return null;
	}
	
	public Bitmap getTalkingSprite(){
		
		if (slower%5==0){cSpeechStep++; slower = 0;}
		// Talking cycles frames 9 to 11.
		if (cSpeechStep > 2)cSpeechStep = 0;
		
		cache.checkRessource("people",mySpriteSet);
		return cache.people[mySpriteSet][9 + cSpeechStep];
		
	}
	
	public Bitmap getWinkingSprite(){
		
		if (slower%5==0){cWinkStep++; slower = 0;}
		// Winking cycles frames 13 and 14.
		if (cWinkStep > 1) cWinkStep = 0;
		
		cache.checkRessource("people",mySpriteSet);		
		
		return cache.people[mySpriteSet][13 + cWinkStep];
		
	}
	
	
	
}
