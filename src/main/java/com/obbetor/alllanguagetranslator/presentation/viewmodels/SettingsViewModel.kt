/*
 * Inserts a recently used language through the DAO on the IO dispatcher within viewModelScope. The
 * call returns at once, and the insert is cancelled if the ViewModel is cleared first.
 */
package com.obbetor.alllanguagetranslator.presentation.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obbetor.alllanguagetranslator.data.local.AppDatabase
import com.obbetor.alllanguagetranslator.domain.models.RecentlyUsed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Recently used languages written by the home screen.
 */
class SettingsViewModel(private val database: AppDatabase) : ViewModel() {

    fun insertRecentlyUsed(recentlyUsed: RecentlyUsed) {
        viewModelScope.launch(Dispatchers.IO) {
            database.recentlyUsedDao().insert(recentlyUsed)
        }
    }
}
