/*
 * Draws lines, polylines, rectangles, ovals, polygons and icons on a Graphics2D and records each
 * one as a hit-test shape in the inherited hot area. Each draw method returns that shape, so
 * callers can attach an id or a user object. startPaint or continuePaint sets the graphics
 * context, and stopPaint releases it. The draw methods dereference graphics directly, so they need
 * it set. Lines are clipped to the clip bounds before drawing, but the shape recorded for a line
 * keeps the unclipped coordinates.
 */
package com.miratra.gui.utils;

import com.brataza.lib.data.logservice.Logger;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.Icon;

public class GraphicsAdapter extends HotAreaAdapter {
	private static Logger LOG = Logger.getLogger(GraphicsAdapter.class.getName());
	private Graphics2D graphics;
	/**
	 * Nesting counter: only the outermost start or continue call takes its Graphics2D, and only
	 * the matching outermost stopPaint releases it.
	 */
	private int paintDepth = 0;

	public Graphics2D getGraphics() {
		return graphics;
	}

	public void setColor(Color color) {
		graphics.setColor(color);
	}

	public synchronized void startPaint(Graphics2D g) {
		// Only the outermost start clears the shapes recorded in the previous pass; nested calls
		// just raise the count.
		if (paintDepth++ == 0) {
			clear();
			graphics = g;
		}
	}

	public synchronized void continuePaint(Graphics2D g) {
		// Works like startPaint but keeps the shapes already recorded, so this pass adds to the
		// earlier one.
		if (paintDepth++ == 0) {
			graphics = g;
		}
	}

	public synchronized void stopPaint() {
		// Resetting to zero keeps an unmatched extra stopPaint from driving the counter negative.
		// A negative count would make the next startPaint look nested and skip both clearing and
		// taking the graphics.
		if (--paintDepth < 1) {
			graphics = null;
			paintDepth = 0;
		}
	}

	public Shape drawLine(int xs, int ys, int xe, int ye) {
		Rectangle rect = graphics.getClipBounds();
		int[][] a = { { xs, xe }, { ys, ye } };
		// The shape is registered before any clipping and is returned even when nothing is drawn,
		// so hit tests still see the part of the line outside the clip.
		Shape r = createLine(xs, ys, xe, ye);
		if (!rect.contains(xe, ye) || !rect.contains(xs, ys)) {
			// Vertical lines are clamped in y only; a line whose x lies outside the clip, or that
			// lies wholly above or below it, is skipped.
			if (xs == xe) {
				if (xs < rect.x || xs > rect.x + rect.width // x not inside
						|| Math.max(ys, ye) < rect.y || Math.min(ys, ye) > rect.y + rect.height)
					return r;
				// Example with clip y 0 and height 100: ys -20 becomes 0, and ye 150 becomes
				// min(150, 100) = 100.
				a[1][0] = ys > rect.y ? Math.min(ys, rect.y + rect.height)
						: rect.y;
				a[1][1] = ye > rect.y ? Math.min(ye, rect.y + rect.height)
						: rect.y;
			} else if (ys == ye) {
				if (ys < rect.y || ys > rect.y + rect.height // y not inside
						|| Math.max(xs, xe) < rect.x || Math.min(xs, xe) > rect.x + rect.width)
					return r;
				a[0][0] = xs > rect.x ? Math.min(xs, rect.x + rect.width)
						: rect.x;
				a[0][1] = xe > rect.x ? Math.min(xe, rect.x + rect.width)
						: rect.x;
			} else if (clip(a, rect)) {
				// clip truncates its float results to int, which can leave an endpoint just
				// outside the clip. The one-pixel margin on each side tolerates that; only beyond
				// it is the result logged and clipped again against the widened rectangle.
				rect.x--;
				rect.y--;
				rect.width += 2;
				rect.height += 2;
				if (!rect.contains(a[0][0], a[1][0])
						|| !rect.contains(a[0][1], a[1][1])) {
					LOG.log(4,	"Clip error: {" + a[0][0] + ", "
							+ a[0][1] + "}," + "{" + a[0][0] + ", " + a[0][1]
							+ "}, [xs=" + rect.x + ", ys=" + rect.y + ", xe="
							+ (rect.x + rect.width) + ", ey="
							+ (rect.y + rect.height) + "], x1=" + xs + ", y1="
							+ ys + ", x2=" + xe + ", y2=" + ye);
					clip(a, rect);
				}
			} else {
				// clip found no part of the line inside the clip, so nothing is drawn.
				return r;
			}
		}
		DrawTools.drawLine(graphics, a[0][0], a[1][0], a[0][1], a[1][1]);
		return r;
	}

