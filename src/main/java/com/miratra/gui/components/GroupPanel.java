package com.miratra.gui.components;

import com.miratra.gui.utils.DrawTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * This is the convenient component to group other components
 * under an optional header with name and icon.
 */
public class GroupPanel extends JPanel {
	/**UI id used for more flexible UI components*/
	private static final String UI_CLASS_ID = "GroupPanelUI";
	/**optional component icon*/
	protected Icon icon;
	/**optional component name*/
	protected String name;
	/**true if more button should be active*/
	protected boolean isMoreButtonActive = false;
	/**if true component is in open state*/
	protected boolean isOpen = true;
	/**if true gradient filling of title covers all group panel*/
	protected boolean isFullSizeHeader = true;
	/**if true the GroupPanel supports balloon effect*/
	protected boolean isAnimated = true;
	/**recomended size - used on fast calculating during visibility animation*/
	protected Dimension recomendedSize = null;
	/**true if header is visible*/
	protected boolean isHeaderVisible = false;
	/**optional border color*/
	protected Color borderColor = null;

    /**
     * Gets information is header visible for this group
     * Header includes name and icon
     * @return true if header is visible
     */
    public boolean isHeaderVisible() {
        return isHeaderVisible;
    }

    /**
     * Only if border support 
     * @return color used to paint border
     */
    public Color getBorderColor() {
        return borderColor;
    }

