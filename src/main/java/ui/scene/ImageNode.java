/*
 * Draws a BitmapTexture inside the node's rectangle, either on an Android Canvas through draw or
 * with OpenGL ES 1.0 calls through drawGl, with scaleType choosing how the image maps onto the
 * bounds. Both paths take position and size from the SceneNode geometry and fade the image by
 * getAbsoluteOpacity. cropRect picks a source region of the bitmap for Canvas CenterCrop, while
 * fitRect computes an aspect-preserving destination rectangle for GL CenterCrop. In GL mode a
 * texture that is not ready is loaded during one call and drawn only on later calls.
 */
package ui.scene;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import javax.microedition.khronos.opengles.GL10;

import ui.adapters.BitmapTexture;

/**
 *
 * Image wrapper for SceneNode
 */
public class ImageNode extends SceneNode
{
	public boolean antiAlias = false;
	/**
	 * Clones hold this same object, so releaseBitmap on one node recycles the image that every
	 * clone draws.
	 */
	public BitmapTexture bitmap;
	public ScaleType scaleType = ScaleType.FitXY;
	public boolean dirty;
	
	/**
	 *No frame Image
	 */
	public ImageNode(double x, double y, double w, double h, BitmapTexture bitmap)
	{
		super(x, y, w, h);
		paint.setColor(Color.TRANSPARENT);
		this.bitmap = bitmap;
	}

	/**
	 * point to original bitmap
	 */
	@Override
	public ImageNode clone()
	{
		// The constructor resets the paint color to transparent and registers the copy in
		// allNodes; color, opacity, rotation, skew and children are not copied.
		ImageNode newSprite = new ImageNode(x, y, width, height, bitmap);
		newSprite.scaleType = scaleType;
		newSprite.antiAlias = antiAlias;
		return newSprite;
	}

	/**
	 * free bitmap
	 */
	public void releaseBitmap()
	{
		if(bitmap != null)
		{
			bitmap.recycle();
		}
		// With the field null, draw falls to its circle branch and drawGl draws nothing.
		bitmap = null;
	}
	
	/**
	 * Draws the texture centered at posx, posy with the given size and rotation
	 */
	public void drawTexture(GL10 gl, float posx, float posy, float width, float height, float rotation)
  	{
		if(bitmap == null) return;
  		bitmap.setWrap(gl, GL10.GL_CLAMP_TO_EDGE);
  		gl.glPushMatrix();

  		// Translate, rotate, then scale: the currently bound vertices are stretched by width and
  		// height around posx, posy, so callers pass the centre, not the corner.
  		gl.glTranslatef(posx, posy, 0.0f);
  		gl.glRotatef(rotation, 0, 0, 1);
  		gl.glScalef(width, height, 0.0f);

  		float ao =  (float)(getAbsoluteOpacity()) / 255.0f;
  		
  		if(this.color == Color.TRANSPARENT)
  		{
    		gl.glColor4f(ao,ao,ao, ao);
  		}
  		else
  		{
  			float redP = Color.red(this.color) / 255.0f;
  			float blueP = Color.blue(this.color) / 255.0f;
  			float greenP = Color.green(this.color) / 255.0f;
  			// Tinted drawing maps opacity 0..255 to an alpha of 0.5..1.0, e.g. 255 gives 1.0 and 0
  			// gives 0.5.
  			gl.glColor4f(redP, greenP, blueP, ((float) getAbsoluteOpacity()) / 510.0f + 0.5f);
  		}
  		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
  		gl.glPopMatrix();
  	}
	
	/**
	 * Crop rectangle helper: the part of the bitmap
	 * that matches the aspect ratio of the node
	 * @return
	 */
    public Rect cropRect()
    {
    	// The result is in bitmap pixel coordinates; any zero dimension, including a null bitmap,
    	// returns the bitmap bounds unchanged, which avoids dividing by zero.
    	Rect bmpBounds = BitmapBounds.boundsOf(this.bitmap);
    	Rect bounds =   this.getBounds();
    	Rect processedBitmapBounds = new Rect(0, 0, 0, 0);
    	if(bmpBounds.width() == 0 || bmpBounds.height() == 0 || bounds.width() == 0 || bounds.height() == 0)
    	{
    		return bmpBounds;
    	}
    	float bmpAspect = (float) bmpBounds.height()/(float) bmpBounds.width();
    	float targetAspect =  (float) bounds.height()/(float) bounds.width();    	
    	// Bitmap taller than the node's shape: keep the full width and centre a height of width *
    	// targetAspect, e.g. a 100x200 bitmap for a square node gives Rect(0, 50, 100, 150).
    	if(bmpAspect > targetAspect)
    	{
    		// left, top, right, bottom
    		processedBitmapBounds =  new Rect(0,
    				(int) ((bmpBounds.height() - ((int)(bmpBounds.width() * targetAspect))) / (float) 2.0f),
    				bmpBounds.width(),
    				((int)(bmpBounds.width() * targetAspect)) + (int)(((float)(bmpBounds.height() - ((int)(bmpBounds.width() * targetAspect))) / (float) 2.0f)));    			
    	}
    	else if(bmpAspect < targetAspect)
    	{
    		// Bitmap wider: keep the full height and centre a width of height / targetAspect, e.g.
    		// a 200x100 bitmap for a square node gives Rect(50, 0, 150, 100).
    		int cropWidth = (int)(bmpBounds.height() / targetAspect);
    		int left = (bmpBounds.width() - cropWidth) / 2;
    		processedBitmapBounds =  new Rect(left, 0, cropWidth + left, bmpBounds.height());
    	}    	
    	else
    	{
    		//do nothing
    		processedBitmapBounds = bmpBounds;
    	}
    	return processedBitmapBounds;
    }
	
