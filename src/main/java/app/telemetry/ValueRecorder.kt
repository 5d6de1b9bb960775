/*
 * Stores a string value under a key and notifies interested parties. The three references are
 * untyped, so setValueAndNotify casts them at call time.
 */
package app.telemetry

import app.context.ContextHolder
import app.logging.Logger2
import app.maps.MapHolder
import app.mediation.MediationAd
import app.prefs.PreferenceStore
import app.scope.Scope

class ValueRecorder {
        var logger: Any? = null
        var scope: Any? = null
        var store: Any? = null

        constructor(logger: Logger2, scope: Scope, store: ContextHolder?) {
                this.logger = logger
                this.scope = scope
                this.store = store
        }

        constructor(logger: Any?, scope: Any?, store: Any?) {
                this.logger = logger
                this.scope = scope
                this.store = store
        }

        constructor()

        /**
         * The store must be a PreferenceStore and the logger a MediationAd, or the casts throw;
         * the no-argument constructor leaves both null. The string value goes to the store, the
         * raw value goes to the scope's map only when a scope exists, and the reload always runs
         * last.
         */
        fun setValueAndNotify(rawValue: Any?, key: String?, value: String?) {
                (store as PreferenceStore).values.put(key, value)
                val mapHolder = scope as MapHolder?
                if (mapHolder != null) {
                        (mapHolder.map as MutableMap<Any?, Any?>).put(key, rawValue)
                }
                (logger as MediationAd).reload()
        }
}
