package com.valteno.toys.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

 /**
  * A crop view drawn over an ImageView. The crop rectangle lives in view coordinates inside
  * displayRect, and getCroppedBitmap maps it back to bitmap pixels.
  */
 public class CropCanvas extends ImageView {
	private Bitmap sourceBitmap = null;
	private RectF imageBounds = null;
	private RectF displayRect = null;
	private RectF cropRect = null;
	private Paint borderPaint = null;
	private Matrix imageMatrix = null;
	private int lastX = 0;
	private int lastY = 0;
	private boolean dragging = false;
	private boolean ready = false;
	private int activeHandle = -1;
	/**
	 * When true, the next onDraw remaps the image bounds into displayRect and resets cropRect to
	 * cover the whole image.
	 */
	private boolean needsLayout = false;
	private RectF handleTopLeft = null;
	private RectF handleTopRight = null;
	private RectF handleBottomLeft = null;
	private RectF handleBottomRight = null;
	private RectF shadowLeft = null;
	private RectF shadowRight = null;
	private RectF shadowTop = null;
	private RectF shadowBottom = null;
	

	private Paint shadePaint = null;

	public CropCanvas(Context context) {
		super(context);
		init();
	}
	
	public CropCanvas (Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	 /**
	  * The shadow rectangles are created only in setSourceBitmap, so onDraw draws no crop overlay
	  * before a bitmap is set.
	  */
	 private void init() {
		ready = true;
		handleTopLeft = new RectF();
		handleBottomLeft = new RectF();
		handleTopRight = new RectF();
		handleBottomRight = new RectF();
		displayRect = new RectF();
		borderPaint = new Paint();
		borderPaint.setColor(Color.RED);
		borderPaint.setStyle(Paint.Style.STROKE);
		cropRect = new RectF();
		updateHandles();
		imageBounds = null;
		needsLayout = true;
		
		// define the solid fill paint
		shadePaint = new Paint();
		shadePaint.setStyle(Paint.Style.FILL);
		// setAlpha keeps the default black colour, giving a half-transparent shade over the area
		// outside the crop.
		shadePaint.setAlpha(127);
	}
	 
	/**
	 * Keeps a mutable ARGB_8888 copy, so later crops never touch the caller's bitmap. Layout is
	 * redone on the next draw.
	 */
	public final void setSourceBitmap(Bitmap bitmap) {
		// get the bounds of the bitmap
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		imageBounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		this.setImageBitmap(sourceBitmap);
		
		// define all the shadow rectangles
		shadowBottom = new RectF();
		shadowLeft = new RectF();
		shadowRight = new RectF();
		shadowTop = new RectF();
		
	}
	
	/**
	 * Scale example: a 1000 px wide bitmap shown 500 px wide gives scaleX 2, so a crop starting 50
	 * px into displayRect starts at pixel 100. The width is added to the truncated left, so
	 * rounding errors do not stack up.
	 */
	public final Bitmap getCroppedBitmap() {
		// convert the current crop rect into to the image rect
		float scaleX = (imageBounds.right-imageBounds.left)/(displayRect.right-displayRect.left);
		float scaleY = (imageBounds.bottom-imageBounds.top)/(displayRect.bottom-displayRect.top);
		int left = (int) ((cropRect.left - displayRect.left)*scaleX + imageBounds.left);
		int right = (int) ((cropRect.right - cropRect.left)*scaleX + left);
		int top = (int) ((cropRect.top - displayRect.top)*scaleY + imageBounds.top);
		int bottom = (int) ((cropRect.bottom - cropRect.top)*scaleY + top);
		// The crop result becomes the new imageBounds, so the next layout maps only this region
		// into the view.
		imageBounds = new RectF(left, top, right, bottom);
		
		needsLayout = true;
		updateShadows();
		return Bitmap.createBitmap(sourceBitmap, left, top, right - left, bottom - top);
	}

	 /**
	  * DOWN picks either a body drag (inside the box, 10 px away from the edges) or one of the
	  * corner handles (numbered 0 to 3). MOVE resizes or moves the box. UP clears the state.
	  */
	 @Override
	public boolean onTouchEvent(MotionEvent event) {
		// reset the border color to red on every event
		int cx = 0, cy = 0;
		int dx = 0, dy = 0;
		borderPaint.setColor(Color.RED);
		// Check to see if we have a down move
		if (event.getAction() == MotionEvent.ACTION_DOWN && ready) {
			// get the coordinates of the move
			lastX = (int) event.getX();
			lastY = (int) event.getY();
			// first, check to see if we are touching the box itself
			if (inBoxDrag(lastX, lastY, cropRect)) {
				dragging = true;
				// make the box green
				borderPaint.setColor(Color.GREEN);
				invalidate();
				return true;
			} else {
				// we are checking for a handle hit
				boolean handleHit = false;
				// The handles are tested in a fixed order. Where hit areas overlap on a small box,
				// the first match wins.
				if (hitTestHandle((int) event.getX(), (int) event.getY(), handleBottomLeft )) {
					activeHandle = 0;
					handleHit = true;
				} else if (hitTestHandle((int) event.getX(), (int) event.getY(), handleTopLeft )) {
					activeHandle = 1;
					handleHit = true;
				} else if (hitTestHandle((int) event.getX(), (int) event.getY(), handleBottomRight )) {
					activeHandle = 2;
					handleHit = true;
				} else if (hitTestHandle((int) event.getX(), (int) event.getY(), handleTopRight )) {
					activeHandle = 3;
					handleHit = true;
				}
				// now check to see if this was a handle
				if (handleHit) {
					dragging = true;
					// make the box red again
					borderPaint.setColor(Color.RED);
					return true;
				}
			}
		}
		// now check to see if we are dragging a handle
		if (event.getAction() == MotionEvent.ACTION_MOVE && dragging) {
			boolean handled = true;
			// get the event position
			cx = (int) event.getX();
			cy = (int) event.getY();
			// Each case keeps the box at least 30 px wide and tall and inside displayRect, and
			// moves only the edges of the dragged corner.
			switch (activeHandle) {
				case 0: // bottom left
					// get the delta
					dx = cx - lastX;
					dy = cy - lastY;
					// apply the new deltas mapped to the appropriate corners
					float newLeft = (float) (cropRect.left + dx);
					float newTop = (float) cropRect.top;
					float newRight = (float) cropRect.right;
					float newBottom = (float) (cropRect.bottom + dy);
					if (newLeft > newRight - 30 || newLeft < displayRect.left || newBottom > displayRect.bottom || newBottom < newTop + 30) {
						// adjust for the boundaries or margins
						if (displayRect.left > (dx + newLeft))
							newLeft = displayRect.left;
						if (displayRect.bottom < (dy + newBottom))
							newBottom = displayRect.bottom;
						// adjust for the margins
						if (cropRect.right - 30 < (dx + cropRect.left))
							newLeft = (float) (cropRect.right - 30);
						if (cropRect.top + 30 > (dy + cropRect.bottom))
							newBottom = (float) (cropRect.top + 30);
					}
					// now change the rect
					cropRect.set(newLeft, newTop, newRight, newBottom);
					updateHandles();
					break;
				case 1: // top left
					// get the delta
					dx = cx - lastX;
					dy = cy - lastY;
					// apply the new deltas mapped to the appropriate corners
					newLeft = (float) (cropRect.left + dx);
					newTop = (float) (cropRect.top + dy);
					newRight = (float) cropRect.right;
					newBottom = (float) cropRect.bottom;
					if (newLeft > newRight - 30 || newLeft < displayRect.left || newTop > newBottom - 30 || newTop < displayRect.top) {
						// adjust for the boundaries or margins
						if (displayRect.left > newLeft)
							newLeft = displayRect.left;
						if (displayRect.top > newTop)
							newTop = displayRect.top;
						// adjust for the margins
						if (cropRect.right - 30 < newLeft)
							newLeft = (float) (cropRect.right - 30);
						if (cropRect.bottom - 30 < newTop)
							newTop = (float) (cropRect.bottom - 30);
					}
					// now change the rect
					cropRect.set(newLeft, newTop, newRight, newBottom);
					updateHandles();
					break;
				case 2: // bottom right
					// get the delta
					dx = cx - lastX;
					dy = cy - lastY;
					// apply the new deltas mapped to the appropriate corners
					newLeft = (float) cropRect.left;
					newTop = (float) cropRect.top;
					newRight = (float) (cropRect.right + dx);
					newBottom = (float) (cropRect.bottom + dy);
					if (newRight > displayRect.right || newRight < newLeft + 30 || newBottom > displayRect.bottom || newBottom < newTop + 30) {
						// adjust for the boundaries or margins
						if (displayRect.right < newRight)
							newRight = displayRect.right;
						if (displayRect.bottom < newBottom)
							newBottom = displayRect.bottom;
						// adjust for the margins
						if (cropRect.left + 30 > newRight)
							newRight = (float) (cropRect.left + 30);
						if (cropRect.top + 30 > newBottom)
							newBottom = (float) (cropRect.top + 30);
					}
					// now change the rect
					cropRect.set(newLeft, newTop, newRight, newBottom);
					updateHandles();
					break;
				case 3: // top right
					// get the delta
					dx = cx - lastX;
					dy = cy - lastY;
					// apply the new deltas mapped to the appropriate corners
					newLeft = (float) cropRect.left;
					newTop = (float) (cropRect.top + dy);
					newRight = (float) (cropRect.right + dx);
					newBottom = (float) cropRect.bottom;
					if (newRight > displayRect.right || newRight < newLeft + 30 || newTop > newBottom - 30 || newTop < displayRect.top) {
						// adjust for the boundaries or margins
						if (displayRect.right < newRight)
							newRight = displayRect.right;
						if (displayRect.top > newTop)
							newTop = displayRect.top;
						// adjust for the margins
						if (cropRect.left + 30 > newRight)
							newRight = (float) (cropRect.left + 30);
						if (cropRect.bottom - 30 < newTop)
							newTop = (float) (cropRect.bottom - 30);
					}
					// now change the rect
					cropRect.set(newLeft, newTop, newRight, newBottom);
					updateHandles();
					break;
				default:
					handled = false;
					break;
			}
			// Only a handle drag updates lastX/lastY here. A body drag (activeHandle -1) falls
			// through to the move below.
			if (handled) {
				// now change the last usable coordinates
				lastX = cx;
				lastY = cy;
				// trigger redraw
				invalidate();
				return true;
			}
			//Check to see if we have to move the rect instead
			if (cropRect.left != displayRect.left || cropRect.top != displayRect.top || cropRect.right != displayRect.right || cropRect.bottom != displayRect.bottom) {
				cx = (int) event.getX();
				cy = (int) event.getY();
				dx = cx - lastX;
				dy = cy - lastY;
				if (cropRect.left + dx >= displayRect.left && cropRect.right + dx <= displayRect.right && cropRect.top + dy >= displayRect.top && cropRect.bottom + dy <= displayRect.bottom) {
					// move the rect by the delta
					cropRect.set(cropRect.left + dx, cropRect.top + dy, cropRect.right + dx, cropRect.bottom + dy);
				} else {
					// Clamping slides the box flush against the edge it crossed and keeps its
					// size.
					if (cropRect.left + dx < displayRect.left) {
						cropRect.set(displayRect.left, cropRect.top, cropRect.right + displayRect.left - cropRect.left, cropRect.bottom);
					}
					if (cropRect.right + dx > displayRect.right) {
						cropRect.set(cropRect.left + displayRect.right - cropRect.right, cropRect.top, displayRect.right, cropRect.bottom);
					}
					if (cropRect.top + dy < displayRect.top) {
						cropRect.set(cropRect.left, displayRect.top, cropRect.right, cropRect.bottom + displayRect.top - cropRect.top);
					}
					if (cropRect.bottom + dy > displayRect.bottom) {
						cropRect.set(cropRect.left, cropRect.top + displayRect.bottom - cropRect.bottom, cropRect.right, displayRect.bottom);
					}
				}
				
				updateHandles();
				borderPaint.setColor(Color.GREEN);
				invalidate();
				lastX = (int) event.getX();
				lastY = (int) event.getY();
			}
		}
		// check to see if we have a touch up
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activeHandle = -1;
			invalidate();
			dragging = false;
		}
		
		// Every event also reaches ImageView's own handling, including those already handled
		// above.
		return super.onTouchEvent(event);
	}
	/**
	 * Touches within 10 px of an edge are left for the handles.
	 */
	private static boolean inBoxDrag(float x, float y, RectF rect) {
		if (x > rect.left + 10 && x < rect.right - 10 && y > rect.top + 10 && y < rect.bottom - 10) {
			return true;
		}
		return false;
	}
	
	/**
	 * Each handle's 10 px square gets a 20 px margin to make it easier to grab. The x bounds
	 * include the edge and the y bounds do not.
	 */
	private static boolean hitTestHandle(int x, int y, RectF handle) {
		if (x >= handle.left - 20 && x <= handle.right + 20 && y > handle.top - 20 && y < handle.bottom + 20) {
			return true;
		}
		return false;
	}
	
	/**
	 * Each handle is a 10 px square centred on a corner of cropRect.
	 */
	private void updateHandles() {
		handleTopLeft.set(cropRect.left-5, cropRect.top-5, cropRect.left+5, cropRect.top+5);
		handleBottomLeft.set(cropRect.left-5, cropRect.bottom-5, cropRect.left+5, cropRect.bottom+5);
		handleTopRight.set(cropRect.right-5, cropRect.top-5, cropRect.right+5, cropRect.top+5);
		handleBottomRight.set(cropRect.right-5, cropRect.bottom-5, cropRect.right+5, cropRect.bottom+5);
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (imageBounds == null) {
			return;
		}
		// check to see if the view has to be laid out again
		if (needsLayout) {
			// now map the image bounds to the actual view
			imageMatrix = getImageMatrix();
			imageMatrix.mapRect(displayRect, imageBounds);
			displayRect.set(displayRect.left + super.getPaddingLeft(), displayRect.top + super.getPaddingTop(), displayRect.right + super.getPaddingLeft(), displayRect.bottom + super.getPaddingTop());
			//Now set up the croprect
			cropRect = new RectF(displayRect);
			updateHandles();
			needsLayout = false;
			// change the border style back to red
			borderPaint.setColor(Color.RED);
			
			System.out.println("Width: "+ (displayRect.right - displayRect.left));
			System.out.println("Height: "+ (displayRect.bottom - displayRect.top));
			
			System.out.println("Width: "+ this.getDrawable().getIntrinsicWidth());
			System.out.println("Height: "+ this.getDrawable().getIntrinsicHeight());
		}
		else {
			// On the layout pass the shadows keep their previous bounds; they are refreshed on the
			// next draw.
			updateShadows();
		}
		canvas.drawRect(cropRect, borderPaint);
		// draw the grab handles
		borderPaint.setColor(Color.BLUE);
		canvas.drawRect(handleTopLeft, borderPaint);
		canvas.drawRect(handleBottomLeft, borderPaint);
		canvas.drawRect(handleTopRight, borderPaint);
		canvas.drawRect(handleBottomRight, borderPaint);
		// draw the shadows
		canvas.drawRect(shadowLeft,shadePaint);
		canvas.drawRect(shadowRight,shadePaint);
		canvas.drawRect(shadowTop,shadePaint);
		canvas.drawRect(shadowBottom,shadePaint);
	}
	
	
	
	/**
	 * The left and right strips take the full height; the top and bottom strips cover only the
	 * crop's width, so no area is shaded twice.
	 */
	private void updateShadows() {
		shadowLeft.set(displayRect.left, displayRect.top, cropRect.left, displayRect.bottom);
		shadowRight.set(cropRect.right, displayRect.top, displayRect.right, displayRect.bottom);
		shadowTop.set(cropRect.left, displayRect.top, cropRect.right, cropRect.top);
		shadowBottom.set(cropRect.left, cropRect.bottom, cropRect.right, displayRect.bottom);
		
	}

}
