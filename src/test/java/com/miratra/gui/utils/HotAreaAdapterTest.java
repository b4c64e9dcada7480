/*
 * Checks hit testing on hot areas built from lines, outlines, filled shapes and polygons. It also
 * covers the ids and user objects attached to shapes, and the graphics adapter that draws lines
 * while recording them as hot areas. Points are chosen just inside or just outside each shape, so
 * a wrong tolerance or fill rule shows up.
 */
package com.miratra.gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class HotAreaAdapterTest {

  @Test
  void hitsOnLinesRectanglesOvalsAndPolygons() {
    HotAreaAdapter adapter = new HotAreaAdapter();
    adapter.createLine(0, 0, 100, 0);
    adapter.createLine(200, 0, 300, 50);
    assertTrue(adapter.contains(50, 1));
    // A point 1 away from the horizontal line hits, and one 3 away misses.
    assertFalse(adapter.contains(50, 3));
    assertTrue(adapter.contains(250, 25));
    // At x 250 the slanted line is at y 25, so (250,40) lies 15 away.
    assertFalse(adapter.contains(250, 40));

    adapter.clear();
    adapter.createRect(0, 0, 10, 10, true);
    adapter.createRect(20, 0, 10, 10, false);
    adapter.createOval(40, 0, 20, 20, true);
    adapter.createOval(70, 0, 20, 20, false);
    adapter.createFilledPolygon(new int[] { 100, 120, 100 }, new int[] { 0, 0, 20 }, 3);
    assertTrue(adapter.contains(5, 5));
    // An unfilled rectangle hits only on its outline: (25,5) inside it misses, while (30,5) on the
    // right edge hits.
    assertFalse(adapter.contains(25, 5));
    assertTrue(adapter.contains(30, 5));
    assertTrue(adapter.contains(50, 10));
    // (41,1) lies within the oval's bounding box but outside the ellipse.
    assertFalse(adapter.contains(41, 1));
    // For the unfilled oval, the centre misses and the left edge point (70,10) hits.
    assertFalse(adapter.contains(80, 10));
    assertTrue(adapter.contains(70, 10));
    assertTrue(adapter.contains(105, 5));
    assertTrue(adapter.contains(110, 0));
    // (118,15) lies beyond the hypotenuse x + y = 120, since 118 + 15 = 133.
    assertFalse(adapter.contains(118, 15));
    assertThrows(UnsupportedOperationException.class, () -> adapter.addToHotArea(adapter
        .getLastPosition()));
  }

  @Test
  void idsGoToTheShapesAddedAfterAPosition() {
    HotAreaAdapter adapter = new HotAreaAdapter();
    HotAreaAdapter.Shape first = adapter.createRect(0, 0, 10, 10, true).setUserObject("first");
    adapter.createRect(20, 0, 10, 10, true);
    adapter.createRect(40, 0, 10, 10, true);
    // Id 7 goes to the shapes added after `first`, not to `first` itself, which still reports
    // Integer.MIN_VALUE.
    adapter.setIdFrom(first, 7);
    assertEquals(7, adapter.getId(25, 5));
    assertEquals(7, adapter.getId(45, 5));
    assertEquals(Integer.MIN_VALUE, adapter.getId(5, 5));
    // Starting from null reaches `first` as well, but the shapes that already hold 7 keep it.
    adapter.setIdFrom(null, 3);
    assertEquals(3, adapter.getId(5, 5));
    assertEquals(7, adapter.getId(45, 5));
    // A point on no shape gives 0.
    assertEquals(0, adapter.getId(70, 5));
    assertTrue(adapter.contains(25, 5, 7));
    assertFalse(adapter.contains(5, 5, 7));
    // The shape holding id 3 is `first`.
    assertSame(first, adapter.getShape(3));
    assertEquals("first", adapter.getUserObject(5, 5));
    assertNull(adapter.getUserObject(70, 5));
  }

  @Test
  void drawLineDrawsInsideTheClipAndKeepsTheWholeLineAsHotArea() {
    BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    // The lines below are drawn through a clip of 0 to 19 on both axes.
    g.setClip(0, 0, 20, 20);
    g.setColor(Color.white);
    GraphicsAdapter adapter = new GraphicsAdapter();
    adapter.startPaint(g);
    adapter.drawLine(-10, 5, 30, 5);
    adapter.drawLine(5, -10, 5, 30);
    adapter.drawLine(-10, -10, 30, 30);
    adapter.drawLine(30, 0, 30, 30);
    adapter.stopPaint();

    assertEquals(Color.white.getRGB(), image.getRGB(15, 5));
    assertEquals(Color.white.getRGB(), image.getRGB(5, 15));
    assertEquals(Color.white.getRGB(), image.getRGB(10, 10));
    // The vertical line at x 30, and the part of the horizontal line past the clip, leave no
    // pixels.
    assertEquals(Color.black.getRGB(), image.getRGB(30, 10));
    assertEquals(Color.black.getRGB(), image.getRGB(25, 5));
    // Hit testing still covers the parts of the lines that lie outside the clip.
    assertTrue(adapter.contains(28, 5));
    assertTrue(adapter.contains(30, 10));
    // After stopPaint the adapter no longer holds a graphics object.
    assertNull(adapter.getGraphics());
  }
}
