/*
 * Gives screens a store of recently used languages that outlives configuration changes. The store
 * is built once, when the view model is created.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.history.RecentlyUsedStore
import com.obbetor.alllanguagetranslator.data.local.AppDatabase
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed

/** Recently used languages (AppDatabase.getInstance(context).recentlyUsedDao()). */
class RecentlyUsedViewModel(application: Application) : AndroidViewModel(application) {
    val repository = RecentlyUsedStore(AppDatabase.getInstance(application).recentlyUsedDao())

    /**
     * Suspends, so callers need a coroutine. It only forwards to the store's addRecentlyUsed and
     * returns its result.
     */
    suspend fun insert(used: RecentlyUsed) = repository.addRecentlyUsed(used)
}
