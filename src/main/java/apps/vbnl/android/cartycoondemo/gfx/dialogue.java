/*
 * Draws every modal dialog of the car-tycoon game on one ImageView, and plays three timed scenes
 * (motor release, award show, race) that take over the view. open() stores a dialog id in cType
 * and resets the step counters. onDraw then paints that dialog and records the button, list-view
 * and list-row rectangles, and the touch listener hit-tests against those same rectangles, so a
 * draw must come before any tap can work. The tap handlers branch on the same id, change shared
 * game state in cache, player, helper and awards, and then usually open the next dialog or close.
 * The movie init methods set movieType, and from then on each draw advances the scene until it
 * ends itself.
 */
package apps.vbnl.android.cartycoondemo.gfx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import apps.vbnl.android.cartycoondemo.R;
import apps.vbnl.android.cartycoondemo.data.awards;
import apps.vbnl.android.cartycoondemo.data.carnames;
import apps.vbnl.android.cartycoondemo.data.chassis;
import apps.vbnl.android.cartycoondemo.data.features;
import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.data.motors;
import apps.vbnl.android.cartycoondemo.data.skillupdates;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.contract;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.lib.worker;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.scaling;
import apps.vbnl.android.cartycoondemo.misc.sound;

/**
 * Selections, paging, pending skill increments and movie progress are plain fields. close() leaves
 * them as they are, except cList for worker hiring, so reopening a dialog resumes where it stood.
 * Because onDraw writes the hit rectangles, what the listener accepts always reflects the last
 * dialog drawn.
 */
public class dialogue extends ImageView{
	
	/**
	 * Ids that open() stores in cType. Every draw branch and tap handler compares cType against
	 * these with ==, so the values only have to stay distinct from one another and from -1, which
	 * open() treats as no dialog.
	 */
	public static int DIALOG_ABOUT = 0;
	public static int DIALOG_CREATE_CAR = 1;
	public static int DIALOG_CHASSIS_CHOOSE = 2;
	public static int DIALOG_MOTOR_CHOOSE = 3;
	public static int DIALOG_WORKER_CHOOSE = 4;
	public static int DIALOG_MY_WORKERS_CHOOSE = 5;
	public static int DIALOG_CAR_CONCEPTION = 6;
	public static int DIALOG_CAR_DESIGNING = 7;
	public static int DIALOG_MY_WORKERS_CHOOSE2 = 8;
	public static int DIALOG_MY_WORKERS_CHOOSE3 = 9;
	public static int DIALOG_CAR_TESTING = 10;
	public static int DIALOG_CAR_READY_TO_PRODUCE = 11;
	public static int DIALOG_HELP = 12;
	public static int DIALOG_NEW_WORKER_CHOOSE = 13;
	public static int DIALOG_CURRENT_WORKERS = 14;
	public static int DIALOG_FIRE_WORKERS = 15;
	public static int DIALOG_MARKETING = 16;
	public static int DIALOG_CHOOSEFEATURES = 17;
	public static int DIALOG_PRODUCE_THIRDPARTY_CAR = 18;
	public static int DIALOG_LVLUP_WORKERS = 19;
	public static int DIALOG_LVLUP_SHOWER = 20;
	public static int DIALOG_SKILLUP_WORKERS = 21;
	public static int DIALOG_SKILLUP_CHOOSER = 22;
	public static int DIALOG_SHOW_PRODUCTS = 23;
	public static int DIALOG_POP_VIEW = 24;
	public static int DIALOG_MARKET_ANALYSE = 25;
	public static int DIALOG_CAR_SCORE = 26;
	public static int DIALOG_PRICES = 27;
	
	
	/**
	 * Id of the dialog currently drawn and handled. It keeps its value after close(), so the help
	 * logic can still read it as the dialog to return to.
	 */
	private int cType = 0;
	/**
	 * cPage is the page shown and mPage the last page index of the paged lists (chassis, motors,
	 * features), both zero based. mPage is recomputed on every draw, and maxOnSite is the number
	 * of rows per page.
	 */
	private int cPage = 0;
	private int mPage = 0;
	private int maxOnSite = 11;
	
	/**
	 * producedCar is the carsProduced slot of the car just sold, which the score dialog reads.
	 * racecar is the slot of the player's car entered in a race; it is -1 when there is none or
	 * once that car has placed. racewinprice is the entry fee, and third, second and first place
	 * pay 1, 2 and 4 times it.
	 */
	private int producedCar = 0;
	private int racecar = -1;
	private int racewinprice = 0;
	/**
	 * vidpos counts the draws during a movie. vidstep, the scene position, advances once for every
	 * third draw.
	 */
	private int vidpos = 0;
	/**
	 * Chassis index that defines the race class. When it is -1, the help-23 draw picks an
	 * available chassis at random; the end of a race sets it back to 0.
	 */
	public int raceclass = 0;
	/**
	 * Progress of the work animation: cSubStep counts draws, and every 26th draw moves cStep on by
	 * one. open() resets both to zero.
	 */
	private int cStep = 0;
	private int cSubStep = 0;
	
	/**
	 * Top-left corners of the two buttons, recomputed by every dialog branch of onDraw; the button
	 * size comes from the btn_small bitmap. btn1a and btn2a hold the pressed highlight between a
	 * press and its release.
	 */
	private int btn1x = 0;
	private int btn1y = 0;
	private boolean btn1a = false;
	private int btn2x = 0;
	private int btn2y = 0;
	private boolean btn2a = false;
	/**
	 * popadd is the popularity gain waiting in the popularity view; it is added only when that
	 * view's OK is tapped. gettedawards counts the awards won in the last movie and sets the
	 * amount in help 33.
	 */
	public int popadd = 0;
	public int gettedawards = 0;
	/**
	 * True while firing is part of hiring (help 30, 31 or 32). Confirming a firing then returns to
	 * the candidate list instead of closing.
	 */
	private boolean chooseWorkerIsActive = false;
	
	/**
	 * Whether a dialog is showing. open() sets it and close() clears it, and a help opened while
	 * it is false has no dialog to return to.
	 */
	public boolean active;
	
	/**
	 * One flag per features.data entry, toggled by row taps. Nothing in this class clears them, so
	 * the choices carry over into the next car that is created.
	 */
	private boolean[] featuresChoosen = new boolean[20];
	private int carCost = 0;
	
	/**
	 * Position in the one-at-a-time lists (workers, skill updates, third-party offers, products).
	 * nextStep and prevStep move it, and each draw branch clamps or wraps it to its own list size.
	 */
	private int cList = 0;
	private int choosenThirdParty = 0;
	
	/**
	 * choosenType and choosenMotor index chassis.data and motors.types, marketingchoosenType is a
	 * tier from 0 to 8, and choosenSkillUp indexes skillupdates.data.
	 */
	private int choosenType = 0;
	private int choosenMotor = 0;
	private int marketingchoosenType = 0;
	private int choosenSkillUp = 0;
	/**
	 * Its meaning depends on the list that set it. In hiring it is a wantJob index; in the three
	 * MY_WORKERS lists it is the list position, which is mapped to a staff slot through
	 * listchoose; in the firing, level-up and training lists it is the staff slot itself.
	 */
	public int choosenWorker = 0;
	/**
	 * Hiring tier from 0 to 4. It sets both the search price and the number of candidates, 2 *
	 * tier + 2.
	 */
	public int workerchoosenType = 0;
	
	/**
	 * Dialog to reopen after a help's OK, or -1 when there is none. The movie inits clear it.
	 */
	private int stateBefore = -1;

	/**
	 * 0 for no movie, 1 for the motor release, 2 for the award show, 3 for the race. Any nonzero
	 * value makes onDraw draw only the movie and makes a tap release skip the controls.
	 */
	public int movieType = 0;
	private int vidstep = 0;
	
	/**
	 * cPresentation is the motors.types index being presented. For winner, second and third, the
	 * empty string means the place is not decided yet, so each is set once per scene.
	 */
	private int cPresentation= 0;
	private String winner = "";
	private String second = "";
	private String third = "";
	/**
	 * Last random stat increments of the work animation. They are kept between draws so the
	 * numbers stay on screen until the next step rolls new ones.
	 */
	private int addedPower= 0;
	private int addedWeight= 0;
	private int addedCuteness= 0;
	private int addedHandling= 0;
	/**
	 * Top-left corners of the four list views. x is fixed at 35, and the y values are written by
	 * the car-creation draw; their size comes from the listview bitmap.
	 */
	private int lv1x = 35;
	private int lv1y = 0;
	private int lv2x = 35;
	private int lv2y = 0;
	private int lv3x = 35;
	private int lv3y = 0;
	private int lv4x = 35;
	private int lv4y = 0;
	
	/**
	 * Taps on the list views count only while this is true. The car-creation draw sets it, and
	 * open() and close() clear it.
	 */
	private boolean lvactive = false;
	/**
	 * Increments waiting to be applied, shown by the level-up view and added when its OK is
	 * tapped. A salaryup above 0 marks a level-up; 0 marks a bought skill training.
	 */
	private int conceptup;
	private int drivingup;
	private int mathup;
	private int mechup;
	private int salaryup;
	
	/**
	 * Hit rows written by the list draws: [0] left x, [1] text baseline y, [2] the value the row
	 * stands for (an index), [3] row height. A row with height 0 has an empty y range and can
	 * never be tapped.
	 */
	public int[][] listchoose = new int[30][4];
	
	/**
	 * Both constructors register the touch listener, so the view handles taps however it is
	 * inflated.
	 */
	public dialogue(Context c, AttributeSet attrs){
		super(c,attrs);
		setOnTouchListener(new dragMouse());
	}
	public dialogue(Context c, AttributeSet attrs, int defStyle){
		super(c,attrs,defStyle);
		setOnTouchListener(new dragMouse());
	}
	
	
	/**
	 * Hit tests use strict comparisons, so a tap exactly on an edge misses. A press only sets a
	 * highlight; the release does the work, trying the buttons first, then the list views, then
	 * the list rows, and the first match wins.
	 */
	public class dragMouse implements OnTouchListener{
		public boolean onTouch(View v, MotionEvent e) {
			if(e.getAction()==MotionEvent.ACTION_DOWN){
				// A press inside a button highlights it and clears the other button's highlight,
				// so at most one button shows as pressed.
				if(e.getX() > btn1x && e.getX() < btn1x + cache.btn_small.getWidth() && e.getY() > btn1y && e.getY() < btn1y + cache.btn_small.getHeight() ){
					btn1a = true;
					btn2a = false;
					invalidate();
				}
				if(e.getX() > btn2x && e.getX() < btn2x + cache.btn_small.getWidth() && e.getY() > btn2y && e.getY() < btn2y + cache.btn_small.getHeight() ){
					btn2a = true;
					btn1a = false;
					invalidate();
				}

			}
			if(e.getAction()==MotionEvent.ACTION_UP){
				// While a movie plays, a release reaches no control. It pushes vidstep on by its
				// own remainder mod 20: for example, 25 becomes 30, and 40 stays 40.
				if(movieType != 0){
					vidstep = vidstep + (vidstep % 20);
					invalidate();
					return true;
				}
				
				if(e.getX() > btn1x && e.getX() < btn1x + cache.btn_small.getWidth() && e.getY() > btn1y && e.getY() < btn1y + cache.btn_small.getHeight() ){
					return btn1clicked();
				}

				if(e.getX() > btn2x && e.getX() < btn2x + cache.btn_small.getWidth() && e.getY() > btn2y && e.getY() < btn2y + cache.btn_small.getHeight() ){
					return btn2clicked();
				}
				// List views are tried only after the buttons have missed and only while car
				// creation has laid them out. In help, a tap in the third area also finishes the
				// text animation.
				if(lvactive){
					if(e.getX() > lv1x && e.getX() < lv1x + cache.listview.getWidth() && e.getY() > lv1y && e.getY() < lv1y + cache.listview.getHeight() ){
						return lv1clicked();
					}
					if(e.getX() > lv2x && e.getX() < lv2x + cache.listview.getWidth() && e.getY() > lv2y && e.getY() < lv2y + cache.listview.getHeight() ){
						return lv2clicked();
					}
					if(e.getX() > lv3x && e.getX() < lv3x + cache.listview.getWidth() && e.getY() > lv3y && e.getY() < lv3y + cache.listview.getHeight() ){
						if(cType == DIALOG_HELP){
							textanimation.completeString();
						}
						return lv3clicked();
					}
					if(e.getX() > lv4x && e.getX() < lv4x + cache.listview.getWidth() && e.getY() > lv4y && e.getY() < lv4y + cache.listview.getHeight() ){
						return lv4clicked();
					}
				}
				// A row matches any x right of its left edge and a y from baseline - 15 up to
				// baseline + height - 15, the same band the highlight is painted in. Rows reset to
				// height 0 never match.
				for(int i = 0;i < listchoose.length;i++){
					if(cType == DIALOG_HELP){
						textanimation.completeString();
					}
					if( e.getX() > listchoose[i][0] &&
						e.getY() > listchoose[i][1] - 15 &&
						e.getY() < listchoose[i][1] + listchoose[i][3] - 15){
					return listchooseclicked(i);
							
					}
				}
				// A tap that hits nothing still finishes the help text animation.
				if(cType == DIALOG_HELP){
					textanimation.completeString();
				}

			}
			return true;
		}
		
	}
	
