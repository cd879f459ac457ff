/*
 * A progress bar that draws a text caption centred over itself. Each constructor runs initPaint to
 * give the shared paint its colour, anti-aliasing and density-scaled size. onDraw paints the
 * normal bar first and then the caption on top. setText replaces the caption and requests a
 * redraw.
 */
package com.valteno.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgressBar extends ProgressBar {
   
     /**
      * Starts empty, so only the bar shows until setText is called.
      */
     String text = "";
     Paint textPaint = new Paint();
     
	    public TextProgressBar(Context context) {
	        super(context);
	        initPaint();
	    }
	    
	    public TextProgressBar(Context context, AttributeSet attrs) {
	        super(context,attrs);
	        initPaint();
	    }
	    
	    public TextProgressBar(Context context, AttributeSet attrs, int defStyle) {
	        super(context,attrs, defStyle);
	        initPaint();
	    }
	    
	    public synchronized void setProgress(int progress) {
	        super.setProgress(progress);
	    }
	    
	    protected synchronized void onDraw(Canvas canvas) {
	        super.onDraw(canvas);

	        Rect bounds = new Rect();
	        textPaint.getTextBounds(text, 0, text.length(), bounds);
	        
	        // getTextBounds measures relative to the baseline origin, so subtracting its centre
	        // centres the text, e.g. width 200, centerX 30 gives x 70.
	        int x = getWidth() / 2 - bounds.centerX();
	        // centerY is negative because glyphs rise above the baseline, e.g. height 40, centerY
	        // -6 gives baseline 26.
	        int y = getHeight() / 2 - bounds.centerY();
	        
	        textPaint.setColor(Color.rgb(0xff,0xff,0xff));
	        
	        canvas.drawText(text, x, y, textPaint);
	    }
	    	    
	    private void initPaint() {
	        if (textPaint == null) {
	        	textPaint = new Paint();
	        }
	        textPaint.setColor(Color.WHITE);
	        textPaint.setAntiAlias(true);
	        
	        final float scale = getContext().getResources().getDisplayMetrics().density;
	        
	        // Converts 8 dp to whole pixels, rounding to nearest, e.g. density 1.5 gives 12.5,
	        // truncated to 12.
	        int textSize = (int) (scale * 8 + 0.5f);
	        textPaint.setTextSize(textSize);
	    }
	    
	    public final void setText(String text)
	    {
	    	this.text = text;
	    	// Schedules onDraw so the new caption appears.
	    	invalidate();
	    }
}
