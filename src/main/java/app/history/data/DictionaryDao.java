/*
 * Room DAO for DictionaryModal rows. insert adds one row. getAll emits the whole list newest-first
 * by time, and emits again whenever the table changes.
 */
package app.history.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.obbetor.alllanguagetranslator.domain.models.DictionaryModal;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/** Dictionary history: the words looked up. */
@Dao
public interface DictionaryDao {
   @Insert
   void insert(DictionaryModal word);

   @Query("SELECT * FROM DictionaryModal ORDER BY time DESC")
   Flow<List<DictionaryModal>> getAll();
}
