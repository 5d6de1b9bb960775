/*
 * Wraps a TopicsBackend so that topic fetches run as coroutines on the main dispatcher and are
 * exposed as ListenableFuture. fromContext picks the backend from the SDK level and the ad
 * services extension version. It returns null when neither backend applies.
 */
package app.topics

import adservices.AdServicesVersion
import adtopics.TopicsBackend
import adtopics.TopicsManagerApi
import adtopics.TopicsManagerLegacy
import adtopics.TopicsRequest
import adtopics.TopicsResponse
import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import com.google.common.util.concurrent.ListenableFuture
import futures.asListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class TopicsProvider(
    private val delegate: TopicsBackend,
) {

    fun fetchTopics(request: TopicsRequest): ListenableFuture<TopicsResponse> =
        CoroutineScope(Dispatchers.Main).async {
            delegate.fetchTopics(request)
        }.asListenableFuture()

    companion object {

        @JvmStatic
        fun fromContext(context: Context): TopicsProvider? {
            val sdkInt = Build.VERSION.SDK_INT
            // The ad services extension version is only available from API 30 on
            val version = if (sdkInt >= Build.VERSION_CODES.R) AdServicesVersion.current() else 0
            // Version 5 or above selects TopicsManagerApi, and exactly 4 on API 30 or later
            // selects TopicsManagerLegacy. On API 29, for example, the version is 0, so no
            // provider is returned.
            val api: TopicsBackend? = when {
                version >= 5 ->
                    TopicsManagerApi(context.getSystemService(TopicsManager::class.java))

                sdkInt >= Build.VERSION_CODES.R && AdServicesVersion.current() == 4 ->
                    TopicsManagerLegacy(context.getSystemService(TopicsManager::class.java))

                else -> null
            }
            return api?.let { TopicsProvider(it) }
        }
    }
}
