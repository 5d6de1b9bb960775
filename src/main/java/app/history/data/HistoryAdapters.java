/*
 * Stores the database and builds an InsertionAdapter and a StatementProvider with this object as
 * owner; only the database is kept in a field.
 */
package app.history.data;

import app.tags.InsertionAdapter;
import app.tags.StatementProvider;

import v2.B_2;

public final class HistoryAdapters {
   public final B_2 database;

   public HistoryAdapters(final B_2 __db) {
      this.database = __db;
      new InsertionAdapter(this, __db, 7);
      new StatementProvider(this, __db, 1);
   }
}
