package app.bookmark

import app.history.HistoryStore

/** Holder of the history store that the bookmark toggle of app.adapters.HistoryAdapter writes through. */
interface BookmarkState {
    val repository: HistoryStore
}
