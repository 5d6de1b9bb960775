package app.dispatch2

/* Kept out of the build: bundled Navigation and Koin internals (needs StringBuilderUtils); see README.
import app.dispatch2.StringBuilderUtils
*/
import app.translate.ui.DownloadFailureHandler
import com.obbetor.alllanguagetranslator.R
import databinding.FeedbackBinding
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.navigation.fragment.NavHostFragment
import com.obbetor.alllanguagetranslator.presentation.activities.MainActivity
import com.obbetor.alllanguagetranslator.presentation.fragments.camera.CameraTutorial
import com.obbetor.alllanguagetranslator.presentation.fragments.history.ViewImageHistory
import com.obbetor.alllanguagetranslator.presentation.fragments.home.SelectLanguageFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithTrail
import com.obbetor.alllanguagetranslator.presentation.fragments.setting.offlinepackages.FragmentOfflinePackages
import download.DownloadListenerHolder
import org.koin.core.parameter.ParametersHolder
import provider.Queues
import java.io.File
import java.security.cert.X509Certificate
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import viewmodel.PremiumViewModel

/** Shared no-argument lambda; [kind] selects which body runs against [target]. */
class TaskLambda(val target: Any?, val kind: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Runs the body chosen by kind. Kinds 0, 9, 11 to 15 and 22 delegate to invoke_2 and return
     * Unit. Any kind not listed, including 1 and 2, falls to the last branch, which requires a
     * Koin ParametersHolder target.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                invoke_2()
                return Unit
            }
            /* Kept out of the build: bundled DataStore, lifecycle, Navigation, SQLite and collection internals (needs R0.L_2, androidx.lifecycle.Z, m0_2, m2.G_2, m2.v_2, m2.H_2, m2.l_2, V2.v_2, o2.d_2, o2.l_2, androidx.activity.f_2, C8.h_2, H8.f_2, j.d_2, A2.g_2, A2.f_2, U7.t1_2, R2.c_2, a9.h_2); see README.
            3 -> {
                val file = (target as R0.L_2).a.invoke() as File
                val absolutePath = file.absolutePath
                // The contains check and the add run under the same lock, so two threads cannot
                // both pass the check for one path.
                synchronized(R0.L_2.k) {

                    // Only one active store may use a given file.
                    val activeFiles = R0.L_2.j
                    // Each absolute path stays in the shared set after this returns, so a second
                    // request for the same file throws instead of opening it twice. Two different
                    // relative paths to one file still collide because the check uses the absolute
                    // path.
                    if (activeFiles.contains(absolutePath)) {
                        val message = ("There are multiple DataStores active for the same file: " + file +
                                ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                        throw IllegalStateException(message)

                    }

                    activeFiles.add(absolutePath)

                    return file
                }
            }

            4 -> return androidx.lifecycle.Z.e(target as androidx.lifecycle.m0_2)
            5 -> {
                val hostFragment = target as NavHostFragment
                val context = hostFragment.context
                if (context == null) {
                    val message = "NavController cannot be created before the fragment is attached"
                    throw IllegalStateException(message)

                }
                val navController = m2.G_2(context)
                // The observer is removed from the previous owner's lifecycle before being added
                // to this fragment, so it never receives events from two owners.
                if (hostFragment != navController.n) {
                    val owner = navController.n
                    val observer = navController.r
                    if (owner != null) {
                        val lifecycle = owner.lifecycle
                        lifecycle?.b(observer)
                    }
                    navController.n = hostFragment
                    hostFragment.lifecycle.a(observer)

                }
                val viewModelStore: ViewModelStore = hostFragment.viewModelStore
                val viewModel = navController.o
                val factory = m2.v_2.e
                if (viewModel != V2.v_2(viewModelStore, factory, 0).k(m2.v_2::class.java)) {
                    // The view model may only be replaced while the back stack is empty. Swapping
                    // it after a graph is set throws.
                    if (!navController.g.isEmpty()) {
                        val message = "ViewModelStore should be set before setGraph call"
                        throw IllegalStateException(message)

                    }
                    navController.o = V2.v_2(viewModelStore, factory, 0).k(m2.v_2::class.java)
                }
                val dialogContext = hostFragment.requireContext()
                val childFragmentManager: FragmentManager = hostFragment.childFragmentManager
                val dialogNavigator = o2.d_2(dialogContext, childFragmentManager)
                val provider = navController.u
                provider.a(dialogNavigator)
                val fragmentContext = hostFragment.requireContext()
                val fragmentManager = hostFragment.childFragmentManager
                val id = hostFragment.id
                // An id of 0 or -1 means the fragment has no usable id, so a fixed container id is
                // used instead.
                val containerId = if (id == 0 || id == -1) 2131362794 else id
                provider.a(o2.l_2(fragmentContext, fragmentManager, containerId))
                // Restore the controller state saved by a previous instance.
                var bundle: Bundle? = hostFragment.savedStateRegistry.a("android-support-nav:fragment:navControllerState")
                if (bundle != null) {
                    // The class loader is set before any parcelable is read, so the parcelables
                    // can be rebuilt with the context's classes.
                    bundle.classLoader = context.classLoader
                    navController.d = bundle.getBundle("android-support-nav:controller:navigatorState")
                    navController.e = bundle.getParcelableArray("android-support-nav:controller:backStack")
                    val backStackStates = navController.m
                    // Cleared before restoring so saved back stack states from an earlier instance
                    // do not mix with the restored ones.
                    backStackStates.clear()
                    val intArray = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                    val stringArrayList = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                    // Destination ids are paired with the string at the same index, so the string
                    // list must be at least as long as the id array or indexing throws. If either
                    // array is missing, no pairs are restored.
                    if (intArray != null && stringArrayList != null) {
                        var index = 0
                        for (destId in intArray) {
                            val integer = destId
                            navController.l.put(integer, stringArrayList[index])
                            index++
                        }
                    }
                    val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                    if (stateIds != null) {
                        for (stateId in stateIds) {
                            val parcelableArray = bundle.getParcelableArray("android-support-nav:controller:backStackStates:" + stateId)
                            if (parcelableArray != null) {
                                val length = parcelableArray.size
                                val states = C8.h_2(0)
                                // An empty saved array reuses the shared empty storage. Otherwise
                                // storage is allocated to the exact saved length.
                                val elements: Array<Any?> = if (length == 0) {
                                    C8.h_2.f
                                } else {
                                    if (length > 0) {
                                        arrayOfNulls(length)
                                    } else {
                                        val message = StringBuilderUtils.concat("Illegal Capacity: ", length)
                                        throw IllegalArgumentException(message)

                                    }
                                }
                                states.c = elements
                                val iterator = H8.f_2.k(parcelableArray)
                                while (iterator.hasNext()) {
                                    val parcelable = iterator.next() as Parcelable
                                    states.addLast(parcelable as m2.l_2)
                                }
                                backStackStates[stateId] = states
                            }
                        }
                    }
                    // The deep-link flag is restored last, from the same bundle.
                    navController.f = bundle!!.getBoolean("android-support-nav:controller:deepLinkHandled")
                }
                // This provider is registered only after the saved bundle has been read, so the
                // same key is consumed first and then written again on the next save.
                hostFragment.savedStateRegistry.c("android-support-nav:fragment:navControllerState", androidx.activity.f_2(navController, 3))
                bundle = hostFragment.savedStateRegistry.a("android-support-nav:fragment:graphId")
                if (bundle != null) {
                    hostFragment.d = bundle.getInt("android-support-nav:fragment:graphId")
                }
                hostFragment.savedStateRegistry.c("android-support-nav:fragment:graphId", androidx.activity.f_2(hostFragment, 4))
                val graphId = hostFragment.d
                // A graph id restored from saved state wins over the one in the arguments. If both
                // are 0, no graph is set and the controller is returned without one.
                if (graphId != 0) {
                    navController.w((navController.B_3.value as m2.H_2).b(graphId), null)

                } else {
                    val arguments = hostFragment.arguments
                    // Missing arguments give a graph id of 0, which sets no graph.
                    val argsGraphId = arguments?.getInt("android-support-nav:fragment:graphId") ?: 0
                    var startArgs: Bundle? = null
                    if (arguments != null) {
                        startArgs = arguments.getBundle("android-support-nav:fragment:startDestinationArgs")
                    }
                    if (argsGraphId != 0) {
                        navController.w((navController.B_3.value as m2.H_2).b(argsGraphId), startArgs)
                    }
                }
                return navController
            }

            6 -> return (target as j.d_2).e()
            7 -> {
                val openHelper = target as A2.g_2
                val helper: SQLiteOpenHelper
                // The database file goes under the no-backup directory only when a name is set and
                // flag f is on. Otherwise the name, possibly null, is passed through as given.
                if (openHelper.c != null && openHelper.f) {
                    val context = openHelper.b

                    val noBackupFilesDir: File = context.noBackupFilesDir
                    val name = openHelper.c
                    val file = File(noBackupFilesDir, name)
                    val helperContext = openHelper.b
                    val absolutePath = file.absolutePath
                    val holder = U7.t1_2(null as Any?)
                    val callback = openHelper.d
                    val flag = openHelper.g
                    helper = A2.f_2(helperContext, absolutePath, holder, callback, flag)
                } else {
                    val context = openHelper.b
                    val name = openHelper.c
                    val holder = U7.t1_2(null as Any?)
                    val callback = openHelper.d
                    val flag = openHelper.g
                    helper = A2.f_2(context, name, holder, callback, flag)
                }
                // Write-ahead logging is applied in both branches, after the helper is built.
                helper.setWriteAheadLoggingEnabled(openHelper.i)
                return helper
            }

            // The new array has the same length as the target array, with every slot null.
            8 -> return arrayOfNulls<R2.c_2>((target as Array<a9.h_2>).size)
            */
            9 -> {
                invoke_2()
                return Unit
            }

            10 -> {
                val activity = target as MainActivity
                return ViewModelProvider(activity).get(PremiumViewModel::class.java)
            }

            11, 12, 13, 14, 15 -> {
                invoke_2()
                return Unit
            }

            16 -> return (target as Array<Any?>).iterator()
            // Returns the target unchanged.
            17 -> return target
            /* Kept out of the build: bundled kotlinx.serialization, OkHttp and Koin internals (needs h9.c_2, h9.g_2, h9.b_2, h9.h_2, g9.f_2, T7.x_2, Z8.s_2, s9.j_2, C8.j_2, G9.a_2); see README.
            18 -> {
                val descriptorKind: h9.c_2 = h9.c_2.a
                val emptyDescriptors = arrayOf<h9.g_2>()
                val serializer = target as g9.f_2
                val descriptor = T7.x_2.k("kotlinx.serialization.Polymorphic", descriptorKind, emptyDescriptors, Z8.s_2(serializer, 4))
                val context = serializer.a
                return h9.b_2(descriptor, context)
            }

            19 -> {
                val descriptor = target as h9.h_2
                return (T7.x_2.I(descriptor, descriptor.k))
            }

            20 -> {
                // e must be non-null here, or this throws NullPointerException.
                val holder = (target as s9.j_2).e!!
                val certificates = holder.a() as Iterable<*>
                val size = C8.j_2.v(certificates, 10)
                val list = ArrayList<X509Certificate>(size)
                // Every element is cast, so any element that is not an X509Certificate throws
                // ClassCastException.
                for (certificate in certificates) {
                    list.add(certificate as X509Certificate)
                }
                return list
            }

            21 -> return (target as G9.a_2)
            */
            22 -> {
                invoke_2()
                return Unit
            }

            else -> return ("| >> parameters " + (target as ParametersHolder) + " ")
        }
    }

    /**
     * Holds the bodies that return nothing. Kind 22 reaches the last branch, which expects an
     * R9.a_2 target.
     */
    fun invoke_2() {
        val item = target
        when (kind) {
            /* Kept out of the build: bundled Room internals (needs SuspendingDatabaseHelper); see README.
            0 -> {
                item as SuspendingDatabaseHelper
                // The target type is never instantiated, so this always fails.
                throw NullPointerException()
            }
            */
            9 -> {
                // A listener must be registered before a download completes; otherwise this
                // throws.
                val listener = DownloadListenerHolder.listener ?: throw IllegalStateException("DownloadCompleteListener not set")
                val s = item as String
                val handler = listener as DownloadFailureHandler
                val mode = handler.mode
                val host = handler.host
                // Mode 0 expects the host to be a SelectLanguageFragment and any other mode a
                // FragmentOfflinePackages. A mismatched host throws ClassCastException. Both paths
                // clear the shared isDownloading flag.
                when (mode) {
                    0 -> {
                        Log.d("onDownloadComplete", "onDownloadComplete")
                        Queues.manager().refresh()
                        val fragment = host as SelectLanguageFragment
                        val downloading = SelectLanguageFragment.isRunning
                        fragment.observeRecent()
                        SelectLanguageFragment.isRunning = false
                    }
                    else -> {
                        Log.d("onDownloadComplete", "onDownloadComplete")
                        Queues.manager().refresh()
                        val fragmentOfflinePackages = host as FragmentOfflinePackages
                        FragmentOfflinePackages.setDownloadInProgress(fragmentOfflinePackages, false)
                        SelectLanguageFragment.isRunning = false
                    }
                }
                val empty = androidx.work.Data.EMPTY
                val map = mapOf("done" to "Done")
                val data = androidx.work.Data(map)
                androidx.work.Data.toByteArrayInternal(data)
                androidx.work.Data(data)
                Queues.manager().refresh()
            }
            11 -> {
                val cameraTutorial = item as CameraTutorial
                val steps = arrayOfNulls<Triple<Any, Any, Any>>(4)
                val binding = cameraTutorial.binding
                val stepOneLayout = binding.liveBtn as LinearLayout
                val stepOneIcon = binding.liveImg as ImageView
                val stepOneText = binding.liveTxt
                steps[0] = Triple(stepOneLayout,  stepOneText,  stepOneIcon)
                val stepTwoLayout = binding.photoBtn as LinearLayout
                val stepTwoIcon = binding.photoImg as ImageView
                val stepTwoText = binding.photoTxt
                steps[1] = Triple(stepTwoLayout,  stepTwoText,  stepTwoIcon)
                val stepThreeLayout = binding.fromTab as LinearLayout
                val stepThreeIcon = binding.imgFrom as ImageView
                val stepThreeText = binding.txtFrom
                steps[2] = Triple(stepThreeLayout,  stepThreeText,  stepThreeIcon)
                val stepFourLayout = binding.toTab as LinearLayout
                val stepFourIcon = binding.imgTo as ImageView
                val stepFourText = binding.txtTo
                steps[3] = Triple(stepFourLayout,  stepFourText,  stepFourIcon)
                val list = steps.asList()
                // step indexes the four-entry list and must be in 0..3, or this throws.
                val current = list[cameraTutorial.step] as Triple<*, *, *>
                val background = current.first as View
                val label = current.second as TextView
                val icon = current.third as ImageView
                // Reset the current step's highlight before moving on.
                label.setTextColor(ContextCompat.getColor(cameraTutorial.requireContext(), R.color.tutorial_step_inactive))
                icon.setColorFilter(ContextCompat.getColor(cameraTutorial.requireContext(), R.color.tutorial_step_inactive), PorterDuff.Mode.SRC_IN)
                background.setBackgroundColor(ContextCompat.getColor(cameraTutorial.requireContext(), android.R.color.transparent))
                // The tutorial advances only while a next step exists. With 4 steps, step 3 gives
                // 3 + 1 = 4, which is not < 4, so it navigates away instead.
                if (cameraTutorial.step + 1 < list.size) {
                    val i = cameraTutorial.step + 1
                    cameraTutorial.step = i
                    when (i) {
                        0 -> {
                            val titleBinding = cameraTutorial.binding
                            titleBinding.titleText.text = cameraTutorial.getString(R.string.camera_tutorial_title)
                            val imageBinding = cameraTutorial.binding
                            imageBinding.bg.setBackgroundResource(R.drawable.camera_tutorial_bg)
                            val descriptionBinding = cameraTutorial.binding
                            val string = cameraTutorial.getString(R.string.camera_tutorial_live_hint)
                            descriptionBinding.tutorialText.text = string
                            val arrowBinding = cameraTutorial.binding
                            val arrow = arrowBinding.dropDownArrow as ImageView
                            arrow.visibility = 0
                            // Each step sets its own arrow angle: 0.055, 0.35, 0.65 and 0.93 for
                            // steps 0 to 3.
                            cameraTutorial.moveDropDownArrow(0.055f)
                        }

                        1 -> {
                            val titleBinding = cameraTutorial.binding
                            titleBinding.titleText.text = cameraTutorial.getString(R.string.camera_tutorial_title)
                            val imageBinding = cameraTutorial.binding
                            imageBinding.bg.setBackgroundResource(R.drawable.camera_tutorial_bg)
                            val descriptionBinding = cameraTutorial.binding
                            val string = cameraTutorial.getString(R.string.camera_tutorial_photo_hint)
                            descriptionBinding.tutorialText.text = string
                            val arrowBinding = cameraTutorial.binding
                            val arrow = arrowBinding.dropDownArrow as ImageView
                            arrow.visibility = 0
                            cameraTutorial.moveDropDownArrow(0.35f)
                        }

                        2 -> {
                            val titleBinding = cameraTutorial.binding
                            titleBinding.titleText.text = cameraTutorial.getString(R.string.camera_tutorial_title)
                            val imageBinding = cameraTutorial.binding
                            imageBinding.bg.setBackgroundResource(R.drawable.camera_tutorial_bg_languages)
                            val descriptionBinding = cameraTutorial.binding
                            val string = cameraTutorial.getString(R.string.camera_tutorial_from_hint)
                            descriptionBinding.tutorialText.text = string
                            val arrowBinding = cameraTutorial.binding
                            val arrow = arrowBinding.dropDownArrow as ImageView
                            arrow.visibility = 0
                            cameraTutorial.moveDropDownArrow(0.65f)
                        }

                        3 -> {
                            val titleBinding = cameraTutorial.binding
                            titleBinding.titleText.text = cameraTutorial.getString(R.string.camera_tutorial_last_title)
                            val imageBinding = cameraTutorial.binding
                            imageBinding.bg.setBackgroundResource(R.drawable.camera_tutorial_bg)
                            val descriptionBinding = cameraTutorial.binding
                            val string = cameraTutorial.getString(R.string.camera_tutorial_to_hint)
                            descriptionBinding.tutorialText.text = string
                            val arrowBinding = cameraTutorial.binding
                            val arrow = arrowBinding.dropDownArrow as ImageView
                            arrow.visibility = 0
                            cameraTutorial.moveDropDownArrow(0.93f)
                        }
                    }
                    // The next step is read after step was incremented, so this is the newly
                    // selected entry.
                    val next = list[cameraTutorial.step] as Triple<*, *, *>
                    cameraTutorial.highlightLiveButton(next.first as View, next.second as TextView, next.third as ImageView)
                } else {
                    val navController = NavHostFragment.findNavController(cameraTutorial)
                    navController.navigate(R.id.textDetectionFragment, null)
                }
            }

            12 -> {
                val feedback = item as FeedbackBinding
                val text = feedback.editText.text
                // The text is cleared only when it is not already empty.
                if (text.length > 0) {
                    feedback.editText.text.clear()
                }
            }

            13 -> {
                val navController = NavHostFragment.findNavController(item as ViewImageHistory)
                navController.popBackStack()
            }

            14 -> {
                val weeklyInAppWithTrail = item as WeeklyInAppWithTrail
                val navController = NavHostFragment.findNavController(weeklyInAppWithTrail)
                navController.navigate(R.id.homeFragment, null)
            }

            /* Kept out of the build: bundled DotsIndicator and Koin internals (needs V7.d_2, V7.a_2, R9.a_2, M9.a_2, Q9.a_2, d8.b_2, StringBuilderUtils); see README.
            15 -> {
                val indicator = item as V7.d_2
                indicator.post(V7.a_2(indicator, 3))
            }

            else -> {
                val scope = item as R9.a_2
                (scope.b.f as M9.a_2).a("|- (-) Scope - id:'_root_'")
                val callbacks = scope.e
                val iterator = callbacks!!.iterator()
                if (iterator.hasNext()) {
                    StringBuilderUtils.consume(iterator.next())
                    throw NullPointerException()
                }
                callbacks!!.clear()
                // The scope is marked closed only after its callbacks are cleared.
                scope.d = null
                scope.g = true
                val holder = scope.b.b as Q9.a_2
                val store = holder.a.c as d8.b_2
                val values = (store.b as Map<*, *>).values
                val list = ArrayList<Any>()
                for (o in values) {
                }
                val iterator2 = list.iterator()
                if (iterator2.hasNext()) {
                    StringBuilderUtils.consume(iterator2.next())
                    throw NullPointerException()
                }
                holder.c.remove("_root_")
            }
            */
        }
    }
}
