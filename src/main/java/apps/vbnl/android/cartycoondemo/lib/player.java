package apps.vbnl.android.cartycoondemo.lib;

import apps.vbnl.android.cartycoondemo.data.chassis;
import apps.vbnl.android.cartycoondemo.data.features;
import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.data.motors;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.misc.cache;

/**
 * player class
 *
 */
public class player {
	
	public static int money = 500;
	//time of game in months since 1940; 4 weeks a month
	public static int cTime = 120;
	
	public static boolean showNewWorkers = false;
	public static boolean howToCreateProject = false;
	public static boolean carFinished = false;
	
	public static int week = 0;
	
	/**
	 * some attributes for the gameplay- the more popular you are,
	 * the bigger are the rewards
	 */
	public static int popuplarity = 1;
	
	/**
	 * returns a date like 5 - 1941
	 */
	public static String getFormatedTimeString(){
		// cTime 120 gives "1 - 1950" and cTime 125 gives "6 - 1950".
		int month = cTime % 12 + 1;
		int year = cTime / 12 + 1940;
		return "" + month + " - " + year;
	}
	
	/**
	 * will subtect the given amount from our money
	 * @param amount
	 * @return true if it was possible, false if not (you are broke now)
	 */
	public static boolean subMoney(int amount){
		// An amount equal to money is allowed and leaves 0. On a refusal the callers show help 1.
		if (amount > money) return false;
		else money -= amount;
		return true;
	}
	
	/**
	 * Will add the given amount to our money
	 */
	public static boolean addMoney(int amount){
		money += amount;
		return true;
	}
	
	public static void update(){				
		
		if (showNewWorkers){
			showNewWorkers = false;
				// Fills only empty slots, with types 0 to 3, mechanic through test driver.
				for (int x = 0; x < cache.wantJob.length; x++)
				if (cache.wantJob[x] == null) 
				cache.wantJob[x] = new worker((int)(Math.random() * 4));
			cache.dl.open(dialogue.DIALOG_WORKER_CHOOSE);
			helper.checkHelp(3);
		}
		if (howToCreateProject){
			howToCreateProject = false;
			helper.checkHelp(5);
		}
		if (carFinished){
			carFinished = false;
			helper.checkHelp(10);
		}
		
		week++;
		
		// Four calls make one month.
		if (week >= 4){
			week = 0;
			cTime++;

			
			//only offer contracts while nothing is being built in the factory
			if ((cache.currentFactoryBuild == null)){
			
				if (contract.cCarId == -1){
				int higheststar = 0;
				int cId = -1;
				// The highest score above zero wins, and on a tie the earlier car is kept.
				for (int x = 0; x < cache.carsProduced.length; x++){
					
					if ((cache.carsProduced[x] != null)&&
						(cache.carsProduced[x].getScore() > higheststar)){
						
						higheststar = cache.carsProduced[x].getScore();
							cId = x;
					}
				}
				if (cId > -1){
					//calculate price depending on features
					contract.price = 0;
					for (int x = 0; x < cache.carsProduced[cId].feat.length; x++)
						if (cache.carsProduced[cId].feat[x])
							contract.price += features.data[x][features.PRICE]/50;
					contract.price += motors.types[cache.carsProduced[cId].motor][motors.PRICE]/100;
					contract.price += chassis.data[cache.carsProduced[cId].chass][chassis.PRICE]/100;
					
					
					// Integer division: any popularity below 2000 gives a multiplier of 1, and
					// 2500 gives 2.
					double cnt = (player.popuplarity/1000);
					if (cnt < 1) cnt = 1;
					contract.amount = (int)(chassis.data[cache.carsProduced[cId].chass][chassis.POP]*cnt);
										
					// A set cCarId blocks new offers until it is put back to -1.
					contract.cCarId = cId;
				
				} 
			}else{
				helper.checkHelp(11);							
			}
			}
		}
	}
	
	
	
	
}
