/*
 * Declares a measurement API with three operations (status, source registration and trigger
 * registration), each returning a c_2 result. It also provides a factory that builds an
 * implementation only on suitable devices. fromContext logs the AdServices version, which reads as
 * 0 below SDK 30. It creates a MeasurementClient only on SDK 30 or higher with
 * AdServicesInfo.version() of at least 5, and returns null otherwise, so callers must handle null.
 */
package app.measurement

import X5.c_2
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.InputEvent
import app.measurement.client.MeasurementClient
import app.measurement.info.AdServicesInfo

abstract class MeasurementManager2 {
    abstract fun getMeasurementApiStatus(): c_2<Int>

    abstract fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): c_2<Any?>

    abstract fun registerTrigger(trigger: Uri): c_2<*>

    companion object {
        fun fromContext(context: Context): MeasurementManagerImpl? {
            Log.d(
                "MeasurementManager",
                "AdServicesInfo.version=" + (if (Build.VERSION.SDK_INT >= 30) AdServicesInfo.version() else 0)
            )
            var manager: MeasurementClient? = null
            // Requires API 30+ and AdServices version 5 or higher
            if (Build.VERSION.SDK_INT >= 30 && AdServicesInfo.version() >= 5) {
                manager = MeasurementClient(context)
            }
            if (manager != null) {
                return MeasurementManagerImpl(manager)
            }
            return null
        }
    }
}
