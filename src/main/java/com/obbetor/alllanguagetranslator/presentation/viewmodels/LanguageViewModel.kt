/*
 * Runs the history DAO writes on the IO dispatcher in viewModelScope, so a write still pending
 * when the ViewModel is cleared is cancelled.
 */
package com.obbetor.alllanguagetranslator.presentation.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.obbetor.alllanguagetranslator.data.local.AppDatabase
import com.obbetor.alllanguagetranslator.domain.models.History
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Translation history writes of the home screen.
 */
class LanguageViewModel(private val database: AppDatabase) : ViewModel() {

    /** Inserts [history]; the returned LiveData gets the new row id. */
    fun insertHistoryAndGetId(history: History): LiveData<Long>? {
        val id = MutableLiveData<Long>()
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because the insert finishes off the main thread. The LiveData
            // holds no value until then, so observers get only the id.
            id.postValue(database.historyDao().insertAndGetId(history))
        }
        return id
    }

    fun updateHistory(history: History) {
        // Nothing tells the caller when the update lands.
        viewModelScope.launch(Dispatchers.IO) {
            database.historyDao().update(history)
        }
    }
}
