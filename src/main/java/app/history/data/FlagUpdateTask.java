/*
 * Runs one statement from the shared HistoryStatements provider with a boolean turned into 1 or 0,
 * and returns w_2.a when it completes. The statement is taken from the provider before any
 * database call, and it is handed back last, in the outer finally.
 */
package app.history.data;

import B8.w_2;

import app.data.d_2;

import java.util.concurrent.Callable;

import v2.B_2;
import z2.h_2;

public final class FlagUpdateTask implements Callable<Object> {
   public final boolean value;
   public final HistoryStatements dao;

   public FlagUpdateTask(HistoryStatements dao, boolean value) {
      this.dao = dao;
      this.value = value;
   }

   @Override
   public Object call() {
      d_2 sharedStatement = dao.statement;
      B_2 database = dao.database;
      h_2 statement = sharedStatement.c();
      
      long flag;
      // true gives 1L and false gives 0L; no other value is written.
      if (value) {
         flag = 1L;
      } else {
         flag = 0L;
      }
      
      statement.l(1, flag);
      

      w_2 result;
      try {
         database.c();
         
         try {
            statement.C();
            database.n();
            result = w_2.a;
         } finally {
            database.j();
         }
      } finally {
         sharedStatement.j(statement);
      }
      
      return result;
   }
}
