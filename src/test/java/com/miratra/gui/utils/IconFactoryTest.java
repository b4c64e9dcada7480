/*
 * Checks loading icons from a folder registered by a dotted name with a class loader. Two PNGs of
 * known sizes are written to img/icons under a temporary directory, then looked up by file name.
 * Repeated lookups return the same icon, and a missing name yields null. A combined icon spans the
 * larger width and the larger height of its parts: 16 by 20 from 16x8 and 4x20, so the parts
 * overlap rather than sit side by side.
 */
package com.miratra.gui.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import javax.imageio.ImageIO;
import javax.swing.Icon;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IconFactoryTest {

  @Test
  void iconsComeFromARegisteredFolderAndAreCached(@TempDir Path dir) throws Exception {
    File folder = dir.resolve("img/icons").toFile();
    folder.mkdirs();
    ImageIO.write(new BufferedImage(16, 8, BufferedImage.TYPE_INT_ARGB), "png", new File(folder,
        "wide.png"));
    ImageIO.write(new BufferedImage(4, 20, BufferedImage.TYPE_INT_ARGB), "png", new File(folder,
        "tall.png"));
    // The dotted name stands for the img/icons folder under the class loader's root directory.
    IconFactory.registerLocation("img.icons", new URLClassLoader(new URL[] { dir.toUri()
        .toURL() }));

    Icon wide = IconFactory.getIcon("wide.png");
    assertEquals(16, wide.getIconWidth());
    assertSame(wide, IconFactory.getIcon("wide.png"));
    assertEquals(new File(folder, "tall.png").toURI().toURL().getPath(), IconFactory.getIconUrl(
        "tall.png").getPath());
    assertNull(IconFactory.getIcon("missing.png"));

    Icon combined = IconFactory.getCombinedIcon(wide, IconFactory.getIcon("tall.png"));
    assertEquals(16, combined.getIconWidth());
    assertEquals(20, combined.getIconHeight());
  }
}
