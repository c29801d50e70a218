package app.cache;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes cache data to an output stream.
 */
public interface CacheWriter {

  /**
   * Write cache binary data to output stream.
   *
   * @param os OutputStream to write into
   */
  void writeTo(OutputStream os) throws IOException;
}
