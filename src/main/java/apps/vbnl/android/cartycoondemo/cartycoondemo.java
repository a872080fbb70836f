/*
 * Runs a car-tycoon game as a full-screen Android activity driven by a self-rescheduling 100 ms
 * tick. onCreate fills the shared cache with the screen size and the viewport, dialogue, menu and
 * data-background views, loads them, prepares a reusable rename dialog, starts background sound
 * and posts the first tick. Each tick re-posts itself first, then stops early while the viewport's
 * main menu, a movie or an active dialogue is up. Otherwise it redraws and, on the 30th and 45th
 * tick of each 45-tick cycle, advances the builds and the player by cache.speed steps.
 */
package apps.vbnl.android.cartycoondemo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import apps.vbnl.android.cartycoondemo.data.chassis;
import apps.vbnl.android.cartycoondemo.data.features;
import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.data.motors;
import apps.vbnl.android.cartycoondemo.gfx.databg;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.gfx.menu;
import apps.vbnl.android.cartycoondemo.gfx.viewport;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.sound;

public class cartycoondemo extends Activity {
    
    /**
     * A single handler instance, so its queued message 0 is the only pending tick.
     */
    private mainUpdateHandler handler  = new mainUpdateHandler();
    /**
     * Counts ticks that got past the main-menu and destroy checks. It runs from 1 to 45 and is
     * reset at 45.
     */
    private int               count    = 0;
    /**
     * Set in onDestroy and checked after rescheduling, so a tick already being handled does not
     * advance the game.
     */
    public  boolean           destroyMe = false;
	public View layout;
	public Dialog renameDialog;
	public AlertDialog.Builder txt;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        
        //	 ######  CACHE VARIABLEN INITIALISIEREN  ###### 
        cache.resWidth =  getWindowManager().getDefaultDisplay().getWidth() ;
        cache.resHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Other code reaches the activity through cache.main. The rename dialog builder and the
        // unlock toasts use it as their Context.
        cache.main = this;
        cache.vp = (viewport)   findViewById(R.id.viewport);
        cache.dl = (dialogue)   findViewById(R.id.dialogue);
        cache.mm = (menu) 		findViewById(R.id.mainmenu);
        cache.sm = (menu) 		findViewById(R.id.submenu);
        cache.db = (databg)   findViewById(R.id.databg);
        // One menu class serves both bars: type 0 for the main menu view and type 1 for the
        // submenu.
        cache.mm.setMenuType(0);
        cache.sm.setMenuType(1);
        cache.precacheRessources();
        cache.vp.load();
        cache.mm.load();
        cache.sm.load();
        cache.dl.load();
        cache.dl.close();
        cache.vp.invalidate();
        cache.mm.invalidate();
        cache.sm.invalidate();
        cache.db.invalidate();
        //	 ######  EINGABEDIALOG  ######
        LayoutInflater li = (LayoutInflater) cache.main.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = li.inflate(R.layout.textbox, (ViewGroup) findViewById(R.id.txtcnt));
        txt = new AlertDialog.Builder(cache.main);
		txt.setView(layout);
		txt.setTitle("Umbenennen");
		txt.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) { 
				// The text field is read from layout when OK is clicked, so setCText gets what the
				// user typed.
				cache.dl.setCText (((EditText)layout.findViewById(R.id.EditText01)).getText().toString() ); }  });
        // Showing and then hiding creates the rename dialog once, so it can be shown again later.
        renameDialog = txt.show(); renameDialog.hide();
        
        //	 ######  SPIEL STARTEN  ######
        sound.startBG();
        // Posts the first tick 100 ms later. Later ticks follow because handleMessage calls update
        // again.
        update();
    }   
    @Override
    public void onDestroy(){ 
    	sound.stop(0);
    	// The pending tick is dropped, so the loop ends with the activity.
    	handler.removeMessages(0);
    	destroyMe = true;
    	super.onDestroy();
    }
    
    private void update(){
    	handler.sleep(100);
    }
    class mainUpdateHandler extends Handler {    public mainUpdateHandler(){};
    	@Override public void handleMessage(Message msg) {  
    		cartycoondemo.this.update();
    		// The reschedule on the line above runs before these early returns. The loop keeps
    		// going in the main menu, but count does not move.
    		if (cache.vp.mainmenu)return;
    		if (destroyMe)return;
    		count++;
    		if (player.cTime > 144) helper.checkHelp(39);
    		// Popularity is clamped to 10000 on every tick that gets this far.
    		if (player.popuplarity > 10000) player.popuplarity = 10000;
    		// The data background is redrawn even during a movie or dialogue. The viewport is
    		// redrawn only after those checks.
    		cache.db.invalidate();
    		if (cache.dl.movieType > 0 ) return;
    		if (cache.dl.active) return;
    		cache.vp.invalidate();
        	if (player.money < 0) helper.checkHelp(36);
        	// Because count runs from 1 to 45, this is true only at count 30. With cache.speed 3,
        	// each active build updates three times then.
        	if (count%30 == 0) for (int i=0; i<cache.speed;i++){
      			if (cache.currentBuild != null)        cache.currentBuild.update();
      			if (cache.currentFactoryBuild != null) cache.currentFactoryBuild.update();
      			if (cache.currentGarageBuild != null)  cache.currentGarageBuild.update();
        	}
        	// Resetting count here makes the next cycle hit 30 and then 45 again.
        	if (count%45 == 0){	cache.db.changeView();
    			count=0;if (cache.dl.movieType > 0 ) return; if (cache.dl.active) return;
    			for (int i=0; i<cache.speed; i++){
    				player.update();
    				// Good press has a 1 in 250 chance per player.update, big news 1 in 500.
    				if (((int)(Math.random()*250)==0)){
    					  cache.dl.popadd = (int)(Math.random()*100)  ;
    					  helper.checkHelp(26); }
    				if (((int)(Math.random()*500)==0)){
    					  cache.dl.popadd = (int)(Math.random()*200)  ;
    					  helper.checkHelp(27); }
    				// Within each 12-unit cTime cycle with week 0, offset 0 starts the movie
    				// awards, offset 6 triggers help 23 and offset 3 pays salaries.
    				if (player.cTime%12 == 0 && player.week == 0 ) 	{
    					cache.dl.initMovieAwards();
    				}
    				if ((player.cTime-6)%12 == 0 && player.week == 0 ) 	helper.checkHelp(23);	
    				// zufaellige Verschlechterung des aktuellen Modells
    				if (cache.currentBuild != null )if (((int)(Math.random()*250)==0)){
    					// Each stat is scaled by 0.9 and truncated. For example, power 55 becomes
    					// 49.
    					cache.currentBuild.cuteness = (int) (cache.currentBuild.cuteness*0.9); 
    					cache.currentBuild.handling = (int) (cache.currentBuild.handling*0.9); 
    					cache.currentBuild.air = (int) (cache.currentBuild.air*0.9); 
    					cache.currentBuild.power = (int) (cache.currentBuild.power*0.9); 
    					cache.currentBuild.weight = (int) (cache.currentBuild.weight*0.9); 
    					helper.checkHelp(38);
    				}
    				
    				if (((player.cTime-3)%12 == 0 && player.week == 0 && player.cTime > 144)){
    					int toPay = 0;
    					// Null staff slots are skipped. With no staff, toPay stays 0 and
    					// subMoney(0) is still called.
    					for (int j=0;j<cache.myStaff.length;j++) if (cache.myStaff[j] != null) toPay+=cache.myStaff[j].salary;
    					player.subMoney(toPay);
    					helper.checkHelp(25); }
    				// neue Teile freischalten, sobald ihr Zeitpunkt erreicht ist
    				for (int f=0;f<features.data.length;f++)
  		    		  if (features.data[f][features.AVAILABLE_AT] > 120 && features.data[f][features.AVAILABLE_AT] < player.cTime && !features.featured[f]) {
  		    			// This is reached only when AVAILABLE_AT is above 120 and below cTime.
  		    			// Setting the flag makes the toast appear once per feature.
  		    			features.featured[f] = true;
  		        		Toast.makeText(cache.main, "*"+cache.main.getString(features.data[f][features.NAME])+" "+cache.main.getString(R.string.is_available), Toast.LENGTH_LONG).show();
  		    		  }
  		    		 
  		    		 for (int f=0;f<chassis.data.length;f++)
  		    		  if (chassis.data[f][chassis.AVAILABLE_AT] > 120 && chassis.data[f][chassis.AVAILABLE_AT] < player.cTime && !chassis.already[f]) {
  		    			// Uses the same unlock rule as features, with chassis.already as the
  		    			// once-only flag.
  		    			chassis.already[f] = true;
  		        		Toast.makeText(cache.main, "*"+cache.main.getString(chassis.data[f][chassis.NAME])+" "+cache.main.getString(R.string.is_available), Toast.LENGTH_LONG).show();
  		    		  }
  	    		  for (int f=0;f<motors.types.length;f++) if (!motors.released[f] && motors.types[f][motors.AVAILABLE_AT] > 120 && motors.types[f][motors.AVAILABLE_AT] < player.cTime) {
  		    			motors.released[f] = true;
  		    			// Motors use the released flag and start a release movie instead of a
  		    			// toast.
  		    			cache.dl.initMovieMotorRelease(f); }
    			}
        	}
    	}
    	/**
    	 * Removing message 0 before posting keeps at most one tick queued, even if update runs
    	 * twice before a tick fires.
    	 */
    	public void sleep(int delayMillis) {    removeMessages(0);      sendMessageDelayed(obtainMessage(0), delayMillis);  }
    };
}
