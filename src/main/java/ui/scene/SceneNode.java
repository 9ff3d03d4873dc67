/*
 * Builds a tree of rectangular nodes whose x and y are offsets from the parent's top-left.
 * Absolute edges, centre and opacity are computed on each call by walking up the parent chain.
 * Every constructed node stays in the static allNodes list until destroy removes it. Canvas
 * drawing fills the node's own rectangle, rounded if cornerRadius is set, under its rotation,
 * scale and skew. It then restores the canvas and draws the children, so children inherit position
 * and opacity but not those transforms; the GL path only recurses into children.
 */
package ui.scene;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 *
 * A Scene with nesting 
 *
 */
public class SceneNode
{
	/**
	 * Holds each node from construction until destroy, so nodes that are never destroyed stay
	 * reachable.
	 */
	public static List<SceneNode> allNodes = new ArrayList<SceneNode>();
	public SceneNode parent;
	public double x;
	public double y;
	public double width;
	public double height;
	/**
	 * Range 0..255, where 255 is fully opaque; the constructor starts every node at 255.
	 */
	public double opacity;
	/**
	 * The constructor overwrites this with Color.TRANSPARENT, which makes draw skip the node's own
	 * rectangle until setColor is called.
	 */
	public int color = Color.WHITE;
	public double rotation;
	public Paint paint;
	public double cornerRadius;
	//by default children are visible
	public boolean childrenVisible = true;
	//children
	public List<SceneNode> children = new ArrayList<SceneNode>();
	public List<Object> listeners;
	public List<Object> attachments;
	public List<Object> tags;
	public List<Object> overlays;
	
	public double skewX;
	public double skewY;
	/**
	 * Used only by the Canvas draw, around the node's centre; bounds and child positions ignore
	 * it.
	 */
	public double scale = 1.0;
	
	/**
	 * New Node set relative x, y, w, h
	 */
	public SceneNode(double x, double y, double w, double h)
	{
		if(allNodes == null)
		{
			allNodes = new ArrayList<SceneNode>();
		}
		this.x = x;
		this.y = y;
		this.height = h;
		this.width = w;
		this.paint = new Paint();
		this.setOpacity(255.0);
		this.paint.setColor(Color.TRANSPARENT);
		this.color = Color.TRANSPARENT;
		allNodes.add(this);
	}

	public void setScale(double sc)
	{
		this.scale = sc;
	}
	
	/**
	 * Set opacity 0 = full transparency
	 */
	public void setOpacity(double o)
	{
		this.opacity = o;
	}

	/**
	 * change color
	 */
	public void setColor(int newColor)
	{
		this.paint.setColor(newColor);
		this.color = newColor;
	}

	public void setHeight(double newHeight)
	{
		this.height = newHeight;
	}

	public void setX(double x)
	{
		this.x = x;
	}

	/**
	 * Set rotation angle
	 */
	public void setRotation(double r)
	{
		this.rotation = r;
	}

	/**
	 * Set Y
	 */
	public void setY(double y)
	{
		this.y = y;
	}

	public void setWidth(double width)
	{
		this.width = width;
	}

	public void addChild(SceneNode node)
	{
		if(node != null)
		{
			if(this.children == null)
			{
				this.children = new ArrayList<SceneNode>();
			}
			this.children.add(node);
			// The node is not removed from an earlier parent's children list, so re-parenting
			// needs removeChild on the old parent first; adding the same node twice lists it
			// twice.
			node.parent = this;
		}
	}

	/**
	 * Removes node from its parent and the node list and clears its lists
	 */
	public void destroy()
	{
		if(this.parent != null)
		{
			// removeChild clears both the parent's list entry and this node's parent link;
			// children are not destroyed here, releaseChildren does that.
			this.parent.removeChild(this);
		}
		if(allNodes != null) allNodes.remove(this);
		if(attachments != null) attachments.clear();
		if(overlays != null) overlays.clear();
		if(tags != null) tags.clear();
		if(listeners != null) listeners.clear();
	}

	/**
	 * Removes a child and detaches it from this node
	 */
	public boolean removeChild(SceneNode child)
	{
		if(this.children != null)
		{
			this.children.remove(child);
		}
		// detach runs even if child was not in the list; the result reports whether child had a
		// parent, and a null child throws NullPointerException here.
		return child.detach();
	}

	public void draw(Canvas canvas)
	{
		try 
		{
			int saveCount = canvas.save();			
			// Rotation is truncated to whole degrees, e.g. 45.9 becomes 45, and the pivot is
			// truncated to whole pixels.
			canvas.rotate((int) this.getRotation(), (int) this.getCenterX(), (int) this.getCenterY());
			canvas.scale((float) this.scale, (float) this.scale,(int) this.getCenterX(), (int) this.getCenterY());			
			canvas.skew((float) this.skewX, (float) this.skewY);
			paint.setAlpha((int) getAbsoluteOpacity());
			paint.setAntiAlias(true);
			if(this.color != Color.TRANSPARENT)
			{
				if(this.getCornerRadius() == 0)
				{
					canvas.drawRect(this.getBounds(), paint);
				}
				else
				{
					RectF roundBounds = this.getBoundsF();
					canvas.drawRoundRect(roundBounds , (float) this.cornerRadius, (float) this.cornerRadius, paint);
				}
			}
			// Restoring before drawChildren keeps this node's rotation, scale and skew off its
			// children.
			canvas.restoreToCount(saveCount);
			this.drawChildren(canvas);
		} 
		catch (Exception e) 
		{
			// Exceptions are logged and swallowed, so a failing node does not abort the caller's
			// frame.
			Log.e("error drw", "on Urect "+ e.getMessage());
			e.printStackTrace();
		}
	}
	

