/*
 * Keeps a singly linked list of hit-test shapes and answers which shape, id or user object lies
 * under a point. addToHotArea prepends each shape, so first is the newest. Lookups that stop at
 * the first match therefore prefer the most recently added shape, and last is the first one added
 * since clear. The static helpers do the geometry: inclusive rectangle checks, a tolerance test
 * for lines, a crossing-number test for filled polygons, and Liang–Barsky clipping of a line to a
 * rectangle, which subclasses use before drawing. The create methods build the concrete shapes and
 * register them in one step.
 */
package com.miratra.gui.utils;

import java.awt.Rectangle;

public class HotAreaAdapter {
	/**
	 * Polygons with fewer vertices than this never contain a point.
	 */
	static final int MIN_VERTICES = 3;

	/**
	 * Results of sideOfEdge; only edgeCrossing reads them.
	 */
	private static final int SIDE_POSITIVE = 0;

	private static final int SIDE_NEGATIVE = 1;

	private static final int BEYOND_END = 2;

	private static final int BEHIND_START = 3;

	private static final int ON_SEGMENT = 4;

	private static final int AT_START = 6;

	private static final int AT_END = 7;

	/**
	 * Results of edgeCrossing, read by containsInFilledPolygon.
	 */
	private static final int ON_EDGE = 0;

	private static final int CROSSING = 1;

	private static final int NO_CROSSING = 2;

	protected Shape first = null;
	protected Shape last = null;

	public synchronized void clear() {
		first = null;
		last = null;
	}

	public synchronized Shape addToHotArea(final Shape hs) {
		if (last == hs) {
			throw new UnsupportedOperationException(
					"Not possible to add same object twice");
		}
		// The new shape points at the previous newest and becomes first; last is set only when the
		// list was empty.
		hs.next = first;
		first = hs;
		if (last == null) {
			last = first;
		}
		return hs;
	}

	public Shape getLastPosition() {
		return last;
	}

	/**
	 * Walks from the newest shape toward position, stopping before it, and gives id only to shapes
	 * still at the default Integer.MIN_VALUE, so ids set earlier are kept. A null position, or one
	 * not in the list, makes it walk the whole list.
	 */
	public void setIdFrom(Shape position, int id) {
		Shape s = first;
		while (s != position && s != null) {
			if (s.id == Integer.MIN_VALUE) {
				s.setId(id);
			}
			s = s.next;
		}
	}

	public boolean contains(int x, int y) {
		boolean r = false;
		Shape s = first;
		while (!r && s != null) {
			r |= s.contains(x, y);
			s = s.next;
		}
		return r;
	}

	public boolean contains(int x, int y, int id) {
		Shape s = first;
		while (s != null) {
			if (s.id == id && s.contains(x, y)) {
				return true;
			}
			s = s.next;
		}
		return false;
	}

	public int getId(int x, int y) {
		Shape s = first;
		while (s != null) {
			if (s.contains(x, y)) {
				return s.id;
			}
			s = s.next;
		}
		// Returns 0 when no shape contains the point. An unlabeled shape found first yields
		// Integer.MIN_VALUE.
		return 0;
	}

	public Object getUserObject(int x, int y) {
		Shape s = first;
		while (s != null) {
			if (s.contains(x, y)) {
				return s.userObject;
			}
			s = s.next;
		}
		return null;
	}

	public Shape getShape(int id) {
		Shape s = first;
		while (s != null) {
			if (s.id == id) {
				return s;
			}
			s = s.next;
		}
		return null;
	}

	public static boolean containsInFilledPolygon(int x0, int y0, int[] x,
			int[] y, int n) {
		int status;
		boolean crossing = false;

		// Each edge from i to i+1 is tested, then the closing edge between vertex 0 and n-1. An
		// odd number of crossings means inside, and a point on any edge counts as inside at once.
		// Example: for square (0,0),(10,0),(10,10),(0,10) and point (5,5), only edge
		// (10,0)-(10,10) is crossed, so the result is true.
		if (n > MIN_VERTICES - 1) {
			for (int i = n - 2; i > -1; i--) {
				status = edgeCrossing(x0, y0, x[i], y[i], x[i + 1], y[i + 1]);
				switch (status) {
				case ON_EDGE:
					return true;
				case CROSSING:
					crossing = !crossing;
					break;
				case NO_CROSSING:
					break;
				}
			}
			status = edgeCrossing(x0, y0, x[0], y[0], x[n - 1], y[n - 1]);
			switch (status) {
			case ON_EDGE:
				return true;
			case CROSSING:
				crossing = !crossing;
				break;
			case NO_CROSSING:
				break;
			}
		}
		return crossing;
	}

