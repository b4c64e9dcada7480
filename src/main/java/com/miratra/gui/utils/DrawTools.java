/*
 * Static helpers for Swing painting and window placement. They pick the screen that contains a
 * point and fit or centre rectangles in a screen's usable area, which is its bounds minus its
 * insets. Lines and rectangles are drawn clipped to the Graphics clip. Colours are blended and
 * converted between Color objects, packed 0xRRGGBB ints and "#rrggbb" strings, and text is
 * shortened with an ellipsis. Line drawing goes through drawClippedLine: it handles axis-aligned
 * lines directly and cuts other lines with clipLineToRect and clipSegmentEdge, a parametric clip.
 * The invokeInAWT methods hand work to DrawTools2.
 */
package com.miratra.gui.utils;

import com.brataza.lib.data.logservice.Logger;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.UIResource;

public class DrawTools {
  public static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);
  public static final Insets INSETS_1111 = new Insets(1, 1, 1, 1);
  public static boolean fillingType = false;
  /**
   * A case-insensitive match on "MAC" anywhere in the os.name property.
   */
  public static final boolean IS_MAC = System.getProperty("os.name")
      .toUpperCase().indexOf("MAC") > -1;

  /**
   * The dash array {1} gives one pixel drawn and one pixel skipped. drawFocusedLine uses this
   * stroke.
   */
  protected static BasicStroke FOCUS_STROKE = new BasicStroke(1.0f,
      BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL,
      1.0f, new float[] { 1f }, 1.0f);

  /**
   * Only each raster screen's default configuration is tested. The first screen whose bounds
   * contain the point wins, and null means no screen contains it.
   */
  public static GraphicsConfiguration getGraphicsConfiguration(Point pt) {
    GraphicsDevice[] devs = GraphicsEnvironment.getLocalGraphicsEnvironment()
        .getScreenDevices();
    for (int i = 0; i < devs.length; i++) {
      if (devs[i].getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
        GraphicsConfiguration conf = devs[i].getDefaultConfiguration();
        if (conf.getBounds().contains(pt))
          return conf;
      }
    }
    return null;
  }

  public static void invokeInAWTAndWait(Runnable runnable) {
    DrawTools2.invokeInAWTAndWait(runnable);
  }

  public static <T> T invokeInAWTWaitAndGet(Creator<T> creator) {
    return DrawTools2.invokeInAWTWaitAndGet(creator);
  }

  public static void invokeInAWT(Runnable runnable) {
    DrawTools2.invokeInAWT(runnable);
  }

  /**
   * Returns a moved copy and leaves the caller's rectangle untouched. A null config falls back to
   * the whole default screen with no insets.
   */
  public static Rectangle correctOnScreen(GraphicsConfiguration config,
      Rectangle bounds) {
    if (bounds == null)
      return null;
    bounds = (Rectangle) bounds.clone();

    Toolkit tk = Toolkit.getDefaultToolkit();
    Insets insets;
    Rectangle mBounds;
    if (config != null) {
      insets = tk.getScreenInsets(config);
      mBounds = config.getBounds();
    } else {
      insets = new Insets(0, 0, 0, 0);
      mBounds = new Rectangle(tk.getScreenSize());
    }
    // The usable size is the screen size minus the insets on both sides.
    int screenWidth = mBounds.width - Math.abs(insets.left + insets.right);
    int screenHeight = mBounds.height - Math.abs(insets.top + insets.bottom);
    // Capping the size first guarantees that both clamps below can hold at once.
    bounds.width = Math.min(bounds.width, screenWidth);
    bounds.height = Math.min(bounds.height, screenHeight);

    // The inner min pulls the rectangle back so its right edge stays on screen, and the outer max
    // keeps its left edge at or right of the usable origin. On a 1920x1040 usable area at 0,0, a
    // 300 wide box at x 1800 moves to 1620.
    bounds.x = Math.max(mBounds.x + insets.left,
        Math.min(bounds.x, mBounds.x + insets.left + screenWidth - bounds.width));
    bounds.y = Math
        .max(mBounds.y + insets.top,
            Math.min(bounds.y, mBounds.y + insets.top + screenHeight
                - bounds.height));
    return bounds;
  }

  /**
   * Only the usable width and height are returned, at origin 0,0, without the screen's own offset.
   */
  public static Rectangle getScreenSize(GraphicsConfiguration config) {
    Toolkit tk = Toolkit.getDefaultToolkit();
    Insets insets;
    Rectangle mBounds;
    if (config != null) {
      insets = tk.getScreenInsets(config);
      mBounds = config.getBounds();
    } else {
      insets = new Insets(0, 0, 0, 0);
      mBounds = new Rectangle(tk.getScreenSize());
    }
    int screenWidth = mBounds.width - Math.abs(insets.left + insets.right);
    int screenHeight = mBounds.height - Math.abs(insets.top + insets.bottom);
    return new Rectangle(screenWidth, screenHeight);
  }

  public static Rectangle centerOnComponent(Rectangle bounds, Component cmp,
      Point centerPoint) {
    GraphicsConfiguration config = cmp.getGraphicsConfiguration();
    // With no point given, the centre of the component in screen coordinates is used. A 300 wide
    // component at screen x 100 centres on x 250.
    if (centerPoint == null) {
      centerPoint = new Point(0, 0);
      SwingUtilities.convertPointToScreen(centerPoint, cmp);
      centerPoint.x += cmp.getWidth() >> 1;
      centerPoint.y += cmp.getHeight() >> 1;
    }
    // The rectangle is centred on the point, then passed through correctOnScreen so it stays
    // visible.
    return correctOnScreen(config, new Rectangle(
        (centerPoint.x - (bounds.width >> 1)),
        (centerPoint.y - (bounds.height >> 1)), bounds.width, bounds.height));
  }

  public static Rectangle getRepaintRect(JComponent c, Graphics g) {
    return c.getVisibleRect().intersection(g.getClipBounds());
  }

  public static int drawString(Graphics g, String s, int x, int y) {
    g.drawString(s, x, y);
    // Returns the x just past the drawn text, so calls can be chained along a line.
    return x + calculateWidth(s, g.getFontMetrics());
  }

  public static Rectangle centerOnScreen(
      GraphicsConfiguration defaultConfiguration, Rectangle dialogSize) {
    // A null size yields an empty rectangle at 0,0.
    if (dialogSize == null)
      return new Rectangle(0, 0, 0, 0);
    Rectangle bounds = (Rectangle) dialogSize.clone();

    Toolkit tk = Toolkit.getDefaultToolkit();
    Insets insets;
    Rectangle mBounds;
    if (defaultConfiguration != null) {
      insets = tk.getScreenInsets(defaultConfiguration);
      mBounds = defaultConfiguration.getBounds();
    } else {
      insets = new Insets(0, 0, 0, 0);
      mBounds = new Rectangle(tk.getScreenSize());
    }

    int screenWidth = mBounds.width - Math.abs(insets.left + insets.right);
    int screenHeight = mBounds.height - Math.abs(insets.top + insets.bottom);

    // The centre of the usable area, in the screen's absolute coordinates, then clamped into it.
    bounds.x = mBounds.x + insets.left + ((screenWidth - bounds.width) >> 1);
    // On a 1920x1040 usable area at 0,0, a 400x300 dialog lands at 760,370.
    bounds.y = mBounds.y + insets.top + ((screenHeight - bounds.height) >> 1);

    // Unlike correctOnScreen, the size is not capped here. A dialog wider than the usable area is
    // pinned to the left edge and overflows on the right.
    bounds.x = Math.max(mBounds.x + insets.left,
        Math.min(bounds.x, mBounds.x + insets.left + screenWidth - bounds.width));
    bounds.y = Math.max(mBounds.y + insets.top, Math.min(bounds.y, mBounds.y
        + insets.top + screenHeight - bounds.height));
    return bounds;
  }

  public static void drawLine(Graphics g, int x0, int y0, int x1, int y1) {
    drawClippedLine(g, x0, y0, x1, y1);
  }

  /**
   * Draws a dashed line only when it is vertical or horizontal; any other line draws nothing. dash
   * + space must be positive for the loop to advance. From 0 to 10 with dash 3 and space 2 it
   * draws 0-3, 5-8 and 10-10.
   */
  public static void drawHorizontalVerticalStrokedLine(Graphics g, int x0,
      int y0, int x1, int y1, int dash, int space) {
    if (x0 == x1) {
      int min = Math.min(y0, y1);
      int max = Math.max(y0, y1);
      while (min < max) {
        drawLine(g, x0, min, x0, Math.min(max, min + dash));
        min += dash + space;
      }
    } else if (y0 == y1) {
      int min = Math.min(x0, x1);
      int max = Math.max(x0, x1);
      while (min < max) {
        drawLine(g, min, y0, Math.min(max, min + dash), y1);
        min += dash + space;
      }
    }
  }

  public static void drawPolyline(Graphics g, int[] xPoints, int[] yPoints,
      int nPoints) {
    g.drawPolyline(xPoints, yPoints, nPoints);
  }

  public static void drawPolyline(Graphics g, int[][] points) {
    // points[0] holds the x coordinates and points[1] the y coordinates, and the point count comes
    // from the x array.
    drawPolyline(g, points[0], points[1], points[0].length);
  }

  public static void fillPolygon(Graphics g, int[][] points) {
    g.fillPolygon(points[0], points[1], points[0].length);
  }

  public static void drawRect(Graphics g, int x, int y, int width, int height) {
    // Nothing is drawn only when both sides are non-positive. A single zero side becomes one line.
    if (width <= 0 && height <= 0)
      return;
    if (height == 0 || width == 0)
      g.drawLine(x, y, x + width, y + height);
    else {
      // Each side stops one pixel short of the next corner, so every corner is drawn once and the
      // outline covers x..x+width by y..y+height.
      g.drawLine(x, y, x + width - 1, y);
      g.drawLine(x + width, y, x + width, y + height - 1);
      g.drawLine(x + width, y + height, x + 1, y + height);
      g.drawLine(x, y + height, x, y + 1);
    }
  }

  // empty rectangles are skipped
  public static void fillRect(Graphics g, int x, int y, int width, int height) {
    if (width > 0 && height > 0)
      g.fillRect(x, y, width, height);
  }

  public static Color mixColors(final Color color1, final Color color2,
      final int level) {
    // level is the percentage of color1. At level 25, red values 200 and 0 blend to 50. A level
    // outside 0..100 can push a channel out of 0..255, which the Color constructor rejects.
    final int level2 = 100 - level;
    return new Color((color1.getRed() * level + color2.getRed() * level2)
        / 100,
        (color1.getGreen() * level + color2.getGreen() * level2) / 100,
        (color1.getBlue() * level + color2.getBlue() * level2) / 100);
  }

  public static boolean isDark(Color color) {
    try {
      // A channel sum under 400 out of 765 counts as dark. A null colour lands in the catch and
      // also counts as dark.
      return color.getRed() + color.getGreen() + color.getBlue() < 400;
    } catch (Exception ex) {
      return true;
    }
  }

  public static Color getContrastColor(Color color) {
    return isDark(color) ? Color.white : Color.black;
  }

  public static float findMixValue(final int c1, final int c2) {
    // Both ints are packed RGB. The result is 50 times the sum of the brightness gain from c1 to
    // c2 and the saturation loss.
    float[] hsv1 = Color.RGBtoHSB(extractColor(c1).getRed(), extractColor(c1)
        .getGreen(), extractColor(c1).getBlue(), null);
    float[] hsv2 = Color.RGBtoHSB(extractColor(c2).getRed(), extractColor(c2)
        .getGreen(), extractColor(c2).getBlue(), null);
    float mixFactor = (hsv2[2] - hsv1[2]) + (hsv1[1] - hsv2[1]);
    return 50 * mixFactor;
  }

  public static void fillColors(int color0, int endColor, int start, int end,
      int[] array) {
    // Writes count RGB triples, one int per channel, from index start*3, blending linearly from
    // color0 to endColor. An endColor of -1 means a solid color0.
    int count = end - start;
    if (endColor == -1)
      endColor = color0;
    final int r0 = (color0 >> 16) & 0xff;
    final int g0 = (color0 >> 8) & 0xff;
    final int b0 = (color0 >> 0) & 0xff;
    final int r1 = (endColor >> 16) & 0xff;
    final int g1 = (endColor >> 8) & 0xff;
    final int b1 = (endColor >> 0) & 0xff;

    int index = start * 3;
    // A count of 1 writes the start color alone.
    final int n = Math.max(1, count - 1);
    for (int i = 0; i < count; i++) {
      array[index++] = (r1 * i + r0 * (n - i)) / n;
      array[index++] = (g1 * i + g0 * (n - i)) / n;
      array[index++] = (b1 * i + b0 * (n - i)) / n;
    }
  }

  public static String encodeColor(java.awt.Color c) {
    // The alpha byte is masked off before encoding.
    return encodeColor(c.getRGB() & 0xFFFFFF);
  }

  public static String encodeColor(int color) {
    String hex = Integer.toHexString(color);
    // Left-pads the hex digits to six: 0xff gives "#0000" + "ff". The value must lie in
    // 0..0xFFFFFF, because more than six hex digits makes the substring index negative.
    return "#000000".substring(0, 7 - hex.length()) + hex;
  }

  public static Color extractColor(String color) {
    // Color.decode parses "#rrggbb", "0x" hex and decimal forms, and throws NumberFormatException
    // on anything else.
    return java.awt.Color.decode(color);
  }

  public static Color extractColor(int color) {
    // The top byte is ignored, so the result is always opaque.
    return new Color((color >> 16) & 0xff, (color >> 8) & 0xff, (color >> 0)
        & 0xff);
  }

  public static int colorAsInt(Color fg) {
    return fg.getRGB() & 0xffFFFF;
  }

  /**
   * Draws a dotted focus line with 1 pixel dashes
   */
  public static void drawFocusedLine(Graphics g, int x0, int y0, int x1,
      int y1, Color c) {
    Stroke oldStroke = null;
    try {
      // If g is not a Graphics2D, the failure is logged and the line is still drawn with the
      // current stroke. The old stroke is put back only if it was read.
      oldStroke = ((Graphics2D) g).getStroke();
      ((Graphics2D) g).setStroke(FOCUS_STROKE);
    } catch (Exception ex) {
      Logger.getLogger(DrawTools.class).log(32, ex);
    }

    if (c != null)
      g.setColor(c);
    drawLine(g, x0, y0, x1, y1);

    if (oldStroke != null)
      ((Graphics2D) g).setStroke(oldStroke);
  }

  public static Color getLighterColor(Color color, float factor) {
    float[] hsv = Color.RGBtoHSB(color.getRed(), color.getGreen(), color
        .getBlue(), null);

    // The headroom counts the remaining brightness plus the saturation that can be given up, and
    // factor is a percentage of it.
    float maxLightning = 1 - hsv[2] + hsv[1];
    float addVal = maxLightning * factor / 100;
    // Brightness beyond 1 is taken from saturation instead. With V 0.8, S 0.5 and factor 50, the
    // headroom is 0.7 and the step is 0.35, so V becomes 1 and S drops by the 0.15 excess to 0.35.
    if (hsv[2] + addVal > 1) {
      float denominator = addVal - (1 - hsv[2]);
      hsv[2] = 1;
      hsv[1] = Math.max(0, hsv[1] - denominator);
    } else {
      hsv[2] += addVal;
    }

    return Color.getHSBColor(hsv[0], hsv[1], hsv[2]);
  }

  public static Color getNonUIColor(Color color) {
    // Colours marked UIResource are copied into a plain opaque Color with the same RGB.
    if (color instanceof UIResource) {
      return new Color(color.getRGB());
    }

    return color;
  }

  public static int getLighterColor(int colorRGB, float factor) {
    // Returns packed RGB with the alpha byte masked off.
    return getLighterColor(extractColor(colorRGB), factor).getRGB() & 0xffFFFF;
  }

  public static Color getLighterColor(Color value, int delta) {
    // Each channel is raised by delta and capped at 255. A delta negative enough to take a channel
    // below 0 makes the constructor throw.
    return new Color(Math.min(255, value.getRed() + delta), Math.min(255,
        value.getGreen() + delta), Math.min(255, value.getBlue() + delta));
  }

  public static Color getDarkerColor(Color value, int delta) {
    return new Color(Math.max(0, value.getRed() - delta), Math.max(0, value
        .getGreen() - delta), Math.max(0, value.getBlue() - delta));
  }

  /**
   * The corners may be given in either order, and the edges count as inside. For example, x 5 lies
   * within corners 10 and 0.
   */
  public static boolean containsInRect(int x, int y, int x1, int y1, int x2,
      int y2) {
    if (x1 < x2) {
      if (x < x1 || x > x2)
        return false;
    } else if (x < x2 || x > x1)
      return false;
    if (y1 < y2) {
      if (y < y1 || y > y2)
        return false;
    } else if (y < y2 || y > y1)
      return false;
    return true;
  }

  public static boolean containsInRect(Point pt, Rectangle r) {
    return containsInRect(pt.x, pt.y, r);
  }

  public static boolean containsInRect(int x, int y, Rectangle r) {
    // Unlike Rectangle.contains, the right and bottom edges are included and a negative width or
    // height is accepted.
    if (r.x < (r.x + r.width)) {
      if (x < r.x || x > r.x + r.width)
        return false;
    } else if (x > r.x || x < r.x + r.width)
      return false;
    if (r.y < (r.y + r.height)) {
      if (y < r.y || y > r.y + r.height)
        return false;
    } else if (y > r.y || y < r.y + r.height)
      return false;
    return true;
  }

  public static int calculateWidth(char[] symbols, int length, FontMetrics fm) {
    return fm.charsWidth(symbols, 0, length);
  }

  public static int calculateHeight(FontMetrics fm) {
    return fm.getHeight();
  }

  public static int calculateWidth(String s, FontMetrics fm) {
    // A null string or null metrics measure as 0.
    if (s == null || fm == null)
      return 0;
    return fm.stringWidth(s);
  }

  public static void drawClippedLine(Graphics g, int x0, int y0, int x1, int y1) {
    Graphics2D g2 = (Graphics2D) g;
    Rectangle rect = g2.getClipBounds();
    // With no clip, or with both ends inside it, the line is drawn unchanged.
    if (rect == null || (rect.contains(x0, y0) && rect.contains(x1, y1)))
      g2.drawLine(x0, y0, x1, y1);
    else {
      if (x0 == x1) {
        // A vertical line is drawn only if its x lies within the clip, including the right edge.
        // Its y range is then cut to the clip.
        if (rect.x <= x0 && x0 <= rect.x + rect.width) {
          if (y0 < y1) {
            g2.drawLine(x0, Math.max(y0, rect.y), x0, Math.min(y1, rect.y
                + rect.height));
          } else
            g2.drawLine(x0, Math.max(y1, rect.y), x0, Math.min(y0, rect.y
                + rect.height));
        }
      } else if (y0 == y1) {
        // A horizontal line is drawn only if its y lies within the clip. Its x range is then cut
        // to the clip.
        if (rect.y <= y0 && y0 <= rect.y + rect.height) {
          if (x0 < x1) {
            g2.drawLine(Math.max(x0, rect.x), y0, Math.min(x1, rect.x
                + rect.width), y0);
          } else
            g2.drawLine(Math.max(x1, rect.x), y0, Math.min(x0, rect.x
                + rect.width), y0);
        }
      } else {
        // using variables from more common alhorithm (which can be used to
        // combine
        // clipping and drawing to traverse points only once)
        int[][] points = new int[][] { new int[] { x0, x1 },
            new int[] { y0, y1 } };
        // The line misses the clip entirely, so nothing is drawn.
        if (!clipLineToRect(points, rect))
          return;
        g2.drawLine(points[0][0], points[1][0], points[0][1], points[1][1]);
      }
    }
  }

  /**
   * coord[0] holds the two x values and coord[1] the two y values. p holds the entry and exit
   * fractions along the line, narrowed edge by edge. For (0,0)-(20,20) against the rectangle
   * 5,5,10,10, p ends as 0.25..0.75, which gives (5,5)-(15,15).
   */
  private static boolean clipLineToRect(int[][] coord, Rectangle rect) {
    float[] p = { 0f, 1f };
    int dx = coord[0][1] - coord[0][0];
    boolean done = false;
    if (clipSegmentEdge(-dx, coord[0][0] - rect.x, p)) { // left edge
      if (clipSegmentEdge(dx, rect.x + rect.width - coord[0][0], p)) { // right
        // edge
        int dy = coord[1][1] - coord[1][0];
        if (clipSegmentEdge(-dy, coord[1][0] - rect.y, p)) { // top edge
          if (clipSegmentEdge(dy, rect.y + rect.height - coord[1][0], p)) { // bottom
            // edge
            if (p[1] < 1.0) {
              // The end point is moved before the start, because both moves are computed from the
              // original start coordinates. The (int) cast truncates.
              coord[0][1] = (int) (coord[0][0] + p[1] * dx);
              coord[1][1] = (int) (coord[1][0] + p[1] * dy);
            }
            if (p[0] > 0.0) {
              coord[0][0] = (int) (coord[0][0] + p[0] * dx);
              coord[1][0] = (int) (coord[1][0] + p[0] * dy);
            }
            // Reached only when no edge rejected the line, so the caller draws the cut segment.
            done = true;
          }
        }
      }
    }
    return done;
  }

  /**
   * a is the signed step along one axis and b the distance from the start to that edge. A negative
   * a means the line enters across the edge, so t can only raise the entry fraction. A positive a
   * means it leaves, so t can only lower the exit fraction. A zero a means the line is parallel,
   * and it is rejected when the start lies outside. The method returns false once entry would pass
   * exit.
   */
  private static boolean clipSegmentEdge(float a, float b, float[] p) {
    float t;
    boolean accept = true;
    if (a < 0.0) {
      t = b / a;
      if (t > p[1]) {
        accept = false;
      } else if (t > p[0]) {
        p[0] = t;
      }
    } else if (a > 0.0) {
      t = b / a;
      if (t < p[0]) {
        accept = false;
      } else if (t < p[1]) {
        p[1] = t;
      }
    } else if (b < 0.0f) {
      accept = false;
    }
    return accept;
  }

  public static int calculateTextXPosition(String text, FontMetrics fm,
      int width) {
    // The result is negative when the text is wider than the width.
    return (width - calculateWidth(text, fm)) / 2;
  }

  public static int calculateTextYPosition(FontMetrics fm, int height) {
    // Returns a baseline that centres the font height. With height 20, font height 14 and descent
    // 3, it gives 20 - 3 - 3 = 14.
    return height - ((height - fm.getHeight()) >> 1) - fm.getDescent();
  }

  public static String getClippingText(String value, FontMetrics fm, int textWidth) {
    if (DrawTools.calculateWidth(value, fm) > textWidth) {
      // Text that fits is returned unchanged. Otherwise, characters are added to the width of
      // "..." until one would exceed textWidth, and the prefix before that character gets the
      // ellipsis.
      String placeHolder = "..."; //$NON-NLS-1$
      int w = DrawTools.calculateWidth(placeHolder, fm);
      if (w > textWidth) {
        return ""; //$NON-NLS-1$ //just place holder is too big
      }
      for (int i = 0; i < value.length(); i++) {
        w += fm.charWidth(value.charAt(i));
        if (w > textWidth) {
          return value.substring(0, i) + placeHolder;
        }
      }
    }
    return value;
  }
}
