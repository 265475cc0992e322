/*
 * Binds positional parameters of a compiled SQL statement by type and is closed when done.
 */
package db;

import java.io.Closeable;

public interface Bindable extends Closeable {
  void bindBlob(int index, byte[] bytes);
  void bindDouble(int index, double v);
  void bindLong(int index, long v);
  void bindNull(int index);
  void bindString(int index, String s);
}
