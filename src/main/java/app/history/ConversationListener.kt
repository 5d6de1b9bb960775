package app.history

import com.obbetor.alllanguagetranslator.domain.models.History

/** Told which conversation row's action icon was tapped (HistoryListAdapter). */
fun interface ConversationListener {
    fun formatTimeAgo(history: History)
}
