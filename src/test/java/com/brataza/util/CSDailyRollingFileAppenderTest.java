/*
 * Checks that CSDailyRollingFileAppender writes lines through the cipher it is given, so the file
 * decrypts with the same key and IV, that a second appender on the same file carries on, and that
 * nothing is opened without setActivateOptions(true).
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CSDailyRollingFileAppenderTest {

  /**
   * CFB8 without padding turns each byte into one, so the file holds exactly as many bytes as the
   * text written.
   */
  private static final String CIPHER = "Blowfish/CFB8/NoPadding";
  private static final SecretKey KEY = new SecretKeySpec(
      "0123456789abcdef".getBytes(StandardCharsets.US_ASCII), "Blowfish");
  private static final byte[] IV = "initvect".getBytes(StandardCharsets.US_ASCII);

  @TempDir
  Path dir;

  private static void log(File file, Cipher cipher, String line) {
    CSDailyRollingFileAppender appender = new CSDailyRollingFileAppender();
    appender.setFile(file.getPath());
    appender.setLayout(new PatternLayout("%m%n"));
    appender.setEncoding("UTF-8");
    appender.setActivateOptions(true);
    appender.activateOptions(cipher, KEY);
    appender.doAppend(new LoggingEvent(Logger.class.getName(), Logger.getLogger("crypt"),
        Level.INFO, line, null));
    appender.close();
  }

  private static String decrypt(File file) throws Exception {
    Cipher cipher = Cipher.getInstance(CIPHER);
    cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(IV));
    return new String(cipher.doFinal(Files.readAllBytes(file.toPath())), StandardCharsets.UTF_8);
  }

  @Test
  void linesDecryptAndASecondActivationContinuesTheFile() throws Exception {
    File file = dir.resolve("app.log").toFile();
    Cipher first = Cipher.getInstance(CIPHER);
    first.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(IV));
    // This cipher is already initialised for encryption with the test IV.
    log(file, first, "first line");
    assertEquals("first line\n", decrypt(file));

    // This cipher is passed uninitialised, yet decrypting the whole file from the start with the
    // one IV must give both lines, so the appender has to continue the stream already in the file.
    log(file, Cipher.getInstance(CIPHER), "second line");
    assertEquals("first line\nsecond line\n", decrypt(file));
  }

  @Test
  void withoutTheFlagNothingIsOpened() throws Exception {
    File file = dir.resolve("off.log").toFile();
    CSDailyRollingFileAppender appender = new CSDailyRollingFileAppender();
    appender.setFile(file.getPath());
    appender.setLayout(new PatternLayout("%m%n"));
    // Without setActivateOptions(true), neither call creates the file.
    appender.activateOptions(Cipher.getInstance(CIPHER), KEY);
    appender.activateOptions();
    assertEquals(false, file.exists());
  }
}