	public void drawGl(GL10 gl)
	{
		try 
		{
			paint.setAlpha((int) getAbsoluteOpacity());
			paint.setAntiAlias(true);
			if(this.color != Color.TRANSPARENT)
			{
				// the node's own rectangle is not drawn in GL mode
				this.getCornerRadius();
			}
			this.drawChildrenGl(gl);
		} 
		catch (Exception e) 
		{
			Log.e("error drw", "on Urect "+ e.getMessage());
			e.printStackTrace();
		}	
	}
	
	public Rect getBounds()
	{
		// Each edge is truncated on its own, e.g. left 10.7 and right 20.2 give 10 and 20.
		return new Rect((int)this.getLeft(), (int)this.getTop(), (int)this.getRight(), (int)this.getBottom());
	}

	public RectF getBoundsF()
	{
		return new RectF((float)this.getLeft(), (float)this.getTop(), (float)this.getRight(), (float)this.getBottom());
	}

	public double getHeight()
	{
		return this.height;
	}

	public double getWidth()
	{
		return this.width;
	}
	
	/**
	 * Release all children
	 */
	public void releaseChildren()
	{
		if(this.children != null)
		{
			// copy first: destroy() removes each child from this list
			List<SceneNode> snapshot = new ArrayList<SceneNode>(this.children);
			for(int i = 0; i < snapshot.size(); i++)
			{
				// Grandchildren are released before each child is destroyed; children added
				// through addChild are removed from this.children by their destroy, so the list
				// ends empty.
				snapshot.get(i).releaseChildren();
				snapshot.get(i).destroy();
			}
		}
	}

	public void drawChildren(Canvas canvas)
	{
		if(this.childrenVisible != true)
		{
			return;
		}
		if(this.children != null)
		{
			for(int i = 0; i < this.children.size(); i++)
			{
				try
				{
					if(this.children.get(i) != null)
					{
						this.children.get(i).draw(canvas);
					}
				} 
				catch (Exception e) 
				{
					// An exception from a child stops the remaining siblings from being drawn in
					// this call.
					return;
				}
			}
		}
	}
	
	public void drawChildrenGl(GL10 gl)
	{
		if(this.childrenVisible != true)
		{
			return;
		}
		if(this.children != null)
		{
			for(int i = 0; i < this.children.size(); i++)
			{
				try
				{
					if(this.children.get(i) != null)
					{
						this.children.get(i).drawGl(gl);
					}
				} 
				catch (Exception e) 
				{
					return;
				}
			}
		}
	}

	public double getAbsoluteOpacity()
	{
		if(this.parent != null)
		{
			// Multiplies fractions down the chain, e.g. a child at 128 under a root at 128 gives
			// 128/255 * 128 ≈ 64.25.
			return((this.opacity / 255) * this.parent.getAbsoluteOpacity());
		}
		return this.opacity;
	}

	public double getBottom()
	{
		// Each edge getter recurses through every ancestor, so its cost grows with depth and the
		// parent chain must not loop back on itself.
		double pos = (this.parent == null ? this.y : this.parent.getTop() + this.y);
		return pos + this.getHeight();
	}

	public double getCenterX()
	{
		return ((this.getLeft() + this.getRight()) / 2.0);
	}

	public double getCenterY()
	{
		return ((this.getTop() + this.getBottom()) / 2.0);
	}

	public double getLocalHeight()
	{
		return this.height;
	}

	public double getLeft()
	{
		return(this.parent == null ? this.x : this.parent.getLeft() + this.x);
	}

	public double getCornerRadius()
	{
		return this.cornerRadius;
	}

	public double getX()
	{
		return this.x;
	}

	public double getY()
	{
		return this.y;
	}

	public double getRight()
	{
		double pos = (this.parent == null ? this.getX() : this.parent.getLeft() + this.getX());
		return pos + this.getWidth();
	}

	public double getRotation()
	{
		return this.rotation;
	}

	public double getTop()
	{
		return (this.parent == null ? this.y : this.parent.getTop() + this.y);
	}

	public double getLocalWidth() 
	{
		return this.width;
	}

	/**
	 * Clears the parent link; false if there was none
	 */
	public boolean detach() 
	{
		// Only the link is cleared; the former parent's children list still holds this node unless
		// removeChild was used.
		if(this.parent == null) return false;
		this.parent = null;
		return true;
	}

}
