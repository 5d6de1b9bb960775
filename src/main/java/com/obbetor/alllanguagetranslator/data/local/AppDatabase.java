package com.obbetor.alllanguagetranslator.data.local;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.history.data.DictionaryDao;
import app.history.data.HistoryDao;
import app.history.data.RecentlyUsedDao;

import com.obbetor.alllanguagetranslator.domain.models.DictionaryModal;
import com.obbetor.alllanguagetranslator.domain.models.History;
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed;

/**
 * The app's Room database: translation history and bookmarks (History), recently used languages
 * (RecentlyUsed) and dictionary history (DictionaryModal). Room generates AppDatabase_Impl.
 */
@Database(entities = {RecentlyUsed.class, History.class, DictionaryModal.class}, version = 9, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
   public abstract RecentlyUsedDao recentlyUsedDao();

   public abstract HistoryDao historyDao();

   public abstract DictionaryDao dictionaryDao();

   private static volatile AppDatabase instance;

   /** The one database of the process, opened on first use with the application context. */
   public static AppDatabase getInstance(Context context) {
      AppDatabase db = instance;
      if (db == null) {
         synchronized (AppDatabase.class) {
            db = instance;
            if (db == null) {
               db = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database").build();
               instance = db;
            }
         }
      }
      return db;
   }
}
