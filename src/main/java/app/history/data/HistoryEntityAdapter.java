/*
 * Supplies SQL and parameter values for a single History row, either a delete by id or a full-row
 * update, depending on kind. f() returns the SQL text, and l() casts the entity to History and
 * passes it to bindEntity, which writes values at the positions that SQL expects.
 */
package app.history.data;

import com.obbetor.alllanguagetranslator.domain.models.History;

import v2.B_2;
import v2.j_2;
import z2.h_2;

public final class HistoryEntityAdapter extends j_2 {
   // 0 deletes a row by id, any other value updates every column of the row
   public final int kind;

   @Override
   public String f() {
      String sql;
      switch (kind) {
         case 0:
            sql = "DELETE FROM `History` WHERE `id` = ?";
            break;
         default:
            sql = "UPDATE OR ABORT `History` SET `id` = ?,`translationFrom` = ?,`translationTo` = ?,`translationFromCode` = ?,`translationToCode` = ?,`translationText` = ?,`translatedText` = ?,`tran` = ?,`bookmark` = ?,`isDeleted` = ?,`imagePath` = ?,`time` = ? WHERE `id` = ?";
      }
      return sql;
   }

   @Override
   public void l(h_2 statement, Object entity) {
      // Both branches go to bindEntity, which makes its own choice by kind; an entity that is not
      // a History fails at the cast.
      switch (kind) {
         case 0:
            this.bindEntity(statement, (History)entity);
            break;
         default:
            this.bindEntity(statement, (History)entity);
      }
   }

   public void bindEntity(h_2 statement, History history) {
      switch (kind) {
         case 0:
            statement.l(1, history.getId());
            break;
         // Positions follow the SET list in order, 1 to 12, and position 13 fills the WHERE
         // clause, so the id is written twice: for a row with id 7, positions 1 and 13 both get 7.
         default:
            statement.l(1, history.getId());
            statement.j(2, history.getTranslationFrom());
            statement.j(3, history.getTranslationTo());
            statement.j(4, history.getTranslationFromCode());
            statement.j(5, history.getTranslationToCode());
            statement.j(6, history.getTranslationText());
            statement.j(7, history.getTranslatedText());
            int deleted = 0;
            long flag;
            // Each boolean column stores 1L for true and 0L for false.
            if (history.getTran()) {
               flag = 1L;
            } else {
               flag = 0L;
            }
            
            statement.l(8, flag);
            if (history.getBookmark()) {
               flag = 1L;
            } else {
               flag = 0L;
            }
            
            statement.l(9, flag);
            if (history.isDeleted()) {
               deleted = 1;
            }
            
            statement.l(10, (long)deleted);
            // imagePath is the only field checked for null here; the text fields at positions 2 to
            // 7 are passed as returned.
            if (history.getImagePath() == null) {
               statement.u(11);
            } else {
               statement.j(11, history.getImagePath());
            }
            
            long time = history.getTime();
            statement.l(12, time);
            statement.l(13, history.getId());
      }
   }

   public HistoryEntityAdapter(B_2 database, int kind) {
      super(database, 0);
      this.kind = kind;
   }
}
