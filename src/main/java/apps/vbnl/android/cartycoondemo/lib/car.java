/*
 * Tracks one car project through development and then fabrication. While the flag for the current
 * phase is set, each update call moves percentFinished up by one: conception covers 0 to 50,
 * design 50 to 80 and testing 80 to 100. At each of those stops, update keeps reopening a dialog
 * until setConstructed, setDesigned or setTested sets the next flag. During development,
 * constructors and designers on staff add random stat gains. Once ready is true, mechanics raise
 * percentFabricated according to the planned amount.
 */
package apps.vbnl.android.cartycoondemo.lib;

import android.graphics.Bitmap;

import apps.vbnl.android.cartycoondemo.data.chassis;
import apps.vbnl.android.cartycoondemo.data.features;
import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.misc.cache;

public class car {
	public int amount = 0;
	public int chass = 0;
	public int motor = 0;
	public int percentFinished = 0;
	public int percentFabricated = 0;
	public boolean conception = false;
	public boolean designed = false;
	public boolean ready = false;
	public boolean tested = false;
	/**
	 * setFeatures replaces this default array with the caller's array, so the car shares that
	 * array with the caller.
	 */
	public boolean feat[] = new boolean[20];
	
	public String name;
	
	public boolean garage = false;
	
	public int unitsSold = 0;
	public int alreadyTaken = 0;
	
	public int releaseDate = 0;
	
	public int power = 0;
	public int weight = 0;
	public int cuteness = 0;
	public int air = 0;
	public int handling = 0;
	
	/**
	 * Counts development updates so that staff gains run only on every tenth one.
	 */
	private int officeUpdates = 0;
	
	public int price = 0;
	
	/**
	 * The global counter is incremented before it is read, so the first car built is named "car
	 * #1".
	 */
	public car(int chass_, int motor_){				
		chass = chass_;
		motor = motor_;
		cache.carsProduces++;
		name = "car #" + cache.carsProduces;
	}
	
