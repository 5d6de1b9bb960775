package timers

import java.util.Timer

/** The one timer the translate screen's text watchers share: each edit cancels it and schedules anew. */
object DebounceTimer {
    @JvmField
    var timer: Timer = Timer()
}
