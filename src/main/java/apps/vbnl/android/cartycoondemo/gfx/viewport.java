/*
 * Draws either a main-menu screen or one of three building scenes (office, factory, garage) with
 * an on-screen control pad, and turns touches into game actions. load() derives the pad layout
 * from the screen size and the control bitmaps held in cache. onDraw reads the shared cache state
 * (staff array, current builds, bitmaps) together with this view's mainmenu, cView and elements
 * fields. The inner touch listener writes those same fields and calls invalidate() so the next
 * onDraw repaints. Each change of cView is followed by updateCViewRessources, which frees the
 * other scenes' resources; onDraw requests its own scene's resources each frame.
 */
package apps.vbnl.android.cartycoondemo.gfx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import apps.vbnl.android.cartycoondemo.data.helper;
import apps.vbnl.android.cartycoondemo.lib.worker;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.savegame;
import apps.vbnl.android.cartycoondemo.misc.scaling;

public class viewport extends ImageView {

	/**
	 * Scene selector for onDraw: 0 draws the office, 1 the factory, 2 the garage. The left and
	 * right arrows move it and clamp it to that range.
	 */
	public byte cView = 0;

	/**
	 * Starts true, so only the main-menu background is drawn and touches are tested against its
	 * three bands. The new-game and load bands clear it.
	 */
	public boolean mainmenu = true;
	
	/**
	 * Horizontal screen midpoint, set by load(); the bottom, selector and top controls are centred
	 * on it.
	 */
	protected int center = 0;
	
	int ui_arrow_bottom_y = 0;
	int ui_arrow_bottom_x = 0;
	
	int ui_pos_x = 0;
	int ui_pos_y = 0;

	int ui_arrow_top_y = 0;
	int ui_arrow_top_x = 0;
	
	int ui_arrow_left_y = 0;
	int ui_arrow_left_x = 0;
	
	int ui_arrow_right_y = 0;
	int ui_arrow_right_x = 0;
	
	int ui_btn_small_y = 0;
	
	/**
	 * Label size for the Save and Menu buttons, set by load().
	 */
	int textsize = 0;
	
	/**
	 * Highlight flags for pressed controls: 0 Save, 1 Menu, 2 top arrow, 3 left arrow, 4 right
	 * arrow, 5 bottom arrow, 6 selector. ACTION_DOWN sets a flag and onDraw then draws the
	 * "_active" bitmap for that control.
	 */
	boolean[] elements = new boolean[9];
	
	public viewport(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// Both constructors attach the same listener, so the view responds to touch whether or not
		// a default style is passed.
		setOnTouchListener(new dragMouse());
	}

	public viewport(Context context, AttributeSet attrs) {
		super(context, attrs);

		setOnTouchListener(new dragMouse());
	}

