/*
 * Builds a new HistoryAdapter on every invoke; nothing is cached.
 */
package app.bookmark

import app.adapters.HistoryAdapter

object AdapterProvider : Function0<HistoryAdapter> {
    override fun invoke(): HistoryAdapter {
        return HistoryAdapter()
    }
}
