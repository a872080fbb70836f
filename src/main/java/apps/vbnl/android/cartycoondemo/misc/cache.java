/*
 * Holds the game's shared state and bitmaps in static fields, and loads and releases those
 * bitmaps. precacheRessources needs main and resWidth set first. It decodes the sprite sheets,
 * cuts them into frames with Bitmap.createBitmap, resizes them through scaling.getWidth and
 * scaling.getHeight, builds rotated arrow variants and creates the starting workers. Backgrounds
 * and per-person sprite sheets are loaded on demand by checkRessource and released by
 * freeRessource. Both methods test the target field for null, so a freed resource is decoded again
 * on its next check and a loaded one is never decoded twice.
 */
package apps.vbnl.android.cartycoondemo.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;

import apps.vbnl.android.cartycoondemo.R;
import apps.vbnl.android.cartycoondemo.cartycoondemo;
import apps.vbnl.android.cartycoondemo.gfx.databg;
import apps.vbnl.android.cartycoondemo.gfx.dialogue;
import apps.vbnl.android.cartycoondemo.gfx.menu;
import apps.vbnl.android.cartycoondemo.gfx.viewport;
import apps.vbnl.android.cartycoondemo.lib.car;
import apps.vbnl.android.cartycoondemo.lib.worker;

public class cache {
	/**
	 * Every decode below reads its assets and resources through main, so it must be assigned
	 * before precacheRessources, checkRessource or freeRessource runs.
	 */
	public static cartycoondemo main;
	/**
	 * resWidth must hold the screen width before precacheRessources runs, because the listview and
	 * dialogue widths are derived from it.
	 */
	public static int 
					speed=1,
					resWidth,
					resHeight;
	public static car currentBuild,currentFactoryBuild,currentGarageBuild;
	/**
	 * Fixed capacities of 30 produced cars and 3 askings; the slots stay null until assigned
	 * outside these methods.
	 */
	public static car[] carsProduced=new car[30],askings=new car[3];
	public static Bitmap mainBG,factoryBG,garageBG,officeBG,dialogue,btn,btn_active,btn_small,btn_small_active,dataBG,speak,selector,selector_active,listview,film_presentationBG,film_racingwinBG,arrow_top,arrow_top_active,arrow_left,arrow_left_active,arrow_right,arrow_right_active,arrow_bottom,arrow_bottom_active;
	public static Bitmap[] icons,motors,winners,checkbox;
	/**
	 * cars is indexed by model and then by one of two images; people is indexed by person and then
	 * by frame, where frame 0 holds that person's whole sheet.
	 */
	public static Bitmap[][] cars,people;
	public static int carsProduces=0;
	public static databg db;
	public static dialogue dl;
	public static menu mm,sm;
	public static viewport vp;
	public static Typeface tf;
	public static boolean garageBuild=false;
	public static worker boss=new worker(worker.BOSS),secretary=new worker(worker.SECRETARY);
	/**
	 * Ten slots each; precacheRessources fills all of wantJob but only the first four slots of
	 * myStaff.
	 */
	public static worker[] wantJob=new worker[10],myStaff=new worker[10];

	
	static{
		// Array sizes match the slicing code: 2 checkbox states, 6 motors, 11 car pairs, 5 icons,
		// 3 winners, and 25 people with 43 frames each.
		checkbox=new Bitmap[2];
		motors=new Bitmap[6];
		cars=new Bitmap[11][2];
		icons=new Bitmap[5];
		winners=new Bitmap[3];
		people=new Bitmap[25][43];
	}
	
