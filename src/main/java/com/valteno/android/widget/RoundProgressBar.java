/*
 * Draws a circular progress indicator over an ImageView: a full background circle, then a
 * translucent secondary arc, then the main arc, both arcs sweeping clockwise from the top. Arcs
 * are pie wedges when filled or stroked outlines otherwise, and sit inside the view bounds minus
 * padding or a fixed inset. Progress values are clamped into 0..max. ProgressTimerTask and
 * ProgressHandler share the running, currentValue, increment, max and originalMax fields to
 * animate progress, and the handler stops the run and cancels the task once the value passes max.
 */
package com.valteno.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.valteno.toys.singsong.StyleableIds;

import java.util.Timer;

public class RoundProgressBar extends ImageView implements View.OnClickListener {
    private Paint borderPaint, progressPaint, secondaryPaint, backgroundPaint;
    private int startAngle, progress;
    /**
     * originalMax is the value ProgressHandler restores into max when a run ends; setMax keeps the
     * two in step.
     */
    int max, originalMax;
    private boolean filled, showBackground;
    private int inset, secondaryProgress, strokeWidth, progressColor;
    private RectF arcRect;
    
    /**
     * Float so that fractional increments accumulate across refresh messages before being
     * truncated for setProgress.
     */
    float currentValue = 0;
    
    float increment = 0;
    
    private Timer timer;
    Handler progressHandler;
    ProgressTimerTask timerTask;
     
    private int interval = 25;
    
    /**
     * ProgressHandler only advances currentValue while this is true and clears it once the value
     * passes max.
     */
    boolean running = false;

    public RoundProgressBar(Context context) {
        super(context);
        init();
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();   
        
        // Attribute indices below are positions in the StyleableIds.RoundProgressBar array: 0 max,
        // 1 filled, 2 strokeWidth, 4 showBackground, 5 inset.
        TypedArray styledAttrs = context.obtainStyledAttributes(attrs, StyleableIds.RoundProgressBar);
        
        max = styledAttrs.getInt(0, DEFAULT_MAX_PROGRESS);
        originalMax = max;
        filled = styledAttrs.getBoolean(1, true);
        
        // Outline mode switches the three arc paints to STROKE; init leaves them as FILL.
        if (!filled)
        {
        	progressPaint.setStyle(Paint.Style.STROKE);
        	secondaryPaint.setStyle(Paint.Style.STROKE);
        	backgroundPaint.setStyle(Paint.Style.STROKE);
        }
        
        inset = styledAttrs.getInt(5, 0);
        showBackground = styledAttrs.getBoolean(4, true);
        
        strokeWidth = styledAttrs.getInt(2, 10);
        
        // Filled wedges need no stroke, so the width is forced to 0, which also zeroes the
        // half-width offsets in onSizeChanged.
        if (filled)
        	strokeWidth = 0;
        
        progressPaint.setStrokeWidth(strokeWidth);
        secondaryPaint.setStrokeWidth(strokeWidth);
        
        backgroundPaint.setStrokeWidth(strokeWidth);
       
        progressPaint.setColor(progressColor);
        // Same RGB as the progress colour with alpha 0x66, e.g. 0xFFFFCC00 becomes 0x66FFCC00.
        int secondaryProgressColor = (progressColor & 0x00FFFFFF) | 0x66000000;
        secondaryPaint.setColor(secondaryProgressColor);
        
        // Releases the TypedArray, so every attribute must be read before this point.
        styledAttrs.recycle();
    }
   
     /**
      * Sets the defaults shared by both constructors; it runs first so the paints exist for the
      * two-argument constructor to adjust.
      */
     private void init() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(0.0f);
        strokeWidth = 0;
        progressColor = 0xFFFFCC00;
       
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
       
        secondaryPaint = new Paint();
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.FILL);
        secondaryPaint.setStrokeWidth(strokeWidth);
       
        // Secondary progress uses the progress color with a translucent alpha
        int secondaryProgressColor = (progressColor & 0x00FFFFFF) | 0x66000000;
        secondaryPaint.setColor(secondaryProgressColor);
       
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(0xFF888888);
       
        startAngle = -90;
        progress = 0;
        max = 100;
        originalMax = 100;
        filled = true;
        showBackground = true;
        inset = 0;
        secondaryProgress = 0;
        
        arcRect = new RectF(0,0,0,0);
        
        interval = 25;
        
        currentValue = 0;
        increment = 0;
        
        running = false;

        // The handler binds to the looper of the thread that builds the view, so refresh messages
        // are handled on that thread.
        progressHandler = new ProgressHandler(this);
        timer = new Timer();
    }
     
    /**
     * Clamps to 0..max and requests a redraw, e.g. with max 100, -5 becomes 0 and 130 becomes 100;
     * synchronized with setMax so the clamp sees a consistent max.
     */
    public final synchronized void setProgress( int value ) {
    	progress = value;
       
    	if( progress < 0 ){
    		progress = 0;
        }   

    	if( progress > max ){
    		progress = max;   
        }   

    	invalidate();
    }
   
    /**
     * Zero or negative values are ignored, which keeps the division in onDraw off zero; progress
     * and secondaryProgress are lowered if they now exceed the new max, and originalMax follows
     * it.
     */
    public final synchronized void setMax( int max )
	{
    	if( max > 0 ){
    		this.max = max;
    		if (progress > max)
    			progress = max;
    		
    		if (secondaryProgress > max)
    			secondaryProgress = max;
    		
    		originalMax = this.max;
    		invalidate();
    	}
	}
   
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With a nonzero inset, padding is ignored and each side moves in by half the stroke plus
        // the inset; e.g. w 200, stroke 10, inset 4 gives left 9 and right 191.
        if (inset != 0)
        	arcRect.set(strokeWidth / 2+inset, strokeWidth / 2+inset,
        			w - strokeWidth / 2-inset, h - strokeWidth / 2-inset);
        else
        {
        	int paddingLeft = getPaddingLeft();
        	int paddingRight = getPaddingRight();
        	int paddingTop = getPaddingTop();
        	int paddingBottom = getPaddingBottom();
        	// Half the stroke width is added because a stroke is centred on the oval's edge, so
        	// this keeps it inside the padding.
        	arcRect.set(paddingLeft+strokeWidth / 2, paddingTop+strokeWidth / 2,
        			w - paddingRight-strokeWidth / 2, h - paddingBottom-strokeWidth / 2);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	// The background is a full 360 degree sweep starting at 0.
    	if (showBackground)
	    	canvas.drawArc(arcRect, 0, 360, filled, backgroundPaint);
        // Sweep is progress over max times 360, computed in float to avoid integer truncation;
        // e.g. 25 of 100 gives 90 degrees, from -90 (top) to 0.
        float secondaryAngleSpan = 360 * ((float)secondaryProgress / (float)max);
        // Secondary is drawn before the main arc so the main arc paints over the part they share.
        canvas.drawArc(arcRect, startAngle, secondaryAngleSpan, filled, secondaryPaint);
        float angleSpan = 360 * ((float)progress / (float)max);
        canvas.drawArc(arcRect, startAngle, angleSpan, filled, progressPaint);
    }
    
    @Override
    public void onClick(View v) {
    }
    
    /**
     * Message code posted by ProgressTimerTask and matched by ProgressHandler.
     */
    static final int MSG_REFRESH = 0x100;
    
    private static final int DEFAULT_MAX_PROGRESS = 100;
}