	/**
	 * Adds each enabled feature's bonuses to the current stats. Calling it twice adds them twice.
	 * Each index in feat must be a valid row of features.data.
	 */
	public void setFeatures(boolean feat[]){
		for (int x = 0; x < feat.length; x++){
			if (feat[x]) {
				power	+= features.data[x][features.ADDPOWER];			
				weight		+=	features.data[x][features.ADDWEIGHT];
				cuteness	+=	features.data[x][features.ADDCUTENESS];
				air			+=	features.data[x][features.ADDAIR];
				handling	+=	features.data[x][features.ADDHANDLING];
			}
		}
			
		this.feat = feat;
	}
	
		
	/**
	 * Sets the planned amount
	 */
	public void setAmount(int amount){
		this.amount = amount;
	}
	
	
	/**
	 * Sets the price
	 */
	public void setPrice(int p){
		price = p;
	}
	
	
	/**
	 * Score from the car's stats, lowered by its age in months
	 */
	public int getScore(){
		// Each stat counts a quarter point per unit. For example, stats summing to 400 give 100,
		// and a car released 20 months ago then scores 80. The result is truncated and can go
		// negative.
		double i = ((
			     power/100.0
				+weight/100.0
				+air/100.0
				+cuteness/100.0
				+handling/100.0))* 25;		
				i = i - (player.cTime - releaseDate);
		return (int)i;
	}
	
	
	/**
	 * will update the status.
	 */
	public void update(){
		boolean joboffice = false;
		// These checks use exact equality, and progress stalls while the phase flag is unset. The
		// dialog therefore opens again on every update until the player assigns that phase.
		if ((percentFinished == 0)&&(!conception)){
			cache.dl.open(dialogue.DIALOG_MY_WORKERS_CHOOSE);
			helper.checkHelp(6);
		}
		if ((percentFinished == 50)&&(!designed)){
			cache.dl.open(dialogue.DIALOG_MY_WORKERS_CHOOSE2);
			helper.checkHelp(7);			
		}		
		if ((percentFinished == 80)&&(!tested)){
			cache.dl.open(dialogue.DIALOG_MY_WORKERS_CHOOSE3);
			helper.checkHelp(8);
		}		
		if ((percentFinished == 100)&&(!ready)){
			cache.dl.open(dialogue.DIALOG_CAR_READY_TO_PRODUCE);
			helper.checkHelp(9);
			// player.update reads this flag, shows help 10 and clears it.
			player.carFinished = true;
		}
		
		// These checks run in sequence on the same value. With several flags set, one update can
		// add up to 3, for example going from 49 to 51.
		if ((conception)&&(percentFinished < 50)) { joboffice= true; percentFinished++; }
		if ((designed)&&(percentFinished < 80)) { joboffice= true; percentFinished++; }
		if ((tested)&&(percentFinished < 100))	{ joboffice = true; percentFinished++; }
				
		//update all assigned workers to office jobs
		if (joboffice){
			officeUpdates++;
			if (officeUpdates >= 10){
				officeUpdates = 0;
				for (int x = 0; x < cache.myStaff.length; x++){
					if ( (cache.myStaff[x] != null)&&
						((cache.myStaff[x].type == worker.CONSTRUCTER)||
				         (cache.myStaff[x].type == worker.DESIGNER))){
							
						int p = 0;
						int w = 0;
						int c = 0;		       
						
						if (cache.myStaff[x].type == worker.CONSTRUCTER){
							// A constructor raises either power or weight, each with equal chance.
							// For example, math skill 60 gives p from 0 to 5.
							if ((int)(Math.random() * 2) == 0)
								p = (int)(Math.random() * cache.myStaff[x].getMathSkill() / 10.0);
							else w = (int)(Math.random() * cache.myStaff[x].getConceptionSkill() / 10.0);
						}												
						if (cache.myStaff[x].type == worker.DESIGNER){
							c = (int)(Math.random() * cache.myStaff[x].getMathSkill() / 10.0);
						}						
						// Gains of zero skip subEnergyPoint. The tags 1, 2 and 3 mark power,
						// weight and cuteness.
						power += p;
						cuteness += c;
						weight += w;
						
						//subract some energy points
						if (p > 0)
							cache.myStaff[x].subEnergyPoint(p,1);
						if (w > 0)
							cache.myStaff[x].subEnergyPoint(w,2);
						if (c > 0)
							cache.myStaff[x].subEnergyPoint(c,3);
							
						
					}
				}
			}
		}
		
		//fabricate car
		if (ready){			
			if (percentFabricated < 100){
				//let the mechanics build the car
				int mechcount = 0;
				boolean fer =false;
				for (int x = 0; x < cache.myStaff.length; x++){
					if ((cache.myStaff[x] != null)&&(!fer)){
						if (cache.myStaff[x].type == worker.MECHANICS){
							// A fifth mechanic ends the whole update, so at most four mechanics
							// work per call.
							if (mechcount > 3)return;
							// Mechanics skill below 100 always yields 1 point here.
							int pts = (int)(Math.random() * cache.myStaff[x].getMechanicsSkill() / 100.0) + 1;
							cache.myStaff[x].subEnergyPoint(pts,5);
							// Integer division scales work to batch size: an amount of 10 gives 10
							// per point, 30 gives 3, and anything over 100 gives 0, which is then
							// bumped to 1. amount must be non-zero here.
							pts *= 100/amount;
							if (pts == 0)pts++;
							percentFabricated += pts;
							// In garage mode, only the first mechanic found builds.
							if (garage){
								fer = true;  
							}	
							mechcount++;
						}
					}
				}				
			}else{
				// percentFabricated can pass 100. From then on, every update shows help 22 in the
				// garage and help 13 otherwise.
				if (garage)
					helper.checkHelp(22);				
				else helper.checkHelp(13);
			}
			
		}
	}
	
	public void addStats(int power,int weight,int cuteness, int air, int handling){
		this.power+=power;
		this.weight+=weight;
		this.cuteness+=cuteness;
		this.air+=air;
		this.handling+=handling;
	}
	
	public void setConstructed(){
		conception = true;		
	}

	public void setDesigned(){
		designed = true;		
	}
	
	public void setTested(){
		tested = true;		
	}
	
	/**
	 * state selects frame 1 or frame 0 from the chassis's sprite row.
	 */
	public Bitmap getSprite(boolean state){
		return cache.cars[chassis.data[chass][chassis.SPRITE]][state?1:0];
	}
}
