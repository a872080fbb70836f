/*
 * Provides a vertical button list that serves as the main menu (type 0) and as a submenu (types 1
 * to 4), chosen by menuType. It draws only while open is set. Its highlight can be moved by touch
 * or by addMenuPoint, subMenuPoint and setMenuPoint. Releasing a touch on a main-menu entry z sets
 * cache.sm to type z+1 and opens it. Releasing on a submenu entry opens a dialog through cache.dl,
 * saves or loads the game, builds third-party car offers, or finishes the main activity. load must
 * run once layout params exist, to size the container and place submenus beside the main menu.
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
import android.widget.ImageView;

import apps.vbnl.android.cartycoondemo.R;
import apps.vbnl.android.cartycoondemo.data.carnames;
import apps.vbnl.android.cartycoondemo.data.chassis;
import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.savegame;

public class menu extends ImageView {
	
	/**
	 * Rows are menu types and columns hold string ids for the entries. The row lengths 4, 3, 5, 4
	 * and 4 bound the highlight and the hit-testing.
	 */
	private static final int [][] menuPoints = {
		{R.string.menu_0_1, R.string.menu_0_2, R.string.menu_0_3, R.string.menu_0_4},
		{R.string.menu_1_1, R.string.menu_1_2, R.string.menu_1_3},
		{R.string.menu_2_1, R.string.menu_2_2, R.string.menu_2_3, R.string.menu_2_4, R.string.menu_2_5},
		{R.string.menu_3_1, R.string.menu_3_2, R.string.menu_3_3, R.string.menu_3_4},
		{R.string.menu_4_1, R.string.menu_4_2, R.string.menu_4_3, R.string.menu_4_4}
	};
	
	private int cMenuPoint = 0;
	private int menuType = 0;

	public menu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnTouchListener(new dragMouse());
	}
	
	public menu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnTouchListener(new dragMouse());
	}
	
	/**
	 * The main menu toggles on each call, while a submenu always ends up open. The highlight
	 * resets to the first entry, but no redraw is requested here.
	 */
	public void open () {
		cMenuPoint = 0;
		if (menuType == 0) {
			open = !open;
		} else {
			open = true;
		}
	}
	
	public void close() {
		open = false;
	}
	
	/**
	 * The layout params must be MarginLayoutParams, or the cast fails. Five buttons matches the
	 * longest row. The top margin puts the list below the data strip, and submenus are shifted one
	 * button width plus 1 px to the right.
	 */
	public void load() {
		ViewGroup.LayoutParams superlayout = getLayoutParams();
		
			//Container auf die Hoehe von fuenf Buttons setzen
			superlayout.height = cache.btn.getHeight() * 5;
		
		
		ViewGroup.MarginLayoutParams l = (ViewGroup.MarginLayoutParams)superlayout;
		l.setMargins((menuType == 1 ? cache.btn.getWidth()+1 : 0), cache.dataBG.getHeight(), 0, 0);
		
	}
	
	public void addMenuPoint () {
		cMenuPoint++;
		// Clamps at the last entry: for type 1 with three entries, index 2 stays 2.
		if (cMenuPoint >= (menuPoints[menuType].length)) {
			cMenuPoint = (menuPoints[menuType].length-1);
		}
		invalidate();
	}
	
	public void subMenuPoint () {
		cMenuPoint--;
		if (cMenuPoint < 0) {
			cMenuPoint = 0;
		}
		invalidate();
	}
	
	/**
	 * Unlike add and sub, no clamping is done here.
	 */
	public void setMenuPoint (int id) {
		cMenuPoint = id;
		invalidate();
	}
	
	/**
	 * The highlight is kept, so a stale index can exceed the new row until open resets it.
	 */
	public void setMenuType (int id) {
		menuType = id;
		invalidate();
	}
	
	protected boolean open = false;
	
	@Override
    public void onDraw(Canvas canvas) {
		
		if (open) {
		
			Paint p = new Paint();
			p.setColor(Color.BLACK);
			p.setTextSize(cache.vp.textsize);
			p.setTypeface(cache.tf);
			
			for (int x = 0; x < menuPoints[menuType].length; x++) {
				
				// Entry 2 of the cars submenu is skipped when a garage build exists. Its slot
				// stays empty, and the entries after it keep their positions.
				if (!(menuType == 1 && x == 2 && cache.garageBuild)) {
					if (x == cMenuPoint) {
						
						canvas.drawBitmap(cache.btn_active, 0, (cache.btn_active.getHeight() * x), p);
						
					} else {
						
						canvas.drawBitmap(cache.btn, 0, (cache.btn.getHeight() * x), p);
						
					}
					
					canvas.drawText(cache.main.getString(menuPoints[menuType][x]), 10, (cache.btn_active.getHeight() * x)+25, p);
				}
			}
			
		}
	}
	
	
	/**
	 * Hit-tests touches against a column running from x 0 to the button width, where each row is
	 * one button high.
	 */
	public class dragMouse implements OnTouchListener {
		
		public boolean onTouch (View v, MotionEvent e) {
			if (!open) {
				return false;
			}
			int x = 0;
			int x_end = x + cache.btn.getWidth();
			
			// ACTION_DOWN only moves the highlight; ACTION_UP triggers the entry.
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				for (int z = 0; z < menuPoints[menuType].length; z++) {
					// The bounds are strict, so exact edges hit nothing. With button height 60, y
					// 70 selects entry 1, while y 60 selects none.
					if (e.getX() > x && e.getX() < x_end && e.getY() > (cache.btn.getHeight() * z) && e.getY() < (cache.btn.getHeight() * (z+1))) {
						cMenuPoint = z;
						invalidate();
					}
				}
			}
			
			if (e.getAction() == MotionEvent.ACTION_UP) {
				for (int z = 0; z < menuPoints[menuType].length; z++) {
					if (e.getX() > x && e.getX() < x_end && e.getY() > (cache.btn.getHeight() * z) && e.getY() < (cache.btn.getHeight() * (z+1))) {
						cMenuPoint = z;
						
						// Hauptmenue oeffnet das Untermenue
						if (menuType == 0) {
							
							// Main entry z maps to submenu row z+1, matching the rows of
							// menuPoints.
							cache.sm.setMenuType(z+1);
							cache.sm.open();
							
						} else {
							
							// Cars
							if (menuType == 1 && z == 0) {
								// A new car can be created only when no main build is running.
								// Otherwise help 37 is shown.
								if (cache.currentBuild == null) {
									cache.dl.open(dialogue.DIALOG_CREATE_CAR);
								} else {
									helper.checkHelp(37);
								}
							}
							if (menuType == 1 && z == 1) {
								
								// Empty offer slots get a random chassis whose AVAILABLE_AT is not
								// later than player.cTime, drawing again until one qualifies.
								// Slots that are already filled keep their chassis and name.
								for (int j = 0; j < cache.askings.length; j++) {
									int cartype = -1;
									if (cache.askings[j] == null) {
										while (cartype == -1) {
											cartype = (int)(Math.random()*chassis.data.length);
											if (chassis.data[cartype][chassis.AVAILABLE_AT] > player.cTime) {
												cartype = -1;
											}
										}
										cache.askings[j] = new car(cartype, 1);
										cache.askings[j].name = carnames.getName();
									}
									// The amount ranges from 50 to 149.
									cache.askings[j].amount = (int)(Math.random()*100)+50;
									// Drawn anew each time, like amount and price.
									cache.askings[j].garage = ((int)(Math.random()*2)) == 0 && cache.garageBuild;
									// Integer division: a value of 10..24 divided by 10 gives 1 or
									// 2, and divided by 5 gives 2 to 4. For example, 17 gives 1
									// normally and 3 for a garage order.
									cache.askings[j].price = ((int)(Math.random()*15+10)) / (cache.askings[j].garage ? 5 : 10);
									// The offers are marked as fully developed cars.
									cache.askings[j].conception = true;
									cache.askings[j].designed = true;
									cache.askings[j].ready = true;
									cache.askings[j].tested = true;
								}
							
								cache.dl.open(dialogue.DIALOG_PRODUCE_THIRDPARTY_CAR);
							}
							// Here the hidden garage slot still hit-tests, but tapping it does
							// nothing while a garage build exists.
							if (menuType == 1 && z == 2 && !cache.garageBuild) {
								helper.checkHelp(17);
							}
							
							// Personal
							if (menuType == 2 && z == 0) cache.dl.open(dialogue.DIALOG_LVLUP_WORKERS);
							if (menuType == 2 && z == 1) cache.dl.open(dialogue.DIALOG_SKILLUP_WORKERS);
							if (menuType == 2 && z == 2) cache.dl.open(dialogue.DIALOG_CURRENT_WORKERS);
							if (menuType == 2 && z == 3) cache.dl.open(dialogue.DIALOG_NEW_WORKER_CHOOSE);
							if (menuType == 2 && z == 4) cache.dl.open(dialogue.DIALOG_FIRE_WORKERS);
							
							if (menuType == 3 && z == 0) cache.dl.open(dialogue.DIALOG_MARKETING);
							if (menuType == 3 && z == 1) cache.dl.open(dialogue.DIALOG_MARKET_ANALYSE);
							if (menuType == 3 && z == 2) cache.dl.open(dialogue.DIALOG_SHOW_PRODUCTS);
							if (menuType == 3 && z == 3) cache.dl.open(dialogue.DIALOG_PRICES);
							
							// Menu
							if (menuType == 4 && z == 3) cache.main.finish();
							if (menuType == 4 && z == 2) cache.dl.open(dialogue.DIALOG_ABOUT);
							if (menuType == 4 && z == 1) {
								
								savegame.save();
								helper.checkHelp(34);
								
							}
							
							if (menuType == 4 && z == 0) {
								
								savegame.load();
								helper.checkHelp(35);
								
							}
							
						}
						
						invalidate();
					}
				}
			}
			
			// Returning true once open keeps the later events of the same gesture, including
			// ACTION_UP, coming to this listener.
			return true;
		}
	}
}
