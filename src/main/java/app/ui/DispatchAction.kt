package app.ui

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import android.widget.ProgressBar
import app.adapters.AvailableAdapter
import app.adapters.DownloadHolder
import app.adapters.LanguageListAdapter
import app.adapters.LanguageViewHolder
import app.analytics.Analytics
import app.offline.OfflineListListener
import app.translate.ui.LanguageItem
import app.tts.languageFlags
import databinding.FragmentTranslateEverythingBinding
import databinding.LoadingViewBinding
import prefs.PrefsHolder
import app.tasks.BackgroundTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

// Several no-argument lambda bodies merged into one class; [kind] selects which one runs.
// Kinds 0-3 return Unit, kinds 4 and above return a certificate list.
class DispatchAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val extra: Any?,
) : Lambda<Any?>(0), () -> Any? {
    /**
     * Kinds 0-3 go to dispatch and every other kind goes to resolveCertificates, so an unknown
     * kind is treated as a certificate request.
     */
    override fun invoke(): Any? = when (kind) {
        0, 1, 2, 3 -> dispatch()
        /* Kept out of the build: bundled OkHttp internals (needs o9.m_2); see README.
        else -> resolveCertificates()
        */
        else -> Unit
    }

    fun dispatch() {
        when (kind) {
            /* Kept out of the build: bundled Navigation internals (needs m2.n_2, the FragmentNavigator state); see README.
            0 -> {
                // Arguments are cast without checks, so arguments that do not match the kind throw
                // ClassCastException.
                val navigator = source as m2.n_2
                val fragment = extra as Fragment
                // Each entry in the current value is marked complete with one call, and an empty
                // collection does nothing.
                for (entry in navigator.f.b.value) {
                    // The message is built only when the "FragmentManager" tag allows VERBOSE,
                    // even though it is written under "FragmentNavigator".
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment $fragment" +
                                " viewmodel being cleared"
                        )
                    }
                    navigator.b(entry)
                }
            }
            */
            1 -> {
                val source2 = target as FragmentTranslateEverythingBinding
                val arg = source as PrefsHolder
                // The shown "to" text is stored under "from" and the shown "from" text under "to",
                // which swaps the pair in preferences.
                val fromText = source2.secondaryLanguageText.text.toString().trim()
                val context = arg.context
                val editor = context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                editor.putString("from", fromText).apply()
                editor.apply()

                val toText = source2.initialLanguageText.text.toString().trim()
                val editor2 = context.getSharedPreferences("app_data", Context.MODE_PRIVATE).edit()
                editor2.putString("to", toText).apply()
                editor2.apply()

                val swapLanguage = source2.translationLayout as LoadingViewBinding
                // Both texts are trimmed before the source and translated fields trade places.
                val sourceText = source2.edTranslateFromParent.text.toString().trim()
                source2.edTranslateFromParent.setText(swapLanguage.outputText.text.toString().trim())
                swapLanguage.outputText.text = sourceText.trim()

                // Labels are read back from preferences after the swap, defaulting to English and
                // Spanish when a key is absent.
                source2.initialLanguageText.text = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .getString("from", "English") as String
                source2.tvInputLanguage.text = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .getString("from", "English") as String
                source2.secondaryLanguageText.text = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
                    .getString("to", "Spanish") as String

                Analytics.logEvent(extra as Activity, "main_switch_languages_click")
                CoroutineScope(Dispatchers.Default).launch(block = BackgroundTask(2, null))

                // The length is read after setText so the cursor lands at the end of the swapped
                // text. For example, "hola" puts it at 4.
                val textLength = source2.edTranslateFromParent.text.length
                source2.edTranslateFromParent.clearFocus()
                val editText = source2.edTranslateFromParent
                editText.requestFocus()
                source2.edTranslateFromParent.setSelection(textLength)
            }
            2 -> {
                val holder = target as LanguageViewHolder
                val context = holder.context
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (connectivityManager != null) {
                    val network = connectivityManager.activeNetwork
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    // Only Wi-Fi, cellular or Ethernet count as online. Any other transport takes
                    // the offline path.
                    if (capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        SelectLanguageFragment.isRunning = false
                        val adapter = source as AvailableAdapter
                        // The started set is rebuilt from preferences first, so an item that is
                        // already downloading is not started twice.
                        adapter.downloadStartedItems.clear()
                        adapter.loadDownloadStartedItems(adapter.preferences)
                        val item = extra as LanguageItem
                        if (item.name !in adapter.downloadStartedItems) {
                            val position = holder.getAdapterPosition()
                            adapter.onActionClick(position, item)
                        }
                    } else {
                        val item = extra as LanguageItem
                        // Offline, a downloaded item still opens. Otherwise a no-internet toast is
                        // shown.
                        if (item.isDownloaded) {
                            (source as AvailableAdapter).onItemClick(item)
                        } else {
                            val ctx = holder.context
                            Toast.makeText(ctx, ctx.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                        }
                    }
                } else {
                    // Without a ConnectivityManager the click is handled the same way as when
                    // offline.
                    val item = extra as LanguageItem
                    if (item.isDownloaded) {
                        (source as AvailableAdapter).onItemClick(item)
                    } else {
                        val ctx = holder.context
                        Toast.makeText(ctx, ctx.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                    }
                }
            }
            else -> {
                val languageFlags = languageFlags
                val holder = target as DownloadHolder
                val ivAction = holder.binding.icon
                // The action icon is replaced by the progress indicator before the listener runs.
                ivAction.setVisibility(View.GONE)
                val itemProgress = holder.binding.detail as ProgressBar
                itemProgress.setVisibility(View.VISIBLE)
                val item = extra as LanguageItem
                ((source as LanguageListAdapter).listener as OfflineListListener)(item)
            }
        }
    }

    /* Kept out of the build: bundled OkHttp internals (needs o9.m_2, o9.v_2, o9.a_2); see README.
    fun resolveCertificates(): List<Certificate> = when (kind) {
        4 -> {
            // When helper is null the chain passes through unchanged. Every element must be an
            // X509Certificate or the map throws.
            val helper = (target as o9.m_2).b
            val chain = source as List<Certificate>
            val host = extra as String
            (helper?.t(chain, host) ?: chain)
                .map { it as X509Certificate }
        }
        else -> {
            // This branch requires helper to be set and throws NullPointerException when it is
            // null.
            val helper = (target as o9.m_2).b!!
            val chain = (source as o9.v_2).a()
            val host = (extra as o9.a_2).i.d
            helper.t(chain, host)
        }
    }
    */
}
