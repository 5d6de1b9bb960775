/*
 * Keeps the database and two adapters built with this object as owner; FlagUpdateTask takes both
 * database and statement from here to run its statement.
 */
package app.history.data;

import app.tags.DeletionAdapter;
import app.tags.InsertionAdapter;
import app.tags.StatementProvider;

import v2.B_2;

public final class HistoryStatements {
   public final B_2 database;

   public final InsertionAdapter insertionAdapter;

   public final StatementProvider statement;

   public HistoryStatements(final B_2 __db) {
      this.database = __db;
      this.insertionAdapter = new InsertionAdapter(this, __db, 9);
      new DeletionAdapter(this, __db, 1);
      this.statement = new StatementProvider(this, __db, 2);
   }
}