	/**
	 * Renames the car under construction; cache.currentBuild must already exist.
	 */
	public void setCText(String s){
		cache.currentBuild.name = s;
	}
	
	/**
	 * Sizes the view to the dialogue bitmap and sets a scaled top margin. The cast requires the
	 * parent to supply MarginLayoutParams, so this may only run once the view has layout params.
	 */
	public void load(){
		ViewGroup.LayoutParams superlayout = this.getLayoutParams();
		superlayout.height = cache.dialogue.getHeight();
		ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams)superlayout;
		margins.setMargins(0, scaling.getHeight(10), 0, 0);
	}
	
	/**
	 * An id of -1 only clears lvactive. Any other id resets the highlights and step counters,
	 * makes the view visible, closes cache.mm and cache.sm, and requests a redraw that paints the
	 * new dialog and its hit areas.
	 */
	public void open(int type){
		lvactive = false;
		if(type != -1){
			btn1a = false;
			btn2a = false;
			setVisibility(View.VISIBLE);
			// A help opened over a showing dialog remembers that dialog so its OK can return
			// there; a help opened while nothing is active remembers -1.
			if(type == DIALOG_HELP){
				stateBefore = cType;
			}
			if(type == DIALOG_HELP && active == false){
				stateBefore = -1;
			}
			cSubStep = 0;
			cStep = 0;
			active = true;
			cType = type;
			cache.mm.close();
			cache.sm.close();
			invalidate();
		}
	}
	
	/**
	 * Hides the view but keeps cType and the selections. cList is reset only when hiring is the
	 * current dialog, so every other list reopens at the same entry.
	 */
	public void close(){
		lvactive = false;
		setVisibility(View.INVISIBLE);
		active = false;
		if(cType == DIALOG_WORKER_CHOOSE){
			cList = 0;
		}
	}
	
	/**
	 * Moves the one-at-a-time position and the page together. Only hiring is capped here, at the
	 * last candidate; the other lists are clamped or wrapped by their own draw. cPage stops at the
	 * mPage from the last draw.
	 */
	public void nextStep(){
		cList ++;
		if(cType == DIALOG_WORKER_CHOOSE  && cList >= cache.wantJob.length){
			cList = cache.wantJob.length - 1;
		}
		if(cPage < mPage) cPage++;
		invalidate();
	}
	
	/**
	 * Steps back, never below entry 0 or page 0.
	 */
	public void prevStep(){
		cList --;
		if(cPage > 0) cPage--;
		if(cList < 0){
			cList = 0;
		}
		
		invalidate();
	}
	
	/**
	 * Adds the motor, chassis and selected feature prices, all in thousands. For example, motor
	 * 100, chassis 200 and one feature at 50 give 350, shown as "350.000$".
	 */
	public void recalcCarPrice(){
		
		carCost = 0;
		carCost = carCost + motors.types[choosenMotor][motors.PRICE];
		carCost = carCost + chassis.data[choosenType][chassis.PRICE];
		for(int i = 0; i< features.data.length;i++){
			if(featuresChoosen[i]){
				carCost = carCost + features.data[i][features.PRICE];
			}
		}
	}
	/**
	 * Starts the motor release scene for motors.types[type] with looping music on channel 1.
	 * Clearing stateBefore stops a later help OK from reopening a dialog that was open before the
	 * movie.
	 */
	public void initMovieMotorRelease(int type){
		sound.stop(1);
		sound.play(R.raw.presentation,1,true);
		setVisibility(View.VISIBLE);
		movieType = 1;
		cPresentation = type;
		vidstep = 0;
		gettedawards = 0;
		stateBefore = -1;
	}
	/**
	 * Starts the award show from vidstep 0 with no winner chosen and the award counter at zero.
	 */
	public void initMovieAwards(){		
		sound.stop(1);
		sound.play(R.raw.presentation,1,true);
		winner = "";
		setVisibility(View.VISIBLE);
		movieType = 2;
		vidstep = 0;
		gettedawards = 0;
		stateBefore = -1;
	}
	/**
	 * Starts the race scene with all three places undecided. racecar and racewinprice must already
	 * be set by the help-23 OK.
	 */
	public void initRaceMovie(){
		sound.stop(1);
		sound.play(R.raw.racewin,1,true);
		winner = "";
		second = "";
		third = "";
		setVisibility(View.VISIBLE);
		movieType = 3;
		vidstep = 0;
		gettedawards = 0;
		stateBefore = -1;
	}
	
	/**
	 * Builds a fresh white text Paint on each draw. A running movie is drawn alone and returns
	 * early; otherwise the background is drawn at x 25, followed by the branch for cType. Every
	 * dialog branch rewrites the button and row positions that the touch listener reads.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(Color.WHITE);
		p.setTextSize(cache.vp.textsize);
		p.setTypeface(cache.tf);
		
		if(movieType > 0){
			vidpos++;
			if(movieType == 1){ //Motor
				// The film bitmap is requested before it is drawn, and the scene's end frees it
				// with the matching freeRessource call.
				cache.checkRessource("presentation", 0);
				canvas.drawBitmap(cache.film_presentationBG, 0, 0, p);
				canvas.drawBitmap(cache.boss.getTalkingSprite(),scaling.getWidth(525), scaling.getHeight(258), p);
				// Motor timeline: steps 0 to 20, 21 to 40, 41 to 60 and 61 to 80 show texts 1 to
				// 4, and after 80 the motor image appears. The cylinder count picks the image:
				// 6 uses cache.motors[5], and 5 draws none.
				if(vidstep > 80){
					if(motors.types[cPresentation][motors.CYLINDERS] == 0){
						canvas.drawBitmap(cache.motors[0],scaling.getWidth(259), scaling.getHeight(137),p);
					}		
					if(motors.types[cPresentation][motors.CYLINDERS] == 1){
						canvas.drawBitmap(cache.motors[1],scaling.getWidth(259), scaling.getHeight(137),p);
					}
					if(motors.types[cPresentation][motors.CYLINDERS] == 2){
						canvas.drawBitmap(cache.motors[2],scaling.getWidth(259), scaling.getHeight(137),p);
					}	
					if(motors.types[cPresentation][motors.CYLINDERS] == 3){
						canvas.drawBitmap(cache.motors[3],scaling.getWidth(259), scaling.getHeight(137),p);
					}	
					if(motors.types[cPresentation][motors.CYLINDERS] == 4){
						canvas.drawBitmap(cache.motors[4],scaling.getWidth(259), scaling.getHeight(137),p);
					}
					if(motors.types[cPresentation][motors.CYLINDERS] == 6){
						canvas.drawBitmap(cache.motors[5],scaling.getWidth(259), scaling.getHeight(137),p);
					}
					canvas.drawText(cache.main.getString(R.string.motor_release_5).replace("{motor}", cache.main.getString(motors.types[cPresentation][motors.NAME])), 10 , cache.film_presentationBG.getHeight() - 40 , p);
				}
				else if (vidstep > 60){
					canvas.drawText(cache.main.getString(R.string.motor_release_4), 10 , cache.film_presentationBG.getHeight() - 40 , p);
				}
				else if (vidstep > 40){
					canvas.drawText(cache.main.getString(R.string.motor_release_3), 10 , cache.film_presentationBG.getHeight() - 40 , p);
				}
				else if (vidstep > 20){
					canvas.drawText(cache.main.getString(R.string.motor_release_2), 10 , cache.film_presentationBG.getHeight() - 40 , p);
				}
				else if (vidstep >= 0){
					canvas.drawText(cache.main.getString(R.string.motor_release_1), 10 , cache.film_presentationBG.getHeight() - 40 , p);
				}
				// vidstep advances on every third draw, so the 100 steps of the motor scene take
				// 300 draws.
				if(vidpos%3==0){
				vidstep++;
				vidpos = 0;
				}
				// After the last step, the scene resets its movie state, frees the film bitmap,
				// hides the view and resumes the background music.
				if(vidstep >= 100){
					vidstep = 0;
					movieType = 0;
					cache.freeRessource("presentation", 0);
					close();
					sound.startBG();
				}
			}
			
			if(movieType == 2){ //Automobile 
				cache.checkRessource("presentation", 0);
				canvas.drawBitmap(cache.film_presentationBG, 0,0, p);
				canvas.drawBitmap(cache.boss.getTalkingSprite(),scaling.getWidth(525), scaling.getHeight(258), p);
				if(vidstep > 40){
					// Award timeline: after step 40, each award takes an 80-step block. Within a
					// block, offsets 0 to 20 show the award name, 21 to 40 the prize, 41 to 60 the
					// nominees, and 61 to 79 the winner. For example, vidstep 175 gives award 1 at
					// offset 55, which is the nominee phase.
					int cAward = (vidstep - 40) / 80;
					// Blocks past the last award repeat the final one. The show ends at step 439,
					// so (438 - 40) / 80 = 4 is the highest block reached.
					if(cAward >= awards.list.length) cAward = awards.list.length - 1;
					if((vidstep - 40) % 80 > 60){
						canvas.drawText(cache.main.getString(R.string.award_release_6), 10 , cache.film_presentationBG.getHeight() - 40 , p);
						// The winner is chosen once per block, because the nominee phase resets it
						// to "". The player has a 1 in 10 chance. The first produced car released
						// within the last 12 time units wins: it adds the prize money and one win
						// entry, and its name is shown.
						if(winner == ""){
							if( (int)(Math.random()*10)==0){ //My Car
								boolean fs = false;
									for(int ii = 0; ii < cache.carsProduced.length; ii++){
										if(cache.carsProduced[ii] != null){
												if(cache.carsProduced[ii].releaseDate >= player.cTime - 12){
													fs = true;
													winner = cache.carsProduced[ii].name;
													player.addMoney(awards.list[cAward][awards.PRICE]);
													gettedawards++;
													// Each win adds a row to awards.wins holding the
													// award index and the game time, at the row given by
													// the shared counter awards.cAward. The prices
													// dialog lists these rows.
													awards.wins[awards.cAward][0] = cAward;
													awards.wins[awards.cAward][1] = player.cTime;
													awards.cAward++;
													break;
												}
										}
									}

								if(!fs){
									winner = carnames.getName();
								}
							}
							else{
								winner = carnames.getName();
							}
						}
						canvas.drawText(winner ,scaling.getWidth(259), scaling.getHeight(137), p);
					}else
					if((vidstep - 40) % 80 > 40){
						winner = "";
						canvas.drawText(cache.main.getString(R.string.award_release_5), 10 , cache.film_presentationBG.getHeight() - 40 , p);
							if( (int)(Math.random()*10)==0){
								boolean fs = false;
									for(int ii = 0; ii < cache.carsProduced.length; ii++){
										if(cache.carsProduced[ii] != null){
											if(cache.carsProduced[ii].releaseDate >= player.cTime - 12){
												fs = true;
												canvas.drawText(cache.carsProduced[ii].name,scaling.getWidth(259), scaling.getHeight(137), p);
												break;
											}
										}
									}
								if(!fs){
									canvas.drawText(carnames.getName(),scaling.getWidth(259), scaling.getHeight(137), p);
								}
							}
							else{
								canvas.drawText(carnames.getName(),scaling.getWidth(259), scaling.getHeight(137), p);
							}
					}
					else if((vidstep - 40) % 80 > 20){
						canvas.drawText(cache.main.getString(R.string.award_release_4).replace("{price}", awards.list[cAward][awards.PRICE]+""), 10 , cache.film_presentationBG.getHeight() - 40 , p);
					}
					else{
						canvas.drawText(cache.main.getString(R.string.award_release_3).replace("{award}", cache.main.getString(awards.list[cAward][awards.NAME])), 10 , cache.film_presentationBG.getHeight() - 40 , p);
					}
				}
				else if (vidstep > 20){
					canvas.drawText(cache.main.getString(R.string.award_release_2), 10 , cache.film_presentationBG.getHeight() - 40 , p);
				}
				else if (vidstep >= 0){
					canvas.drawText(cache.main.getString(R.string.award_release_1), 10 , cache.film_presentationBG.getHeight() - 40 , p);
				}
				if(vidpos%3==0){
					vidstep++;
					vidpos = 0;
				}
				// The show ends at step 439. Help 33 appears only if the player won at least one
				// award, and its OK turns the count into popularity.
				if(vidstep >= 439){
					sound.startBG();
					vidstep = 0;
					movieType = 0;
					cache.freeRessource("presentation", 0);
					close();
					if(gettedawards > 0){
						helper.checkHelp(33);
					}
				}
			}
			
			// Race scene in 20-step phases: the start text, then third place decided after step
			// 40, its prize after 60, second place after 80, its prize after 100, and the winner
			// after 120. The player's car can place at most once, because placing sets racecar to
			// -1.
			if(movieType == 3){ //Race
				cache.checkRessource("racingwin", 0);
				canvas.drawBitmap(cache.film_racingwinBG, 0,0, p);
				canvas.drawBitmap(cache.boss.getTalkingSprite(),scaling.getWidth(519), scaling.getHeight(402), p);
				if(vidstep > 160){
					canvas.drawText(cache.main.getString(R.string.racingwin_9), 10 , cache.film_racingwinBG.getHeight() - 20, p);
					canvas.drawBitmap(cache.winners[1], scaling.getWidth(235), scaling.getHeight(311), p);
					canvas.drawBitmap(cache.winners[2], scaling.getWidth(476), scaling.getHeight(342), p);
					canvas.drawBitmap(cache.winners[0], scaling.getWidth(357), scaling.getHeight(280), p);
				}
				else if(vidstep > 140){
					canvas.drawText(cache.main.getString(R.string.racingwin_8).replace("{price}", (racewinprice * 4) + ""), 10 , cache.film_racingwinBG.getHeight() - 20, p);
					canvas.drawBitmap(cache.winners[1], scaling.getWidth(235), scaling.getHeight(311), p);
					canvas.drawBitmap(cache.winners[2], scaling.getWidth(476), scaling.getHeight(342), p);
					canvas.drawBitmap(cache.winners[0], scaling.getWidth(357), scaling.getHeight(280), p);
				}
				else if(vidstep > 120){
					// The winner is decided once. If the player's car is still in the race, it
					// wins with a 1 in 10 chance, earns four times the entry fee and is recorded
					// with win code 6; otherwise a random name is shown.
					if(winner == ""){
						if(racecar != -1){
							if( (int)(Math.random()*10)==0){
								winner = cache.carsProduced[racecar].name;
								player.addMoney(racewinprice * 4);
								awards.wins[awards.cAward][0] = 6;
								awards.wins[awards.cAward][1] = player.cTime;
								awards.cAward++;
								racecar = -1;
								gettedawards = 1;
							}
							else{
								winner = carnames.getName();
							}
						}
						else{
							winner = carnames.getName();
						}
					}
					canvas.drawText(cache.main.getString(R.string.racingwin_7).replace("{car}", winner), 10 , cache.film_racingwinBG.getHeight() - 20, p);
					canvas.drawBitmap(cache.winners[1], scaling.getWidth(235), scaling.getHeight(311), p);
					canvas.drawBitmap(cache.winners[2], scaling.getWidth(476), scaling.getHeight(342), p);
					canvas.drawBitmap(cache.winners[0], scaling.getWidth(357), scaling.getHeight(280), p);
				}
				else if(vidstep > 100){
					canvas.drawText(cache.main.getString(R.string.racingwin_6).replace("{price}",(racewinprice * 2) + ""), 10 , cache.film_racingwinBG.getHeight() - 20, p);
					canvas.drawBitmap(cache.winners[1], scaling.getWidth(235), scaling.getHeight(311), p);
					canvas.drawBitmap(cache.winners[2], scaling.getWidth(476), scaling.getHeight(342), p);
				}
				else if(vidstep > 80){
					// Second place follows the same rule as first, with twice the entry fee and
					// win code 7.
					if(second == ""){
						if(racecar != -1){
							if( (int)(Math.random()*10)==0){
								second = cache.carsProduced[racecar].name;
								player.addMoney(racewinprice * 2);
								awards.wins[awards.cAward][0] = 7;
								awards.wins[awards.cAward][1] = player.cTime;
								awards.cAward++;
								racecar = -1;
								gettedawards = 1;
							}
							else{
								second = carnames.getName();
							}
						}
						else{
							second = carnames.getName();
						}
					}
					canvas.drawText(cache.main.getString(R.string.racingwin_5).replace("{car}", second), 10 , cache.film_racingwinBG.getHeight() - 20, p);
					canvas.drawBitmap(cache.winners[1], scaling.getWidth(235), scaling.getHeight(311), p);
					canvas.drawBitmap(cache.winners[2], scaling.getWidth(476), scaling.getHeight(342), p);
				}
				else if(vidstep > 60){
					canvas.drawText(cache.main.getString(R.string.racingwin_4).replace("{price}",(racewinprice) + ""), 10 , cache.film_racingwinBG.getHeight() - 20, p);
					canvas.drawBitmap(cache.winners[2], scaling.getWidth(476), scaling.getHeight(342), p);
				}
				else if(vidstep > 40){
					// Third place is decided first, with the plain entry fee as the prize and win
					// code 8.
					if(third == ""){
						if(racecar != -1){
							if( (int)(Math.random()*10)==0){
								third = cache.carsProduced[racecar].name;
								player.addMoney(racewinprice );
								awards.wins[awards.cAward][0] = 8;
								awards.wins[awards.cAward][1] = player.cTime;
								awards.cAward++;
								racecar = -1;
								gettedawards = 1;
							}
							else{
								third = carnames.getName();
							}
						}
						else{
							third = carnames.getName();
						}
					}
					canvas.drawBitmap(cache.winners[2], scaling.getWidth(476), scaling.getHeight(342), p);
					canvas.drawText(cache.main.getString(R.string.racingwin_3).replace("{car}", third), 10 , cache.film_racingwinBG.getHeight() - 20, p);
				}
				else if (vidstep > 20){
					canvas.drawText(cache.main.getString(R.string.racingwin_2), 10 , cache.film_racingwinBG.getHeight() , p);
				}
				else if (vidstep >= 0){
					canvas.drawText(cache.main.getString(R.string.racingwin_1).replace("{type}", cache.main.getString(chassis.data[raceclass][chassis.NAME])), 10 , cache.film_racingwinBG.getHeight() - 20, p);
				}
				
				
				if(vidpos%3==0){
					vidstep++;
					vidpos = 0;
				}
				// At step 160 the scene stops, and the race class and entry fee are reset so the
				// next race offer starts fresh. Help 33 follows only if the car placed.
				if(vidstep >= 160){
					sound.startBG();
					racewinprice = 0;
					raceclass = 0;
					vidstep = 0;
					movieType = 0;
					cache.freeRessource("racingwin", 0);
					close();
					if(gettedawards > 0){
						helper.checkHelp(33);
					}
				}
				
			}
			
			return;
		}
		
		canvas.drawBitmap(cache.dialogue, 25, 0, p);
		
		if(cType == DIALOG_ABOUT){
			// Single centered button: its left edge is half a button width left of the view
			// center, 10 px above the dialogue bottom.
			btn1x = cache.vp.center - cache.btn_small.getWidth() /2;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			canvas.drawText(cache.main.getString(R.string.dialog_about_title), 35, 20, p);
			p.setColor(Color.BLACK);
			canvas.drawText(textanimation.getText(cache.main.getString(R.string.dialog_about)),35, 20 + scaling.getHeight(60), p);
			
			

			
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
		}
		
		// Car creation lays out the list views, so it enables them. It recomputes the price on
		// every draw, so the shown cost follows any chassis, motor or feature change made in the
		// sub-dialogs.
		if(cType == DIALOG_CREATE_CAR){
			lvactive = true;
			recalcCarPrice();
			// Two-button layout: OK ends 5 px left of center and Cancel starts 5 px right of it,
			// so they sit 10 px apart.
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			// The three list views are stacked one listview height apart below the title. lv4 is
			// not placed here.
			lv1y = 20 + scaling.getHeight(60);
			lv2y = lv1y + cache.listview.getHeight();
			lv3y = lv2y + cache.listview.getHeight();
			
			canvas.drawText(cache.main.getString(R.string.dialog_create_car_title), 35, 20, p);
			p.setColor(Color.WHITE);
			canvas.drawBitmap(cache.listview,lv1x,lv1y,p);
			canvas.drawText(cache.main.getString(R.string.dialog_create_car_list_1),lv1x + 10,lv1y+20, p);
			p.setColor(Color.BLACK);
			canvas.drawText(cache.main.getString(chassis.data[choosenType][chassis.NAME]),(int)(lv1x + cache.listview.getWidth() * 0.45),lv1y+20, p);
			
			p.setColor(Color.WHITE);
			canvas.drawBitmap(cache.listview,lv2x,lv2y,p);
			canvas.drawText(cache.main.getString(R.string.dialog_create_car_list_2),lv2x + 10,lv2y+20, p);
			p.setColor(Color.BLACK);
			canvas.drawText(cache.main.getString(motors.types[choosenMotor][motors.NAME]),(int)(lv2x + cache.listview.getWidth() * 0.45),lv2y+20, p);
			
			p.setColor(Color.WHITE);
			canvas.drawBitmap(cache.listview,lv3x,lv3y,p);
			canvas.drawText(cache.main.getString(R.string.dialog_create_car_list_3),lv3x + 10,lv3y+20, p);
			p.setColor(Color.BLACK);
			canvas.drawText(cache.main.getString(R.string.choose),(int)(lv3x + cache.listview.getWidth() * 0.45),lv3y+20, p);
			
			p.setColor(Color.BLACK);
			// Prices are kept in thousands, so the suffix ".000$" turns 350 into "350.000$".
			canvas.drawText(cache.main.getString(R.string.carcosts) + " " + carCost + ".000$",lv3x + 10,lv3y + cache.listview.getHeight()+20, p);
			
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			if(btn2a){
				canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
			}
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
			canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);
			
		}
		
		if(cType == DIALOG_CHASSIS_CHOOSE){
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			// The page count comes from the last index: 23 chassis give 22 / 11 = 2, so mPage is 2
			// and the title shows "(1/3)". An out-of-range selection is reset to 0 first.
			int listsize = chassis.data.length - 1;
			if(choosenType >= chassis.data.length) choosenType = 0;
			if(choosenType < 0) choosenType = 0;
			
			mPage = listsize / maxOnSite;
			if(cPage > mPage){
				cPage = mPage;
			}
			
			p.setColor(Color.WHITE);
			canvas.drawText(cache.main.getString(R.string.dialog_choose_chassis_title) + "(" + (cPage + 1) + "/" + (mPage + 1) + ")", 35,20, p);
			p.setColor(Color.BLACK);
			int ypos = 0;
			
			
			// Every row is cleared first so that rows from the previous dialog can't be tapped.
			for(int i = 0;i < listchoose.length;i++){
				listchoose[i][0] = -1;
				listchoose[i][1] = -1;
				listchoose[i][2] = -1;
				listchoose[i][3] = 0;
			}
			
			// Moves the selection forward to the first chassis available at the current time,
			// wrapping to index 0 and the first page.
			while(chassis.data[choosenType][chassis.AVAILABLE_AT] > player.cTime){
				choosenType++;
				if(choosenType>=chassis.data.length){
					choosenType = 0;
					cPage = 0;
				}
				
			}
			
			// Walks one page of indexes. Entries not yet available are skipped and ypos only
			// counts drawn rows, so a page can show fewer than 11 rows and the rows close up.
			for(int i = cPage * maxOnSite; i < (cPage * maxOnSite) + maxOnSite && i < chassis.data.length; i++){
				if(chassis.data[i][chassis.AVAILABLE_AT] > player.cTime){
					continue;
				}
				// Rows are 20 px apart. Storing the chassis index in [2] lets a row tap select it
				// even when skipped entries shift the rows.
				listchoose[ypos][1] = 20 + scaling.getHeight(60) + (ypos * 20);
				listchoose[ypos][0] = 35;
				listchoose[ypos][2] = i;
				listchoose[ypos][3] = 20;
					if(i == choosenType){
						p.setStyle(Paint.Style.FILL);
						p.setColor(0xFF0066CC);
						canvas.drawRect(listchoose[ypos][0],listchoose[ypos][1] - 15,cache.dialogue.getWidth() - 10, listchoose[ypos][1] + listchoose[ypos][3] - 15, p);
					}
					p.setColor(Color.BLACK);
				canvas.drawText(cache.main.getString(chassis.data[i][chassis.NAME]) + " ( " + chassis.data[i][chassis.PRICE] + " $ )", listchoose[ypos][0], listchoose[ypos][1], p);
				
				ypos++;
			}
			
			p.setColor(Color.BLACK);

			
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			if(btn2a){
				canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
			}
			
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
			canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);
		}
		
		// The motor chooser works like the chassis chooser, over motors.types, with the same
		// paging, availability skip and row layout.
		if(cType == DIALOG_MOTOR_CHOOSE){
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			int listsize = motors.types.length - 1;
			if(choosenMotor >= motors.types.length) choosenMotor = 0;
			if(choosenMotor < 0) choosenMotor = 0;
			
			mPage = listsize / maxOnSite;
			if(cPage > mPage){
				cPage = mPage;
			}
			
			p.setColor(Color.WHITE);
			canvas.drawText(cache.main.getString(R.string.dialog_choose_motor_title) + "(" + (cPage + 1) + "/" + (mPage + 1) + ")", 35,20, p);
			p.setColor(Color.BLACK);
			int ypos = 0;
			
			
			for(int i = 0;i < listchoose.length;i++){
				listchoose[i][0] = -1;
				listchoose[i][1] = -1;
				listchoose[i][2] = -1;
				listchoose[i][3] = 0;
			}
			
			while(motors.types[choosenMotor][motors.AVAILABLE_AT] > player.cTime){
				choosenMotor++;
				if(choosenMotor >= motors.types.length){
					choosenMotor = 0;
					cPage = 0;
				}
			}
			
			for(int i = cPage * maxOnSite; i < (cPage * maxOnSite) + maxOnSite && i < motors.types.length; i++){
				if(motors.types[i][motors.AVAILABLE_AT] > player.cTime){
						continue;
				}
				listchoose[ypos][1] = 20 + scaling.getHeight(60) + (ypos * 20);
				listchoose[ypos][0] = 35;
				listchoose[ypos][2] = i;
				listchoose[ypos][3] = 20;
					if(i == choosenMotor){
						p.setStyle(Paint.Style.FILL);
						p.setColor(0xFF0066CC);
						canvas.drawRect(listchoose[ypos][0],listchoose[ypos][1] - 15,cache.dialogue.getWidth() - 10, listchoose[ypos][1] + listchoose[ypos][3] - 15, p);
					}
					p.setColor(Color.BLACK);
				canvas.drawText(cache.main.getString(motors.types[i][motors.NAME]) + " ( " + motors.types[i][motors.PRICE] + "$ )", listchoose[ypos][0], listchoose[ypos][1], p);
				
				ypos++;
			}
			
			p.setColor(Color.BLACK);

			
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			if(btn2a){
				canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
			}
			
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
			canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);
		}
		
		// One-at-a-time worker pages for hiring, the three stage staff pickers, the staff list,
		// firing, level-up and training. They share the layout and differ in which workers count
		// and what choosenWorker holds.
		if(cType == DIALOG_WORKER_CHOOSE || cType == DIALOG_MY_WORKERS_CHOOSE || cType == DIALOG_MY_WORKERS_CHOOSE2  || cType == DIALOG_MY_WORKERS_CHOOSE3 || cType == DIALOG_CURRENT_WORKERS || cType == DIALOG_FIRE_WORKERS || cType == DIALOG_LVLUP_WORKERS || cType == DIALOG_SKILLUP_WORKERS){
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			// The staff list gets a single centered OK, which btn1clicked treats as close.
			if(cType == DIALOG_CURRENT_WORKERS){
				btn1x = cache.vp.center - cache.btn_small.getWidth()/2;
				btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			}
			
			int listsize = 0;
			worker w;
			
			// Hiring lists as many candidates as the tier allows: tier 2 gives 6.
			if(cType == DIALOG_WORKER_CHOOSE){
				chooseWorkerIsActive = true;
				listsize = workerchoosenType * 2 + 2;
			}
			else{
				if(cType != DIALOG_FIRE_WORKERS){
						chooseWorkerIsActive = false;
				}
				listsize = 0;
				// The MY_WORKERS variants count only constructers, designers or test drivers; the
				// other staff lists count every filled slot.
				for(int u = 0;u < cache.myStaff.length;u++){
					if(cache.myStaff[u] != null){
						if(cType == DIALOG_MY_WORKERS_CHOOSE){
							if(cache.myStaff[u].type == worker.CONSTRUCTER){
								listsize++;
							}
						}
						else if(cType == DIALOG_MY_WORKERS_CHOOSE2){
							if(cache.myStaff[u].type == worker.DESIGNER){
								listsize++;
							}
						}
						else if(cType == DIALOG_MY_WORKERS_CHOOSE3){
							if(cache.myStaff[u].type == worker.TESTDRIVER){
								listsize++;
							}
						}
						else{
							listsize++;
						}
					}
				}
			}
			

			
			// Going past the end wraps back to the first entry; for example, cList 3 with three
			// designers shows entry 0.
			if(cList >= listsize) cList = 0;
			
			// Provisional pick: hiring reads the candidate slot directly, and the staff lists read
			// a raw slot that the mapping below replaces.
			if(cType == DIALOG_WORKER_CHOOSE){
				w = cache.wantJob[cList];
			}
			else{
				w = cache.myStaff[cList];
			}

				
				int u = cList;
				
				choosenWorker = u;
				// myList maps a position among the listed workers to its myStaff slot, skipping empty
				// slots. Worker selection indexes wantJob directly by cList.
				int[] myList = new int[cache.myStaff.length];
				int cpos = 0;
				for( int i = 0; i < cache.myStaff.length; i++){
					if(cache.myStaff[i] == null) continue;
					if(cType == DIALOG_MY_WORKERS_CHOOSE){
						if(cache.myStaff[i].type == worker.CONSTRUCTER){
							myList[cpos]=i;
							cpos++;
						}
					}
					else if(cType == DIALOG_MY_WORKERS_CHOOSE2){
						if(cache.myStaff[i].type == worker.DESIGNER){
							myList[cpos]=i;
							cpos++;
						}
					}
					else if(cType == DIALOG_MY_WORKERS_CHOOSE3){
						if(cache.myStaff[i].type == worker.TESTDRIVER){
							myList[cpos]=i;
							cpos++;
						}
					}
					else{
						myList[cpos]=i;
						cpos++;
					}
				}
				// cs is the real slot: a myStaff slot from the mapping, or the wantJob index when
				// hiring.
				int cs;
				if(cType != DIALOG_WORKER_CHOOSE){
					cs = myList[u];
				}
				else{
					cs = u;
				}
				
				// The row records the slot for later readers, such as the work animation, which
				// reads listchoose[choosenWorker][2]. Its height of 0 keeps it untappable.
				listchoose[u][1] =  scaling.getHeight(60) + 20;
				listchoose[u][0] = 35;
				listchoose[u][2] = cs;
				listchoose[u][3] = 0;
				
				// With no workers to show, w is cleared so that the check below closes the view.
				if(listsize == 0) w = null;
				else if(cType == DIALOG_CURRENT_WORKERS ||  cType == DIALOG_FIRE_WORKERS || cType == DIALOG_LVLUP_WORKERS || cType == DIALOG_SKILLUP_WORKERS){
					w = cache.myStaff[listchoose[u][2]];
					// Firing, level-up and training act on the staff slot.
					choosenWorker = cs;
				}
				
				else if(cType == DIALOG_MY_WORKERS_CHOOSE  && cache.myStaff[listchoose[u][2]].type == worker.CONSTRUCTER){
					w = cache.myStaff[listchoose[u][2]];
				}
				else if( cType == DIALOG_MY_WORKERS_CHOOSE2  && cache.myStaff[listchoose[u][2]].type == worker.DESIGNER){
					w = cache.myStaff[listchoose[u][2]];
				}
				else if(cType == DIALOG_MY_WORKERS_CHOOSE3  && cache.myStaff[listchoose[u][2]].type == worker.TESTDRIVER){
					w = cache.myStaff[listchoose[u][2]];
				}

				// No matching worker closes the view, and so does worker selection once every
				// candidate is hired. A hired candidate's empty slot is skipped by reopening at the
				// next index. For example, candidates [A, null, B] at cList 1 move to 2.
				if(w == null){
					int left = 0;
					for(int i = 0; cType == DIALOG_WORKER_CHOOSE && i < listsize && i < cache.wantJob.length; i++) if(cache.wantJob[i] != null) left++;
					if(listsize == 0 || (cType == DIALOG_WORKER_CHOOSE && left == 0)){
						stateBefore = -1;
						close();
						return;
					}
					else{
						close();
						// close() puts cList back to 0 for worker selection, so the next index is
						// set after it.
						cList = u + 1;
						open(cType);
					}
					
					return;
				}
				

				p.setColor(Color.WHITE);
				// The title shows the position among matching workers, for example "( 2 / 3 )".
				canvas.drawText(cache.main.getString(R.string.dialog_choose_worker_title) + "( " + (u + 1) + " / " + listsize + " )", 35,20, p);
				p.setColor(Color.BLACK);
				canvas.drawBitmap(w.getWinkingSprite(), 35, scaling.getHeight(60) + 20, p);
				canvas.drawText(w.getName() + " (Lv. " + w.getLvl() + ")", 65, listchoose[u][1], p);
				canvas.drawText(w.getJobDescription(),65, listchoose[u][1] + (2 * cache.vp.textsize), p);
				canvas.drawText(w.getJobSkill(1),65, listchoose[u][1] + (4 * cache.vp.textsize), p);
				canvas.drawText(w.getJobSkill(2),65, listchoose[u][1] + (5 * cache.vp.textsize), p);
				canvas.drawText(w.getJobSkill(3),65, listchoose[u][1] + (6 * cache.vp.textsize), p);
				canvas.drawText(w.getJobSkill(4),65, listchoose[u][1] + (7 * cache.vp.textsize), p);
				
				if(cType == DIALOG_MY_WORKERS_CHOOSE || cType == DIALOG_MY_WORKERS_CHOOSE2 || cType == DIALOG_MY_WORKERS_CHOOSE3){
					
				}
				else{
				// The price line is the level times 50 thousand, the same amount level-up charges:
				// level 3 shows "150.000$". The MY_WORKERS pickers show no price.
				canvas.drawText(cache.main.getString(R.string.costs) + ": " + (w.getLvl() * 50) + ".000$",65, listchoose[u][1] + (9 * cache.vp.textsize), p);
				}
				
				if(btn1a){
					canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
				}
				else{
					canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
				}
				
				if(cType == DIALOG_FIRE_WORKERS){
					canvas.drawText(cache.main.getString(R.string.btn_fire),btn1x + 10, btn1y + 25,p);
				}
				else{
					canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
				}
				
				// The staff list has only its centred OK.
				if(cType == DIALOG_CURRENT_WORKERS){
					
				}
				else{
					if(btn2a){
						canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
					}
					else{
						canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
					}
					canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);
				}
			

		}
		
		
		// Skill training chooser: one skillupdates entry per page with its four skill gains and
		// price.
		if(cType == DIALOG_SKILLUP_CHOOSER){
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			int listsize = skillupdates.data.length;			
			
			// Past the end it stays on the last entry instead of wrapping.
			if(cList >= listsize) cList = listsize - 1;
			
			int u = cList;
				
				choosenSkillUp = u;
				
				listchoose[u][1] =  scaling.getHeight(60) + 20;
				listchoose[u][0] = 35;
				listchoose[u][2] = u;
				listchoose[u][3] = 0;

				p.setColor(Color.WHITE);
				canvas.drawText(cache.main.getString(R.string.dialog_choose_skilluptype_title), 35,20, p);
				p.setColor(Color.BLACK);
								
				canvas.drawText(cache.main.getString(skillupdates.data[choosenSkillUp][skillupdates.NAME]), 65, listchoose[u][1], p);
				canvas.drawText(cache.main.getString(R.string.skill_description_1) + ": +" + skillupdates.data[choosenSkillUp][skillupdates.ADDCONCEPT], 65, listchoose[u][1] + (cache.vp.textsize * 4), p);
				canvas.drawText(cache.main.getString(R.string.skill_description_2) + ": +" + skillupdates.data[choosenSkillUp][skillupdates.ADDMATH], 65, listchoose[u][1] + (cache.vp.textsize * 5), p);
				canvas.drawText(cache.main.getString(R.string.skill_description_3) + ": +" + skillupdates.data[choosenSkillUp][skillupdates.ADDMECH], 65, listchoose[u][1] + (cache.vp.textsize * 6), p);
				canvas.drawText(cache.main.getString(R.string.skill_description_4) + ": +" + skillupdates.data[choosenSkillUp][skillupdates.ADDDRIVING], 65, listchoose[u][1] + (cache.vp.textsize * 7), p);

				canvas.drawText(cache.main.getString(R.string.costs) + ": " + skillupdates.data[choosenSkillUp][skillupdates.COST] + ".000$",65, listchoose[u][1] + (9 * cache.vp.textsize), p);
				
				if(btn1a){
					canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
				}
				else{
					canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
				}
				canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
					

				if(btn2a){
					canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
				}
				else{
					canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
				}
				canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);
					

		}
		
		// Shows the worker in staff slot choosenWorker with the pending gains next to each skill.
		if(cType == DIALOG_LVLUP_SHOWER){
			btn1x = cache.vp.center - cache.btn_small.getWidth() / 2;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
				worker w  = cache.myStaff[choosenWorker];
				
				int u = choosenWorker;
								
				listchoose[u][1] =  scaling.getHeight(60) + 20;
				listchoose[u][0] = 35;
				listchoose[u][2] = u;
				listchoose[u][3] = 0;

				p.setColor(Color.WHITE);
				canvas.drawText(cache.main.getString(R.string.dialog_lvlup_shower_title), 35,20, p);
				p.setColor(Color.BLACK);
				canvas.drawBitmap(w.getWinkingSprite(), 35, scaling.getHeight(60) + 20, p);
				canvas.drawText(w.getName() + " (Lv. " + w.getLvl() + ")", 65, listchoose[u][1], p);
				canvas.drawText(w.getJobDescription(),65, listchoose[u][1] + (2 * cache.vp.textsize), p);
				canvas.drawText(w.getJobSkill(1),65, listchoose[u][1] + (4 * cache.vp.textsize), p);
				canvas.drawText(w.getJobSkill(2),65, listchoose[u][1] + (5 * cache.vp.textsize), p);
				canvas.drawText(w.getJobSkill(3),65, listchoose[u][1] + (6 * cache.vp.textsize), p);
				canvas.drawText(w.getJobSkill(4),65, listchoose[u][1] + (7 * cache.vp.textsize), p);
				
				// Salary lines appear only for a level-up; training leaves the salary unchanged.
				if(salaryup > 0){
					canvas.drawText(cache.main.getString(R.string.costs) + ": " + (w.getSalary()) + ".000$",65, listchoose[u][1] + (8 * cache.vp.textsize), p);
				}
				
				canvas.drawText("+" + conceptup,200, listchoose[u][1] + (4 * cache.vp.textsize), p);
				canvas.drawText("+" + mathup,200, listchoose[u][1] + (5 * cache.vp.textsize), p);
				canvas.drawText("+" + mechup,200, listchoose[u][1] + (6 * cache.vp.textsize), p);
				canvas.drawText("+" + drivingup,200, listchoose[u][1] + (7 * cache.vp.textsize), p);
				if(salaryup > 0){
					canvas.drawText("+" + salaryup,200, listchoose[u][1] + (8 * cache.vp.textsize), p);
				}
					
				
				if(btn1a){
					canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
				}
				else{
					canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
				}
				canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
					
				
		}
		
		// Third-party orders: three offers in cache.askings, one per page.
		if(cType == DIALOG_PRODUCE_THIRDPARTY_CAR){
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			if(cType == DIALOG_CURRENT_WORKERS){
				btn1x = cache.vp.center - cache.btn_small.getWidth()/2;
				btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			}
			
			int listsize = 3;
			car w;
		
			if(cList >= listsize) cList = listsize - 1;
			
			w = cache.askings[cList];
			
				int u = cList;
				
				choosenThirdParty = u;
				
				listchoose[u][1] =  scaling.getHeight(60) + 20;
				listchoose[u][0] = 35;
				listchoose[u][2] = u;
				listchoose[u][3] = 0;
				
				
				
				p.setColor(Color.WHITE);
				canvas.drawText(cache.main.getString(R.string.dialog_choose_THPA_title) + "( " + (u + 1) + " / " + listsize + " )", 35,20, p);
				p.setColor(Color.BLACK);
				canvas.drawBitmap(w.getSprite(false), 35, scaling.getHeight(60) + 20, p);
				canvas.drawText(w.name , w.getSprite(false).getWidth() + 65, listchoose[u][1], p);
				// Shows the units ordered of a chassis type, whether the order is built in the
				// garage or the factory, and a total of price times amount in thousands.
				canvas.drawText(w.amount + " " + cache.main.getString(chassis.data[w.chass][chassis.NAME]) ,w.getSprite(false).getWidth() + 65, listchoose[u][1] + (2 * cache.vp.textsize), p);
				canvas.drawText((w.garage)?cache.main.getString(R.string.garage_build):cache.main.getString(R.string.factory_build),w.getSprite(false).getWidth() + 65, listchoose[u][1] + (4 * cache.vp.textsize), p);
				canvas.drawText((w.price * w.amount) + ".000$",w.getSprite(false).getWidth() + 65, listchoose[u][1] + (5 * cache.vp.textsize), p);
				
				if(btn1a){
					canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
				}
				else{
					canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
				}
				canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
					

				if(btn2a){
					canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
				}
				else{
					canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
				}
				canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);

		}
		
		// Pages through all carsProduced slots, including empty ones, and shows details only for a
		// filled slot.
		if(cType == DIALOG_SHOW_PRODUCTS){
			btn1x = cache.vp.center - cache.btn_small.getWidth() / 2;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
		
			int listsize = cache.carsProduced.length;

			// Clamped to the last slot, with no wrap.
			if(cList >= listsize) cList = listsize - 1;

			car w = cache.carsProduced[cList];
			
				int u = cList;
				
				listchoose[u][1] =  scaling.getHeight(60) + 20;
				listchoose[u][0] = 35;
				listchoose[u][2] = u;
				listchoose[u][3] = 0;
				
				
				
				p.setColor(Color.WHITE);
				canvas.drawText(cache.main.getString(R.string.dialog_choose_THPA_title) + "( " + (u + 1) + " / " + listsize + " )", 35,20, p);
				p.setColor(Color.BLACK);
				if(w != null){
				canvas.drawBitmap(w.getSprite(false), 35, scaling.getHeight(60) + 20, p);
				canvas.drawText(w.name , w.getSprite(false).getWidth() + 65, listchoose[u][1], p);
				
				canvas.drawText(cache.main.getString(motors.types[w.motor][motors.NAME]) ,w.getSprite(false).getWidth() + 65, listchoose[u][1] + (2 * cache.vp.textsize), p);
				canvas.drawText(cache.main.getString(R.string.unitsSoldMoney) + ": " + w.alreadyTaken + ".000$",w.getSprite(false).getWidth() + 65, listchoose[u][1] + (3 * cache.vp.textsize), p);
				canvas.drawText(cache.main.getString(R.string.unitsSold) + ": " + w.unitsSold,w.getSprite(false).getWidth() + 65, listchoose[u][1] + (4 * cache.vp.textsize), p);
				}


				if(btn1a){
					canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
				}
				else{
					canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
				}
				canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
				
				
			
		}
		
		// Work animation for the conception, design and test stages, run by the worker picked in
		// the previous staff list.
		if(cType == DIALOG_CAR_CONCEPTION || cType == DIALOG_CAR_DESIGNING || cType == DIALOG_CAR_TESTING){
			btn1x = cache.vp.center - cache.btn_small.getWidth() / 2;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
		
			if(cType == DIALOG_CAR_CONCEPTION){
			canvas.drawText(cache.main.getString(R.string.dialog_car_conception_title), 35, 20, p);
			}
			if(cType == DIALOG_CAR_DESIGNING){
			canvas.drawText(cache.main.getString(R.string.dialog_car_design_title), 35, 20, p);
			}
			if(cType == DIALOG_CAR_TESTING){
			canvas.drawText(cache.main.getString(R.string.dialog_car_testing_title), 35, 20, p);
			}

			int power = 0;
			int weight = 0;
			int cuteness = 0;
			int handling = 0;
			
			p.setColor(Color.BLACK);
			// cStep changes on the 26th draw after each reset. The stats roll for cStep 1 to 4, so
			// four increments are added in all.
			cSubStep++;
			if(cSubStep > 25){
				cStep++;
				cSubStep = 0;
				if(cStep < 5){
					// Each increment is a random fraction of a skill, divided by 10: a skill of 80
					// gives 0 to 7. The locals take the value only on the draw where cStep
					// changes.
					addedPower = (int)((Math.random()*cache.myStaff[listchoose[choosenWorker][2]].getMathSkill())/ 10);
					power = addedPower;
					addedWeight = (int)((Math.random()*cache.myStaff[listchoose[choosenWorker][2]].getConceptionSkill())/ 10);
					weight = addedWeight;
					addedCuteness = (int)((Math.random()*cache.myStaff[listchoose[choosenWorker][2]].getMathSkill()) / 10);
					cuteness = addedCuteness;
					addedHandling = (int)((Math.random()*cache.myStaff[listchoose[choosenWorker][2]].getDrivingSkill())/ 10);
					handling = addedHandling;
				}

				
			}
			
			
			// Each stage keeps only its own stats: conception keeps power and weight, design keeps
			// cuteness, testing keeps handling.
			if(cType == DIALOG_CAR_CONCEPTION){
				handling = 0;
				addedHandling = 0;
				cuteness = 0;
				addedCuteness = 0;
			}
			if(cType == DIALOG_CAR_DESIGNING){
				addedPower = 0;
				power = 0;
				addedWeight = 0;
				weight = 0;
				addedHandling = 0;
				handling = 0;
			}
			if(cType == DIALOG_CAR_TESTING){
				addedPower = 0;
				power = 0;
				addedWeight = 0;
				weight = 0;
				addedCuteness = 0;
				cuteness = 0;
			}
			// Called on every draw, but the locals are nonzero only on the four step draws, so
			// each increment is added once.
			cache.currentBuild.addStats(power, weight, cuteness, 0, handling);
			
			canvas.drawBitmap(cache.myStaff[listchoose[choosenWorker][2]].getWorkingSprite(true), 30, 80 + scaling.getHeight(40), p);
			// Five stat icons are placed from the right edge at 11, 9, 7, 5 and 3 icon widths,
			// with the totals and the latest increments below them.
			canvas.drawBitmap(cache.icons[4], cache.resWidth - (cache.icons[4].getWidth()*3), 100, p);
			canvas.drawBitmap(cache.icons[3], cache.resWidth - (cache.icons[3].getWidth()*5), 100, p);
			canvas.drawBitmap(cache.icons[2], cache.resWidth - (cache.icons[2].getWidth()*7), 100, p);
			canvas.drawBitmap(cache.icons[1], cache.resWidth - (cache.icons[1].getWidth()*9), 100, p);
			canvas.drawBitmap(cache.icons[0], cache.resWidth - (cache.icons[0].getWidth()*11), 100, p);
			
			canvas.drawText(cache.currentBuild.power + "", cache.resWidth - (cache.icons[0].getWidth()*11), 120 + scaling.getHeight(40), p);
			canvas.drawText(cache.currentBuild.weight + "", cache.resWidth - (cache.icons[1].getWidth()*9), 120 + scaling.getHeight(40), p);
			canvas.drawText(cache.currentBuild.cuteness + "", cache.resWidth - (cache.icons[2].getWidth()*7), 120 + scaling.getHeight(40), p);
			canvas.drawText(cache.currentBuild.air + "", cache.resWidth - (cache.icons[3].getWidth()*5), 120 + scaling.getHeight(40), p);
			canvas.drawText(cache.currentBuild.handling + "", cache.resWidth - (cache.icons[4].getWidth()*3), 120 + scaling.getHeight(40), p);
			
			if(addedPower > 0){
				canvas.drawText(addedPower + "", cache.resWidth - (cache.icons[0].getWidth()*11), 150 + scaling.getHeight(40), p);
			}
			if(addedWeight > 0){
				canvas.drawText(addedWeight + "", cache.resWidth - (cache.icons[1].getWidth()*9), 150 + scaling.getHeight(40), p);
			}
			if(addedCuteness > 0){
				canvas.drawText(addedCuteness + "", cache.resWidth - (cache.icons[2].getWidth()*7), 150 + scaling.getHeight(40), p);
			}
			if(addedHandling > 0){
				canvas.drawText(addedHandling + "", cache.resWidth - (cache.icons[4].getWidth()*3), 150 + scaling.getHeight(40), p);
			}
			
			if(cStep == 0){
				canvas.drawText(cache.main.getString(R.string.working_1), 30, 180 + scaling.getHeight(40), p);
			}
			if(cStep == 1){
				canvas.drawText(cache.main.getString(R.string.working_2), 30, 180 + scaling.getHeight(40), p);
			}
			if(cStep == 2){
				canvas.drawText(cache.main.getString(R.string.working_3), 30, 180 + scaling.getHeight(40), p);
			}
			if(cStep == 3){
				canvas.drawText(cache.main.getString(R.string.working_4), 30, 180 + scaling.getHeight(40), p);
			}
			if(cStep == 4){
				canvas.drawText(cache.main.getString(R.string.working_5), 30, 180 + scaling.getHeight(40), p);
			}
			
			// OK appears only once cStep reaches 5. Until then the buttons are moved to -10000, so
			// no tap can end the stage early.
			if(cStep > 4){
				if(btn1a){
					canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
				}
				else{
					canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
				}
				canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
			}else{

				btn2y = -10000;
				btn1y = -10000;
				btn1x = -10000;
			}

		}
		
		// Help pages show the text for helper.currentHelp that helper.checkHelp(-1) returns, with
		// placeholders filled in for some ids.
		if(cType == DIALOG_HELP){
			btn1x = cache.vp.center - cache.btn_small.getWidth() / 2;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			// A help with only OK moves the Cancel area of an earlier dialog off screen.
			btn2y = -10000;
			
			
			// Helps 11, 17 and 23 are yes/no questions and use the two-button layout.
			if(helper.currentHelp == 11 || helper.currentHelp == 17 || helper.currentHelp == 23){ //Yes or No
				btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
				btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
				btn2x = cache.vp.center + 5;
				btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			}
			
			canvas.drawText(cache.main.getString(R.string.dialog_help), 35, 20, p);
			p.setColor(Color.BLACK);
			p.setLinearText(false);
			// Help 3 names the candidate count with the same formula as the hiring list.
			if(helper.currentHelp == 3){
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1), new String[]{"{amount}"}, new String[]{(workerchoosenType * 2 + 2)+""}), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			else if(helper.currentHelp == 4){
				// If the chosen candidate slot is empty, the help closes instead of drawing.
				if(cache.wantJob[choosenWorker] == null){
					close();
					return;
				}
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1),new String[]{"{name}"},new String[]{cache.wantJob[choosenWorker].getName()}), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			else if(helper.currentHelp == 11){ //ThPA Contract
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1),
					new String[]{"{cname}","{fname}","{amount}","{price}","{pricecompl}"},
					new String[]{			cache.carsProduced[contract.cCarId].name,
											contract.getFirmName(),
											contract.amount+"",
											contract.price+"",
											(contract.amount*contract.price)+""}), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			else if(helper.currentHelp == 13){ //Factory build
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1),new String[]{"{pname}"},new String[]{cache.currentFactoryBuild.name}), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			else if(helper.currentHelp == 22){ //garage build
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1),new String[]{"{pname}"},new String[]{cache.currentGarageBuild.name}), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			else if(helper.currentHelp == 33){ //Auto Awards
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1),new String[]{"{amount}"},new String[]{gettedawards+""}), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			else if(helper.currentHelp == 14){ //factory build
				if(cache.currentFactoryBuild == null){
					close();
					return;
				}
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1),new String[]{"{amount}"},new String[]{(cache.currentFactoryBuild.amount * cache.currentFactoryBuild.price)+""}), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			else if(helper.currentHelp == 21){ //Garage build
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1),new String[]{"{amount}"},new String[]{(cache.currentGarageBuild.amount * cache.currentGarageBuild.price)+""}), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			else if(helper.currentHelp == 23){ //Race Building
				// The entry fee is 10 percent of the player's money, recomputed on every draw
				// while the offer shows: 12345 gives 1234. The winner earns four times that.
				racewinprice = (int)(player.money * 0.1);
				
				// Each available chassis in turn has a 1 in 10 chance to become the class, so a
				// later hit in the same pass replaces an earlier one, and passes repeat until one
				// is set.
				while(raceclass == -1){
					for(int i=0; i < chassis.data.length; i++){
						if(chassis.data[i][chassis.AVAILABLE_AT] > player.cTime) continue;
						if( (int)(Math.random() * 10) == 0){
							raceclass = i;
						}
					}
				}
				
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1),new String[]{"{class}","{price}","{qualify}"},
					new String[]{			cache.main.getString(chassis.data[raceclass][chassis.NAME]),
					  						(racewinprice * 4)+"",
											racewinprice+""}), 65, scaling.getHeight(60) + 20, p, canvas);
				
			}
			else if(helper.currentHelp == 25){ //Salaries of all employees
				// Help 25 shows the total of all staff salaries.
				int s = 0;
				for(int o = 0; o < cache.myStaff.length; o++){
					if(cache.myStaff[o] == null) continue;
						s += cache.myStaff[o].salary;
				}
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1),new String[]{"{amount}"},new String[]{s + ""}), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			else{
				scaling.drawTextExt(textanimation.getText(helper.checkHelp(-1)), 65, scaling.getHeight(60) + 20, p, canvas);
			}
			
			// Help 29 shows the worker about to be fired; every other help shows the secretary.
			if(helper.currentHelp == 29){
				canvas.drawBitmap(cache.myStaff[choosenWorker].getTalkingSprite(), 35, 20 + scaling.getHeight(60), p);
			}
			else{
				canvas.drawBitmap(cache.secretary.getTalkingSprite(), 35, 20 + scaling.getHeight(60), p);
			}
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
			
			if(helper.currentHelp == 11 || helper.currentHelp == 17 || helper.currentHelp == 23){
				
				if(btn2a){
					canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
				}
				else{
					canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
				}
				
				canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);
			}
			
			
		}
		
		// Finished car: it shows the name and final stats, with rename on the first button and
		// sell on the second.
		if(cType == DIALOG_CAR_READY_TO_PRODUCE){
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			canvas.drawText(cache.main.getString(R.string.dialog_car_ready_to_produce), 35,20, p);
			p.setColor(Color.BLACK);
			canvas.drawText(cache.currentBuild.name + "", 35,60 + scaling.getHeight(40), p);
			canvas.drawBitmap(cache.icons[4], cache.resWidth - (cache.icons[4].getWidth()*3), 100, p);
			canvas.drawBitmap(cache.icons[3], cache.resWidth - (cache.icons[3].getWidth()*5), 100, p);
			canvas.drawBitmap(cache.icons[2], cache.resWidth - (cache.icons[2].getWidth()*7), 100, p);
			canvas.drawBitmap(cache.icons[1], cache.resWidth - (cache.icons[1].getWidth()*9), 100, p);
			canvas.drawBitmap(cache.icons[0], cache.resWidth - (cache.icons[0].getWidth()*11), 100, p);
			
			canvas.drawText(cache.currentBuild.power + "", cache.resWidth - (cache.icons[0].getWidth()*11), 120 + scaling.getHeight(40), p);
			canvas.drawText(cache.currentBuild.weight + "", cache.resWidth - (cache.icons[1].getWidth()*9), 120 + scaling.getHeight(40), p);
			canvas.drawText(cache.currentBuild.cuteness + "", cache.resWidth - (cache.icons[2].getWidth()*7), 120 + scaling.getHeight(40), p);
			canvas.drawText(cache.currentBuild.air + "", cache.resWidth - (cache.icons[3].getWidth()*5), 120 + scaling.getHeight(40), p);
			canvas.drawText(cache.currentBuild.handling + "", cache.resWidth - (cache.icons[4].getWidth()*3), 120 + scaling.getHeight(40), p);
			
			
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			if(btn2a){
				canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
			}
			canvas.drawText(cache.main.getString(R.string.btn_rename),btn1x + 10, btn1y + 25,p);
			canvas.drawText(cache.main.getString(R.string.btn_sell),btn2x + 10, btn2y + 25,p);

		}
		
		
		// Recruitment search with five price tiers. These costs must stay equal to the amounts
		// btn1clicked charges for the same tier.
		if(cType == DIALOG_NEW_WORKER_CHOOSE){
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			p.setColor(Color.WHITE);
			canvas.drawText(cache.main.getString(R.string.dialog_new_worker_choose_title), 35,20, p);
			p.setColor(Color.BLACK);
			int ypos = 0;
			
			
			for(int i = 0;i < listchoose.length;i++){
				listchoose[i][0] = -1;
				listchoose[i][1] = -1;
				listchoose[i][2] = -1;
				listchoose[i][3] = 0;
			}
			

			canvas.drawBitmap(cache.secretary.getTalkingSprite(), 35, 20 + scaling.getHeight(60), p);
			scaling.drawTextExt(cache.main.getString(R.string.dialog_new_worker_choose),85,40 + scaling.getHeight(60) +  (ypos * 20),p,canvas);

			// One row per tier. The row value is the tier index, which a tap stores in
			// workerchoosenType.
			for(int i = 0; i < 5; i++){
				listchoose[ypos][1] = 80 + scaling.getHeight(60)+ (ypos * 20);
				listchoose[ypos][0] = 85;
				listchoose[ypos][2] = i;
				listchoose[ypos][3] = 20;
				
				int t = 0;
				int c = 0;
				
				if(i == 0){
					t = R.string.worker_choose_type_1;
					c = 20;
				}
				if(i == 1){
					t = R.string.worker_choose_type_2;
					c = 50;
				}
				if(i == 2){
					t = R.string.worker_choose_type_3;
					c = 100;
				}
				if(i == 3){
					t = R.string.worker_choose_type_4;
					c = 500;
				}
				if(i == 4){
					t = R.string.worker_choose_type_5;
					c = 1000;
				}
				
					if(i == workerchoosenType){
						p.setStyle(Paint.Style.FILL);
						p.setColor(0xFF0066CC);
						canvas.drawRect(listchoose[ypos][0],listchoose[ypos][1] - 15,cache.dialogue.getWidth() - 10, listchoose[ypos][1] + listchoose[ypos][3] - 15, p);
					}
					p.setColor(Color.BLACK);
				canvas.drawText(cache.main.getString(t) + " (" + c + ".000$) ", listchoose[ypos][0], listchoose[ypos][1], p);
				
				ypos++;
			}
			
			
			p.setColor(Color.BLACK);
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			if(btn2a){
				canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
			}
			
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
			canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);
		}
		
		// Marketing with nine tiers. The prices here must match the amounts charged in
		// btn1clicked, which also fixes each tier's popularity gain.
		if(cType == DIALOG_MARKETING){
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			p.setColor(Color.WHITE);
			canvas.drawText(cache.main.getString(R.string.dialog_marketing_title), 35,20, p);
			p.setColor(Color.BLACK);
			int ypos = 0;
			
			
			for(int i = 0;i < listchoose.length;i++){
				listchoose[i][0] = -1;
				listchoose[i][1] = -1;
				listchoose[i][2] = -1;
				listchoose[i][3] = 0;
			}
			

			canvas.drawBitmap(cache.secretary.getTalkingSprite(), 35, 20 + scaling.getHeight(60), p);
			scaling.drawTextExt( cache.main.getString(R.string.dialog_marketing),85,20 + scaling.getHeight(60) +  (ypos * 20),p,canvas);
			for(int i = 0; i < 9; i++){
				listchoose[ypos][1] = 60 + scaling.getHeight(60)+ (ypos * 20);
				listchoose[ypos][0] = 85;
				listchoose[ypos][2] = i;
				listchoose[ypos][3] = 20;
				
				int t = 0;
				int c = 0;
				
				if(i == 0){
					t = R.string.marketing_type_1;
					c = 20;
				}
				if(i == 1){
					t = R.string.marketing_type_2;
					c = 50;
				}
				if(i == 2){
					t = R.string.marketing_type_3;
					c = 100;
				}
				if(i == 3){
					t = R.string.marketing_type_4;
					c = 500;
				}
				if(i == 4){
					t = R.string.marketing_type_5;
					c = 1000;
				}
				if(i == 5){
					t = R.string.marketing_type_6;
					c = 2000;
				}
				if(i == 6){
					t = R.string.marketing_type_7;
					c = 5000;
				}
				if(i == 7){
					t = R.string.marketing_type_8;
					c = 10000;
				}
				if(i == 8){
					t = R.string.marketing_type_9;
					c = 20000;
				}
					if(i == marketingchoosenType){
						p.setStyle(Paint.Style.FILL);
						p.setColor(0xFF0066CC);
						canvas.drawRect(listchoose[ypos][0],listchoose[ypos][1] - 15,cache.dialogue.getWidth() - 10, listchoose[ypos][1] + listchoose[ypos][3] - 15, p);
					}
					p.setColor(Color.BLACK);
				canvas.drawText(cache.main.getString(t) + " (" + c + ".000$) ", listchoose[ypos][0], listchoose[ypos][1], p);
				
				ypos++;
			}
			
			
			p.setColor(Color.BLACK);
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			if(btn2a){
				canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
			}
			
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
			canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);
		
		}
		
		// Feature selection, paged like the chassis list. A tap toggles the feature instead of
		// selecting it.
		if(cType == DIALOG_CHOOSEFEATURES){
			
			btn1x = cache.vp.center - cache.btn_small.getWidth() - 5;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			btn2x = cache.vp.center + 5;
			btn2y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			int listsize = features.data.length - 1;

			mPage = listsize / maxOnSite;
			if(cPage > mPage){
				cPage = mPage;
			}
			
			p.setColor(Color.WHITE);
			canvas.drawText(cache.main.getString(R.string.dialog_choosefeatures_title) + "(" + (cPage + 1) + "/" + (mPage + 1) + ")", 35,20, p);
			p.setColor(Color.BLACK);
			int ypos = 0;
			
			
			for(int i = 0;i < listchoose.length;i++){
				listchoose[i][0] = -1;
				listchoose[i][1] = -1;
				listchoose[i][2] = -1;
				listchoose[i][3] = 0;
			}
			for(int i = cPage * maxOnSite; i < (cPage * maxOnSite) + maxOnSite && i < features.data.length; i++){
				if(features.data[i][features.AVAILABLE_AT] > player.cTime){
					continue;
				}
				listchoose[ypos][1] = 20 + scaling.getHeight(60) + (ypos * 20);
				listchoose[ypos][0] = 35;
				listchoose[ypos][2] = i;
				listchoose[ypos][3] = 20;

				int t = features.data[i][features.NAME];
				int c = features.data[i][features.PRICE];
				
				
					// checkbox[0] marks a chosen feature and checkbox[1] an unchosen one.
					if(featuresChoosen[i]){
						canvas.drawBitmap(cache.checkbox[0], 35, listchoose[ypos][1]-20, p);
					}
					else{
						canvas.drawBitmap(cache.checkbox[1], 35, listchoose[ypos][1]-20, p);
					}
					
					p.setColor(Color.BLACK);
				canvas.drawText(cache.main.getString(t) + " (" + c + ".000$) ", (cache.checkbox[0].getWidth()+40), listchoose[ypos][1], p);
				
				ypos++;
			}
			
			p.setColor(Color.BLACK);
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			if(btn2a){
				canvas.drawBitmap(cache.btn_small_active, btn2x, btn2y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn2x, btn2y, p);
			}
			
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
			canvas.drawText(cache.main.getString(R.string.btn_cancel),btn2x + 10, btn2y + 25,p);
		}
		// Popularity out of 10000 as a bar: with a dialogue 470 wide, 400 * 2500 / 10000 = 100 px
		// of fill. A pending gain is shown but added only on OK.
		if(cType == DIALOG_POP_VIEW){
			
			btn1x = cache.vp.center - cache.btn_small.getWidth() / 2;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			p.setColor(Color.WHITE);
			canvas.drawText(cache.main.getString(R.string.dialog_pop_view),35,20,p);
			
			p.setStyle(Paint.Style.FILL);
			//Fillrate
			p.setColor(0xFF006600);
			canvas.drawRect(35,60,cache.dialogue.getWidth() - 35,90,p);
			p.setColor(0xFF00FF00);
			canvas.drawRect(35,60,((cache.dialogue.getWidth() - 70) * player.popuplarity / 10000) + 35,90,p);
			p.setColor(Color.BLACK);
			canvas.drawText(player.popuplarity + "/10000", 35,110, p);
			
			if(popadd > 0){
				canvas.drawText("+" + popadd, 80, 130, p);
			}
			
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
				
			
		}
		
		
		// Bars of market popularity for at most six available chassis.
		if(cType == DIALOG_MARKET_ANALYSE){
			
			btn1x = cache.vp.center - cache.btn_small.getWidth() / 2;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			p.setColor(Color.WHITE);
			canvas.drawText(cache.main.getString(R.string.dialog_market_analyse),35,20,p);
			p.setStyle(Paint.Style.FILL);
			int y = 0;
			for(int i = 0; i < chassis.data.length;i++){
				if(chassis.data[i][chassis.AVAILABLE_AT] > player.cTime){
					continue;
				}
				y++;
				if(y > 6){
					break;
				}
				//Fillrate
				p.setColor(0xFF006600);
				canvas.drawRect(35,y*40+10,cache.dialogue.getWidth() - 35,y*40+30,p);
				p.setColor(0xFF00FF00);
				// The width per point is divided first: a dialogue 470 wide gives 400 / 100 = 4 px
				// per point, so POP 50 fills 200 px.
				canvas.drawRect(35,y*40+10,((cache.dialogue.getWidth() - 70) / 100)*chassis.data[i][chassis.POP] + 35,y*40+30,p);
				p.setColor(Color.BLACK);
				canvas.drawText(cache.main.getString(chassis.data[i][chassis.NAME]),35,y*40+10,p);
				
			}
			
			
			
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
				
			
			
		}
		
		// Five stat bars and the total score for the car just sold, read from
		// carsProduced[producedCar].
		if(cType == DIALOG_CAR_SCORE){
			
			btn1x = cache.vp.center - cache.btn_small.getWidth() / 2;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			p.setColor(Color.WHITE);
			canvas.drawText(cache.main.getString(R.string.dialog_market_analyse),35,20,p);
			p.setStyle(Paint.Style.FILL);
			for(int i = 0; i < 5;i++){
				p.setColor(0xFF006600);
				canvas.drawRect(35,i*40+40,cache.dialogue.getWidth() - 35,i*40+70,p);
				p.setColor(0xFF00FF00);
				
				
				if(i==0){
					canvas.drawRect(35,i*40+40,((cache.dialogue.getWidth() - 70) / 100)*cache.carsProduced[producedCar].power + 35,i*40+70,p);
					p.setColor(Color.BLACK);
					canvas.drawText(cache.main.getString(R.string.carthing_1),35,i*40+40,p);
				}
				if(i==1){
					canvas.drawRect(35,i*40+40,((cache.dialogue.getWidth() - 70) / 100)*cache.carsProduced[producedCar].weight + 35,i*40+70,p);
					p.setColor(Color.BLACK);
					canvas.drawText(cache.main.getString(R.string.carthing_2),35,i*40+40,p);
				}
				if(i==2){
					canvas.drawRect(35,i*40+40,((cache.dialogue.getWidth() - 70) / 100)*cache.carsProduced[producedCar].cuteness+ 35,i*40+70,p);
					p.setColor(Color.BLACK);
					canvas.drawText(cache.main.getString(R.string.carthing_3),35,i*40+40,p);
				}
				if(i==3){
					canvas.drawRect(35,i*40+40,((cache.dialogue.getWidth() - 70) / 100)*cache.carsProduced[producedCar].air+35,i*40+70,p);
					p.setColor(Color.BLACK);
					canvas.drawText(cache.main.getString(R.string.carthing_4),35,i*40+40,p);
				}
				if(i==4){
					canvas.drawRect(35,i*40+40,((cache.dialogue.getWidth() - 70) / 100)*cache.carsProduced[producedCar].handling+35,i*40+70,p);
					p.setColor(Color.BLACK);
					canvas.drawText(cache.main.getString(R.string.carthing_5),35,i*40+40,p);
				}
			}
			
			
			canvas.drawText(cache.main.getString(R.string.gesscore) + ": "+cache.carsProduced[producedCar].getScore(),35,240, p);
			
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
				
			
			
		}
		
		// Lists the win records, newest first, skipping rows with time 0. It stops after nine
		// rows.
		if(cType == DIALOG_PRICES){
			
			btn1x = cache.vp.center - cache.btn_small.getWidth() / 2;
			btn1y = cache.dialogue.getHeight() - cache.btn_small.getHeight() - 10;
			
			p.setColor(Color.WHITE);
			canvas.drawText(cache.main.getString(R.string.dialog_prices),35,20,p);
			p.setColor(Color.BLACK);
			p.setStyle(Paint.Style.FILL);
			
			int y = 0;
			for(int i = awards.wins.length-1; i >= 0 ; i--){
				if(awards.wins[i][1] != 0){
					y++;
				
					// Game time counts months from 1940: time 30 gives month 7 of 1942. Codes 0 to
					// 7 have a label; other codes show only the date.
					int month = (awards.wins[i][1] % 12) + 1;
					int year = awards.wins[i][1] / 12 + 1940;
					canvas.drawText(month + " - " + year,35,y*40+10,p);
					
					if(awards.wins[i][0] == 0) 	canvas.drawText(cache.main.getString(R.string.award_1),135,y*40+10,p);
					if(awards.wins[i][0] == 1) 	canvas.drawText(cache.main.getString(R.string.award_2),135,y*40+10,p);
					if(awards.wins[i][0] == 2) 	canvas.drawText(cache.main.getString(R.string.award_3),135,y*40+10,p);
					if(awards.wins[i][0] == 3) 	canvas.drawText(cache.main.getString(R.string.award_4),135,y*40+10,p);
					if(awards.wins[i][0] == 4) 	canvas.drawText(cache.main.getString(R.string.award_5),135,y*40+10,p);
					if(awards.wins[i][0] == 5) 	canvas.drawText(cache.main.getString(R.string.award_6),135,y*40+10,p);
					if(awards.wins[i][0] == 6) 	canvas.drawText(cache.main.getString(R.string.award_7),135,y*40+10,p);
					if(awards.wins[i][0] == 7) 	canvas.drawText(cache.main.getString(R.string.award_8),135,y*40+10,p);
					
					if(y > 8) break;
				}

			}
			
			
			if(btn1a){
				canvas.drawBitmap(cache.btn_small_active, btn1x, btn1y, p);
			}
			else{
				canvas.drawBitmap(cache.btn_small, btn1x, btn1y, p);
			}
			canvas.drawText(cache.main.getString(R.string.btn_ok),btn1x + 10, btn1y + 25,p);
		}
	}
	/**
	 * OK or first-button action. It clears both highlights and then acts on cType; it returns
	 * true, so the touch is always consumed.
	 */
	public boolean btn1clicked(){
		btn1a = false;
		btn2a = false;
		if(cType == DIALOG_ABOUT || cType == DIALOG_CURRENT_WORKERS){
			close();
		}
			
		else if(cType == DIALOG_HELP){
			// Confirms a hire. The candidate was already charged in the hiring list, so a refusal
			// below refunds that charge.
			if(helper.currentHelp == 4){
				boolean workerfound = false;
				player.howToCreateProject = true;
				int mechs = 0;
				int deses = 0;
				int constr = 0;
				for(int x = 0; x < cache.myStaff.length; x++){
					if(cache.myStaff[x] != null){
						if(cache.myStaff[x].type == worker.CONSTRUCTER){
							constr++;
						}
						if(cache.myStaff[x].type == worker.DESIGNER){
							deses++;
						}
						if(cache.myStaff[x].type == worker.MECHANICS){
							mechs++;
						}
					}
				}
				// More than one constructer, or more than three designers, already on staff blocks
				// hiring another of that type.
				if(constr > 1 && cache.wantJob[choosenWorker].type == worker.CONSTRUCTER){
					helper.checkHelp(31);
				}
				else if(deses > 3 && cache.wantJob[choosenWorker].type == worker.DESIGNER){
					helper.checkHelp(32);
				}
				else{
					// Moves the candidate into the first free staff slot and empties its candidate
					// slot.
					for(int x = 0; x < cache.myStaff.length; x++){
						if(cache.myStaff[x] == null){
							cache.myStaff[x] = cache.wantJob[choosenWorker];
							cache.myStaff[x].recalcDrawDesk();
							cache.wantJob[choosenWorker] = null;
							workerfound = true;
							break;
						}
					}
				}

				if(!workerfound){
					// A refused hire gives back the salary charged when the candidate was chosen.
					player.addMoney(cache.wantJob[choosenWorker].salary);
					// Help 31 or 32 already says why; only a full staff gets help 30.
					if(helper.currentHelp == 4) helper.checkHelp(30);
				}
				else{
					// Reopens hiring at the same cList, because close() resets cList only when
					// cType is hiring; the now-empty slot is then skipped.
					close();
					open(DIALOG_WORKER_CHOOSE);
				}
				
			}
			else{
				close();
			}
			
			
			
			// Accepting the contract starts factory production of the contracted car and books its
			// revenue and units on that car.
			if(helper.currentHelp == 11){ //Yes (ThPA Contract)
				cache.currentFactoryBuild = cache.carsProduced[contract.cCarId];
				cache.currentFactoryBuild.setAmount(contract.amount);
				cache.currentFactoryBuild.setPrice(contract.price);
				cache.currentFactoryBuild.percentFabricated = 0;
				cache.currentFactoryBuild.ready = true;
				cache.carsProduced[contract.cCarId].alreadyTaken+= contract.amount * contract.price;
				cache.carsProduced[contract.cCarId].unitsSold+= contract.amount;
				contract.cCarId = -1;
				helper.checkHelp(12);
				contract.myName = "";
			}
			// Help 14 pays out the finished factory order and frees the factory; help 21 does the
			// same for the garage.
			if(helper.currentHelp == 14){
				player.addMoney(cache.currentFactoryBuild.amount * cache.currentFactoryBuild.price);
				cache.currentFactoryBuild = null;
			}
			if(helper.currentHelp == 21){
				player.addMoney(cache.currentGarageBuild.amount * cache.currentGarageBuild.price);
				cache.currentGarageBuild = null;
			}
			// Finished-production notices 13 and 22 lead on to the payout helps 14 and 21.
			if(helper.currentHelp == 13){
				helper.checkHelp(14);
			}
			if(helper.currentHelp == 22){
				helper.checkHelp(21);
			}
			if(helper.currentHelp == 39){
				cache.main.finish();
			}
			// This chain reads helper.currentHelp again, so it sees whatever value the calls above
			// left in it.
			if(helper.currentHelp == 26 || helper.currentHelp == 27){
				close();
				open(DIALOG_POP_VIEW);
			}
			else if(helper.currentHelp == 17){
				// Building the garage costs 2500. Every failed payment in this class raises help
				// 1.
				if(player.subMoney(2500)){
					helper.checkHelp(18);
					cache.garageBuild = true;
				}
				else{
					helper.checkHelp(1);
				}
			}
			else if(helper.currentHelp == 29){ //Really fire the worker?
				// Frees the worker's sprite set and empties the slot. If the firing came from
				// hiring, the candidate list reopens.
				cache.freeRessource("people", cache.myStaff[choosenWorker].mySpriteSet);
				cache.myStaff[choosenWorker] = null;
				if(chooseWorkerIsActive){
					open(DIALOG_WORKER_CHOOSE);
				}else{
					close();
				}
				chooseWorkerIsActive = false;
			}
			else if(helper.currentHelp == 30){ //No space for more workers
				// Helps 30, 31 and 32 each lead to the firing list, with a flag set so that a
				// firing returns to hiring.
				chooseWorkerIsActive = true;
				close();
				open(DIALOG_FIRE_WORKERS);
			}
			else if(helper.currentHelp == 31){ //Too many constructers
				chooseWorkerIsActive = true;
				close();
				open(DIALOG_FIRE_WORKERS);
			}
			else if(helper.currentHelp == 32){ //Too many designers
				chooseWorkerIsActive = true;
				close();
				open(DIALOG_FIRE_WORKERS);
			}
			else if(helper.currentHelp == 33){ //Get Pop for Car of the year
				close();
				// Each award won is worth 20 popularity: two awards give +40 in the view.
				popadd = gettedawards * 20;
				open(DIALOG_POP_VIEW);
			}
			else if(helper.currentHelp == 36){
				close();
				cache.main.finish();
			}
			else if(helper.currentHelp == 23){ //Race?
				// Enters the first produced car whose chassis matches the race class. With no such
				// car, help 24 appears and the offer is reset; otherwise the entry fee is charged
				// and the race scene starts.
				racecar = -1;
				for(int x = 0; x < cache.carsProduced.length;x++){
					if(cache.carsProduced[x] == null) continue;
					if(cache.carsProduced[x].chass == raceclass){
						racecar = x;
						break;
					}
				}
				close();
				if(racecar == -1){
					helper.checkHelp(24);
					racewinprice = 0;
					raceclass = 0;
					return true;
				}
				else{
					if(player.subMoney(racewinprice)){
						initRaceMovie();
						
						return true;
						
					}
					else{
						helper.checkHelp(1);
						return true;
					}
					
				}
			}
			else{
				// Any other help returns to the dialog it was opened over, if there was one.
				if(stateBefore != -1)	open(stateBefore);
			}
		} //Hilfe
		
		else if(cType == DIALOG_CREATE_CAR){
			// Charges the shown price and creates the car from the current chassis, motor and
			// feature choices.
			if(player.subMoney(carCost)){
				cache.currentBuild = new car(choosenType,choosenMotor);
				cache.currentBuild.setFeatures(featuresChoosen);
				close();
			}
			else{
				helper.checkHelp(1);
			}
		}
		else if(cType == DIALOG_PRICES){
			close();
		}
		else if(cType == DIALOG_LVLUP_WORKERS){
			// Level-up costs level times 50. It precomputes 10 percent of each skill and 20
			// percent of the salary: conception 45 gives +4 and salary 30 gives +6.
			if(player.subMoney(cache.myStaff[choosenWorker].getLvl() * 50)){
				conceptup = (int)(cache.myStaff[choosenWorker].getConceptionSkill() * 0.1);
				mathup = (int)(cache.myStaff[choosenWorker].getMathSkill() * 0.1);
				drivingup = (int)(cache.myStaff[choosenWorker].getDrivingSkill() * 0.1);
				mechup = (int)(cache.myStaff[choosenWorker].getMechanicsSkill() * 0.1);
				salaryup = (int)(cache.myStaff[choosenWorker].getSalary() * 0.2);
				open(DIALOG_LVLUP_SHOWER);
			}
			else{
				helper.checkHelp(1);
			}
		}
		else if(cType == DIALOG_SKILLUP_WORKERS){
			open(DIALOG_SKILLUP_CHOOSER);
		}
		else if(cType == DIALOG_SKILLUP_CHOOSER){
			// Training adds fixed amounts from the chosen entry and leaves the salary as it is,
			// which marks the view as training.
			if(player.subMoney(skillupdates.data[choosenSkillUp][skillupdates.COST])){
				conceptup = skillupdates.data[choosenSkillUp][skillupdates.ADDCONCEPT];
				mathup = skillupdates.data[choosenSkillUp][skillupdates.ADDMATH];
				drivingup = skillupdates.data[choosenSkillUp][skillupdates.ADDDRIVING];
				mechup = skillupdates.data[choosenSkillUp][skillupdates.ADDMECH];
				salaryup = 0;
				open(DIALOG_LVLUP_SHOWER);
			}
			else{
				helper.checkHelp(1);
			}
		}
		else if(cType == DIALOG_LVLUP_SHOWER){
			// Applies the pending gains. A salary gain means a level-up: it also raises the level
			// and returns to the level-up list; training returns to its own list.
			cache.myStaff[choosenWorker].skill_conception = cache.myStaff[choosenWorker].skill_conception + conceptup;
			cache.myStaff[choosenWorker].skill_math = cache.myStaff[choosenWorker].skill_math + mathup;
			cache.myStaff[choosenWorker].skill_mechanics = cache.myStaff[choosenWorker].skill_mechanics + mechup;
			cache.myStaff[choosenWorker].skill_driving = cache.myStaff[choosenWorker].skill_driving + drivingup;
			if(salaryup > 0){
				cache.myStaff[choosenWorker].salary = cache.myStaff[choosenWorker].salary + salaryup;
				cache.myStaff[choosenWorker].lvl++;
				open(DIALOG_LVLUP_WORKERS);
			}
			else{
				open(DIALOG_SKILLUP_WORKERS);
			}
		}

		else if(cType == DIALOG_WORKER_CHOOSE){
			invalidate();
			
			// Hiring charges the candidate's salary now; help 4 then asks for confirmation.
			if(player.subMoney(cache.wantJob[choosenWorker].salary)){
				helper.checkHelp(4);
			}
			else{
				helper.checkHelp(1);
			}
			
		}
		else if(cType == DIALOG_FIRE_WORKERS){
				close();
				helper.checkHelp(29);
		}
		else if(cType == DIALOG_NEW_WORKER_CHOOSE){
			// The search only runs if the tier's price is paid. Help 2 follows, and showNewWorkers
			// is set.
			boolean doit = false;
			if(workerchoosenType == 0 && player.subMoney(20) ){ doit = true;}
			if(workerchoosenType == 1 && player.subMoney(50) ){ doit = true;}
			if(workerchoosenType == 2 && player.subMoney(100) ){ doit = true;}
			if(workerchoosenType == 3 && player.subMoney(500) ){ doit = true;}
			if(workerchoosenType == 4 && player.subMoney(1000) ){ doit = true;}
			if(doit){
				helper.checkHelp(2);
				player.showNewWorkers = true;
			}
			else{
				helper.checkHelp(1);
			}
		}
		else if(cType == DIALOG_MARKETING){
			// Each tier pairs a price with a popularity gain, for example 500 for +80. The gain is
			// shown in the popularity view and applied there on OK.
			boolean doit = false;
			int popgrow = 0;
			if(marketingchoosenType == 0){ doit = player.subMoney(20); popgrow = 10;}
			if(marketingchoosenType == 1){ doit = player.subMoney(50); popgrow = 20;}
			if(marketingchoosenType == 2){ doit = player.subMoney(100); popgrow = 40;}
			if(marketingchoosenType == 3){ doit = player.subMoney(500); popgrow = 80;}
			if(marketingchoosenType == 4){ doit = player.subMoney(1000); popgrow = 160;}
			if(marketingchoosenType == 5){ doit = player.subMoney(2000); popgrow = 320;}
			if(marketingchoosenType == 6){ doit = player.subMoney(5000); popgrow = 640;}
			if(marketingchoosenType == 7){ doit = player.subMoney(10000); popgrow = 1000;}
			if(marketingchoosenType == 8){ doit = player.subMoney(20000); popgrow = 2000;}
			
			if(doit){
				close();
				open(DIALOG_POP_VIEW);
				popadd = popgrow;
				helper.checkHelp(15);
			}
			else{
				helper.checkHelp(1);
			}
		}
		else if(cType == DIALOG_CAR_TESTING){
			//Test
			cache.currentBuild.setTested();
			// Marks the stage done on the car under construction and resumes the background music
			// that the staff picker replaced.
			close();
			sound.startBG();
		}
		else if(cType == DIALOG_CAR_CONCEPTION){
			//Konstruiere
			cache.currentBuild.setConstructed();
			close();
			sound.startBG();
		}
		else if(cType == DIALOG_CAR_DESIGNING){
			//Zeichne
			cache.currentBuild.setDesigned();
			close();
			sound.startBG();
		}
		else if(cType == DIALOG_MY_WORKERS_CHOOSE){
			// Starts the creation music and opens the matching work stage with the picked worker.
			sound.stop(1);
			sound.play(R.raw.carcreationseq, 1, true);
			open(DIALOG_CAR_CONCEPTION);
		}
		else if(cType == DIALOG_MY_WORKERS_CHOOSE2){
			sound.stop(1);
			sound.play(R.raw.carcreationseq, 1, true);
			open(DIALOG_CAR_DESIGNING);
		}
		else if(cType == DIALOG_MY_WORKERS_CHOOSE3){
			sound.stop(1);
			sound.play(R.raw.carcreationseq, 1, true);
			open(DIALOG_CAR_TESTING);
		}
		else if(cType == DIALOG_CHASSIS_CHOOSE){
			// Chassis, motor and feature choices are applied as soon as a row is tapped, so OK and
			// Cancel both just return to car creation.
			open(DIALOG_CREATE_CAR);
		}
		else if(cType == DIALOG_MOTOR_CHOOSE){
			open(DIALOG_CREATE_CAR);
		}
		else if(cType == DIALOG_CHOOSEFEATURES){
			open(DIALOG_CREATE_CAR);
		}
		else if(cType == DIALOG_CAR_READY_TO_PRODUCE){
			
			((EditText)cache.main.layout.findViewById(R.id.EditText01)).setText(cache.currentBuild.name);
			// Opens the rename dialog with its field filled with the current name; the rename
			// itself happens through setCText.
			cache.main.renameDialog.show();
			
		}
		else if(cType == DIALOG_PRODUCE_THIRDPARTY_CAR){
			// Garage orders need a free garage and factory orders a free factory; a busy one gives
			// help 20 or 19. The offer then moves into the build slot and leaves askings.
			if(cache.askings[choosenThirdParty].garage){
				if(cache.currentGarageBuild != null){
					close();
					helper.checkHelp(20);
					return true;
				}
				cache.currentGarageBuild = cache.askings[choosenThirdParty];
			}
			else{
				if(cache.currentFactoryBuild != null){
					close();
					helper.checkHelp(19);
					return true;
				}
				cache.currentFactoryBuild = cache.askings[choosenThirdParty];
			}
			cache.askings[choosenThirdParty] = null;
			close();
			helper.checkHelp(16);
		}
		else if(cType == DIALOG_SHOW_PRODUCTS){
			close();
			popadd = 0;
			gettedawards = 0;
		}
		else if(cType == DIALOG_MARKET_ANALYSE){
			close();
			popadd = 0;
			gettedawards = 0;
		}
		else if(cType == DIALOG_POP_VIEW){
			// Only this OK adds the pending gain to popularity. Every OK here also clears popadd
			// and gettedawards so the next movie counts from zero.
			player.popuplarity = player.popuplarity + popadd;
			close();
			popadd = 0;
			gettedawards = 0;
		}
		else if(cType == DIALOG_CAR_SCORE){
			close();
		}
		
		return true;
	}
		
		/**
		 * Cancel or second-button action. It mostly closes, but the choosers return to their
		 * parent dialog, and for a finished car it sells.
		 */
		public boolean btn2clicked(){
		btn2a = false;
		btn1a = false;
		if(cType == DIALOG_FIRE_WORKERS){
			close();
		}
		else if(cType == DIALOG_SKILLUP_CHOOSER){
			open(DIALOG_SKILLUP_WORKERS);
		}
		else if(cType == DIALOG_NEW_WORKER_CHOOSE){
			close();
		}
		else if(cType == DIALOG_CREATE_CAR || cType == DIALOG_HELP || cType == DIALOG_MY_WORKERS_CHOOSE
			|| cType == DIALOG_MY_WORKERS_CHOOSE2 || cType == DIALOG_MY_WORKERS_CHOOSE3 || cType == DIALOG_LVLUP_WORKERS
			|| cType == DIALOG_SKILLUP_WORKERS || cType == DIALOG_MARKETING){
			close();
		}
		else if(cType == DIALOG_WORKER_CHOOSE){
			// Cancelling hiring frees the sprite sets of the candidates still waiting.
			for(int x = 0; x < cache.wantJob.length; x++){
				if(cache.wantJob[x] != null){
					cache.freeRessource("people", cache.wantJob[x].mySpriteSet);
				}
			}
			close();

		}
			
		else if(cType == DIALOG_PRODUCE_THIRDPARTY_CAR){
			close();
		}
		else if(cType == DIALOG_CHASSIS_CHOOSE){
			open(DIALOG_CREATE_CAR);
		}
		else if(cType == DIALOG_MOTOR_CHOOSE){
			open(DIALOG_CREATE_CAR);
		}
		else if(cType == DIALOG_CAR_READY_TO_PRODUCE){
			// Selling stores the car in the first free produced slot with today's time as its
			// release date, which makes it eligible for awards within 12 months, then shows its
			// score. If every slot is full, only carFinished is set and the dialog stays open.
			player.carFinished = true;
			for(int i = 0;i < cache.carsProduced.length; i++){
				if(cache.carsProduced[i] == null){
					cache.carsProduced[i] = cache.currentBuild;
					cache.carsProduced[i].releaseDate = player.cTime;
					cache.currentBuild = null;
					producedCar = i;
					close();
					open(DIALOG_CAR_SCORE);
					return true;
				}

			}

		}
		else if(cType == DIALOG_CHOOSEFEATURES){
			open(DIALOG_CREATE_CAR);
		}
		return true;
	}
	/**
	 * List-view taps open the car-creation sub-dialogs: the first opens chassis, the second motor,
	 * the third and fourth features. In help they only finish the text animation.
	 */
	public boolean lv1clicked(){
		if(cType == DIALOG_HELP){
			textanimation.completeString();
		}
		if(cType == DIALOG_CREATE_CAR){
			open(DIALOG_CHASSIS_CHOOSE);
		}
		
		return true;
	}
	public boolean lv2clicked(){
		if(cType == DIALOG_HELP){
			textanimation.completeString();
		}
		if(cType == DIALOG_CREATE_CAR){
			open(DIALOG_MOTOR_CHOOSE);
		}
		return true;
	}
	public boolean lv3clicked(){
		if(cType == DIALOG_HELP){
			textanimation.completeString();
		}
		if(cType == DIALOG_CREATE_CAR){
			open(DIALOG_CHOOSEFEATURES);
		}
		return true;
	}
	public boolean lv4clicked(){
		if(cType == DIALOG_CREATE_CAR){
			open(DIALOG_CHOOSEFEATURES);
		}
		return true;
	}
	/**
	 * Stores the tapped row's value as the selection for the current dialog; a feature row toggles
	 * its feature instead. The third-party case records the offer without a redraw.
	 */
	public boolean listchooseclicked(int u){
		if(cType == DIALOG_CHASSIS_CHOOSE){
			choosenType = listchoose[u][2];
			invalidate();
		}
		if(cType == DIALOG_MOTOR_CHOOSE){
			choosenMotor = listchoose[u][2];
			invalidate();
		}
		if(cType == DIALOG_NEW_WORKER_CHOOSE || cType == DIALOG_LVLUP_WORKERS){
			workerchoosenType = listchoose[u][2];
			invalidate();
		}
		if(cType == DIALOG_MARKETING){
			marketingchoosenType = listchoose[u][2];
			invalidate();
		}
		if(cType == DIALOG_CHOOSEFEATURES){
			featuresChoosen[listchoose[u][2]] = 	!featuresChoosen[listchoose[u][2]];
			invalidate();
		}
		if(cType == DIALOG_PRODUCE_THIRDPARTY_CAR){
			choosenThirdParty = listchoose[u][2];
		}
		return true;
	}
}
