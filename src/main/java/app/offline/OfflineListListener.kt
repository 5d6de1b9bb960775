/*
 * A callback whose behaviour depends on type. Type 0 receives a list of downloaded language items
 * and fills the fragment's available and downloaded lists. Any other type receives a single
 * LanguageItem and enqueues a DeleteWorker job for that item's code.
 */
package app.offline

import android.util.Log
import android.view.View
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.Worker.DeleteWorker
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.offlinepackages.FragmentOfflinePackages
import app.translate.ui.LanguageItem
import navigation.NavigationUtils

class OfflineListListener(
    private val packages: FragmentOfflinePackages,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (type) {
            0 -> {
                val list = o as List<*>
                val controller = NavigationUtils.findNavController(packages)
                // The result is dropped unless the navigation controller is currently at the
                // offline packages screen, so a late result never touches views from another
                // screen.
                if (controller.currentDestination?.id != R.id.fragmentOfflinePackages) return

                // This runs outside the try, so a null binding throws instead of being logged.
                val binding = packages.binding!!

                try {
                    // When nothing is downloaded, every language is offered and the downloaded
                    // section is hidden.
                    if (list.isEmpty()) {
                        packages.adapter!!.submitList(LanguageItem.allLanguages)
                        binding.downloadedLanguagesModel.visibility = View.GONE
                        binding.rvDownloadedModels.visibility = View.GONE
                    } else {
                        binding.downloadedLanguagesModel.visibility = View.VISIBLE
                        binding.rvDownloadedModels.visibility = View.VISIBLE

                        // Downloaded entries are removed from the full list. For example, all =
                        // [a, b, c] with list = [b] gives [a, c].
                        packages.adapter!!.submitList(
                            LanguageItem.allLanguages.filterNot { it in list.toSet() }
                        )
                        // The same items are appended to availableModels, and earlier contents are
                        // kept rather than replaced.
                        packages.availableModels.addAll(
                            LanguageItem.allLanguages.filterNot { it in list.toSet() }
                        )
                        // Entries that are not LanguageItem are dropped before they are shown.
                        packages.downloadedAdapter!!.submitList(list.filterIsInstance<LanguageItem>())
                    }
                } catch (exception: Exception) {
                    Log.d("find", "$exception")
                }
            }
            else -> {
                val model = o as LanguageItem
                packages.workManager = WorkManager.getInstance(packages.requireContext())
                // The worker receives the language code under the key "model_code".
                val data = workDataOf("model_code" to model.code)
                val deleteRequest: OneTimeWorkRequest =
                    OneTimeWorkRequestBuilder<DeleteWorker>()
                        .addTag("DeleteWorker")
                        .setInputData(data)
                        .build()

                // With KEEP, a new request is discarded while a unique "DeleteWorker" job is still
                // pending or running, so a second quick delete is ignored.
                packages.workManager.beginUniqueWork(
                    "DeleteWorker",
                    ExistingWorkPolicy.KEEP,
                    listOf(deleteRequest)
                ).enqueue()
            }
        }
    }
}