	/**
	 * Must run after cache holds resWidth, resHeight and the control bitmaps, and before the pad
	 * is drawn or touched; until then every position below is 0. The pad is built bottom-up with
	 * 5-pixel gaps between pieces.
	 */
	public void load() {
		center = cache.resWidth / 2;
		
		// Bottom arrow sits 5 px above the screen's lower edge. For example, with resHeight 800
		// and a 60-pixel arrow height, y = 800 - 60 - 5 = 735.
		ui_arrow_bottom_y = (cache.resHeight - cache.arrow_top.getHeight() - 5);
		ui_arrow_bottom_x = (center - cache.arrow_bottom.getWidth() / 2);
		
		ui_pos_x = center - cache.selector.getWidth() / 2;
		// Selector sits 5 px above the bottom arrow. Continuing the example with an 80-pixel
		// selector: 735 - 80 - 5 = 650.
		ui_pos_y = ui_arrow_bottom_y - cache.selector.getHeight() - 5;
			
		// Top arrow sits 5 px above the selector: 650 - 60 - 5 = 585 in the example.
		ui_arrow_top_y = ui_pos_y - cache.arrow_top.getHeight() - 5; 
		ui_arrow_top_x = center - cache.arrow_top.getWidth() / 2;
					
		// Both side arrows share one y value, measured up from the bottom arrow by half the
		// selector height, half the left arrow's width, and 5 px.
		ui_arrow_left_y = ui_arrow_bottom_y - cache.selector.getHeight() / 2 - cache.arrow_left.getWidth() / 2 - 5;
		// Left arrow ends 5 px left of the selector's left edge. For a 480-pixel width (center
		// 240), a 100-pixel selector and a 40-pixel arrow: 240 - 50 - 40 - 5 = 145.
		ui_arrow_left_x = center - cache.selector.getWidth() / 2 - cache.arrow_right.getWidth() - 5;
				
		ui_arrow_right_y = ui_arrow_bottom_y - cache.selector.getHeight() / 2 - cache.arrow_left.getWidth() / 2 - 5;
		// Right arrow starts 5 px right of the selector's right edge: 240 + 50 + 5 = 295 in the
		// same example.
		ui_arrow_right_x = center + cache.selector.getWidth() / 2 + 5;
				
		// Save and Menu buttons share the top arrow's row.
		ui_btn_small_y = ui_arrow_top_y;
		
		textsize = scaling.getHeight(30);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// A fresh Paint is made each frame, so colour and text size set during one frame never
		// carry over to the next.
		Paint paint = new Paint();
		paint.setTypeface(cache.tf);
		
		// Show Main Menu
		if(mainmenu) {
			// Render Background
			cache.checkRessource("mm", 0);
			// Main-menu frames draw only this background; the control pad below is skipped while
			// mainmenu is true.
			canvas.drawBitmap(cache.mainBG, 0, 0, paint);
		} else {
			if(cView == 0) {
				cache.checkRessource("office", 0);
				// Render Background
				canvas.drawBitmap(cache.officeBG, 0, 0, paint);
				
				boolean desk1 = false;
				boolean desk2 = false;
				boolean desk3 = false;
				boolean desk4 = false;

				boolean drawdesk1 = false;
				boolean drawdesk2 = false;
				
				// Draw Secretary
				if(cache.secretary != null) {
					// Secretary is drawn before the staff loop, so staff sprites overlap it.
					canvas.drawBitmap(cache.secretary.getWorkingSprite(true), scaling.getWidth(484), scaling.getHeight(297), paint);
				}
				
				// First pass over staff. Desk flags are collected here because the empty-desk
				// sprites further down may be drawn only after all occupied desks are known.
				for(int x=0;x<cache.myStaff.length;x++) {				
					if(cache.myStaff[x] != null) {
						// Constructers claim drawing desks and designers claim desks 1 to 4. For
						// both types, the sub-sprite is drawn first and the working sprite on top
						// of it.
						if(cache.myStaff[x].type == worker.CONSTRUCTER) {
							// Drawing desks occupied by constructers
							if(cache.myStaff[x].drawdesk1) {
								drawdesk1 = true;
							}
							if(cache.myStaff[x].drawdesk2) {
								drawdesk2 = true;
							}
							
							if(cache.myStaff[x].getSubSprite() != null) {
								canvas.drawBitmap(cache.myStaff[x].getSubSprite(), cache.myStaff[x].getSubX(), cache.myStaff[x].getSubY(), paint);
							}
							canvas.drawBitmap(cache.myStaff[x].getWorkingSprite(false), cache.myStaff[x].getPosX(), cache.myStaff[x].getPosY(), paint);
						}
						
						if(cache.myStaff[x].type == worker.DESIGNER) {
							if(cache.myStaff[x].desk1) {
								desk1 = true;
							}
							if(cache.myStaff[x].desk2) {
								desk2 = true;
							}
							if(cache.myStaff[x].desk3) {
								desk3 = true;
							}
							if(cache.myStaff[x].desk4) {
								desk4 = true;
							}
							
							if(cache.myStaff[x].getSubSprite() != null) {
								canvas.drawBitmap(cache.myStaff[x].getSubSprite(), cache.myStaff[x].getSubX(), cache.myStaff[x].getSubY(), paint);
							}
							canvas.drawBitmap(cache.myStaff[x].getWorkingSprite(false), cache.myStaff[x].getPosX(), cache.myStaff[x].getPosY(), paint);
						}
						
						// Draw last points earned by worker
						int lupdate = cache.myStaff[x].getLastPtsAmount();
						// Applies to every non-null staff entry, whatever its type. The points
						// value is drawn in white at the worker's position, and a point type of 1,
						// 2 or 3 adds icons[0], icons[1] or icons[2] 20 px right of and 20 px
						// above that position.
						if(lupdate > 0) {
							paint.setColor(Color.WHITE);
							canvas.drawText(lupdate+"", cache.myStaff[x].getPosX(), cache.myStaff[x].getPosY(), paint);
							
							if(cache.myStaff[x].getLastPtsType() == 1) {
								canvas.drawBitmap(cache.icons[0], cache.myStaff[x].getPosX() + 20, cache.myStaff[x].getPosY() - 20, paint);
							}
							if(cache.myStaff[x].getLastPtsType() == 2) {
								canvas.drawBitmap(cache.icons[1], cache.myStaff[x].getPosX() + 20, cache.myStaff[x].getPosY() - 20, paint);
							}
							if(cache.myStaff[x].getLastPtsType() == 3) {
								canvas.drawBitmap(cache.icons[2], cache.myStaff[x].getPosX() + 20, cache.myStaff[x].getPosY() - 20, paint);
							}
						}
					}	
				}				
				
				// Render unoccupied office desks
				cache.checkRessource("people", 0);
				// A desk not claimed by any designer or constructer is drawn as an empty furniture
				// sprite at its fixed scaled position. Index 35 is used for desks 1 to 4 and index
				// 41 for drawing desks 1 and 2.
				if(!desk1) {
					canvas.drawBitmap(cache.people[0][35], scaling.getWidth(226), scaling.getHeight(212), paint);
				}
				if(!desk2) {
					canvas.drawBitmap(cache.people[0][35], scaling.getWidth(133), scaling.getHeight(258), paint);
				}
				if(!desk3) {
					canvas.drawBitmap(cache.people[0][35], scaling.getWidth(148), scaling.getHeight(173), paint);
				}
				if(!desk4) {
					canvas.drawBitmap(cache.people[0][35], scaling.getWidth(56), scaling.getHeight(219), paint);
				}
				if(!drawdesk1) {
					canvas.drawBitmap(cache.people[0][41], scaling.getWidth(344), scaling.getHeight(206), paint);
				}
				if(!drawdesk2) {
					canvas.drawBitmap(cache.people[0][41], scaling.getWidth(385), scaling.getHeight(223), paint);
				}
				
				// Render Speeches
				for(int x=0;x<cache.myStaff.length;x++) {
					if(cache.myStaff[x] != null) {
						if(cache.myStaff[x].type == worker.DESIGNER || cache.myStaff[x].type == worker.CONSTRUCTER) {
							if(cache.myStaff[x].getSpeech() != "") {
								paint.setColor(Color.BLACK);
								// Bubble bitmap sits directly above the worker, with its bottom at
								// the worker's y. The text is inset 5 px from the left and 15 px
								// down from the bubble's top.
								canvas.drawBitmap(cache.speak, cache.myStaff[x].getPosX(), cache.myStaff[x].getPosY() - cache.speak.getHeight(), paint);
								canvas.drawText(cache.myStaff[x].getSpeech(), cache.myStaff[x].getPosX() + 5, cache.myStaff[x].getPosY() - cache.speak.getHeight() + 15, paint);
							}
						}
					}
				}
			}
			
			if(cView == 1) {
				helper.checkHelp(28);
				
				cache.checkRessource("factory", 0);

				// Render Background
				canvas.drawBitmap(cache.factoryBG, 0, 0, paint);
				
				// Without a current factory build, the factory shows only its background, and its
				// speech bubbles are skipped too.
				if(cache.currentFactoryBuild != null) {
					// Three copies of the build sprite mark three stations. Each station's scaled
					// coordinates are reused below to place a mechanic just right of it, offset by
					// the sprite's width.
					canvas.drawBitmap(cache.currentFactoryBuild.getSprite(false), scaling.getWidth(301), scaling.getHeight(141), paint);
					canvas.drawBitmap(cache.currentFactoryBuild.getSprite(false), scaling.getWidth(385), scaling.getHeight(182), paint);
					canvas.drawBitmap(cache.currentFactoryBuild.getSprite(false), scaling.getWidth(479), scaling.getHeight(227), paint);
			
					// Counts mechanics seen so far: the first goes to station 0, the second to
					// station 1, the third to station 2. The fourth reaches the t > 2 test and
					// ends the loop, so at most three are drawn.
					int t = 0;
					for(int x=0;x<cache.myStaff.length;x++) {
						if(cache.myStaff[x] != null && cache.myStaff[x].type == worker.MECHANICS) {
							// Draw last points earned by worker
							int lupdate = cache.myStaff[x].getLastPtsAmount();
							
							if(t == 0) {
								canvas.drawBitmap(cache.myStaff[x].getWorkingSprite(false), scaling.getWidth(301) + cache.currentFactoryBuild.getSprite(false).getWidth(), scaling.getHeight(141), paint);
							
								if(lupdate > 0) {
									canvas.drawText(lupdate+"", scaling.getWidth(301) + cache.currentFactoryBuild.getSprite(false).getWidth(), scaling.getHeight(141), paint);
								}
							}
							
							if(t == 1) {
								canvas.drawBitmap(cache.myStaff[x].getWorkingSprite(false), scaling.getWidth(385) + cache.currentFactoryBuild.getSprite(false).getWidth(), scaling.getHeight(182), paint);
							
								if(lupdate > 0) {
									canvas.drawText(lupdate+"", scaling.getWidth(385) + cache.currentFactoryBuild.getSprite(false).getWidth(), scaling.getHeight(182), paint);
								}
							}
							
							if(t == 2) {
								canvas.drawBitmap(cache.myStaff[x].getWorkingSprite(false), scaling.getWidth(479) + cache.currentFactoryBuild.getSprite(false).getWidth(), scaling.getHeight(227), paint);
							
								if(lupdate > 0) {
									canvas.drawText(lupdate+"", scaling.getWidth(479) + cache.currentFactoryBuild.getSprite(false).getWidth(), scaling.getHeight(227), paint);
								}
							}
							
							if(t > 2) {
								break;
							} 
							 							
							t++;
						}
					}
					
					// Draw Speech
					for(int x=0;x<cache.myStaff.length;x++) {
						if(cache.myStaff[x] != null && cache.myStaff[x].type == worker.MECHANICS) {
							if(cache.myStaff[x].getSpeech() != "") {
								paint.setColor(Color.BLACK);
								canvas.drawBitmap(cache.speak, cache.myStaff[x].getPosX(), cache.myStaff[x].getPosY() - cache.speak.getHeight(), paint);
								canvas.drawText(cache.myStaff[x].getSpeech(), cache.myStaff[x].getPosX() + 5, cache.myStaff[x].getPosY() - cache.speak.getHeight() + 15, paint);
							}
						}
					}
				}
			}
					
			if(cView == 2) {
				cache.checkRessource("garage", 0);

				// Render Background
				canvas.drawBitmap(cache.garageBG, 0, 0, paint);

				if(cache.currentGarageBuild != null) {			
					// One garage build sprite is drawn. The first mechanic is then placed directly
					// left of it by subtracting that mechanic's sprite width from the same x
					// value.
					canvas.drawBitmap(cache.currentGarageBuild.getSprite(true), scaling.getWidth(411), scaling.getHeight(256), paint);
				
					// Only the first mechanic is drawn
					for(int x=0;x<cache.myStaff.length;x++) {
						if(cache.myStaff[x] != null && cache.myStaff[x].type == worker.MECHANICS) {
							// Draw last points earned by worker
							int lupdate = cache.myStaff[x].getLastPtsAmount();
							
							canvas.drawBitmap(cache.myStaff[x].getWorkingSprite(true), (scaling.getWidth(411) - cache.myStaff[x].getWorkingSprite(true).getWidth()), scaling.getHeight(256), paint);		
							
							if(lupdate > 0) {
								canvas.drawText(lupdate+"", (scaling.getWidth(411) - cache.myStaff[x].getWorkingSprite(true).getWidth()), scaling.getHeight(256), paint);
							}
							
							break;
						}
					}
				}
				
				// Render Speeches
				for(int x=0;x<cache.myStaff.length;x++) {
					// Unlike the factory, the garage draws mechanics' speech bubbles even when
					// there is no current garage build.
					if(cache.myStaff[x] != null && cache.myStaff[x].type == worker.MECHANICS) {
						if(cache.myStaff[x].getSpeech() != "") {
							paint.setColor(Color.BLACK);
							canvas.drawBitmap(cache.speak, cache.myStaff[x].getPosX(), cache.myStaff[x].getPosY() - cache.speak.getHeight(), paint);
							canvas.drawText(cache.myStaff[x].getSpeech(), cache.myStaff[x].getPosX() + 5, cache.myStaff[x].getPosY() - cache.speak.getHeight() + 15, paint);
						}
					}
				}
			}
			
			// Pad overlay is drawn last, on top of whichever scene cView selected.
			if(!mainmenu) {
				// Show UI Elements
				if(elements[6]) {
					canvas.drawBitmap(cache.selector_active, ui_pos_x, ui_pos_y, paint);
				} else {
					canvas.drawBitmap(cache.selector, ui_pos_x, ui_pos_y, paint);
				}
			
				if(elements[2]) {	
					canvas.drawBitmap(cache.arrow_top_active, ui_arrow_top_x, ui_arrow_top_y, paint);
				} else {
					canvas.drawBitmap(cache.arrow_top, ui_arrow_top_x, ui_arrow_top_y, paint);
				}
				if(elements[3]) {
					canvas.drawBitmap(cache.arrow_left_active, ui_arrow_left_x, ui_arrow_left_y, paint);
				} else { 
					canvas.drawBitmap(cache.arrow_left, ui_arrow_left_x, ui_arrow_left_y, paint);
				}
				if(elements[4]) { 
					canvas.drawBitmap(cache.arrow_right_active, ui_arrow_right_x, ui_arrow_right_y, paint);	
				} else {
					canvas.drawBitmap(cache.arrow_right, ui_arrow_right_x, ui_arrow_right_y, paint);
				}
			
				if(elements[5]) {	
					canvas.drawBitmap(cache.arrow_bottom_active, ui_arrow_bottom_x, ui_arrow_bottom_y, paint);	
				} else {
					canvas.drawBitmap(cache.arrow_bottom, ui_arrow_bottom_x, ui_arrow_bottom_y, paint);	
				}
			
				if(elements[0]) {
					// Save button is drawn 10 px from the left edge.
					canvas.drawBitmap(cache.btn_small_active, 10, ui_btn_small_y, paint);
				} else {
					canvas.drawBitmap(cache.btn_small, 10, ui_btn_small_y, paint);
				}
			
				if(elements[1]) {
					// Menu button is placed at resWidth - 10 - its width, mirroring the Save
					// button's 10-pixel margin on the right.
					canvas.drawBitmap(cache.btn_small_active, (cache.resWidth - 10 - cache.btn_small.getWidth()), ui_btn_small_y, paint);
				} else {
					canvas.drawBitmap(cache.btn_small, (cache.resWidth - 10 - cache.btn_small.getWidth()), ui_btn_small_y, paint);
				}
			
				paint.setColor(Color.BLACK);
				paint.setTextSize(textsize);
				// Labels are drawn in black at textsize, 10 px inside each button and 25 px below
				// the button row's top.
				canvas.drawText("Save", 20, ui_btn_small_y + 25, paint);
				canvas.drawText("Menu", cache.resWidth - 10 - cache.btn_small.getWidth() + 10, ui_btn_small_y + 25, paint);
			}
		}
	}
	
