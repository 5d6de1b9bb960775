/*
 * Holds the database plus the adapters and statements that HistoryTask, HistoryQueryTask and
 * StatementTask reach through their dao field. The int passed to each HistoryEntityAdapter and
 * HistoryStatement picks its SQL, so changing a number changes which query a field runs.
 */
package app.history.data;

import app.tags.InsertionAdapter;

import v2.B_2;

public final class HistoryDaoImpl implements HistoryDao {
   public final B_2 database;

   public final InsertionAdapter insertionAdapter;

   public final HistoryEntityAdapter deleteAdapter;

   public final HistoryEntityAdapter updateAdapter;

   public final HistoryStatement resetBookmarkStatement;

   public final HistoryStatement deleteImageStatement;

   public final HistoryStatement deleteUnbookmarkedStatement;

   public HistoryDaoImpl(final B_2 __db) {
      this.database = __db;
      this.insertionAdapter = new InsertionAdapter(this, __db, 8);
      this.deleteAdapter = new HistoryEntityAdapter(__db, 0);
      this.updateAdapter = new HistoryEntityAdapter(__db, 1);
      this.resetBookmarkStatement = new HistoryStatement(__db, 0);
      this.deleteImageStatement = new HistoryStatement(__db, 1);
      new HistoryStatement(__db, 2);
      new HistoryStatement(__db, 3);
      new HistoryStatement(__db, 4);
      // Kind 5 falls to the default SQL in HistoryStatement, the delete of unbookmarked rows with
      // a NULL or empty imagePath.
      this.deleteUnbookmarkedStatement = new HistoryStatement(__db, 5);
   }
}
