package app.history.data;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

/** Recently used languages, one row per language code. */
@Dao
public interface RecentlyUsedDao {
   @Insert(onConflict = OnConflictStrategy.REPLACE)
   void insert(RecentlyUsed used);

   @Query("SELECT * FROM recentlyused ORDER BY time DESC LIMIT 4;")
   Flow<List<RecentlyUsed>> getRecentlyUsed();

   @Query("SELECT * FROM recentlyused")
   List<RecentlyUsed> getAll();

   /** Removes the row marked (or not) as the first one added. */
   @Query("DELETE FROM recentlyused WHERE isAddedFirst = :isAddedFirst")
   void deleteByAddedFirst(boolean isAddedFirst);
}