	private static int edgeCrossing(int xp, int yp, int x1, int y1, int x2,
			int y2) {
		// The half-open y range excludes the lower end, so a vertex shared by two edges is counted
		// once. The side decides which endpoint must be lower, so an edge counts whichever way it
		// is listed. Collinear points outside the segment fall to the default, which is no
		// crossing.
		switch (sideOfEdge(xp, yp, x1, y1, x2, y2)) {
		case SIDE_POSITIVE:
			return (y1 < yp && yp <= y2) ? CROSSING : NO_CROSSING;
		case SIDE_NEGATIVE:
			return (y2 < yp && yp <= y1) ? CROSSING : NO_CROSSING;
		case AT_START:
		case AT_END:
		case ON_SEGMENT:
			return ON_EDGE;
		default:
			return NO_CROSSING;
		}
	}

	private static int sideOfEdge(int x0, int y0, int xs, int ys, int xe,
			int ye) {
		int dx = (xe - xs);
		int dy = (ye - ys);
		int dx0 = (x0 - xs);
		int dy0 = (y0 - ys);
		// Cross product of the edge direction and the vector to the point: its sign gives the
		// side, and zero puts the point on the edge's line. The later checks then place such a
		// point behind the start, beyond the end, at an endpoint or between them.
		int side = dx * dy0 - dx0 * dy;

		if (side > 0) {
			return SIDE_POSITIVE;
		} else if (side < 0) {
			return SIDE_NEGATIVE;
		} else if (dx * dx0 < 0 || dy * dy0 < 0) {
			return BEHIND_START;
		} else if (dx * dx + dy * dy < dx0 * dx0 + dy0 * dy0) {
			return BEYOND_END;
		} else if ((xs == x0 && ys == y0)) {
			return AT_START;
		} else if (xe == x0 && ye == y0) {
			return AT_END;
		} else {
			return ON_SEGMENT;
		}
	}

	protected static boolean clip(int[][] a, Rectangle rect) {
		// t[0] and t[1] bound the visible part as parameters along the line, starting as the whole
		// segment 0..1. Each boundary test can narrow them or reject the line.
		float[] t = { 0, 1 };
		float dx = (float) a[0][1] - a[0][0];
		boolean r = false;

		// Tests the left, right, top and bottom boundaries in turn. a stays unchanged on false,
		// since it is written only after all four pass.
		if (clipEdge(-dx, (float) a[0][0] - rect.x, t)) {
			if (clipEdge(dx, (float) (rect.x + rect.width) - a[0][0], t)) {
				float dy = (float) a[1][1] - a[1][0];
				if (clipEdge(-dy, (float) a[1][0] - rect.y, t)) {
					if (clipEdge(dy, (float) (rect.y + rect.height) - a[1][0], t)) {
						// The end is updated before the start because both computations use the
						// original a[0][0] and a[1][0]. Example: (-5,0) to (15,20) against a
						// rectangle at 0,0 of size 10 gives t 0.25..0.5, so the line becomes (0,5)
						// to (5,10). The int casts truncate toward zero.
						if (t[1] < 1) {
							a[0][1] = (int) (a[0][0] + t[1] * dx);
							a[1][1] = (int) (a[1][0] + t[1] * dy);
						}
						if (t[0] > 0) {
							a[0][0] = (int) (a[0][0] + t[0] * dx);
							a[1][0] = (int) (a[1][0] + t[0] * dy);
						}
						r = true;
					}
				}
			}
		}
		return r;
	}

	private static boolean clipEdge(float p, float q, float[] t) {
		float r;
		boolean b = true;

		// When p < 0, the line enters across this boundary at t = q/p, which raises the start.
		// When p > 0, it leaves there, which lowers the end. If the range becomes empty, the line
		// misses the rectangle.
		if (p < 0) {
			r = q / p;
			if (r > t[1]) {
				b = false;
			} else if (r > t[0]) {
				t[0] = r;
			}
		} else if (p > 0) {
			r = q / p;
			if (r < t[0]) {
				b = false;
			} else if (r < t[1]) {
				t[1] = r;
			}
		} else if (q < 0) {
			b = false;
		}
		return b;
	}

