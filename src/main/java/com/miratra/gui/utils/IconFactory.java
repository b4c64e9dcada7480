/*
 * Loads icons from class path resources found through registered locations and caches them by file
 * name. registerLocation appends a search location. getIcon checks the cache, then tries each
 * location in registration order and caches the first icon found, so earlier locations win.
 * getIconUrl runs the same search without the cache, and CombinedIcon overlays two icons.
 */
package com.miratra.gui.utils;

import com.brataza.lib.data.logservice.Logger;

import java.awt.Component;
import java.awt.Graphics;
import java.net.URL;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconFactory {
	static Logger LOG = Logger.getLogger(IconFactory.class.getName());

	protected static HashMap cache = new HashMap();

	private static Location[] locations = {};

	public synchronized static void registerLocation(String path,
			ClassLoader loader) {
		// Dots and backslashes become slashes, so a package name or a Windows-style path can be
		// given.
		path = path.replace('.', '/');
		path = path.replace('\\', '/');
		// The array grows by copying into one a slot larger, so the order of registration is the
		// search order.
		Location[] temp = new Location[locations.length + 1];
		System.arraycopy(locations, 0, temp, 0, locations.length);
		locations = temp;
		locations[locations.length - 1] = new Location(path, loader);
	}

	public synchronized static Icon getIcon(String filename) {
		Icon icon = (Icon) cache.get(filename);
		// A miss is not cached, so an icon that was not found is searched for again on the next
		// call.
		if (icon == null) {
			try {
				int ii = 0;
				URL url;
				while (icon == null && ii < locations.length) {
					url = locations[ii].resolve(filename);
					if (url != null) {
						icon = new ImageIcon(url);
						cache.put(filename, icon);
					}
					ii++;
				}
			} catch (Exception e) {
				LOG.log(1, e);
			}
		}
		return icon;
	}

	/**
	 * Stored under any id; getIcon then returns it for that key without searching.
	 */
	public synchronized static void addIcon(String id, Icon icon) {
		cache.put(id, icon);
	}

	public static URL getIconUrl(String filename) {
		try {
			URL url;
			int ii = 0;
			while (ii < locations.length) {
				url = locations[ii].resolve(filename);
				if (url != null) {
					return url;
				}
				ii++;
			}
		} catch (Exception e) {
			LOG.log(1, e);
		}
		return null;
	}

	public static Icon getCombinedIcon(Icon i1, Icon i2) {
		return new CombinedIcon(i1, i2);
	}

	private static class Location {
		String path;
		ClassLoader loader;

		private Location(String path, ClassLoader loader) {
			// A null loader falls back to the class loader that loaded IconFactory.
			if (loader == null) {
				this.loader = IconFactory.class.getClassLoader();
			} else {
				this.loader = loader;
			}
			// A trailing slash is added so the file name can be appended directly; the empty path
			// of the class path root stays empty.
			if (path.length() > 0 && !path.endsWith("/")) {
				path += "/";
			}
			this.path = path;
		}

		private URL resolve(String filename) {
			// ClassLoader.getResource gives null when nothing is found, which moves the search on
			// to the next location.
			return loader.getResource(path + filename);
		}

	}

	private static class CombinedIcon implements Icon {
		Icon i1, i2;

		private CombinedIcon(Icon icon1, Icon icon2) {
			i1 = icon1;
			i2 = icon2;
		}

		@Override
		public int getIconHeight() {
			return Math.max(i1.getIconHeight(), i2.getIconHeight());
		}

		@Override
		public int getIconWidth() {
			return Math.max(i1.getIconWidth(), i2.getIconWidth());
		}

		@Override
		public void paintIcon(Component c, Graphics g, int x, int y) {
			// Both icons start at the same origin, with the second painted over the first; the
			// size is the larger of each dimension.
			i1.paintIcon(c, g, x, y);
			i2.paintIcon(c, g, x, y);
		}
	}
}