	/**
	 * Runs after each change of cView. It frees the two scenes not shown, plus the "people"
	 * resource of each staff slot whose worker type does not appear in the new scene. The office
	 * keeps designers and constructers and frees test drivers and mechanics; the factory and
	 * garage do the reverse. The slot index x is passed as the resource number.
	 */
	private void updateCViewRessources() {
		// Free Ressourcen from other Views
		
		// Office shown: free factory and garage
		if(cView == 0) {
			cache.freeRessource("factory", 0);
			cache.freeRessource("garage", 0);
			
			for(int x=0;x<cache.myStaff.length;x++) {
				if(cache.myStaff[x] != null) {
					if(cache.myStaff[x].type == worker.TESTDRIVER || cache.myStaff[x].type == worker.MECHANICS) {
						cache.freeRessource("people", x);
					}
				}
			}
		}
		
		// Factory shown: free office and garage
		if(cView == 1) {
			cache.freeRessource("office", 0);
			cache.freeRessource("garage", 0);
			
			for(int x=0;x<cache.myStaff.length;x++) {
				if(cache.myStaff[x] != null) {
					if(cache.myStaff[x].type == worker.DESIGNER || cache.myStaff[x].type == worker.CONSTRUCTER) {
						cache.freeRessource("people", x);
					}
				}
			}
		}
		
		// Garage shown: free office and factory
		if(cView == 2) {
			cache.freeRessource("office", 0);
			cache.freeRessource("factory", 0);
			
			for(int x=0;x<cache.myStaff.length;x++) {
				if(cache.myStaff[x] != null) {
					if(cache.myStaff[x].type == worker.DESIGNER || cache.myStaff[x].type == worker.CONSTRUCTER) {
						cache.freeRessource("people", x);
					}
				}
			}
		}
	}
	