	public static boolean containsInRect(int x, int y, int x0, int y0, int x1,
			int y1) {
		// Both bounds are inclusive, and either corner may come first.
		if (x0 < x1) {
			if (x < x0 || x > x1) {
				return false;
			}
		} else {
			if (x < x1 || x > x0) {
				return false;
			}
		}
		if (y0 < y1) {
			if (y < y0 || y > y1) {
				return false;
			}
		} else {
			if (y < y1 || y > y0) {
				return false;
			}
		}
		return true;
	}

	public static boolean containsInLine(int x, int y, int x0, int y0, int x1,
			int y1) {
		// A horizontal line accepts one pixel above or below, within its x range.
		if (y0 == y1) {
			return y <= y0 + 1 && y0 - 1 <= y
					&& Math.min(x1, x0) <= x && x <= Math.max(x1, x0);
		} else if (containsInRect(x, y, x0, y0, x1, y1)) {
			// r1 and r2 are equal for a point exactly on the line. r3 and r4 become three times
			// the x and y extents and set the tolerance. Example: for line (0,0)-(10,5) and point
			// (4,2), r1 = r2 = 20, which lies within 20 ± 30, so it hits.
			int r1 = Math.abs((y - y0) * (x1 - x0));
			int r2 = Math.abs((y1 - y0) * (x - x0));
			int r3 = Math.abs(x1 - x0);
			int r4 = Math.abs(y1 - y0);
			r3 += r3 + r3;
			r4 += r4 + r4;
			return r1 - r3 <= r2 && r2 <= r1 + r3 || r2 - r4 <= r1
					&& r1 <= r2 + r4;
		}
		return false;
	}

	// ----------------------- Shape factories -------------------------------

	public Shape createLine(int xs, int ys, int xe, int ye) {
		return addToHotArea(new LineShape(xs, ys, xe, ye));
	}

	public Shape createRect(int xs, int ys, int width, int height,
			boolean filled) {
		if (filled) {
			return addToHotArea(new RectShape(xs, ys, xs + width, ys + height));
		} else {
			// An unfilled rectangle becomes a closed five-point polyline whose last point repeats
			// the first, so only its border hits.
			int x[][] = new int[2][5];
			x[0][0] = x[0][3] = x[0][4] = xs;
			x[0][1] = x[0][2] = xs + width;
			x[1][0] = x[1][1] = x[1][4] = ys;
			x[1][2] = x[1][3] = ys + height;
			return createPolyline(x[0], x[1], x[0].length);
		}
	}

	public Shape createOval(int xs, int ys, int width, int height,
			boolean filled) {
		return addToHotArea(new OvalShape(xs, ys, xs + width, ys + height,
				filled));
	}

	public Shape createPolyline(int[] x, int[] y, int n) {
		return addToHotArea(new PolylineShape(x, y, n));
	}

	public Shape createFilledPolygon(int[] x, int[] y, int n) {
		return addToHotArea(new PolygonShape(x, y, n));
	}

	// ------------------- some implementations of a shape -------------------

	public static abstract class Shape {
		/**
		 * Links to the next older shape in the hot area list.
		 */
		Shape next = null;
		/**
		 * Integer.MIN_VALUE marks a shape with no id yet; setIdFrom fills in only such shapes.
		 */
		int id = Integer.MIN_VALUE; // default
		Object userObject;

		public Shape() {
		}

		public Object getUserObject() {
			return userObject;
		}

		public Shape setUserObject(Object o) {
			this.userObject = o;
			return this;
		}

		public Shape setId(int i) {
			id = i;
			return this;
		}

		/**
		 * The base shape hits nothing; subclasses override this.
		 */
		protected boolean contains(int x, int y) {
			return false;
		}

		public abstract Rectangle getBounds();
	}

	private static class LineShape extends Shape {
		int x1, x2, y1, y2;

		protected LineShape(int x1, int y1, int x2, int y2) {
			this.x1 = x1;
			this.x2 = x2;
			this.y1 = y1;
			this.y2 = y2;
		}

		@Override
		protected boolean contains(int x, int y) {
			return containsInLine(x, y, x1, y1, x2, y2);
		}

