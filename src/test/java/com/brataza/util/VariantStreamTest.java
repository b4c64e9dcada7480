/*
 * Writes bytes through VariantOutputStream and reads them back with VariantInputStream. The data
 * must return unchanged, and isCompressed reports which path was taken. In these tests, 600 and
 * 2000 bytes take the zip path, while 512 bytes and fewer stay plain. Leading 'P' and 0xFF bytes
 * are tried in both modes.
 */
package com.brataza.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class VariantStreamTest {

  private static byte[] data(int size, char first) {
    byte[] data = new byte[size];
    for (int i = 0; i < size; i++)
      data[i] = (byte) ('a' + i % 26);
    data[0] = (byte) first;
    return data;
  }

  /** Writes through VariantOutputStream, reads back; returns whether the zip path was taken. */
  private static boolean roundTrip(byte[] data) throws IOException {
    ByteArrayOutputStream sink = new ByteArrayOutputStream();
    // Passing true selects the buffered mode, unlike the false case in the last test, which writes
    // straight through.
    VariantOutputStream out = new VariantOutputStream(sink, true);
    out.write(data);
    // In buffered mode the data is only expected complete in the sink after close.
    out.close();
    VariantInputStream in = new VariantInputStream(new ByteArrayInputStream(sink.toByteArray()));
    assertArrayEquals(data, in.readAllBytes());
    return in.isCompressed();
  }

  @Test
  void largeDataComesBackThroughZipSmallDataPlain() throws IOException {
    assertEquals(true, roundTrip(data(600, 'x')));
    // 600 bytes go through zip but 512 do not, so the size threshold lies between them.
    assertEquals(false, roundTrip(data(512, 'x')));
  }

  @Test
  void dataBeginningWithPKeepsItsFirstByte() throws IOException {
    // Zip data begins with "PK", so plain data starting with 'P' must still come back whole, both
    // zipped and unzipped.
    assertEquals(true, roundTrip(data(2000, 'P')));
    assertEquals(false, roundTrip(data(4, 'P')));
  }

  @Test
  void dataBeginningWithByteFFIsNotTakenForTheEnd() throws IOException {
    // A leading 0xFF byte is -1 as a signed byte. It must still come back as data in both modes.
    assertEquals(false, roundTrip(data(4, (char) 0xFF)));
    assertEquals(true, roundTrip(data(2000, (char) 0xFF)));
  }

  @Test
  void unbufferedStreamWritesStraightThrough() throws IOException {
    ByteArrayOutputStream sink = new ByteArrayOutputStream();
    VariantOutputStream out = new VariantOutputStream(sink, false);
    out.write(data(600, 'x'));
    // With false, every byte is already in the sink before close is called.
    assertArrayEquals(data(600, 'x'), sink.toByteArray());
  }
}
