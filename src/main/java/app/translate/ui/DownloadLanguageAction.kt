package app.translate.ui

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.obbetor.alllanguagetranslator.Worker.DownloadWorker
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.offlinepackages.FragmentOfflinePackages

/**
 * Argument order differs by kind. Kind 0 takes (position, item) for SelectLanguageFragment, and
 * kind 1 takes (item, position) for FragmentOfflinePackages. Any other kind takes (count, context
 * element) for a SafeCollector.
 */
class DownloadLanguageAction(
    private val target: Any,
    private val kind: Int
) : (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val position = p1 as Int
                val item = p2 as LanguageItem
                val fragment = target as SelectLanguageFragment
                fragment.workManager = WorkManager.getInstance(fragment.requireContext())

                // The worker receives only the language code, under "model_code".
                val inputData = workDataOf("model_code" to item.code)

                val requestBuilder = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                requestBuilder.addTag("DownloadWorker")
                requestBuilder.setInputData(inputData)
                val build = requestBuilder.build()

                fragment.workManager!!.enqueueUniqueWork("DownloadWorker", ExistingWorkPolicy.KEEP, build)

                // download_started_items is a comma-joined string, and a comma is always
                // prepended. Starting "French" from an empty value stores ",French". Starting the
                // same item twice appends its name twice.
                val getStartedItems =
                    fragment.getAppPrefs().context.getSharedPreferences("app_data", 0)
                        .getString("download_started_items", "") as String
                val h2 = fragment.getAppPrefs()
                val sb = StringBuilder(getStartedItems)
                sb.append(",")
                sb.append(item.name)
                val editor = h2.context.getSharedPreferences("app_data", 0).edit()
                editor.putString("download_started_items", sb.toString()).apply()
                editor.apply()

                val languageAdapter = fragment.adapter
                // Marking the name and then notifying only this position refreshes just that row.
                languageAdapter?.downloadStartedItems?.add(item.name)
                fragment.adapter?.notifyItemChanged(position)
            }

            1 -> {
                val item = p1 as LanguageItem
                val position = p2 as Int
                val packagesFragment = target as FragmentOfflinePackages
                packagesFragment.workManager = WorkManager.getInstance(packagesFragment.requireContext())

                val inputData = workDataOf("model_code" to item.code)

                val requestBuilder = OneTimeWorkRequest.Builder(DownloadWorker::class.java)
                requestBuilder.addTag("DownloadWorker")
                requestBuilder.setInputData(inputData)
                val build = requestBuilder.build()

                packagesFragment.workManager!!.enqueueUniqueWork("DownloadWorker", ExistingWorkPolicy.KEEP, build)

                // Records the row whose download was just started.
                packagesFragment.downloadingPosition = position

                val getStartedItems =
                    packagesFragment.getAppPrefs().context.getSharedPreferences("app_data", 0)
                        .getString("download_started_items", "") as String
                val h2 = packagesFragment.getAppPrefs()
                val h3 = StringBuilder(getStartedItems)
                h3.append(",")
                h3.append(item.name)
                val editor = h2.context.getSharedPreferences("app_data", 0).edit()
                editor.putString("download_started_items", h3.toString()).apply()
                editor.apply()
            }

            /* Kept out of the build: bundled kotlinx.coroutines internals (needs SafeCollector, ScopeCoroutine); see README.
            else -> {
                // Counts context elements, rejecting emissions from a foreign coroutine
                val accumulator = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key

                val collectElement = (target as SafeCollector<*>).collectContext[key]

                // For the Job key, the emitting job is walked up through ScopeCoroutine parents.
                // The walk stops at the collector's job, at a job that is not a ScopeCoroutine, or
                // at null.
                if (key === Job) {
                    val collectJob = collectElement as Job?

                    var emissionParentJob: Job? = element as Job
                    while (true) {
                        if (emissionParentJob == null) {
                            emissionParentJob = null
                            break
                        }
                        if (emissionParentJob === collectJob) break
                        if (emissionParentJob !is ScopeCoroutine<*>) break
                        emissionParentJob = emissionParentJob.parent
                    }

                    // A mismatch after the walk means the emission came from another coroutine, so
                    // this throws.
                    if (emissionParentJob != collectJob) {
                        throw IllegalStateException(
                            ("Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of " + emissionParentJob
                                    .toString() + ", expected child of " + collectJob + ".\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                                .toString()
                        )
                    }
                    // The Job is counted only when the collect context also holds one.
                    if (collectJob != null) {
                        return accumulator + 1
                    }
                    return accumulator
                }

                val isMatch = element === collectElement
                // Any other element must be the very instance in the collect context. Otherwise
                // Int.MIN_VALUE is returned instead of a count.
                if (!isMatch) return Int.MIN_VALUE

                return accumulator + 1
            }
            */
        }
        // Kinds 0 and 1 fall through to Unit.
        return Unit
    }
}