	/**
	 * Must be called once main and resWidth are set. Each sheet is cut before scaling, because the
	 * crop rectangles are in the sheet's own pixels.
	 */
	public static void precacheRessources(){
		Matrix mtx= new Matrix();
		tf = Typeface.createFromAsset(main.getAssets(), "fonts/file.otf");
		winners[0]=BitmapFactory.decodeResource(main.getResources(),R.drawable.winners);
		// The winners sheet is split into three equal columns; for example, a 300 by 60 sheet
		// gives w=100, with slices at x=0, 100 and 200.
		int w=winners[0].getWidth()/3,h=winners[0].getHeight();
		winners[1]=Bitmap.createBitmap(winners[0],w*1,0,w,h);
		winners[2]=Bitmap.createBitmap(winners[0],w*2,0,w,h);
		// Slot 0 is overwritten last because slots 1 and 2 are still being cut from the full sheet
		// it holds.
		winners[0]=Bitmap.createBitmap(winners[0],0,0,w,h);
			
		icons[0]=BitmapFactory.decodeResource(main.getResources(),R.drawable.icons_exp);
		// Five equal columns: a 250-pixel-wide icon sheet gives w=50, with slices at x=0, 50, 100,
		// 150 and 200, and slot 0 again replaced last.
		w=icons[0].getWidth()/5;
		h=icons[0].getHeight();
		icons[1]=Bitmap.createBitmap(icons[0],w*1,0,w,h);
		icons[2]=Bitmap.createBitmap(icons[0],w*2,0,w,h);
		icons[3]=Bitmap.createBitmap(icons[0],w*3,0,w,h);
		icons[4]=Bitmap.createBitmap(icons[0],w*4,0,w,h);
		icons[0]=Bitmap.createBitmap(icons[0],0,0,w,h);
		
		checkbox[0]=BitmapFactory.decodeResource(main.getResources(),R.drawable.checkbox_exp);
		w=checkbox[0].getWidth()/2;
		h=checkbox[0].getHeight();
		checkbox[1]=Bitmap.createBitmap(checkbox[0],w*1,0,w,h);
		checkbox[0]=Bitmap.createBitmap(checkbox[0],0,0,w,h);
		
		speak= BitmapFactory.decodeResource(main.getResources(),R.drawable.speech);
		listview= BitmapFactory.decodeResource(main.getResources(),R.drawable.listview_exp);
		dialogue= BitmapFactory.decodeResource(main.getResources(),R.drawable.dialogue_exp);
		// dataBG is an 80-pixel-high band starting at y=100 of the unscaled dialogue image. It has
		// to be cut before dialogue is replaced by its scaled copy.
		dataBG=Bitmap.createBitmap(dialogue,0,100,dialogue.getWidth(),80);
		btn= BitmapFactory.decodeResource(main.getResources(),R.drawable.btn_exp);
		btn_active= BitmapFactory.decodeResource(main.getResources(),R.drawable.btn_active_exp);
		selector= BitmapFactory.decodeResource(main.getResources(),R.drawable.ui_selector);
		selector_active= BitmapFactory.decodeResource(main.getResources(),R.drawable.ui_selector_active);
		arrow_top= BitmapFactory.decodeResource(main.getResources(),R.drawable.ui_arrow);
		arrow_top_active= BitmapFactory.decodeResource(main.getResources(),R.drawable.ui_arrow_active);

		// From here each bitmap is replaced by a resized copy. Passing false to createScaledBitmap
		// turns off filtering, so pixels are not smoothed.
		speak=Bitmap.createScaledBitmap(speak, scaling.getWidth(speak.getWidth()),scaling.getHeight(speak.getHeight()),false);
		dataBG=Bitmap.createScaledBitmap(dataBG, scaling.getWidth(dataBG.getWidth()),scaling.getHeight(dataBG.getHeight()),false);
		// listview and dialogue are stretched to the screen width less a margin; with resWidth=800
		// they become 730 and 750 pixels wide, while their height still comes from
		// scaling.getHeight.
		listview=Bitmap.createScaledBitmap(listview, resWidth-70,scaling.getHeight(listview.getHeight()),false);
		dialogue=Bitmap.createScaledBitmap(dialogue, resWidth-50,scaling.getHeight(dialogue.getHeight()),false);
		btn=Bitmap.createScaledBitmap(btn, scaling.getWidth(btn.getWidth()),scaling.getHeight(btn.getHeight()),false);
		btn_active=Bitmap.createScaledBitmap(btn_active, scaling.getWidth(btn_active.getWidth()),scaling.getHeight(btn_active.getHeight()),false);
		// The small buttons are made from the already-scaled btn and btn_active, so these lines
		// must follow them. The width passes through scaling.getWidth a second time, while the
		// height stays as it is.
		btn_small=Bitmap.createScaledBitmap(btn, scaling.getWidth(btn.getWidth()),btn.getHeight(),false);
		btn_small_active=Bitmap.createScaledBitmap(btn_active, scaling.getWidth(btn_active.getWidth()),btn_active.getHeight(),false);
		selector=Bitmap.createScaledBitmap(selector, scaling.getWidth(selector.getWidth()),scaling.getHeight(selector.getHeight()),false);
		selector_active=Bitmap.createScaledBitmap(selector_active, scaling.getWidth(selector_active.getWidth()),scaling.getHeight(selector_active.getHeight()),false);
		arrow_top=Bitmap.createScaledBitmap(arrow_top, scaling.getWidth(arrow_top.getWidth()),scaling.getHeight(arrow_top.getHeight()),false);		
		arrow_top_active=Bitmap.createScaledBitmap(arrow_top_active, scaling.getWidth(arrow_top_active.getWidth()),scaling.getHeight(arrow_top_active.getHeight()),false);
		// Icons and checkboxes are scaled after slicing, so each slice is resized on its own
		// dimensions.
		icons[0]=Bitmap.createScaledBitmap(icons[0], scaling.getWidth(icons[0].getWidth()),scaling.getHeight(icons[0].getHeight()),false);
		icons[1]=Bitmap.createScaledBitmap(icons[1], scaling.getWidth(icons[1].getWidth()),scaling.getHeight(icons[1].getHeight()),false);
		icons[2]=Bitmap.createScaledBitmap(icons[2], scaling.getWidth(icons[2].getWidth()),scaling.getHeight(icons[2].getHeight()),false);
		icons[3]=Bitmap.createScaledBitmap(icons[3], scaling.getWidth(icons[3].getWidth()),scaling.getHeight(icons[3].getHeight()),false);
		icons[4]=Bitmap.createScaledBitmap(icons[4], scaling.getWidth(icons[4].getWidth()),scaling.getHeight(icons[4].getHeight()),false);
		checkbox[0]=Bitmap.createScaledBitmap(checkbox[0], scaling.getWidth(checkbox[0].getWidth()),scaling.getHeight(checkbox[0].getHeight()),false);
		checkbox[1]=Bitmap.createScaledBitmap(checkbox[1], scaling.getWidth(checkbox[1].getWidth()),scaling.getHeight(checkbox[1].getHeight()),false);
		

		//rotate top arrow to right side
		mtx.postRotate(90);
		// The same 90-degree matrix is applied to the previous result each time, so right, bottom
		// and left are turned 90, 180 and 270 degrees from the scaled top arrow. Width and height
		// swap at each step; a 40 by 30 arrow gives a 30 by 40 right arrow.
		arrow_right=Bitmap.createBitmap(arrow_top,0,0,arrow_top.getWidth(),arrow_top.getHeight(),mtx,true);
		arrow_right_active=Bitmap.createBitmap(arrow_top_active,0,0,arrow_top_active.getWidth(),arrow_top_active.getHeight(),mtx,true);
		//rotate right arrow to bottom
		arrow_bottom=Bitmap.createBitmap(arrow_right,0,0,arrow_right.getWidth(),arrow_right.getHeight(),mtx,true);
		arrow_bottom_active=Bitmap.createBitmap(arrow_right_active,0,0,arrow_right_active.getWidth(),arrow_right_active.getHeight(),mtx,true);
		//rotate bottom arrow to left
		arrow_left=Bitmap.createBitmap(arrow_bottom,0,0,arrow_bottom.getWidth(),arrow_bottom.getHeight(),mtx,true);
		arrow_left_active=Bitmap.createBitmap(arrow_bottom_active,0,0,arrow_bottom_active.getWidth(),arrow_bottom_active.getHeight(),mtx,true);


		// Motor frames are fixed pixel rectangles on the sheet, with slot 0 replaced last. None of
		// the six is scaled here.
		motors[0]=BitmapFactory.decodeResource(main.getResources(),R.drawable.motors_exp);
		motors[1]=Bitmap.createBitmap(motors[0],31,1,28,29);
		motors[2]=Bitmap.createBitmap(motors[0],61,1,43,34);
		motors[3]=Bitmap.createBitmap(motors[0],105,0,43,32);
		motors[4]=Bitmap.createBitmap(motors[0],149,1,43,30);
		motors[5]=Bitmap.createBitmap(motors[0],193,1,43,27);
		motors[0]=Bitmap.createBitmap(motors[0],1,1,28,29);
		
		// Every car image is cut from this one sheet at fixed rectangles, two per row of the cars
		// array.
		cars[0][0]=BitmapFactory.decodeResource(main.getResources(),R.drawable.cars_exp);
		cars[0][1]=Bitmap.createBitmap(cars[0][0],76,1,75,49);
		cars[1][0]=Bitmap.createBitmap(cars[0][0],152,1,65,50);//rr
		cars[1][1]=Bitmap.createBitmap(cars[0][0],219,1,65,50);//rl
		cars[2][0]=Bitmap.createBitmap(cars[0][0],1,52,89,67);//fl
		cars[2][1]=Bitmap.createBitmap(cars[0][0],90,52,89,67);//fr
		cars[3][0]=Bitmap.createBitmap(cars[0][0],1,120,138,84);//bl
		cars[3][1]=Bitmap.createBitmap(cars[0][0],139,120,138,84);//br
		cars[4][0]=Bitmap.createBitmap(cars[0][0],1,204,89,65);//0l
		cars[4][1]=Bitmap.createBitmap(cars[0][0],90,204,89,65);//0r
		cars[5][0]=Bitmap.createBitmap(cars[0][0],1,269,72,47);//1l
		cars[5][1]=Bitmap.createBitmap(cars[0][0],75,269,72,47);//1r
		cars[6][0]=Bitmap.createBitmap(cars[0][0],149,269,75,49);//2l
		cars[6][1]=Bitmap.createBitmap(cars[0][0],226,269,75,49);//2r
		cars[7][0]=Bitmap.createBitmap(cars[0][0],1,319,74,47);//3l
		cars[7][1]=Bitmap.createBitmap(cars[0][0],76,319,74,47);//3r
		cars[8][0]=Bitmap.createBitmap(cars[0][0],151,319,81,59);//4l
		cars[8][1]=Bitmap.createBitmap(cars[0][0],232,319,81,59);//4r
		cars[9][0]=Bitmap.createBitmap(cars[0][0],1,379,81,55);//5l
		cars[9][1]=Bitmap.createBitmap(cars[0][0],84,379,81,55);//5r
		cars[10][0]=Bitmap.createBitmap(cars[0][0],167,380,83,52);
		cars[10][1]=Bitmap.createBitmap(cars[0][0],252,380,83,52);
		
		// The sheet in cars[0][0] is only replaced by its own crop after all other crops have read
		// from it.
		cars[0][0]=Bitmap.createBitmap(cars[0][0],1,1,75,49);//ll
		
		
		// Scales both images of all 11 car entries on their cropped sizes.
		for(int i=0;i<cars.length;++i){
			cars[i][0]=Bitmap.createScaledBitmap(cars[i][0], scaling.getWidth(cars[i][0].getWidth()),scaling.getHeight(cars[i][0].getHeight()),false);
			cars[i][1]=Bitmap.createScaledBitmap(cars[i][1], scaling.getWidth(cars[i][1].getWidth()),scaling.getHeight(cars[i][1].getHeight()),false);
		}
		
		//create workers
		myStaff[0]=new worker(worker.CONSTRUCTER);
		// Only myStaff slots 0 to 3 are set here, so slots 4 to 9 remain null.
		myStaff[1]=new worker(worker.DESIGNER);
		myStaff[2]=new worker(worker.MECHANICS);
		myStaff[3]=new worker(worker.TESTDRIVER);
		for(int i=0;i<wantJob.length;++i){
			// Math.random() is in [0,1), so the type passed is an integer from 0 to 3.
			wantJob[i]=new worker((int) (Math.random()*4));
		}
	}
	