	public Shape drawHorizontalVerticalStrokedLine(int xs, int ys, int xe,
			int ye, int stroke1, int stroke2) {
		Rectangle rect = graphics.getClipBounds();
		int[][] a = { { xs, xe }, { ys, ye } };
		Shape r = createLine(xs, ys, xe, ye);
		if (!rect.contains(xe, ye) || !rect.contains(xs, ys)) {
			// Same clipping as drawLine; only the final drawing call differs, passing both stroke
			// values on.
			if (xs == xe) {
				if (xs < rect.x || xs > rect.x + rect.width // x not inside
						|| Math.max(ys, ye) < rect.y || Math.min(ys, ye) > rect.y + rect.height)
					return r;
				a[1][0] = ys > rect.y ? Math.min(ys, rect.y + rect.height)
						: rect.y;
				a[1][1] = ye > rect.y ? Math.min(ye, rect.y + rect.height)
						: rect.y;
			} else if (ys == ye) {
				if (ys < rect.y || ys > rect.y + rect.height // y not inside
						|| Math.max(xs, xe) < rect.x || Math.min(xs, xe) > rect.x + rect.width)
					return r;
				a[0][0] = xs > rect.x ? Math.min(xs, rect.x + rect.width)
						: rect.x;
				a[0][1] = xe > rect.x ? Math.min(xe, rect.x + rect.width)
						: rect.x;
			} else if (clip(a, rect)) {
				rect.x--;
				rect.y--;
				rect.width += 2;
				rect.height += 2;
				if (!rect.contains(a[0][0], a[1][0])
						|| !rect.contains(a[0][1], a[1][1])) {
					LOG.log(4,	"Clip error: {" + a[0][0] + ", "
							+ a[0][1] + "}," + "{" + a[0][0] + ", " + a[0][1]
							+ "}, [xs=" + rect.x + ", ys=" + rect.y + ", xe="
							+ (rect.x + rect.width) + ", ey="
							+ (rect.y + rect.height) + "], x1=" + xs + ", y1="
							+ ys + ", x2=" + xe + ", y2=" + ye);
					clip(a, rect);
				}
			} else {
				return r;
			}
		}
		DrawTools.drawHorizontalVerticalStrokedLine(graphics, a[0][0], a[1][0],
				a[0][1], a[1][1], stroke1, stroke2);
		return r;
	}

	public Shape drawPolyline(int[][] points) {
		// points[0] holds the x values, points[1] the y values
		return drawPolyline(points[0], points[1],
				Math.min(points[0].length, points[1].length));
	}

	public Shape drawPolyline(int[] x, int[] y, int n) {
		DrawTools.drawPolyline(graphics, x, y, n);
		return createPolyline(x, y, n);
	}

	public Shape drawRect(int xs, int ys, int width, int height) {
		DrawTools.drawRect(graphics, xs, ys, width, height);
		// The rectangle is recorded as an outline polyline, so only its edges are hit, while
		// fillRect registers the whole area.
		return createRect(xs, ys, width, height, false);
	}

	public Shape fillRect(int xs, int ys, int width, int height) {
		DrawTools.fillRect(graphics, xs, ys, width, height);
		return createRect(xs, ys, width, height, true);
	}

	public Shape paintIcon(Icon icon, int x, int y) {
		// The icon is painted with a null component; its hit area is a filled rectangle of the
		// icon's size at (x, y).
		icon.paintIcon(null, graphics, x, y);
		return createRect(x, y, icon.getIconWidth(), icon.getIconHeight(),
				true);
	}

	public Shape fillOval(int xs, int ys, int width, int height) {
		graphics.fillOval(xs, ys, width, height);
		return createOval(xs, ys, width, height, true);
	}

	public Shape drawOval(int xs, int ys, int width, int height) {
		graphics.drawOval(xs, ys, width, height);
		return createOval(xs, ys, width, height, false);
	}

	public Shape fillRoundRect(int xs, int ys, int width, int height,
			int arcWidth, int arcHeight) {
		graphics.fillRoundRect(xs, ys, width, height, arcWidth, arcHeight);
		// Registered as a plain filled rectangle, so points in the rounded-off corners still hit.
		return createRect(xs, ys, width, height, true);
	}

	public Shape fillPolygon(int[] x, int[] y, int n) {
		graphics.fillPolygon(x, y, n);
		return createFilledPolygon(x, y, n);
	}

}
