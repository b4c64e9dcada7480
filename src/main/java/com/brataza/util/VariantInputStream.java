package com.brataza.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;

/**
 * This InputStream can transparently decode this encodings:<br>
 * <li>Clear - just read the Data
 * <li>Zipped - Zipped Data
 */

public class VariantInputStream extends InputStream {

  InputStream decoded = null;
  InputStream raw;
  boolean compressed = false;

  public VariantInputStream(InputStream s) {
    super();
    raw = new PushbackInputStream(s, 3);
  }

  public boolean isCompressed() {
    return compressed;
  }

  public int read() throws java.io.IOException {
    if (decoded != null) {
      return decoded.read();
    } else {
      // the first bytes indicate the encoding
      int mode = raw.read();
      byte[] signature = new byte[3];
      int n = mode == 80 ? raw.readNBytes(signature, 0, 3) : 0; // 80 is ASCII Code for Letter 'P'
      ((PushbackInputStream) raw).unread(signature, 0, n);
      if (n == 3 && signature[0] == 'K' && signature[1] == 3 && signature[2] == 4) {
        compressed = true;
        // "PK\3\4" starts a zip header; the stream behind it is read as zip data. Plain data
        // that merely begins with 'P' is read as it is.
        decoded = new ZipInputStream(new PrefixInputStream(raw));
        // position on the "data" zip entry
        try {
          while (true) {
            ZipEntry e = ((ZipInputStream) decoded).getNextEntry();
            if (e == null || e.getName().compareTo("data") == 0)
              break;
          }
        } catch (ZipException e) {
          e.printStackTrace();
          throw e;
        }
        // The first byte handed to the caller is the first byte of the "data" entry, not the 'P'.
        mode = decoded.read();
      } else {
        decoded = raw;
      }

      return mode;

    }
  }

  public int read(byte[] buff, int offset, int length)
      throws java.io.IOException {
    if (decoded != null) {
      return decoded.read(buff, offset, length);
    } else {
      int first = read();
      if (first == -1)
        return -1; // EOF
      buff[offset] = (byte) first;
      // One byte is already stored, so the rest is read after it and counted in the result.
      int max = decoded.read(buff, offset + 1, length - 1);
      if (max == -1)
        return 1;
      else
        return max + 1;
    }
  }

  public int read(byte[] buff) throws java.io.IOException {
    return read(buff, 0, buff.length);
  }

  public boolean markSupported() {
    return false;
  }

  public long skip(long len) throws java.io.IOException {
    return 0;
  }

  public int available() throws java.io.IOException {
    if (decoded != null)
      return decoded.available();
    // Reports 1 before the first read so that callers go on to read.
    return 1;
  }

  public void close() throws java.io.IOException {
    if (decoded != null)
      decoded.close();
    else
      raw.close();
  }
}
