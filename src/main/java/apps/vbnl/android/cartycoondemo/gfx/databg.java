/*
 * Draws the header strip over the game screen: a background bitmap, then either the clock, the
 * money and one line of project progress (mode 0) or the project's name with five stat icons and
 * their values (mode 1). Which project is shown depends on cache.vp.cView: 1 picks the factory
 * build, 2 the garage build, and any other value the main build. changeView flips between the two
 * modes. When it leaves mode 1 it may open worker or production dialogs tied to the main build's
 * progress. If mode 1 is active but the chosen project is null, onDraw calls changeView itself to
 * fall back to mode 0.
 */
package apps.vbnl.android.cartycoondemo.gfx;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import apps.vbnl.android.cartycoondemo.lib.player;
import apps.vbnl.android.cartycoondemo.misc.cache;
import apps.vbnl.android.cartycoondemo.misc.scaling;

public class databg extends ImageView {
	
	/**
	 * Kept in the range 0..1 by changeView. It is a separate field from cache.vp.cView, which
	 * chooses the factory, garage or main project rather than the layout.
	 */
	private int cView = 0; // 0 Zeit und Geld; 1 Projektdaten mit Werten

	public databg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public databg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	    
	/**
	 * The dialog checks run before the toggle, so they fire only when leaving mode 1. They are
	 * independent ifs, so one call can open several dialogs. For example, at percentFinished 50
	 * with conception and designed both false, both CHOOSE and CHOOSE2 open. The progress tests
	 * use exact equality, so a build at 51 percent never triggers CHOOSE2.
	 */
	public void changeView () {
		
		if (cache.currentBuild != null) {
			
			if (cView == 1 && !cache.currentBuild.conception) {
				cache.dl.open(dialogue.DIALOG_MY_WORKERS_CHOOSE);
			}
			if (cView == 1 && !cache.currentBuild.designed && cache.currentBuild.percentFinished == 50) {
				cache.dl.open(dialogue.DIALOG_MY_WORKERS_CHOOSE2);
			}
			if (cView == 1 && !cache.currentBuild.tested && cache.currentBuild.percentFinished == 80) {
				cache.dl.open(dialogue.DIALOG_MY_WORKERS_CHOOSE3);
			}
			if (cView == 1 && cache.currentBuild.percentFinished == 100) {
				cache.dl.open(dialogue.DIALOG_CAR_READY_TO_PRODUCE);
			}
			
		}
		
		// Wraps around: 0 becomes 1, and 1 becomes 0.
		cView++;
		if (cView > 1) cView = 0;
		invalidate();
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
		// Nothing at all is drawn while the main menu flag on cache.vp is set.
		if (!cache.vp.mainmenu) {
			// One paint per frame is used both for the black text and for the bitmaps.
			Paint p = new Paint();
			p.setTextSize(cache.vp.textsize);
			p.setColor(Color.BLACK);
			p.setTypeface(cache.tf);
			canvas.drawBitmap(cache.dataBG, 0, 0, p);
			if (cView == 0) {
				canvas.drawText(player.getFormatedTimeString(), 10, 20, p);
				// Money is shown in thousands by appending ".000$", so money 25 reads "25.000$".
				// It starts 100 px left of the right edge.
				canvas.drawText(player.money+".000$", cache.resWidth-100, 20, p);
				// Factory and garage builds report percentFabricated, while the main build reports
				// percentFinished.
				if (cache.vp.cView == 1) {
					if (cache.currentFactoryBuild != null) {
						canvas.drawText(cache.currentFactoryBuild.name+" "+cache.currentFactoryBuild.percentFabricated+"%", 10, 40, p);
					} else {
						canvas.drawText("NO PROJECT", 10, 40, p);
					}
				} else if (cache.vp.cView == 2) {
					if (cache.currentGarageBuild != null) {
						canvas.drawText(cache.currentGarageBuild.name+" "+cache.currentGarageBuild.percentFabricated+"%", 10, 40, p);
					} else {
						canvas.drawText("NO PROJECT", 10, 40, p);
					}
				} else {
					if (cache.currentBuild == null) {
						canvas.drawText("NO PROJECT", 10, 40, p);
					} else {
						canvas.drawText(cache.currentBuild.name+" "+cache.currentBuild.percentFinished+"%", 10, 40, p);
					}
				}
			} else if (cache.vp.cView == 1) {
				if (cache.currentFactoryBuild != null) {
					canvas.drawText(cache.currentFactoryBuild.name+" "+cache.currentFactoryBuild.percentFabricated+"%", 10, 40, p);
					// The icons are placed right to left at even multiples of their own width from
					// the right edge, leaving one icon-width gap between them. With width 32 and
					// resWidth 800, icons[4] lands at x 736 and icons[0] at x 480. Each value
					// below sits at its icon's x: icons[0] power, [1] weight, [2] cuteness, [3]
					// air, [4] handling.
					canvas.drawBitmap(cache.icons[4], cache.resWidth - (cache.icons[4].getWidth()*2), 0, p);
					canvas.drawBitmap(cache.icons[3], cache.resWidth - (cache.icons[3].getWidth()*4), 0, p);
					canvas.drawBitmap(cache.icons[2], cache.resWidth - (cache.icons[2].getWidth()*6), 0, p);
					canvas.drawBitmap(cache.icons[1], cache.resWidth - (cache.icons[1].getWidth()*8), 0, p);
					canvas.drawBitmap(cache.icons[0], cache.resWidth - (cache.icons[0].getWidth()*10), 0, p);
					canvas.drawText(cache.currentFactoryBuild.power+"", cache.resWidth - (cache.icons[0].getWidth()*10), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentFactoryBuild.weight+"", cache.resWidth - (cache.icons[1].getWidth()*8), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentFactoryBuild.cuteness+"", cache.resWidth - (cache.icons[2].getWidth()*6), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentFactoryBuild.air+"", cache.resWidth - (cache.icons[3].getWidth()*4), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentFactoryBuild.handling+"", cache.resWidth - (cache.icons[4].getWidth()*2), scaling.getHeight(40)+20, p);
				} else {
					// With no factory build there is nothing to list, so the view drops back to
					// mode 0 and invalidates. The next frame then shows "NO PROJECT". Because
					// cView is 1 here, this call can also open the main-build dialogs.
					this.changeView();
				}
			} else if (cache.vp.cView == 2) {
				if (cache.currentGarageBuild != null) {
					canvas.drawText(cache.currentGarageBuild.name+" "+cache.currentGarageBuild.percentFabricated+"%", 10, 40, p);
					canvas.drawBitmap(cache.icons[4], cache.resWidth - (cache.icons[4].getWidth()*2), 0, p);
					canvas.drawBitmap(cache.icons[3], cache.resWidth - (cache.icons[3].getWidth()*4), 0, p);
					canvas.drawBitmap(cache.icons[2], cache.resWidth - (cache.icons[2].getWidth()*6), 0, p);
					canvas.drawBitmap(cache.icons[1], cache.resWidth - (cache.icons[1].getWidth()*8), 0, p);
					canvas.drawBitmap(cache.icons[0], cache.resWidth - (cache.icons[0].getWidth()*10), 0, p);
					canvas.drawText(cache.currentGarageBuild.power+"", cache.resWidth - (cache.icons[0].getWidth()*10), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentGarageBuild.weight+"", cache.resWidth - (cache.icons[1].getWidth()*8), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentGarageBuild.cuteness+"", cache.resWidth - (cache.icons[2].getWidth()*6), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentGarageBuild.air+"", cache.resWidth - (cache.icons[3].getWidth()*4), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentGarageBuild.handling+"", cache.resWidth - (cache.icons[4].getWidth()*2), scaling.getHeight(40)+20, p);
				} else {
					// Same fallback as the factory case, for a missing garage build.
					this.changeView();
				}
			} else {
				if (cache.currentBuild != null) {
					canvas.drawText(cache.currentBuild.name+" "+cache.currentBuild.percentFinished+"%", 10, 40, p);
					canvas.drawBitmap(cache.icons[4], cache.resWidth - (cache.icons[4].getWidth()*2), 0, p);
					canvas.drawBitmap(cache.icons[3], cache.resWidth - (cache.icons[3].getWidth()*4), 0, p);
					canvas.drawBitmap(cache.icons[2], cache.resWidth - (cache.icons[2].getWidth()*6), 0, p);
					canvas.drawBitmap(cache.icons[1], cache.resWidth - (cache.icons[1].getWidth()*8), 0, p);
					canvas.drawBitmap(cache.icons[0], cache.resWidth - (cache.icons[0].getWidth()*10), 0, p);
					canvas.drawText(cache.currentBuild.power+"", cache.resWidth - (cache.icons[0].getWidth()*10), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentBuild.weight+"", cache.resWidth - (cache.icons[1].getWidth()*8), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentBuild.cuteness+"", cache.resWidth - (cache.icons[2].getWidth()*6), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentBuild.air+"", cache.resWidth - (cache.icons[3].getWidth()*4), scaling.getHeight(40)+20, p);
					canvas.drawText(cache.currentBuild.handling+"", cache.resWidth - (cache.icons[4].getWidth()*2), scaling.getHeight(40)+20, p);
				} else {
					// Same fallback, for a missing main build.
					this.changeView();
				}
			}
		}
	}

}
