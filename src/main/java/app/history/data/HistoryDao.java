/*
 * Room DAO over the history table. Writes go through insert, update, delete and bulk queries.
 * Reads come either as Flows that re-emit on change or as one-off lists. A row counts as text or
 * image by whether imagePath is null or empty. The text and image queries skip rows with isDeleted
 * set; the other reads do not.
 */
package app.history.data;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.obbetor.alllanguagetranslator.domain.models.History;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/** Translation history; a row with bookmark = 1 is a bookmark, a row with an imagePath a scanned image. */
@Dao
public interface HistoryDao {
   @Insert
   void insert(History history);

   /** Inserts the row and returns its new id. */
   @Insert
   long insertAndGetId(History history);

   @Delete
   void delete(History history);

   @Update
   void update(History history);

   @Query("SELECT * FROM history order by time Desc")
   Flow<List<History>> getAllHistory();

   /**
    * Unlike most reads here, this has no ORDER BY, so row order is up to SQLite.
    */
   @Query("SELECT * FROM history WHERE bookmark =1")
   Flow<List<History>> getBookmarkedHistory();

   @Query("SELECT * FROM history WHERE bookmark =1")
   List<History> getBookmarkedList();

   @Query("SELECT * FROM history WHERE isDeleted = 0 AND (imagePath IS NULL OR imagePath = '') ORDER BY time DESC")
   Flow<List<History>> getTextHistory();

   @Query("SELECT * FROM history WHERE isDeleted = 0 AND (imagePath IS NULL OR imagePath = '') ORDER BY time DESC")
   List<History> getTextHistoryList();

   @Query("SELECT * FROM history WHERE isDeleted = 0 AND imagePath IS NOT NULL AND imagePath != '' ORDER BY time DESC")
   List<History> getImageHistoryList();

   /**
    * Clears the bookmark flag on every row without deleting any.
    */
   @Query("Update history SET bookmark =0")
   void resetBookmarks();

   /**
    * Removes image rows whether bookmarked or not, and regardless of isDeleted.
    */
   @Query("DELETE FROM history WHERE imagePath IS NOT NULL AND imagePath != ''")
   void deleteImageHistory();

   /**
    * Keeps bookmarked rows and every image row. For example, an unbookmarked row with an empty
    * imagePath is deleted.
    */
   @Query("Delete FROM history WHERE bookmark =0 AND (imagePath IS NULL OR imagePath = '')")
   void deleteUnbookmarkedTextHistory();
}
