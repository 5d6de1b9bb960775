/*
 * Runs one parameterless statement from the dao, chosen by kind, and returns w_2.a: 0 uses
 * resetBookmarkStatement, 1 uses deleteImageStatement and any other value uses
 * deleteUnbookmarkedStatement. Each branch takes the statement from its provider first, then calls
 * c() on the database and executes with C(). It calls n() only if that succeeds and j() in a
 * finally, and the statement is handed back in the outer finally even if c() throws.
 */
package app.history.data;

import B8.w_2;

import app.data.d_2;

import java.util.concurrent.Callable;

import v2.B_2;
import z2.h_2;

public final class StatementTask implements Callable<Object> {
   public final HistoryDaoImpl dao;
   public final int kind;

   public StatementTask(HistoryDaoImpl dao, int kind) {
      this.kind = kind;
      this.dao = dao;
   }

   public w_2 setLoginData() {
      switch (kind) {
         case 0:
            // Kind 0 runs the SQL of HistoryStatement kind 0, which sets bookmark to 0 on every
            // row.
            d_2 resetBookmark = dao.resetBookmarkStatement;
            B_2 __resetDb = dao.database;
            h_2 resetStatement = resetBookmark.c();
            
            try {
               __resetDb.c();
               
               try {
                  resetStatement.C();
                  __resetDb.n();
               } finally {
                  __resetDb.j();
               }
               
               return w_2.a;
            } finally {
               resetBookmark.j(resetStatement);
            }
            
         case 1:
            d_2 deleteImage = dao.deleteImageStatement;
            B_2 __deleteImageDb = dao.database;
            h_2 deleteImageStmt = deleteImage.c();
            
            try {
               __deleteImageDb.c();
               
               try {
                  deleteImageStmt.C();
                  __deleteImageDb.n();
               } finally {
                  __deleteImageDb.j();
               }
               
               return w_2.a;
            } finally {
               deleteImage.j(deleteImageStmt);
            }
            
         default:
            // The default branch uses HistoryStatement kind 5, so kind 2 or any other value
            // deletes rows with bookmark 0 and an empty or NULL imagePath.
            d_2 deleteUnbookmarked = dao.deleteUnbookmarkedStatement;
            B_2 __db = dao.database;
            h_2 deleteUnbookmarkedStmt = deleteUnbookmarked.c();
            
            try {
               __db.c();
               
               try {
                  deleteUnbookmarkedStmt.C();
                  __db.n();
               } finally {
                  __db.j();
               }
               
               return w_2.a;
            } finally {
               deleteUnbookmarked.j(deleteUnbookmarkedStmt);
            }
      }
   }

   @Override
   public Object call() {
      w_2 result;
      // All three cases call the same setLoginData, which makes its own choice by kind.
      switch (kind) {
         case 0:
            result = setLoginData();
            break;
         case 1:
            result = setLoginData();
            break;
         default:
            result = setLoginData();
      }
      return result;
   }
}