	/**
	 * Works in two phases. ACTION_DOWN only highlights the control under the finger. ACTION_UP
	 * tests the same rectangles again and performs the action, so a press that drifts off a
	 * control before release highlights it without triggering it.
	 */
	public class dragMouse implements OnTouchListener {
		/**
		 * Cursor into the dialog choice list. It persists across touches and dialogs and is
		 * clamped to 0..listchoose.length-1, and to the rows of the open list, each time it moves.
		 */
		private int listIndex = 0;
		
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				// Every hit test uses strict comparisons against the drawn bitmap's rectangle, so
				// a touch exactly on an edge pixel counts as a miss.
				if(event.getX() > 10 && event.getX() < 10+cache.btn_small.getWidth() && event.getY() > ui_btn_small_y && event.getY() < ui_btn_small_y+cache.btn_small.getHeight()) {	
					elements[0] = true;
					invalidate();
					System.out.println("save klicked");
				}
			
				// Right bound works out to resWidth - 10, the Menu button's right edge.
				if(event.getX() > (cache.resWidth - 10 - cache.btn_small.getWidth()) && event.getX() < cache.resWidth - 10 - cache.btn_small.getWidth() + cache.btn_small.getWidth() && event.getY() > ui_btn_small_y && event.getY() < ui_btn_small_y+cache.btn_small.getHeight()) {	
					elements[1] = true;
					invalidate();
					System.out.println("menu klicked");
				}
			
