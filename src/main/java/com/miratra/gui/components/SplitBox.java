package com.miratra.gui.components;

import com.miratra.gui.utils.DrawTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * This is singleton class which should be used as mouse sensible area on borders where there is 
 * possibility to move border between components.
 * This class merge feature such as changing cursor to resizing cursor and repaint side to give the best perception 
 * of resizing border.
 *
 * The bounds of the SplitBox is adapted to state of dragging target SplitBoxListener listener.
 * The ghost box of SplitBox which is painted to give the best perception of resizing is painted in the middle
 * of SplitBox area.
 */
public class SplitBox extends JComponent implements MouseListener, MouseMotionListener {
	
	/**store  Singleton instance*/
	protected static SplitBox instance = new SplitBox();
	
	/**Set to true once dragging has occurred*/
	boolean dragging = false;
	
	/**Listener which is associated with current active split box*/
	SplitBoxListener listener;
	
	/**True if splitbox is vertical (paint with vertical resize cursor)*/
	boolean isVertical;

	/**Current border position*/
	private int position;
	
	/**Area of the ghost box*/
	private Rectangle bounds = new Rectangle();
	
	/**Reference to current split box container, if null there is no available splitbox*/
	Container container;
	
	//Coordinates storgae
	int boxWidth, boxHeight, thickness;
	boolean unused;
	
	/**Component which was the focus holder before SplitBox is visible*/
	Component previousFocusOwner;
	
	/**
	 * @return Singleton instance
	 */
	public static SplitBox getInstance(){
		return instance;
	}

	/**
	 * Use getInstance instead to obtain SplitBox instance
 	 */
	private SplitBox(){
            addMouseListener(this);
            addMouseMotionListener(this);
            setOpaque(false);
            setFocusable(false);
	}
		
	/**
	 * This method activate SplitBox on the given container
	 * @param _container to paint SplitBox on
	 * @param _listener used to dragg/move separator
	 * @param _vertical true if SplitBox should be active to vertical move
	 * @param _position point to start SplitBox
	 * @param _width width of splitbox area
	 * @param _height height of splitbox area
	 * @param _thickness thickness of painted ghost box, 0 to paint the whole area
	 */
	public void activate(Container _container, SplitBoxListener _listener, boolean _vertical, Point _position, int _width, int _height, int _thickness){
            // Index 0 puts the box above its siblings, so it gets the mouse events and paints over
            // them.
            _container.add(this, 0);
            setBounds(0, 0, _container.getWidth(), _container.getHeight());
            if (_listener instanceof Component) {
                // The position is given in the listener's coordinates and is converted to the
                // container's, which is also this component's because it spans the whole
                // container.
                _position = SwingUtilities.convertPoint( (Component)_listener, _position, _container );
            }
            boxWidth = _width;
            boxHeight = _height;
            container = _container;
            thickness = _thickness;
            if (_vertical) {
                this.position = _position.y; // vertical resize
            } else {
                this.position = _position.x; // horizontal resize
            }
            listener = _listener;
            isVertical = _vertical;
            setCursor(Cursor.getPredefinedCursor(_vertical ? Cursor.N_RESIZE_CURSOR : Cursor.W_RESIZE_CURSOR));
            adapt(_position);
            setVisible(true);
	}
	
	protected void adapt(Point _position) {
            if (isVertical) {
                // The ghost box is centered on the point. An odd height moves it down one pixel,
                // so a box 5 high at y=100 starts at 100-2+1 = 99.
                bounds.setBounds(_position.x-(boxWidth>>1), _position.y-(boxHeight>>1)+(boxHeight&1), boxWidth, boxHeight);
            } else {
                // For horizontal splits width and height are swapped, so boxHeight runs along x.
                bounds.setBounds(_position.x-(boxHeight>>1)+(boxHeight&1), _position.y-(boxWidth>>1), boxHeight, boxWidth);
            }
	}

