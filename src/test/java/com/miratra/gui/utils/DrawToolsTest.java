/*
 * Checks the static drawing helpers: running work on the event thread, colour mixing and
 * lightening, fitting text to a width, clipped line drawing, and placing rectangles on a screen.
 * Pixel checks draw white onto a new RGB image, whose pixels start black. A black pixel therefore
 * means nothing was drawn there.
 */
package com.miratra.gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.ColorModel;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DrawToolsTest {

  @Test
  void invokeInAWTWaitAndGetReturnsWhatTheCreatorMadeOnTheEventThread() {
    // The creator runs on the event dispatch thread, and its value comes back to the caller.
    Boolean onEventThread = DrawTools.invokeInAWTWaitAndGet(new Creator<Boolean>() {
      public Boolean create() {
        return SwingUtilities.isEventDispatchThread();
      }
    });
    assertTrue(onEventThread);

    // A checked exception from the creator arrives wrapped in a RuntimeException whose cause keeps
    // the original message.
    RuntimeException failure = assertThrows(RuntimeException.class,
        () -> DrawTools.invokeInAWTWaitAndGet(new Creator<Object>() {
          public Object create() throws IOException {
            throw new IOException("no file");
          }
        }));
    assertEquals("no file", failure.getCause().getMessage());
  }

  @Test
  void colours() {
    // Each channel of the result is 63: 25 percent of white's 255 is 63.75, with the fraction
    // dropped.
    assertEquals(new Color(63, 63, 63), DrawTools.mixColors(Color.white, Color.black, 25));
    Color lighter = DrawTools.getLighterColor(Color.black, 50f);
    assertEquals(lighter.getRed(), lighter.getBlue());
    // Lightening black by 50 gives an even grey near the middle; one unit of slack covers
    // rounding.
    assertTrue(Math.abs(lighter.getRed() - 127) <= 1);
    assertEquals(Color.white, DrawTools.getLighterColor(new Color(250, 200, 0), 100f));
    Color c = DrawTools.getLighterColor(new Color(250, 200, 0), 50f);
    float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
    // At 50 the colour reaches full brightness while its saturation falls from 1 to about half.
    assertEquals(1f, hsb[2], 0.01f);
    assertEquals(0.51f, hsb[1], 0.01f);
    // With this input each channel rises by 10 and red stops at 255: 250 becomes 255, 50 becomes
    // 60 and 20 becomes 30.
    assertEquals(new Color(255, 60, 30), DrawTools.getLighterColor(new Color(250, 50, 20), 10));
    assertEquals("#0000ff", DrawTools.encodeColor(Color.blue));
  }

  @Test
  void clippingTextEndsInAnEllipsisThatFits() {
    BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    FontMetrics fm = image.createGraphics().getFontMetrics(new Font("Dialog", Font.PLAIN, 12));
    String text = "a rather long caption";
    assertEquals(text, DrawTools.getClippingText(text, fm, 1000));
    // Half the full width forces clipping; the result ends in "..." and still keeps some of the
    // text.
    String clipped = DrawTools.getClippingText(text, fm, fm.stringWidth(text) / 2);
    assertTrue(clipped.endsWith("...") && clipped.length() > 3, clipped);
    assertTrue(fm.stringWidth(clipped) <= fm.stringWidth(text) / 2);
    // A width of ".." cannot hold even the three dots, so an empty string comes back.
    assertEquals("", DrawTools.getClippingText(text, fm, fm.stringWidth("..")));
  }

  @Test
  void drawClippedLineStaysInsideTheClip() {
    BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    g.setColor(Color.white);
    // The clip covers pixels 10 to 29 on both axes.
    g.setClip(10, 10, 20, 20);
    DrawTools.drawClippedLine(g, 0, 0, 40, 40);
    DrawTools.drawClippedLine(g, 20, 0, 20, 40);
    DrawTools.drawClippedLine(g, 35, 0, 35, 40);
    // (15,15) lies on the diagonal inside the clip, and (20,25) lies on the vertical line at x 20.
    assertEquals(Color.white.getRGB(), image.getRGB(15, 15));
    assertEquals(Color.white.getRGB(), image.getRGB(20, 25));
    // (5,5) is on the diagonal but outside the clip, and the line at x 35 lies wholly outside the
    // clip, so both pixels stay black.
    assertEquals(Color.black.getRGB(), image.getRGB(5, 5));
    assertEquals(Color.black.getRGB(), image.getRGB(35, 20));
  }

  @Test
  void rectanglesAreKeptOnAndCenteredOnTheScreen() {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // A null configuration means the default screen. A rectangle sticking out on the right and
    // above is pushed back to the right edge and the top.
    assertEquals(new Rectangle(screen.width - 100, 0, 100, 50), DrawTools.correctOnScreen(null,
        new Rectangle(screen.width - 10, -5, 100, 50)));
    // A rectangle wider than the screen is cut to the screen width and placed at x 0.
    assertEquals(new Rectangle(0, 0, screen.width, 50), DrawTools.correctOnScreen(null,
        new Rectangle(-20, 0, screen.width + 10, 50)));
    assertEquals(new Rectangle((screen.width - 100) / 2, (screen.height - 50) / 2, 100, 50),
        DrawTools.centerOnScreen(null, new Rectangle(7, 7, 100, 50)));
    assertEquals(null, DrawTools.correctOnScreen(null, null));

    // Only the bounds carry data here; the other methods return null.
    GraphicsConfiguration secondScreen = new GraphicsConfiguration() {
      public Rectangle getBounds() {
        return new Rectangle(1000, 200, 800, 600);
      }

      public GraphicsDevice getDevice() {
        return null;
      }

      public ColorModel getColorModel() {
        return null;
      }

      public ColorModel getColorModel(int transparency) {
        return null;
      }

      public AffineTransform getDefaultTransform() {
        return null;
      }

      public AffineTransform getNormalizingTransform() {
        return null;
      }
    };
    // The rectangle is centred inside these bounds: x = 1000 + (800 - 100) / 2 = 1350 and y = 200
    // + (600 - 50) / 2 = 475.
    assertEquals(new Rectangle(1350, 475, 100, 50),
        DrawTools.centerOnScreen(secondScreen, new Rectangle(7, 7, 100, 50)));
  }
}