				if(event.getX() > ui_arrow_top_x && event.getX() < ui_arrow_top_x+cache.arrow_top.getWidth() && event.getY() > ui_arrow_top_y && event.getY() < ui_arrow_top_y+cache.arrow_top.getHeight()) {
					elements[2] = true;
					invalidate();
					System.out.println("arrow top clicked");
				}
			
				if(event.getX() > ui_arrow_left_x && event.getX() < ui_arrow_left_x+cache.arrow_left.getWidth() && event.getY() > ui_arrow_left_y && event.getY() < ui_arrow_left_y+cache.arrow_left.getHeight()) {	
					elements[3] = true;
					invalidate();
					System.out.println("arrow left clicked");
				}
			
				if(event.getX() > ui_arrow_right_x && event.getX() < ui_arrow_right_x+cache.arrow_right.getWidth() && event.getY() > ui_arrow_right_y && event.getY() < ui_arrow_right_y+cache.arrow_right.getHeight()) {
					elements[4] = true;
					invalidate();
					System.out.println("arrow right clicked");
				}
			
				if(event.getX() > ui_arrow_bottom_x && event.getX() < ui_arrow_bottom_x+cache.arrow_bottom.getWidth() && event.getY() > ui_arrow_bottom_y && event.getY() < ui_arrow_bottom_y+cache.arrow_bottom.getHeight()) {
					elements[5] = true;
					invalidate();
					System.out.println("arrow bottom clicked");
				}
			