	public void setVisible(boolean visible) {
            super.setVisible(visible);
            // Hiding fully detaches the box. It repaints the container to erase the ghost, removes
            // itself, forgets the listener and gives focus back to the component that had it
            // before.
            if (!visible) {
                if (container!=null) {
                    container.repaint();
                    container.remove(this);
                }
                listener = null;
                container = null;
                if (previousFocusOwner!=null) {
                    previousFocusOwner.requestFocus();
                    previousFocusOwner = null;
                }
            } else {
                // The focus owner is saved when shown so it can be restored on hide.
                previousFocusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            }
	}
	
	/**
	 * Overwrite painting of SplitBox to make splitbox visible as shadow of splitter
	 * @param _g
	 */
	public void paint(Graphics _g){
		if(isVertical){
			_g.setColor(Color.white);
			if(thickness == 0){
				DrawTools.fillRect(_g, bounds.x, bounds.y,boxWidth, boxHeight);
				_g.setColor(Color.darkGray);
				DrawTools.drawRect(_g, bounds.x, bounds.y, boxWidth - 1, boxHeight - 1);
			}else{
				DrawTools.fillRect(_g, bounds.x, bounds.y+((boxHeight - thickness)>>1), boxWidth, thickness);
				_g.setColor(Color.darkGray);
				DrawTools.drawRect(_g, bounds.x-1, bounds.y-1+((boxHeight - thickness)>>1), boxWidth + 1, thickness + 1);
			}
		}else{
			_g.setColor(Color.white);
			if(thickness == 0){
				DrawTools.fillRect(_g, bounds.x, bounds.y,boxHeight, boxWidth);
				_g.setColor(Color.darkGray);
				DrawTools.drawRect(_g, bounds.x, bounds.y, boxHeight - 1, boxWidth - 1);
				}
			else{
				DrawTools.fillRect(_g, bounds.x+((boxHeight - thickness)>>1), bounds.y,thickness, boxWidth);
				_g.setColor(Color.darkGray);
				DrawTools.drawRect(_g, bounds.x+((boxHeight - thickness)>>1) - 1, bounds.y - 1, thickness + 1, boxWidth + 1);	
			}	
		}
	}
	

	/**
	 * Dragging method usually use to ask listener for possibilities of change of position
	 */
	public void mouseDragged(MouseEvent _e) {
		if(listener != null){
			dragging = true;
			Point p;
			
			if(isVertical){
				// The pointer is moved back by a sixteenth of the box extent along the drag axis
				// before the listener is asked.
				int v = bounds.height >> 4;
				p = new Point(_e.getX(), _e.getY() - v);
			}else{
				int h = bounds.width >> 4;
				p = new Point(_e.getX() - h , _e.getY());
			}
			
			//check if position changed
			p = SwingUtilities.convertPoint(this, p, (Component)listener);
			// The listener may return null to refuse the move. The position and the ghost then
			// stay where they were.
			Point np = listener.positionChanged(p);
			if(np != null){
				np = SwingUtilities.convertPoint((Component)listener, np, this);
				if(isVertical){
					position = np.y;					
				}else{
					position = np.x;
				}
				adapt(np);
				repaint();
			}
		}
	}

	public void mouseMoved(MouseEvent _e) {
            Point p = _e.getPoint();
            // Outside the ghost box the split box closes itself, so moving the mouse away ends the
            // resize mode.
            if (bounds.contains(p)) {
                if (isVertical) {
                    p.y = position;
                } else {
                    p.x = position;
                }
                adapt(p);
                repaint();
            } else {
                setVisible(false);
            }
	}

	public void mouseClicked(MouseEvent _e) {
	}

	public void mouseEntered(MouseEvent _e) {
	}

	public void mouseExited(MouseEvent _e) {
            setVisible(false);
	}

	public void mousePressed(MouseEvent _e) {
	}

	public void mouseReleased(MouseEvent _e) {
		// Releasing inside the box keeps it active for another drag, while releasing outside
		// closes it.
		if(!bounds.contains(_e.getPoint())){
			setVisible(false);
		}
	}
	

	
	public int getOldPosition(){
		return position;
	}
	
	/**
	 *Listener interface used to publish changes of position of this split box
	 */
	public static interface SplitBoxListener{
		Point positionChanged(Point _newPosition);
	}
	
}
