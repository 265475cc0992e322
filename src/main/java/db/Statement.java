/*
 * A compiled statement, bound through Bindable, then run as an update or delete returning an int
 * or as an insert returning a long.
 */
package db;

public interface Statement extends Bindable {
  int executeUpdateDelete();
  long executeInsert();
}
