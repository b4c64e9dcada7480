/*
 * Runs two command-line tools on temporary files and checks what they write.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandLineToolsTest {

  @Test
  void addBuildNumberRaisesTheNumbersOfAFileInTheWorkingDirectory() throws IOException {
    Path workingDir = Paths.get(System.getProperty("user.dir"));
    // Created in the working directory because AddBuildNumber gets only the bare file name.
    Path file = Files.createTempFile(workingDir, "version", ".txt");
    try {
      Files.writeString(file, "build=41;\n\nversion = 7 ;\nplain\n");
      AddBuildNumber.main(new String[] { file.getFileName().toString() });
      // Each number after = rises by one, spaces around it are dropped and the blank line ends up
      // last.
      assertEquals("build=42;\nversion =8;\nplain\n\n", Files.readString(file));
    } finally {
      Files.delete(file);
    }
  }

  @Test
  void readConfigPropertiesWritesTheKeys(@TempDir Path dir) throws IOException {
    Path file = dir.resolve("app.properties");
    Files.writeString(file, "a=1\n# comment=x\n\n b = 2 # note\n=skip\nnokey\n");
    ReadConfigProperties.main(new String[] { file.toString() });
    // Only lines with a non-empty key survive, trimmed and comma-joined into a .temp file beside
    // the input.
    assertEquals("a,b\n", Files.readString(dir.resolve("app.properties.temp")));
  }
}
