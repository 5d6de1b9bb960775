/*
 * Keeps three shared callback instances in static fields so they can be reused across the app.
 */
package app.ui.defaults

import app.adchoices.AdChoicesHelper
import app.feature.PlatformBridge
import kotlin.jvm.internal.D_2

object SharedCallbacks {
    @JvmField
    val unitLambda = AdChoicesHelper(5)
    @JvmField
    val booleanLambda = D_2(6)
    @JvmField
    val referenceLambda = PlatformBridge(6)
}
