/*
 * Reacts to a loaded list of downloaded models by updating the fragment's adapter and then
 * refreshing the view model's repository. When isRemoval is true, only the row at
 * fragment.position is reported as removed. Otherwise the whole list is redrawn.
 */
package app.offline

import android.util.Log
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.offlinepackages.FragmentOfflinePackages

class OnModelsLoaded(
    private val packages: FragmentOfflinePackages,
    private val isRemoval: Boolean
) : (List<Any?>) -> Unit {

    override fun invoke(downloadedModels: List<Any?>) {
        val fragment = packages
        // This throws when the fragment's binding is null, before the empty check runs.
        fragment.binding!!
        // An empty list leaves both the adapter and the repository untouched.
        if (downloadedModels.isEmpty()) return

        try {
            if (isRemoval) {
                fragment.adapter!!.notifyItemRemoved(fragment.position)
                fragment.viewModel.value.repository.refresh()
            } else {
                fragment.adapter!!.notifyDataSetChanged()
                fragment.viewModel.value.repository.refresh()
            }
        } catch (exception: Exception) {
            Log.d("find", "$exception")
        }
    }
}