		@Override
		public Rectangle getBounds() {
			return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math
					.abs(x2 - x1), Math.abs(y2 - y1));
		}
	}

	private static class RectShape extends Shape {
		int x1, x2, y1, y2;

		protected RectShape(int x1, int y1, int x2, int y2) {
			this.x1 = x1;
			this.x2 = x2;
			this.y1 = y1;
			this.y2 = y2;
		}

		@Override
		protected boolean contains(int x, int y) {
			return containsInRect(x, y, x1, y1, x2, y2);
		}

		@Override
		public Rectangle getBounds() {
			return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math
					.abs(x2 - x1), Math.abs(y2 - y1));
		}
	}

	private static class OvalShape extends Shape {
		int x1, x2, y1, y2;
		boolean filled;
		/**
		 * -1 marks the center and squared radii as not yet computed; contains fills them in on its
		 * first call inside the box.
		 */
		double rx2 = -1;
		double ry2;
		int cx, cy;

		protected OvalShape(int x1, int y1, int x2, int y2, boolean filled) {
			this.x1 = x1;
			this.x2 = x2;
			this.y1 = y1;
			this.y2 = y2;
			this.filled = filled;
		}

		@Override
		protected boolean contains(int x, int y) {
			// The box is widened by two pixels so points just outside an outline still reach the
			// ring test.
			if (containsInRect(x, y, x1 - 2, y1 - 2, x2 + 2, y2 + 2)) {
				if (rx2 == -1) {
					cx = (x2 + x1) >> 1;
					cy = (y2 + y1) >> 1;
					rx2 = x2 - cx;
					rx2 *= rx2;
					ry2 = y2 - cy;
					ry2 *= ry2;
				}
				double dx = x - cx;
				double dy = y - cy;
				// f is 1 on the ellipse, below 1 inside it and above 1 outside.
				double f = dx * dx / rx2 + dy * dy / ry2;
				if (filled && f <= 1d) {
					return true;
				}
				double r = Math.max(x2 - x1, y2 - y1);
				// Ring tolerance: a 100-pixel oval gives theta 0.1, so f between 0.9 and 1.1 hits.
				// Ovals larger than about 333 pixels use the 0.03 floor, and the r guard avoids
				// dividing by zero.
				double theta = r < 0.0001 ? 0.03d : Math.max(0.03d, 10d / r);
				return 1d - theta <= f && f <= 1d + theta;
			} else {
				return false;
			}
		}

		@Override
		public Rectangle getBounds() {
			return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math
					.abs(x2 - x1), Math.abs(y2 - y1));
		}
	}

	private static class PolygonShape extends Shape {
		int[] x, y;
		int n;

		protected PolygonShape(int[] x, int[] y, int n) {
			// The arrays are kept, not copied, so later changes by the caller move the hit area;
			// PolylineShape does the same.
			this.x = x;
			this.y = y;
			this.n = n;
		}

		@Override
		protected boolean contains(int x, int y) {
			return containsInFilledPolygon(x, y, this.x, this.y, n);
		}

		@Override
		public Rectangle getBounds() {
			int minX = Integer.MAX_VALUE;
			int maxX = Integer.MIN_VALUE;
			int minY = Integer.MAX_VALUE;
			int maxY = Integer.MIN_VALUE;
			for (int i = 0; i < n; i++) {
				minX = Math.min(minX, x[i]);
				maxX = Math.max(maxX, x[i]);
				minY = Math.min(minY, y[i]);
				maxY = Math.max(maxY, y[i]);
			}
			return new Rectangle(Math.min(minX, maxX), Math.min(minY, maxY),
					Math.abs(maxX - minX), Math.abs(maxY - minY));
		}
	}

	private static class PolylineShape extends Shape {
		int[] x, y;
		int n;

		protected PolylineShape(int[] x, int[] y, int n) {
			this.x = x;
			this.y = y;
			this.n = n;
		}

		@Override
		protected boolean contains(int x, int y) {
			boolean r = false;
			// Hits when any consecutive segment contains the point; fewer than two points never
			// hit.
			for (int i = 1; !r && i < n; i++) {
				r |= containsInLine(x, y, this.x[i - 1], this.y[i - 1],
						this.x[i], this.y[i]);
			}
			return r;
		}

		@Override
		public Rectangle getBounds() {
			int minX = Integer.MAX_VALUE;
			int maxX = Integer.MIN_VALUE;
			int minY = Integer.MAX_VALUE;
			int maxY = Integer.MIN_VALUE;
			for (int i = 0; i < n; i++) {
				minX = Math.min(minX, x[i]);
				maxX = Math.max(maxX, x[i]);
				minY = Math.min(minY, y[i]);
				maxY = Math.max(maxY, y[i]);
			}
			return new Rectangle(Math.min(minX, maxX), Math.min(minY, maxY),
					Math.abs(maxX - minX), Math.abs(maxY - minY));
		}
	}
}
