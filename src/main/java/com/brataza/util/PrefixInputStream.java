package com.brataza.util;

 /**
 * The Class PrefixInputStream wraps an input stream and returns the
 * prefix byte 'P' before the content of the wrapped stream.
 *
 */
class PrefixInputStream extends java.io.InputStream {

  // The input stream to read from.
  java.io.InputStream in;

  // Flag to indicate that the prefix character is pending.
  boolean prefixPending = true;

  // Constructor.
public PrefixInputStream(java.io.InputStream in) {
    // Remember the input stream.
    this.in = in;
  }

  // Override this function for reading bytes one at a time.
  /* (non-Javadoc)
 * @see java.io.InputStream#read()
 */
public int read() throws java.io.IOException {
    if (!prefixPending) {
      // If the prefix is not pending, return the next
      // character from the inner stream.
      return in.read();
    } 
    // Otherwise, return the prefix character.
    prefixPending = false;
    // Only the first read yields the prefix; all later reads go to the wrapped stream.
    return 0x50; // Return 'P'.
  }

  // Override this function for reading bytes a buffer at a time.
  /* (non-Javadoc)
 * @see java.io.InputStream#read(byte[], int, int)
 */
public int read(byte[] buf, int off, int len) throws java.io.IOException {
    // If the prefix is not pending ...
    if (!prefixPending) {
      // forward everything directly to the inner stream.
      return in.read(buf, off, len);
    }
    // Otherwise, return 0x50 ('P') in the first byte
	// in the buffer.
    buf[off] = (byte)read();

    // If buf[off] is -1, then we read the EOF; thus
    // pass it on.
    if (buf[off] == -1) {
      // Never reached, since the prefix byte is 0x50 and not -1.
      return -1;
    }

    // Otherwise, move ahead one character and
    // read the rest of the buffer from the inner stream.
    off++;
    // With len 1 the inner read is asked for 0 bytes, and the call returns 1.
    len--;

    int res = in.read(buf,off,len);

    // If the inner stream says it has reached EOF,
    // then we first returned the prefix character.
    if (res == -1) {
      // An empty inner stream still yields the single prefix byte.
      return 1;
    } 

    // Otherwise, we wrote one additional byte to the buffer.
    return res+1;
  }

  // This function calls the overloaded read(buf,off,len).
  /* (non-Javadoc)
 * @see java.io.InputStream#read(byte[])
 */
public int read(byte[] buf) throws java.io.IOException {
    return read(buf,0,buf.length);
  }

  // Delegate the rest to the inner stream.

  /* (non-Javadoc)
 * @see java.io.InputStream#available()
 */
public int available() throws java.io.IOException {
    // Does not count a pending prefix byte.
    return in.available();
  }

  /* (non-Javadoc)
 * @see java.io.InputStream#close()
 */
public void close() throws java.io.IOException {
    in.close();
  }
}
