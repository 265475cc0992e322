/*
 * Abstracts one SQL database connection: transactions, plain and compiled statements, queries
 * returning a Cursor (optionally cancellable), updates with a conflict algorithm, and the list of
 * attached databases.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface Database extends Closeable {
  void beginTransaction();
  boolean inTransaction();
  void setTransactionSuccessful();
  void endTransaction();
  boolean isOpen();
  boolean isReadOnly();
  String getPath();
  void execSQL(String sql);
  void execSQL(String sql, Object[] executeArgs);
  int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs);
  Statement compileStatement(String sql);
  Cursor query(SqlQuery sqlQuery);
  Cursor query(SqlQuery sqlQuery, CancellationSignal signal);
  Cursor rawQuery(String sql);
  List getAttachedDatabases();
  void release();
}
