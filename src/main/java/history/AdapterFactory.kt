/*
 * Factory lambdas: one returns a new HistoryAdapter per call, one does nothing.
 */
package history

val adapterFactory: () -> HistoryAdapter = { HistoryAdapter() }

val unitFactory: () -> Unit = {}
