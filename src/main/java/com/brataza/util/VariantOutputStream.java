package com.brataza.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes to the OutputStream, optionally buffering the data and zipping it
 * on close. <li>if param buffer=false then dont create a ByteArrayOutputStream
 * as source stream, but write direct
 */
public class VariantOutputStream extends OutputStream {

  OutputStream target;
  OutputStream sink;

  private final static int COMPRESS_THRESHOLD = 512;

  /**
   * With buffer true, output is held in memory until close and may be zipped; otherwise it is
   * written straight to os.
   */
  public VariantOutputStream(OutputStream os, boolean buffer) {
    super();
    target = os;

    // if not compressed then we dont need a buffer
    sink = buffer ? new ByteArrayOutputStream() : os;

  }

  public void write(int b) throws IOException {
    sink.write(b);

  }

  public void write(byte[] data, int offset, int length) throws IOException {
    sink.write(data, offset, length);

  }

  public void write(byte[] data) throws IOException {
    write(data, 0, data.length);

  }

  public void flush() throws IOException {
    sink.flush();

  }

  public void close() throws IOException {
    sink.close();
    if (sink != target) { // buffer stream indicates compression
      // zip only above the size threshold
      if (((ByteArrayOutputStream) sink).size() > COMPRESS_THRESHOLD) {
        ZipOutputStream gzo = new ZipOutputStream(target);
        gzo.setLevel(Deflater.BEST_COMPRESSION);
        ZipEntry entry = new ZipEntry("data");
        try {
          gzo.putNextEntry(entry);
        } catch (Exception E) {
          E.printStackTrace();
        }

        gzo.write(((ByteArrayOutputStream) sink).toByteArray());
        gzo.close();
      } else {
        target.write(((ByteArrayOutputStream) sink).toByteArray());
      }
      // Closing the zip stream above already closes target; this second close covers the plain
      // case.
      target.close();
    }
  }

}