	/**
	 * Loads the resource named by re only when its field is still null, decoding it and replacing
	 * it with a scaled copy. x is used only for "people" and selects the person row, which must be
	 * in 0..24 or indexing people throws.
	 */
	public static void checkRessource(String re,int x){
		// re is compared with ==, so a branch runs only when re is the very same String object as
		// the literal, which holds for another identical literal.
		if(re=="factory" && factoryBG==null){
			factoryBG= BitmapFactory.decodeResource(main.getResources(),R.drawable.factory_exp);
			factoryBG=Bitmap.createScaledBitmap(factoryBG, scaling.getWidth(factoryBG.getWidth()),scaling.getHeight(factoryBG.getHeight()),false);
		}
		if(re=="mm" && mainBG==null){
			mainBG= BitmapFactory.decodeResource(main.getResources(),R.drawable.mainmenu);
			mainBG=Bitmap.createScaledBitmap(mainBG, scaling.getWidth(mainBG.getWidth()),scaling.getHeight(mainBG.getHeight()),false);
		}
		if(re=="office" && officeBG==null){
			officeBG= BitmapFactory.decodeResource(main.getResources(),R.drawable.office_exp);
			officeBG=Bitmap.createScaledBitmap(officeBG, scaling.getWidth(officeBG.getWidth()),scaling.getHeight(officeBG.getHeight()),false);
		}
		if(re=="garage" && garageBG==null){
			garageBG= BitmapFactory.decodeResource(main.getResources(),R.drawable.garage_exp);
			garageBG=Bitmap.createScaledBitmap(garageBG, scaling.getWidth(garageBG.getWidth()),scaling.getHeight(garageBG.getHeight()),false);
		}
		if(re=="presentation" && film_presentationBG==null){
			film_presentationBG= BitmapFactory.decodeResource(main.getResources(),R.drawable.presentation_exp);
			film_presentationBG=Bitmap.createScaledBitmap(film_presentationBG, scaling.getWidth(film_presentationBG.getWidth()),scaling.getHeight(film_presentationBG.getHeight()),false);
		}
		if(re=="racingwin" && film_racingwinBG==null){
			film_racingwinBG= BitmapFactory.decodeResource(main.getResources(),R.drawable.racingwin);
			film_racingwinBG=Bitmap.createScaledBitmap(film_racingwinBG, scaling.getWidth(film_racingwinBG.getWidth()),scaling.getHeight(film_racingwinBG.getHeight()),false);
		}
		
		// x picks the sheet: 0 is chef, 1 is secretary, 2 to 4 are the three worker sheets, and 5
		// to 24 are people_1 to people_20.
		if(re=="people" && people[x][0]==null){
			if(x==0)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.chef);		
			else if(x==1)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.secretary);		
			else if(x==2)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.workers1_exp);		
			else if(x==3)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.workers2_exp);		
			else if(x==4)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.workers3_exp);	
			else if(x==5)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_1_exp);	
			else if(x==6)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_2_exp);	
			else if(x==7)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_3_exp);	
			else if(x==8)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_4_exp);	
			else if(x==9)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_5_exp);	
			else if(x==10)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_6_exp);	
			else if(x==11)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_7_exp);	
			else if(x==12)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_8_exp);	
			else if(x==13)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_9_exp);	
			else if(x==14)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_10_exp);	
			else if(x==15)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_11_exp);
			else if(x==16)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_12_exp);
			else if(x==17)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_13_exp);
			else if(x==18)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_14_exp);
			else if(x==19)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_15_exp);
			else if(x==20)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_16_exp);
			else if(x==21)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_17_exp);
			else if(x==22)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_18_exp);
			else if(x==23)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_19_exp);
			else if(x==24)
				people[x][0]= BitmapFactory.decodeResource(main.getResources(),R.drawable.people_20_exp);
			
			// Frames 1 to 14 come from the top strip in 26-pixel columns (x = 26 times the column
			// index). Odd-numbered frames up to 7 start at y=0 and are 37 high; 2 to 8 start at
			// y=1 and are 36 high.
			people[x][1]=Bitmap.createBitmap(people[x][0],0,0,26,37);//bf
			people[x][2]=Bitmap.createBitmap(people[x][0],26,1,26,36);//bl2
			people[x][3]=Bitmap.createBitmap(people[x][0],52,0,26,37);//bf
			people[x][4]=Bitmap.createBitmap(people[x][0],78,1,26,36);//bl1
			people[x][5]=Bitmap.createBitmap(people[x][0],104,0,26,37);//li
			people[x][6]=Bitmap.createBitmap(people[x][0],130,1,26,36);//li2
			people[x][7]=Bitmap.createBitmap(people[x][0],156,0,26,37);//re
			people[x][8]=Bitmap.createBitmap(people[x][0],182,1,26,36);//re2
			people[x][9]=Bitmap.createBitmap(people[x][0],208,0,26,37);//la1
			people[x][10]=Bitmap.createBitmap(people[x][0],234,0,26,37);//la2
			people[x][11]=Bitmap.createBitmap(people[x][0],260,0,26,37);//ra1
			people[x][12]=Bitmap.createBitmap(people[x][0],286,0,26,37);//ra2
			people[x][13]=Bitmap.createBitmap(people[x][0],312,0,26,37);//ta1
			people[x][14]=Bitmap.createBitmap(people[x][0],338,0,26,37);//ta2
			
			// The second strip starts near y=37. Frames 15 to 20 are 34 pixels wide, and later
			// frames move to the offsets given here.
			people[x][15]=Bitmap.createBitmap(people[x][0],0,37,34,40);//right hand
			people[x][16]=Bitmap.createBitmap(people[x][0],34,37,34,40);//left hand
			people[x][17]=Bitmap.createBitmap(people[x][0],68,37,34,40);//right leg
			people[x][18]=Bitmap.createBitmap(people[x][0],102,37,34,40);//left leg
			people[x][19]=Bitmap.createBitmap(people[x][0],136,37,34,40);//right hand
			people[x][20]=Bitmap.createBitmap(people[x][0],170,37,34,40);//left hand
			people[x][21]=Bitmap.createBitmap(people[x][0],238,37,34,40);//left holding
			people[x][22]=Bitmap.createBitmap(people[x][0],272,40,26,37);//item_right
			people[x][23]=Bitmap.createBitmap(people[x][0],298,40,26,37);//item_left
			people[x][24]=Bitmap.createBitmap(people[x][0],324,41,28,36);//right hand
			people[x][25]=Bitmap.createBitmap(people[x][0],352,41,30,36);//left hand
			people[x][26]=Bitmap.createBitmap(people[x][0],382,40,26,37);//sleeping
			people[x][27]=Bitmap.createBitmap(people[x][0],408,40,26,37);//reading
			people[x][28]=Bitmap.createBitmap(people[x][0],434,41,30,36);//pain
			people[x][29]=Bitmap.createBitmap(people[x][0],465,41,28,36);//pain
			
			// Fight frames occupy two rows at y=77 and y=147, mostly 80 wide, with some 89 wide.
			people[x][30]=Bitmap.createBitmap(people[x][0],0,77,89,69);//fight 1
			people[x][31]=Bitmap.createBitmap(people[x][0],89,77,80,69);//fight 2
			people[x][32]=Bitmap.createBitmap(people[x][0],169,77,80,69);//fight 3
			people[x][33]=Bitmap.createBitmap(people[x][0],249,77,80,69);//fight 4
			people[x][34]=Bitmap.createBitmap(people[x][0],329,77,80,69);//fight 5
			people[x][35]=Bitmap.createBitmap(people[x][0],409,77,89,69);//fight 6
			people[x][36]=Bitmap.createBitmap(people[x][0],0,147,80,69);//fight 7
			people[x][37]=Bitmap.createBitmap(people[x][0],82,147,80,69);//fight 8
			people[x][38]=Bitmap.createBitmap(people[x][0],164,147,80,69);//fight 9
			people[x][39]=Bitmap.createBitmap(people[x][0],246,147,80,69);//fight 10
			people[x][40]=Bitmap.createBitmap(people[x][0],328,147,89,69);//throw
			
			// The two death frames are 18 by 33 crops near the right end of the top strip.
			people[x][41]=Bitmap.createBitmap(people[x][0],462,0,18,33);//death 1
			people[x][42]=Bitmap.createBitmap(people[x][0],480,0,18,33);//death 2
			
			// Scaling starts at 1 so the source sheet in slot 0 keeps its size. Frames 9, 10, 11,
			// 13 and 14 are left at their sheet size, while 12 and every other frame are scaled.
			for(int i=1;i<people[x].length;++i){
				if(i!=9 && i!=10 && i!=11 && i!=13 && i!=14){
					people[x][i]=Bitmap.createScaledBitmap(people[x][i], scaling.getWidth(people[x][i].getWidth()),scaling.getHeight(people[x][i].getHeight()),false);				
				}
			}
		}
		
	}
	
	
	/**
	 * Mirrors checkRessource with the same keys and the same == matching. After a release the
	 * field is null again, so the next checkRessource call decodes it anew.
	 */
	public static void freeRessource(String re,int x){
		if(re=="mm" && mainBG!=null){
			// recycle releases the bitmap's pixel memory, and setting the field to null stops
			// later drawing from using the recycled bitmap.
			mainBG.recycle();
			mainBG=null;
		}
		if(re=="factory" && factoryBG!=null){
			factoryBG.recycle();
			factoryBG=null;
		}
		if(re=="office" && officeBG!=null){
			officeBG.recycle();
			officeBG=null;
		}
		if(re=="garage" && garageBG!=null){
			garageBG.recycle();
			garageBG=null;
		}
		if(re=="presentation" && film_presentationBG!=null){
			film_presentationBG.recycle();
			film_presentationBG=null;
		}
		if(re=="racingwin" && film_racingwinBG!=null){
			film_racingwinBG.recycle();
			film_racingwinBG=null;
		}
		
		// Recycles and clears all 43 entries of the row, including the sheet in slot 0, so
		// checkRessource reloads and re-slices the whole row on its next call.
		if(re=="people" && people[x][0]!=null){
			for(int i=0;i< people[x].length;++i){
				people[x][i].recycle();
				people[x][i]=null;
			}
		}
	}

}
