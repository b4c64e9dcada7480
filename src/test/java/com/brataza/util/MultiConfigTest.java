/*
 * Each test writes an XML file into a per-test temporary directory and loads it into MultiConfig.
 * Values are looked up by the dotted path "gui.Entry" plus the Entry's Name attribute. The tests
 * cover typed getters with and without defaults, attribute reads, %CURRENT_DIR% substitution,
 * reload after the file changes or breaks, and isPresent.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MultiConfigTest {

  @TempDir
  Path dir;

  /**
   * The same config.xml is overwritten on every call, and the Config/gui wrapper is what makes the
   * path "gui.Entry" match.
   */
  private MultiConfig load(String entries) throws IOException {
    Path file = dir.resolve("config.xml");
    Files.writeString(file, "<Config><gui>" + entries + "</gui></Config>");
    return new MultiConfig(file.toString());
  }

  @Test
  void readsTypedValuesByPathAndName() throws IOException {
    MultiConfig config = load("<Entry Name='title' Tip='hello'>Main</Entry>"
        + "<Entry Name='size'>42</Entry><Entry Name='on'>TRUE</Entry>");
    assertEquals("Main", config.getString("gui.Entry", "title"));
    // Without a name, the first Entry ("title") is expected to answer.
    assertEquals("Main", config.getString("gui.Entry"));
    assertEquals(42, config.getInteger("gui.Entry", "size"));
    assertEquals(Boolean.TRUE, config.getBoolean("gui.Entry", "on"));
    assertEquals("hello", config.getParameter("gui.Entry", "title", "Tip"));

    // A missing name gives the default, or null when no default is passed.
    assertEquals("def", config.getString("gui.Entry", "nope", "def"));
    assertNull(config.getString("gui.Entry", "nope"));
    // A value that does not fit the type also falls back to the default: "Main" read as an integer
    // gives 7, and "42" read as a boolean gives FALSE.
    assertEquals(7, config.getInteger("gui.Entry", "title", 7));
    assertEquals(Boolean.FALSE, config.getBoolean("gui.Entry", "size", Boolean.FALSE));
    assertEquals("x", config.getParameter("gui.Entry", "title", "Missing", "x"));
    // A missing entry gives null for an attribute even though the same attribute exists on another
    // entry.
    assertEquals(null, config.getParameter("gui.Entry", "nope", "Tip"));
  }

  @Test
  void currentDirResolvesFromSystemHome() throws IOException {
    // %CURRENT_DIR% is expected to become the system.home value, so "/base" + "/data" reads as
    // "/base/data".
    System.setProperty("system.home", "/base");
    MultiConfig config = load("<Entry Name='home'>%CURRENT_DIR%/data</Entry>");
    assertEquals("/base/data", config.getString("gui.Entry", "home"));
  }

  @Test
  void reloadPicksUpChangesAndKeepsTheOldContentWhenBroken() throws IOException {
    MultiConfig config = load("<Entry Name='a'>1</Entry>");
    // The file is rewritten behind the loaded object, so the new value only shows after reload.
    Files.writeString(dir.resolve("config.xml"), "<Config><gui><Entry Name='a'>2</Entry></gui></Config>");
    config.reload();
    assertEquals("2", config.getString("gui.Entry", "a"));
    // Truncated XML does not parse, and reload is expected to keep the last good content, so "a"
    // still reads "2".
    Files.writeString(dir.resolve("config.xml"), "<Config><gui>");
    config.reload();
    assertEquals("2", config.getString("gui.Entry", "a"));
  }

  @Test
  void isPresentTellsWhetherAFileHasTheEntry() throws IOException {
    MultiConfig config = load("<Entry Name='a'>1</Entry>");
    assertTrue(config.isPresent("gui.Entry", "a"));
    // A path without a name counts as present when any Entry exists under it.
    assertTrue(config.isPresent("gui.Entry"));
    assertFalse(config.isPresent("gui.Entry", "b"));
    assertFalse(config.isPresent("gui.Other"));
  }
}
