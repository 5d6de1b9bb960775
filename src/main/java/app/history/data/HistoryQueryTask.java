/*
 * Reads every row that a stored query returns into a list of History objects, for use as a
 * Callable. call() sends each kind to getHistoryList, whose two branches read the same twelve
 * columns the same way, and the query is tied to this task's lifetime through finalize(). The task
 * owns the query, and the dao supplies the database the cursor is opened on.
 */
package app.history.data;

import android.database.Cursor;

import com.obbetor.alllanguagetranslator.domain.models.History;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import v2.E_2;

public final class HistoryQueryTask implements Callable<Object> {
   /**
    * Stored at construction and passed on each time getHistoryList runs; it is released only from
    * finalize(), so calling the task more than once reuses the same query.
    */
   public final E_2 query;

   public final HistoryDaoImpl dao;
   /**
    * Kind 0 and every other value lead to the same column reads, so kind changes no result here.
    */
   public final int kind;

   public HistoryQueryTask(HistoryDaoImpl dao, E_2 query, int kind) {
      this.kind = kind;
      this.dao = dao;
      this.query = query;
   }

   public ArrayList getHistoryList() {
      ArrayList result;
      switch (kind) {
         case 0: {
            // The cursor comes from y.d_2.y with the dao's database and this task's query, and the
            // finally below closes it whatever happens while rows are read.
            Cursor cursor = y.d_2.y(dao.database, query);
            
            try {
               // Each column position is looked up once by name, before the loop, and is then
               // reused for every row rather than looked up per row.
               int idIndex = X8.E_2.t(cursor, "id");
               int translationFromIndex = X8.E_2.t(cursor, "translationFrom");
               int translationToIndex = X8.E_2.t(cursor, "translationTo");
               int translationFromCodeIndex = X8.E_2.t(cursor, "translationFromCode");
               int translationToCodeIndex = X8.E_2.t(cursor, "translationToCode");
               int translationTextIndex = X8.E_2.t(cursor, "translationText");
               int translatedTextIndex = X8.E_2.t(cursor, "translatedText");
               int tranIndex = X8.E_2.t(cursor, "tran");
               int bookmarkIndex = X8.E_2.t(cursor, "bookmark");
               int isDeletedIndex = X8.E_2.t(cursor, "isDeleted");
               int imagePathIndex = X8.E_2.t(cursor, "imagePath");
               
               int timeIndex = X8.E_2.t(cursor, "time");
               // Capacity is set from cursor.getCount(), so the list does not grow while rows are
               // added; with no rows the result is an empty list, never null.
               ArrayList list = new ArrayList(cursor.getCount());
               result = list;
               
               while(true) {
                  // A fresh cursor sits before its first row, so moveToNext both advances and ends
                  // the loop once it returns false after the last row.
                  if (!cursor.moveToNext()) {
                     break;
                  }
                  
                  long id = cursor.getLong(idIndex);
                  String translationFrom = cursor.getString(translationFromIndex);
                  String translationTo = cursor.getString(translationToIndex);
                  String translationFromCode = cursor.getString(translationFromCodeIndex);
                  String translationToCode = cursor.getString(translationToCodeIndex);
                  String translationText = cursor.getString(translationTextIndex);
                  String translatedText = cursor.getString(translatedTextIndex);
                  boolean tran;
                  // Any non-zero int counts as true, so a stored 2 reads as true just like 1; only
                  // 0 gives false.
                  if (cursor.getInt(tranIndex) != 0) {
                     tran = true;
                  } else {
                     tran = false;
                  }
                  
                  boolean bookmark;
                  if (cursor.getInt(bookmarkIndex) != 0) {
                     bookmark = true;
                  } else {
                     bookmark = false;
                  }
                  
                  boolean isDeleted;
                  if (cursor.getInt(isDeletedIndex) != 0) {
                     isDeleted = true;
                  } else {
                     isDeleted = false;
                  }
                  
                  String imagePath;
                  // imagePath is the only column tested with isNull, so a SQL NULL becomes a null
                  // field rather than whatever getString gives for it.
                  if (cursor.isNull(imagePathIndex)) {
                     imagePath = null;
                  } else {
                     imagePath = cursor.getString(imagePathIndex);
                  }
                  
                  long time = cursor.getLong(timeIndex);
                  // Constructor arguments follow the column order from id through time; swapping
                  // two String arguments would still compile and would silently mix up fields.
                  list.add(new History(id, translationFrom, translationTo, translationFromCode, translationToCode, translationText, translatedText, tran, bookmark, isDeleted, imagePath, time));
               }
            } finally {
               // Closing in finally frees the cursor even when a read throws, in which case no
               // list is returned.
               cursor.close();
            }
            break;
         }
         // Same steps as kind 0: each column position is taken once by name, rows are read in
         // cursor order, and the cursor is closed in finally.
         default: {
            Cursor cursor = y.d_2.y(dao.database, query);
            
            try {
               int idIndex = X8.E_2.t(cursor, "id");
               int translationFromIndex = X8.E_2.t(cursor, "translationFrom");
               int translationToIndex = X8.E_2.t(cursor, "translationTo");
               int translationFromCodeIndex = X8.E_2.t(cursor, "translationFromCode");
               int translationToCodeIndex = X8.E_2.t(cursor, "translationToCode");
               int translationTextIndex = X8.E_2.t(cursor, "translationText");
               int translatedTextIndex = X8.E_2.t(cursor, "translatedText");
               int tranIndex = X8.E_2.t(cursor, "tran");
               int bookmarkIndex = X8.E_2.t(cursor, "bookmark");
               int isDeletedIndex = X8.E_2.t(cursor, "isDeleted");
               int imagePathIndex = X8.E_2.t(cursor, "imagePath");
               
               int timeIndex = X8.E_2.t(cursor, "time");
               ArrayList list = new ArrayList(cursor.getCount());
               result = list;
               
               while(true) {
                  if (!cursor.moveToNext()) {
                     break;
                  }
                  
                  long id = cursor.getLong(idIndex);
                  String translationFrom = cursor.getString(translationFromIndex);
                  String translationTo = cursor.getString(translationToIndex);
                  String translationFromCode = cursor.getString(translationFromCodeIndex);
                  String translationToCode = cursor.getString(translationToCodeIndex);
                  String translationText = cursor.getString(translationTextIndex);
                  String translatedText = cursor.getString(translatedTextIndex);
                  boolean tran;
                  if (cursor.getInt(tranIndex) != 0) {
                     tran = true;
                  } else {
                     tran = false;
                  }
                  
                  boolean bookmark;
                  if (cursor.getInt(bookmarkIndex) != 0) {
                     bookmark = true;
                  } else {
                     bookmark = false;
                  }
                  
                  boolean isDeleted;
                  if (cursor.getInt(isDeletedIndex) != 0) {
                     isDeleted = true;
                  } else {
                     isDeleted = false;
                  }
                  
                  String imagePath;
                  if (cursor.isNull(imagePathIndex)) {
                     imagePath = null;
                  } else {
                     imagePath = cursor.getString(imagePathIndex);
                  }
                  
                  long time = cursor.getLong(timeIndex);
                  list.add(new History(id, translationFrom, translationTo, translationFromCode, translationToCode, translationText, translatedText, tran, bookmark, isDeleted, imagePath, time));
               }
            } finally {
               cursor.close();
            }
            break;
         }
      }
      return result;
   }

   /**
    * Every kind returns the list from getHistoryList as an Object.
    */
   @Override
   public Object call() {
      Object result;
      switch (kind) {
         case 0:
            result = getHistoryList();
            break;
         default:
            result = getHistoryList();
      }
      return result;
   }

   // the query is released only when this task is collected
   @Override
   public void finalize() {
      // Both branches release the same query; the JVM runs a finalizer at most once per object, so
      // release is reached at most once from here.
      switch (kind) {
         case 0:
            query.release();
            break;
         default:
            query.release();
      }
   }
}