    /**
     * Only if border support
     * @param borderColor color for border
     */
    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
        repaint();
    }

    /**
     * Only if Border support
     * @param _headerVisible true if header is visible
     */
    public void setHeaderVisible(boolean _headerVisible) {
        this.isHeaderVisible = _headerVisible;
        // Lays out only this panel again. Parents are not invalidated, even though the header
        // changes the top inset.
        doLayout();
    }
        
    /**
     * Sets a size which is returned as preferred size while it is not null
     * @param _preferredSize 
     */
    public void setRecomendedSize(Dimension _preferredSize){
        recomendedSize = _preferredSize;
    }
    
    /**
     * @param enabled true if this group panel should be enabled
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Children are enabled or disabled together with the group, but nested containers are left
        // to their own setEnabled.
        int i = getComponentCount();
        while(--i>=0) getComponent(i).setEnabled(enabled);
    }

    /**
     * Creates new group panel without name.
     */
	public GroupPanel() {
		super();
		setBackground(Color.white);
		setMoreButtonActive(true);
                // Identity comparison works only because getUIClassID returns the UI_CLASS_ID
                // constant itself when a look and feel registers it. In that case the UI draws the
                // panel, so no default border is installed.
                if (getUIClassID() != UI_CLASS_ID) {
                    setOpaque(false);
		    setBorder(new DefaultGroupBorder());
                }
	}
	
	/**
	 * @param _name group name
	 */
	public GroupPanel(String _name){
		this(_name, true);
	}
		
	/**
	 * @param _name group name
	 * @param _headerVisible true if header should be visible
	 */
	public GroupPanel(String _name, boolean _headerVisible){
		this();
		name = _name;
		isHeaderVisible = _headerVisible;
	}
	
	/**
	 * Limits the height to the preferred height while the group is closed and has a recommended size
	 */
	public void setBounds(int x, int y, int width, int height){
		// While closed with a recommended size, a layout manager cannot stretch the panel taller
		// than its preferred height.
		if(!isOpen && recomendedSize != null) height = Math.min(getPreferredSize().height, height);
		super.setBounds(x, y, width, height);
	}
	
	/**
	 * @return group icon
	 */
	public Icon getIcon() {
		// A disabled ImageIcon is returned as a new grayed copy on every call. Other Icon types
		// are returned unchanged even when disabled.
		if (!isEnabled() && icon instanceof ImageIcon) {
			Image img = GrayFilter.createDisabledImage(((ImageIcon)icon).getImage());
			return new ImageIcon(img);
		} else
			return icon;
	}

    /**
     * Test is gradient filling of title cover all group panel
     * @return true of false
     */
    public boolean isFullSizeHeader() {
        return isFullSizeHeader;
    }

    /**
     * If set false only header text and icon have shaded background color
     * @param _value
     */
    public void setFullSizeHeader(boolean _value) {
        this.isFullSizeHeader = _value;
    }

    /**
     * Information if group panel is animated
     * @return true if animated
     */
    public boolean isAnimated() {
            return isAnimated;
    }

    /**
     * Set header as animated 
     * @param _value
     */
    public void setAnimated(boolean _value) {
            this.isAnimated = _value;
    }
	


	/**
	 * @param icon group icon
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	/**
	 * @param name group name
	 */
	public void setName(String name) {
		this.name = name;
		// Repaints only when visible. Header size changes from a new name still depend on a later
		// layout.
		if(isVisible()) repaint();
	}
	
	/**
	 * @return group name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @param _dim
	 */
	public void setPreferredSize(Dimension _dim){
		super.setPreferredSize(_dim);
	}
	
	/**
	 * @return preffered size
	 */
	public Dimension getPreferredSize(){
            // While a recommended size is set it is returned as is, so the closed-state height
            // rule below only applies once setOpen has cleared it.
            if (recomendedSize != null) return recomendedSize;
	    Dimension pref = super.getPreferredSize();
	    if(!isOpen && getBorder() != null){
	        // A closed group keeps only the header strip. With the default border and a 14 pixel
	        // header the top inset is 2 + 14 = 16, so the height becomes 15.
	        pref.height = getBorder().getBorderInsets(this).top-1;
	    }
	    return pref;
	}
	
	/**
	 * It is calculated size excluded any transition (visibility animation)
	 * @return 
	 */
	public Dimension getRealPreferredSize(){
		return super.getPreferredSize();
	}
	
	/**
	 * Set the component as open or collapsed
	 * @param value
	 */
	public void setOpen(boolean value) {
	    // Setting the same state again does nothing, so there is no layout pass or scroll.
	    if(value != isOpen){
	        isOpen =  value;
	        // Clearing the recommended size lets getPreferredSize compute the open or closed
	        // height again.
	        recomendedSize  = null;

	        Container group_parent = getParent();
	        if(group_parent!=null){
	            Container p = this;
	            // the outermost scroll pane, if any, is laid out again
	            while((p=p.getParent()) != null){
	            	p.invalidate();
                        if (p instanceof JScrollPane) group_parent = p;
                    }
	            invalidate();
	            doLayout();
	            group_parent.invalidate();
	            group_parent.doLayout();
	            repaint();
	            // Scrolls so the group, especially an opened one, is brought into view.
	            scrollRectToVisible(getBounds());
	        }
	    }
	}

        /**
         * Can be use to invalidate all branches of component which one require re layout
         */
        public void invalidateTree() {
            java.awt.Container group_parent = getParent();
            Container p;
            if (group_parent != null) {
                p = this;
                // Unlike setOpen, this walk stops at the nearest JScrollPane, so ancestors above
                // it stay valid.
                while (( p = p.getParent() ) != null) {
                    p.invalidate();
                    if (p instanceof JScrollPane) {
                        group_parent = p;
                        break;
                    }
                }
                invalidate();
                doLayout();
                group_parent.invalidate();
                group_parent.doLayout();
            }
        }
	
	/**
	 * Paint group panel
	 * @param g graphics to draw
	 */
	public void paint(Graphics g){
            // Without a recommended size the border paints the background and header before the
            // children. With one set, all painting is left to the UI delegate.
            if (recomendedSize == null) {
                if (getBorder() != null) {
                    getBorder().paintBorder(this, g, 0, 0, getWidth(), getHeight());
                }
                super.paint(g);
            } else
                getUI().paint(g, this);
	}

    @Override
    public String getUIClassID() {
        // The custom UI id is used only when the current look and feel defines a "GroupPanelUI"
        // entry, otherwise the panel falls back to the plain JPanel UI.
        return UIManager.getLookAndFeelDefaults().get(UI_CLASS_ID) == null? super.getUIClassID(): UI_CLASS_ID;
    }

	/**
	 * Ask the component is more button active.
	 * Visual behavior can depend on this settings
	 * @return true if more button should be enabled 
	 */
	public boolean isMoreButtonActive() {
		return isMoreButtonActive;
	}

	/**
	 * Set more button state
	 * @param _value true if should be enabled
	 */
	public void setMoreButtonActive(boolean _value) {
		this.isMoreButtonActive = _value;
	}

	/**
	 * Is group panel open
	 * @return true if group is open
	 */
	public boolean isOpen() {
		return isOpen;
	}

	/**Border for paint border of group panel
	 */
	protected static class DefaultGroupBorder implements Border{
		
		/**
		 * Horizontal gaps around elements in group panel header
		 */
		protected static int headerHGaps =5;
		
		/**
		 * @param _c
		 * @return optimal header height
		 */
		protected int getHeaderHeigh(Component _c){
			GroupPanel group = (GroupPanel)_c;
			int headerHeight = 0;
			if(group.isHeaderVisible()){
				if(group.getName() != null){
					// Adds one pixel above and below the text. The icon height gets the same 2
					// pixels, and the taller of the two wins.
					headerHeight = DrawTools.calculateHeight(_c.getFontMetrics(_c.getFont())) + 2; 
				}
				if(group.getIcon() != null){
					headerHeight = Math.max(headerHeight, group.getIcon().getIconHeight() + 2);
				}
			}
			return headerHeight;
		}
		
		/**
		 * @param _c
		 * @return insets of group panel
		 */
		public Insets getBorderInsets(Component _c){
			// A 2 pixel frame on each side, with the header height added on top. With no visible
			// header the top inset is 2.
			Insets insets = new Insets(2, 2, 2, 2);
			insets.top += getHeaderHeigh(_c);
			return insets;
		}
		
		/**
		 * @return true (border paint everything on whole panel)
		 */
		public boolean isBorderOpaque(){
			return true;
		}
		
		/**
		 * Paint border for group panel
		 * @param _c group panel which border to paint
		 * @param _g graphics used to painting
		 * @param _x 
		 * @param _y
		 * @param _width
		 * @param _height
		 */
		public void paintBorder(Component _c, Graphics _g, int _x, int _y, int _width, int _height){
			GroupPanel gp = (GroupPanel)_c;
			Insets insets = getBorderInsets(_c);
			_g.setColor(_c.getBackground());
			DrawTools.fillRect(_g, insets.left, insets.top, _c.getWidth() - insets.left - insets.right, _c.getHeight() - insets.top - insets.bottom);
			
			int headerHeight = 0, headerNameWidth = 0, headerNameHeight = 0, headerIconWidth = 0, headerIconHeight = 0;
			FontMetrics fm = _c.getFontMetrics(_c.getFont());
			if(gp.isHeaderVisible()){
				if(gp.getName() != null){
					headerNameHeight = DrawTools.calculateHeight(_c.getFontMetrics(_c.getFont()));
					headerHeight = headerNameHeight + 2;
					headerNameWidth = DrawTools.calculateWidth(gp.getName(), fm);
				}
				if(gp.getIcon() != null){
					headerIconHeight = gp.getIcon().getIconHeight();
					headerHeight = Math.max(headerHeight,headerIconHeight + 2);
					headerIconWidth = gp.getIcon().getIconWidth();
				}
			}
			
			if(headerHeight > 0){
					
					// The content needs a gap on each side, 4 pixels of margin, plus a third gap
					// when both an icon and a name are shown. For example, a 16 pixel icon and a
					// 40 pixel name give 10 + 16 + 40 + 4 + 5 = 75.
					int headerContentWidth = (headerHGaps<<1)+ headerIconWidth + headerNameWidth + 4;
					if(headerIconWidth > 0 && headerNameWidth > 0) headerContentWidth += headerHGaps;
					// The tab is a third of the width or the content width, whichever is larger,
					// but it is capped so the sloped edge of headerHeight pixels still fits inside
					// the panel.
					int headerWidth =  Math.min(_width - headerHeight - 1, Math.max(_width / 3, headerContentWidth));//set header cell width to 1/3 or by content
					
					String name = gp.getName();
					
					if(headerWidth < headerContentWidth && name != null){
						int excessWidth = headerContentWidth - headerWidth;
						// When the tab is narrower than its content, the name is clipped by the
						// shortfall plus half the slope so the text stays clear of the diagonal
						// edge.
						name = DrawTools.getClippingText(name, fm, headerNameWidth - excessWidth - (headerHeight >> 1));
					}
					//create header shape			
					int [][] points =  new int[][]{ 
						{_x, _x + headerWidth - (headerHeight >> 1), _x + headerWidth + (headerHeight >> 1), _x, _x }, 
						{_y, _y, _y + headerHeight, _y + headerHeight, _y, _y} 
					};
					_g.setColor(DrawTools.mixColors(Color.white, gp.getBackground(), 80));
					DrawTools.fillPolygon(_g, points);
					points =  new int[][]{ 
								{_x, _x + headerWidth - (headerHeight >> 1), _x + headerWidth + (headerHeight >> 1), _x + _width - 1, _x + _width - 1, _x, _x }, 
								{_y, _y, _y + headerHeight, _y + headerHeight, _y + _height - 1, _y + _height - 1, _y} 
								
					};
					_g.setColor(Color.darkGray);
					DrawTools.drawPolyline(_g, points);
					DrawTools.drawFocusedLine(_g, _x, headerHeight, headerWidth +(headerHeight >> 1), headerHeight, null);
					// The content is centered in the tab, but never starts before a gap plus 2
					// pixels.
					int headerContentStart = Math.max(headerHGaps + 2, (headerWidth - headerContentWidth + (headerHGaps<<1))>>1);
					if(headerIconHeight > 0){
						gp.getIcon().paintIcon(gp, _g, headerContentStart, (headerHeight - headerIconHeight) >> 1);
						headerContentStart = headerContentStart + headerHGaps + headerIconWidth;
					}
					if(headerNameHeight > 0){
						_g.setColor(gp.getForeground());
						int yPos = DrawTools.calculateTextYPosition(fm, headerHeight);
						yPos += _y;
						if(_c.isEnabled()){
							_g.setColor(_c.getForeground());
							_g.drawString(name, headerContentStart, yPos);
						}else{
							// A disabled name is drawn as an embossed pair, a light copy offset by
							// one pixel under a dark copy.
							_g.setColor(_c.getBackground().brighter());
							_g.drawString(name, headerContentStart+1, yPos+1);
							_g.setColor(_c.getBackground().darker());
							_g.drawString(name, headerContentStart, yPos);
						}
					}

				
			}else{
				_g.setColor(Color.darkGray);
				DrawTools.drawRect(_g, _x, _y, _width - 1, _height - 1);
			}
		}
		
	}
	
	
}
