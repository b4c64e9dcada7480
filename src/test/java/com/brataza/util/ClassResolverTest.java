/*
 * Checks ClassResolver: with a country and a modification set, classes, objects, resource names
 * and resource paths resolve to the most specific variant that exists, falling back to the plain
 * one; printCP prints one existing class-path entry per line.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.x.Foo;
import com.x.de.FooDE;
import com.x.de.hugo.FooDEHUGO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClassResolverTest {

  @AfterEach
  void noCountry() {
    // Country and modification are static, so each test starts with none set.
    ClassResolver.country = null;
    ClassResolver.countrySmall = null;
    ClassResolver.setModification(null);
  }

  @Test
  void localizedAndModifiedClassesWinWhereTheyExist() {
    assertSame(Foo.class, ClassResolver.getClass(Foo.class));
    ClassResolver.setCountry("de");
    // With country de, com.x.Foo resolves to com.x.de.FooDE, found by name as well as by class.
    assertSame(FooDE.class, ClassResolver.getClass(Foo.class));
    assertSame(FooDE.class, ClassResolver.getClass("com.x.Foo"));
    ClassResolver.setModification("hugo");
    assertSame(FooDEHUGO.class, ClassResolver.getClass(Foo.class));
    // Asking for the country class itself still moves on to the modified one.
    assertSame(FooDEHUGO.class, ClassResolver.getClass(FooDE.class));
    assertSame(FooDEHUGO.class, ClassResolver.getObject(Foo.class).getClass());

    ClassResolver.setCountry("fr");
    ClassResolver.setModification(null);
    assertSame(Foo.class, ClassResolver.getClass(Foo.class));
    assertSame(Foo.class, ClassResolver.getObject(Foo.class).getClass());
  }

  @Test
  void namesAndResources() {
    // An upper-case country still gives lower-case package and suffix names.
    ClassResolver.setCountry("DE");
    assertEquals("com.x.Foo", ClassResolver.getCleanClassName("com.x.de.FooDE"));
    assertEquals("com.x.Bar", ClassResolver.getCleanClassName("com.x.Bar"));
    // Only localized names are listed, country before modification; the suffix goes before the
    // extension or, with none, at the end.
    assertEquals(List.of("msg_de.properties"), ClassResolver.getResourceNames("msg.properties"));
    assertEquals("com/x/de/a.txt", path("a.txt"));
    ClassResolver.setModification("Hugo");
    assertEquals(List.of("msg_de.properties", "msg_dehugo.properties"),
        ClassResolver.getResourceNames("msg.properties"));
    assertEquals(List.of("msg_de", "msg_dehugo"), ClassResolver.getResourceNames("msg"));
    assertEquals("com/x/de/hugo/a.txt", path("a.txt"));
    // Each resource comes from the most specific package that holds it: a.txt from hugo, b.txt
    // from de, c.txt from the plain package.
    assertEquals("com/x/de/b.txt", path("b.txt"));
    assertEquals("com/x/c.txt", path("c.txt"));
  }

  private static String path(String resource) {
    String url = ClassResolver.getResource("com.x", resource).getPath();
    return url.substring(url.indexOf("com/x/"));
  }

  @Test
  void printCPPrintsTheClassPath() {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      ClassResolver.printCP();
    } finally {
      System.setOut(out);
    }
    String[] entries = printed.toString().split("\n");
    assertTrue(entries[0].length() > 0);
    for (String entry : entries)
      assertTrue(new File(entry).exists(), entry);
  }
}
