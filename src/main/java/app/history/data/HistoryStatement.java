/*
 * Maps kind to one fixed SQL statement over the history table, with no parameters. Kind 0 clears
 * every bookmark, kinds 1 to 4 delete or mark rows by bookmark and imagePath, and any other kind
 * takes the default.
 */
package app.history.data;

import app.data.d_2;

import v2.B_2;

public final class HistoryStatement extends d_2 {
   public final int kind;

   @Override
   public String f() {
      String sql;
      switch (kind) {
         case 0:
            sql = "Update history SET bookmark =0";
            break;
         case 1:
            sql = "DELETE FROM history WHERE imagePath IS NOT NULL AND imagePath != ''";
            break;
         case 2:
            // Only a NULL imagePath matches here, so a bookmarked row with imagePath '' stays,
            // unlike kind 4 and the default, which also match ''.
            sql = "DELETE FROM history WHERE bookmark = 1 AND imagePath IS NULL";
            break;
         case 3:
            sql = "Delete FROM history";
            break;
         case 4:
            sql = "UPDATE history SET isDeleted = 1 WHERE imagePath IS NULL OR imagePath = ''";
            break;
         default:
            sql = "Delete FROM history WHERE bookmark =0 AND (imagePath IS NULL OR imagePath = '')";
      }
      return sql;
   }

   public HistoryStatement(B_2 database, int kind) {
      super(database);
      this.kind = kind;
   }
}
