/*
 * Runs a write of one History entity on the dao's database, chosen by kind: 0 goes through
 * insertionAdapter.m, 1 through the insertion adapter's statement, 2 through deleteAdapter and any
 * other value through updateAdapter. call() handles kind 1 itself and sends the rest to invoke().
 * Each path pairs database c() with j() in a finally and reaches n() only after its write has
 * finished without throwing.
 */
package app.history.data;

import B8.w_2;

import app.tags.InsertionAdapter;

import com.obbetor.alllanguagetranslator.domain.models.History;

import java.util.concurrent.Callable;

import v2.B_2;
import z2.h_2;

public final class HistoryTask implements Callable<Object> {
   public final History history;

   public final HistoryDaoImpl dao;
   public final int kind;

   public HistoryTask(HistoryDaoImpl dao, History history, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.history = history;
   }

   /**
    * Returns w_2.a on success; kind 1 has no case here and would run the update branch, but call()
    * handles kind 1 before reaching invoke().
    */
   public w_2 invoke() {
      switch (kind) {
         case 0:
            B_2 __db = dao.database;
            __db.c();
            try {
               
               dao.insertionAdapter.m(history);
               __db.n();
               return w_2.a;
            } finally {
               __db.j();
            }
            
         case 2:
            B_2 __deleteDb = dao.database;
            __deleteDb.c();
            try {
               
               HistoryEntityAdapter deleteAdapter = dao.deleteAdapter;
               // The statement is handed back to the adapter in the inner finally, before n() or
               // j() on the database run, even when C() throws.
               h_2 deleteStatement = deleteAdapter.c();
               
               try {
                  deleteAdapter.l(deleteStatement, history);
                  deleteStatement.C();
               } finally {
                  deleteAdapter.j(deleteStatement);
               }
               
               __deleteDb.n();
               return w_2.a;
            } finally {
               __deleteDb.j();
            }
            
         default:
            B_2 __updateDb = dao.database;
            __updateDb.c();
            try {
               
               HistoryEntityAdapter updateAdapter = dao.updateAdapter;
               h_2 updateStatement = updateAdapter.c();
               
               try {
                  updateAdapter.l(updateStatement, history);
                  updateStatement.C();
               } finally {
                  updateAdapter.j(updateStatement);
               }
               
               __updateDb.n();
               return w_2.a;
            } finally {
               __updateDb.j();
            }
      }
   }

   @Override
   public Object call() {
      w_2 result;
      switch (kind) {
         case 0:
            result = invoke();
            break;
         case 1:
            // inserts the entry and returns its new row id
            B_2 __insertDb = dao.database;
            __insertDb.c();
            Long rowId;
            try {
               InsertionAdapter insertAdapter = dao.insertionAdapter;
               h_2 insertStatement = insertAdapter.c();
               long insertedId;
               try {
                  insertAdapter.l(insertStatement, history);
                  // insertedId is boxed to the Long rowId after the statement is handed back, and
                  // it is returned only once j() has run; if anything throws, nothing is returned.
                  insertedId = insertStatement.I();
               } finally {
                  insertAdapter.j(insertStatement);
               }
               rowId = insertedId;
               __insertDb.n();
            } finally {
               __insertDb.j();
            }
            return rowId;
         case 2:
            result = invoke();
            break;
         // Kinds 0, 2 and every other value except 1 return w_2.a from invoke(), so call() returns
         // a Long only for kind 1.
         default:
            result = invoke();
      }
      return result;
   }
}
