/*
 * Writes English and German language files into a temporary directory and checks that Lang finds
 * messages and errors by code and name, and falls back to the undefined error and to English.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LangTest {

  @TempDir
  static Path dir;

  private static void write(String lang, String hello, String missing) throws IOException {
    Files.writeString(dir.resolve("Language_" + lang + ".xml"), "<Language>"
        + "<Messages><Message Code='hello'>" + hello + "</Message></Messages><Errors>"
        + "<Error Name='file.not.found' Code='17'>" + missing + "</Error>"
        + "<Error Name='undefined' Code='99'>?</Error></Errors></Language>");
  }

  @BeforeAll
  static void languages() throws IOException {
    write("en", "Hello", "File missing");
    write("de", "Hallo", "Datei fehlt");
    Lang.setPath(dir.toString() + "/");
  }

  @Test
  void messagesAndErrorsByCodeAndName() {
    // The language code matches whatever its case.
    assertEquals("Hallo", Lang.getMessage("hello", "DE"));
    // The code is the Code attribute of the Error whose Name matches.
    assertEquals("17", Lang.getErrorCode("file.not.found", "de"));
    assertEquals("Datei fehlt", Lang.getErrorMessage("file.not.found", "de"));
  }

  @Test
  void unknownErrorsFallBackToUndefined() {
    // An unknown name falls back to the Error named undefined.
    assertEquals("99", Lang.getErrorCode("disk.full", "de"));
    assertEquals("?", Lang.getErrorMessage("disk.full", "de"));
  }

  @Test
  void unknownLanguageFallsBackToEnglish() {
    // No file exists for xx, so the English one answers.
    assertEquals("Hello", Lang.getMessage("hello", "xx"));
    assertEquals("File missing", Lang.getErrorMessage("file.not.found", "xx"));
  }
}