				if(event.getX() > ui_pos_x && event.getX() < ui_pos_x+cache.selector.getWidth() && event.getY() > ui_pos_y && event.getY() < ui_pos_y+cache.selector.getHeight()) {
					elements[6] = true;
					invalidate();
					System.out.println("selector clicked");
				}
			}	
			
			// Outside the main menu, each release first clears all highlight flags, wherever it
			// lands, so a highlight lasts only while the finger is down.
			if(event.getAction() == MotionEvent.ACTION_UP) {
				if(mainmenu) {
					// The three main-menu bands share the scaled x range 182 to 447 and are each
					// 83 scaled units tall: 274 to 357, 365 to 448 and 455 to 538.
					if(event.getX() > scaling.getWidth(182) && event.getX() < scaling.getWidth(447) && event.getY() > scaling.getHeight(274) && event.getY() < scaling.getHeight(357)) {
						// Start New Game
						mainmenu = false;		
						// "mm" resources are freed here because, once mainmenu is false, onDraw no
						// longer requests them.
						cache.freeRessource("mm", 0);
						helper.checkHelp(0);
					}
					
					if(event.getX() > scaling.getWidth(182) && event.getX() < scaling.getWidth(447) && event.getY() > scaling.getHeight(365) && event.getY() < scaling.getHeight(448)) {
						// Load Saved Game
						mainmenu = false;		
						cache.freeRessource("mm", 0);
						savegame.load();
					}
						
					if(event.getX() > scaling.getWidth(182) && event.getX() < scaling.getWidth(447) && event.getY() > scaling.getHeight(455) && event.getY() < scaling.getHeight(538)) {
						// Exit
						cache.main.finish();
					}
				} else {
					//Remove Selection on all Buttons
					elements[0] = false;
					elements[1] = false;
					elements[2] = false;
					elements[3] = false;
					elements[4] = false;
					elements[5] = false;
					elements[6] = false;
					elements[7] = false;
					elements[8] = false;
					
					// Save Game
					if(event.getX() > 10 && event.getX() < 10+cache.btn_small.getWidth() && event.getY() > ui_btn_small_y && event.getY() < ui_btn_small_y+cache.btn_small.getHeight()) {	
						System.out.println("save left");
						savegame.save();
						helper.checkHelp(34);
						invalidate();
					}
					
					// Open Main Menu
					if(event.getX() > (cache.resWidth - 10 - cache.btn_small.getWidth()) && event.getX() < cache.resWidth - 10 - cache.btn_small.getWidth() + cache.btn_small.getWidth() && event.getY() > ui_btn_small_y && event.getY() < ui_btn_small_y+cache.btn_small.getHeight()) {	
						cache.mm.open();
						// Reads cache.mm.open after the open() call. If that flag is false
						// afterwards, cache.sm.close() is also called.
						if(!cache.mm.open) {
							cache.sm.close();
						}
						invalidate();
					}
					
					// Navigate in Menu || Switch Menu Page
					if(event.getX() > ui_arrow_top_x && event.getX() < ui_arrow_top_x+cache.arrow_top.getWidth() && event.getY() > ui_arrow_top_y && event.getY() < ui_arrow_top_y+cache.arrow_top.getHeight()) {
						// These two are independent tests, so if both open flags are set, both
						// receive subMenuPoint().
						if(cache.mm.open) {cache.mm.subMenuPoint();}
						if(cache.sm.open) {cache.sm.subMenuPoint();}
						
						if(cache.dl.active) {
							// Moves the cursor up one row, stopping at row 0.
							listIndex--;
							if(listIndex < 0) {
								listIndex = 0;
							}
							// Rows past the end of this dialog's list are cleared to -1, so a cursor left
							// there by a longer list steps back to the last row.
							while(listIndex > 0 && cache.dl.listchoose[listIndex][2] == -1) {listIndex--;}
							// The resulting index is passed on every tap, even when the cursor
							// could not move.
							cache.dl.listchooseclicked(listIndex);
						}
						invalidate();
					}
				
					if(event.getX() > ui_arrow_left_x && event.getX() < ui_arrow_left_x+cache.arrow_left.getWidth() && event.getY() > ui_arrow_left_y && event.getY() < ui_arrow_left_y+cache.arrow_left.getHeight()) {	
						System.out.println("arrow left left");
						// Navigate through Views of the Building if Dialog is closed
						if(cache.dl.active) {
							cache.dl.prevStep();
						}
						
						// Tested again after prevStep(), so a step that clears cache.dl.active
						// also moves the view in the same tap.
						if(!cache.dl.active) {
							cView--;
							// Left arrow stops at the office; from cView 0 it stays 0, but
							// updateCViewRessources still runs.
							if(cView < 0) {cView = 0;}
							updateCViewRessources();
						}
						
						invalidate();
					}
				
					if(event.getX() > ui_arrow_right_x && event.getX() < ui_arrow_right_x+cache.arrow_right.getWidth() && event.getY() > ui_arrow_right_y && event.getY() < ui_arrow_right_y+cache.arrow_right.getHeight()) {
						System.out.println("arrow right left");
						// Navigate through Views of the Building if Dialog is closed
						if(cache.dl.active) {
							cache.dl.nextStep();
						}
						
						if(!cache.dl.active) {
							cView++;
							if(cView > 2) {cView = 2;}
							// While cache.garageBuild is false, the garage cannot be reached. For
							// example, from cView 1 the increment gives 2, which this line puts
							// back to 1.
							if(!cache.garageBuild) {if(cView > 1) {cView = 1;}}
							
							updateCViewRessources();
						}
						invalidate();
					}
				
					// Navigate in Menu || Switch Menu Page
					if(event.getX() > ui_arrow_bottom_x && event.getX() < ui_arrow_bottom_x+cache.arrow_bottom.getWidth() && event.getY() > ui_arrow_bottom_y && event.getY() < ui_arrow_bottom_y+cache.arrow_bottom.getHeight()) {
						if(cache.mm.open) {cache.mm.addMenuPoint();}
						if(cache.sm.open) {cache.sm.addMenuPoint();}	
						
						// Choosed Dialog List Item
						if(cache.dl.active) {
							// Moves the cursor down, clamped to the last row of listchoose.
							// Example: with 5 rows where rows 3 and 4 hold -1 at index 2, a cursor
							// at 2 becomes 3, and the loop below steps it back to 2.
							listIndex++;
							if(listIndex >= cache.dl.listchoose.length) {
								listIndex = cache.dl.listchoose.length-1;
							}
							while(listIndex > 0 && cache.dl.listchoose[listIndex][2] == -1) {listIndex--;}
							cache.dl.listchooseclicked(listIndex);
						}
						
						System.out.println("arrow bottom left");	
						invalidate();	
					}
				
					// Select a Menu Button
					if(event.getX() > ui_pos_x && event.getX() < ui_pos_x+cache.selector.getWidth() && event.getY() > ui_pos_y && event.getY() < ui_pos_y+cache.selector.getHeight()) {
						System.out.println("selector left");
						
						if(cache.dl.active) {
							// With cache.dl active, the selector forwards to btn1clicked();
							// otherwise it only repaints.
							cache.dl.btn1clicked();
						}
						invalidate();
					}
					
					// Open Game Data Overview
					if(event.getY() < cache.dataBG.getHeight()) {
						// Tested separately from the pad controls: any release above the height of
						// the dataBG bitmap calls cache.db.changeView(), even if it also hit
						// another control.
						cache.db.changeView();
					}
				}
			}
			
			// Returning true for every event, ACTION_DOWN included, is what makes Android keep
			// delivering the matching ACTION_UP to this listener.
			return true;
		}
	}
}