    /**
     * Fit rectangle helper
     * 
     * @return
     */
    public Rect fitRect()
	{
		Rect bmpBounds = BitmapBounds.boundsOf(this.bitmap);
		Rect bounds =   this.getBounds();
		Rect processedBitmapBounds = new Rect(0, 0, 0, 0);
		if(bmpBounds.width() == 0 || bmpBounds.height() == 0 || bounds.width() == 0 || bounds.height() == 0)
		{
			return bounds;
		}
    	float bmpAspect = (float) bmpBounds.height()/(float) bmpBounds.width();
    	float targetAspect =  (float) bounds.height()/(float) bounds.width();
    	// The result is in screen coordinates and matches the node on one axis while overflowing
    	// on the other, e.g. a 100x200 bitmap in a 100x100 node at 0,0 gives fitHeight 200, top
    	// -50, Rect(0, -50, 100, 150).
    	if(bmpAspect > targetAspect)
		{
    		int fitHeight = (int)(bounds.width() * bmpAspect);
    		int top = (bounds.height() - fitHeight) / 2;
    		processedBitmapBounds =  new Rect(bounds.left, bounds.top + top, bounds.right, bounds.top + fitHeight + top);
		}
		else if(bmpAspect < targetAspect)
		{
			int fitWidth = (int)(bounds.height() / bmpAspect);
			int left = (bounds.width() - fitWidth) / 2;
			processedBitmapBounds =  new Rect(bounds.left + left, bounds.top, bounds.left + fitWidth + left, bounds.bottom);
		}
		else
		{
			processedBitmapBounds = bounds;
		}
		return processedBitmapBounds;
	}
    
	public void setScaleType(ScaleType scaleType)
	{
		this.scaleType = scaleType;
	}

	@Override
	public void draw(Canvas canvas) 
	{
		// save and restoreToCount wrap rotate and skew so they do not carry over into later
		// drawing on the same canvas.
		int count = canvas.save();
		
		canvas.rotate((int)this.getRotation(), (int) this.getCenterX(), (int) this.getCenterY());
		paint.setAlpha((int) getAbsoluteOpacity()); 
		canvas.skew((float)this.skewX, (float)this.skewY);
		// The paint flag is only ever switched on; setting antiAlias back to false leaves the
		// paint as it was.
		if(this.antiAlias)
		{
			paint.setAntiAlias(this.antiAlias);
			paint.setFlags (Paint.ANTI_ALIAS_FLAG);
		}
		if(bitmap != null && !bitmap.image.isRecycled()) // skip recycled bitmaps
		{
			switch (this.scaleType)
			{
				case FitXY:
					canvas.drawBitmap(bitmap.image, BitmapBounds.boundsOf(bitmap), this.getBounds(), this.paint);
					break;
				case CenterCrop:
					canvas.drawBitmap(bitmap.image, cropRect(), this.getBounds(), this.paint);
					break;
				case FitX:
					Rect inRect = BitmapBounds.boundsOf(bitmap);
					Rect myBounds = this.getBounds();
					// FitX takes the bitmap's full width and a height scaled by the node's
					// height/width ratio, measured from the top, e.g. a 100x50 node and a 200x400
					// bitmap give source Rect(0, 0, 200, 100).
					double ratio = ((double) myBounds.height()/ myBounds.width());
					Rect outRect = new Rect(0, 0, inRect.width(), (int) (inRect.width() * ratio));
					canvas.drawBitmap(bitmap.image, outRect, this.getBounds(), this.paint);
					break;	
			}
		}
		else
		{
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// Without a usable bitmap, fills a circle centred on the node's top-left corner with
			// radius equal to its width, in the paint's current color.
			canvas.drawCircle((float)getLeft(), (float)getTop(), (float)this.getLocalWidth(), this.paint);
		}
		canvas.restoreToCount(count);
	}
	
	@Override
	public void drawGl(GL10 gl) 
	{
		paint.setAlpha((int) getAbsoluteOpacity()); 
		if(this.antiAlias)
		{
			paint.setAntiAlias(this.antiAlias);
			paint.setFlags (Paint.ANTI_ALIAS_FLAG);
		}
		// When the texture is not ready it is loaded and this call draws nothing; the image
		// appears on a later drawGl call where isReady returns true.
		if(bitmap != null && !bitmap.isReady()) // texture not loaded yet
		{
			bitmap.load();
			
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
		else if(bitmap != null && bitmap.isReady())
		{
			//set of rect is based on the scaletype
			Rect rect = this.getBounds();
						
			switch (this.scaleType)
			{
				case FitXY:				
					// rect.width() / 2 is integer division, so the centre is truncated, e.g. left
					// 0 and width 101 give 50, not 50.5.
					drawTexture(gl, 
							(float) (rect.left + (rect.width() / 2)), 
							(float) (rect.top + (rect.height() / 2)), 
							rect.width(),
							rect.height(), (float) this.rotation);
					break;
				case CenterCrop:
					// GL CenterCrop draws the whole texture into the overflowing fitRect rectangle
					// instead of cropping the source.
					Rect processedBitmapBounds = this.fitRect();
					drawTexture(gl, 
							(float) (processedBitmapBounds.left + (processedBitmapBounds.width() / 2)), 
							(float) (processedBitmapBounds.top + (processedBitmapBounds.height() / 2)), 
							processedBitmapBounds.width(),
							processedBitmapBounds.height(), (float) this.rotation);
					break;
				case FitX:
					drawTexture(gl, 
							(float) (rect.left + (rect.width() / 2)), 
							(float) (rect.top + (rect.height() / 2)), 
							rect.width(),
							rect.height(), (float) this.rotation);
					break;	
			}
		}
		else
		{
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
		}
	}


}
