/*
 * Dispatches one Function1 entry point to many unrelated callbacks, chosen by an integer kind
 * fixed at construction, with target holding the object each callback acts on. invoke(Any?) casts
 * arg and target to the types its branch expects. Some kinds finish there, while others hand off
 * to bindHistory, invoke(Boolean?) or invoke(Throwable?), which switch on the same kind again. The
 * callbacks run a listener list, start Koin, publish downloaded language models, show conversation
 * translations, bind history screens, navigate between premium screens, load remote config values
 * and cancel a future. No state is kept beyond the two constructor fields, so a kind paired with
 * the wrong target fails at its first cast.
 */
@file:OptIn(KoinInternalApi::class)

package app.lambdas

/* Kept out of the build: bundled library internals (DataStore, WorkManager futures, Navigation deep links, Kotlin type rendering, SDK debug log) that are not public API; see README.
import R0.L_2
*/
import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.canhub.cropper.CropImageActivity
import androidx.core.view.ViewCompat
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.mlkit.nl.translate.TranslateRemoteModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.logger.Level
import com.obbetor.alllanguagetranslator.MyApp
import com.obbetor.alllanguagetranslator.R
import com.obbetor.alllanguagetranslator.domain.models.History
import com.obbetor.alllanguagetranslator.presentation.fragments.conversational.NewConversationFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.history.ViewHistoryFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.history.ViewImageHistory
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeFiftyDiscount
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.AllThreeYearlyFifty50
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.PremiumFragment
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWith99
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithOff50
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithOff70
import com.obbetor.alllanguagetranslator.presentation.fragments.premium.WeeklyInAppWithOff90
import com.obbetor.alllanguagetranslator.utils.RemoteConfig
import com.obbetor.alllanguagetranslator.utils.TranslationResult
import di.dataModule
import di.networkModule
import di.uiModule
import di.utilModule
import app.model.download.Utils
import app.extensions.toLanguageCode
import app.translate.ui.LanguageItem
import app.tts.speakText
import viewmodel.ConversationViewModel
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * target is read through a different cast in each branch, and kind picks the branch. Lambda(1)
 * records an arity of one, matching the single Function1 parameter.
 */
class MultiLambda(@JvmField val target: Any?, @JvmField val kind: Int) :
    Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Most kinds return Unit. Kind 6 returns a Boolean, and kind 26 and the fallback branch return
     * a String.
     */
    override fun invoke(arg: Any?): Any? {
        // Kinds with no branch of their own, such as 1 to 4, 7, 8 and 28, fall through to the
        // substring branch at the end.
        when (kind) {
            0 -> {
                // target must be a list whose elements are all Function1 instances, or the cast
                // inside the loop throws.
                val listeners = target as List<*>
                // The size is read once, so the loop visits the elements present when it starts,
                // in list order.
                val size = listeners.size
                for (index in 0 until size) {
                    // Every listener gets the same arg, and their return values are discarded.
                    @Suppress("UNCHECKED_CAST")
                    (listeners[index] as Function1<Any?, Any?>).invoke(arg)
                }
                // The branch gives Unit no matter what the listeners returned.
                return Unit
            }

            /* Kept out of the build: bundled library internals (DataStore, WorkManager futures, Navigation deep links, Kotlin type rendering, SDK debug log) that are not public API; see README.
            3 -> {
                DebugLog.warn(arg)
                // This kind never returns normally: it always throws after logging arg.
                throw NullPointerException()
            }
            */

            5 -> {
                // exception has the static type Throwable?, so the call below resolves to the
                // invoke(Throwable?) overload rather than back to invoke(Any?). Widening this
                // variable to Any? would make the call recurse endlessly.
                val exception = arg as Throwable?
                this.invoke(exception)
                return Unit
            }

            // Tests whether a map entry's view carries a transition name listed in target.
            6 -> {
                // Only the entry's value is used; the key is ignored.
                val entry = arg as Map.Entry<*, *>
                @Suppress("UNCHECKED_CAST")
                val names = target as Collection<Any?>
                // The entry value must be a View, or the cast throws.
                val view = entry.value as View
                // ViewCompat.getTransitionName gives null for a view with no transition name, so
                // such a view matches only if target contains null.
                return names.contains(ViewCompat.getTransitionName(view))
            }

            /* Kept out of the build: bundled library internals (DataStore, WorkManager futures, Navigation deep links, Kotlin type rendering, SDK debug log) that are not public API; see README.
            7 -> {
                val key = arg as String
                val deepLink = target as m2.z_2
                val pathArgs = deepLink.d
                val queryArgs = (deepLink.h.value as Map<*, *>).values
                val argumentNames = ArrayList<Any?>()
                for (query in queryArgs) {
                    C8.l_2.w((query as m2.w_2).b, argumentNames)
                }
                val names = C8.m_2.M(argumentNames, pathArgs)
                // The result is true only when key is absent from the names gathered from the path
                // arguments, the query arguments and deepLink.k.
                return !C8.m_2.M(deepLink.k.value as List<*>, names).contains(key)
            }
            */

            /* Kept out of the build: bundled library internals (DataStore, WorkManager futures, Navigation deep links, Kotlin type rendering, SDK debug log) that are not public API; see README.
            8 -> {
                val entry = arg as m2.k_2
                val navigator = target as o2.l_2
                return I0.p_2(1, navigator, entry)
            }
            */

            9 -> {
                // This uses the same typed hand-off as kind 5, and invoke(Throwable?) treats kinds
                // 5, 9 and 10 alike.
                val exception = arg as Throwable?
                this.invoke(exception)
                return Unit
            }

            // This is one more kind routed through the Throwable overload, ending in the future
            // cancellation there.
            10 -> {
                val exception = arg as Throwable?
                this.invoke(exception)
                return Unit
            }

            // Abandons the crop screen, so the caller sees the cancel result.
            11 -> {
                // CropImageActivity is used only through the Activity API here.
                val activity: Activity = target as CropImageActivity
                // The result must be set before finish so that it is delivered to the activity
                // that launched the crop.
                activity.setResult(Activity.RESULT_CANCELED)
                activity.finish()
                return Unit
            }

            // Configures a KoinApplication: it adds the Android context, then loads the four app
            // modules.
            12 -> {
                // arg is the KoinApplication under construction, and target supplies the Android
                // context.
                val koinApplication = arg as KoinApplication
                val app = target as MyApp
                val koin = koinApplication.koin
                // INFO is the level used both for this check and for the timed branch below.
                val level = Level.INFO
                if (koin.logger.isAt(level)) {
                    koin.logger.isAt(level)
                }
                // Registers the application context as a Koin definition
                // The context definition is loaded before the four app modules.
                koinApplication.androidContext(app)
                // The modules load in this order, and with overriding allowed, a definition in a
                // later module replaces an earlier one of the same type and qualifier instead of
                // failing.
                val modules = listOf(dataModule, networkModule, uiModule, utilModule)
                // Only this later check chooses between the timed and untimed loads.
                val infoEnabled = koin.logger.isAt(level)
                // Passing true lets duplicate definitions override one another rather than
                // throwing.
                val allowOverride = true
                if (infoEnabled) {
                    val start = System.nanoTime()
                    // The third argument turns off eager instance creation during this load, so no
                    // singletons are built by this call.
                    koin.loadModules(modules, allowOverride, false)
                    // Nanoseconds divided by 1E06 give milliseconds as a Double: a span of
                    // 2,500,000 ns becomes 2.5.
                    val duration = (System.nanoTime() - start) / 1E06
                    // The count is read from the instance registry after loading, so it covers the
                    // definitions from all four modules.
                    val count = koin.instanceRegistry.instances.size
                    val message = "Started $count definitions in $duration ms"
                } else {
                    // The untimed path loads the same modules with the same flags.
                    koin.loadModules(modules, allowOverride, false)
                }
                return Unit
            }

            // Turns a set of downloaded ML Kit translation models into language rows and publishes
            // them.
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val models = arg as Set<TranslateRemoteModel>
                // Utils.liveData receives the whole list in one update, not one row at a time.
                val liveData = (target as Utils).liveData
                // The capacity equals the number of models, since each model adds exactly one row.
                val languages = ArrayList<LanguageItem>(models.size)
                for (model in models) {
                    // The model's language code is kept as the row's code.
                    val language = model.language
                    // Locale.displayName uses the device's default locale, so on an English device
                    // the code fr gives French.
                    val displayName = Locale(model.language).displayName
                    languages.add(LanguageItem(language, displayName, false))
                }
                // postValue may be called from any thread and delivers on the main thread; if
                // several posts happen before delivery, only the last list reaches observers.
                liveData.postValue(languages)
                return Unit
            }

            // Reacts to a conversation translation state delivered to a NewConversationFragment.
            14 -> {
                val result = arg as TranslationResult<*>
                // Empty and Loading change nothing on screen, so only Error and Success do work.
                when (result) {
                    TranslationResult.Empty -> {}

                    is TranslationResult.Loading -> {}

                    is TranslationResult.Error -> {
                        // context is null when the fragment is not attached, and in that case no
                        // toast is shown.
                        val context = (target as NewConversationFragment).context
                        if (context != null) Toast.makeText(
                            context,
                            context.getString(R.string.connection_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is TranslationResult.Success<*> -> {
                        // The fragment supplies the text it last sent, its two text views, its
                        // language labels and its text-to-speech engine.
                        val fragment = target as NewConversationFragment
                        // The log tag embeds the translated data and the message embeds lastText,
                        // both logged before the String cast.
                        Log.d(
                            "TranslationResult${result.data}",
                            "tra: ${fragment.lastText}"
                        )
                        // The cast throws unless the success data is a non-null String.
                        val translatedText = result.data as String
                        // hasLoaded decides which view gets the translation and which language
                        // label the speech uses. When it is true, the translation goes into
                        // fromText and is spoken in the fromLanguage label's language.
                        if (fragment.hasLoaded) {
                            // lastText fills the opposite view, so both the source and its
                            // translation stay visible.
                            fragment.binding.toText.text = fragment.lastText
                            fragment.binding.fromText.text = translatedText
                            // The label is trimmed before conversion, so a label with surrounding
                            // spaces maps the same as one without.
                            val language = fragment.binding.fromLanguage.text.toString().trim()
                            val from = language.toLanguageCode()
                            Log.d("language =$language", "fromCode: $from")
                            // The converted code is read as a BCP 47 tag to build the speech
                            // locale.
                            val locale = Locale.forLanguageTag(from)
                            // requireActivity throws IllegalStateException if the fragment is no
                            // longer attached when the result arrives.
                            fragment.textToSpeech.speakText(
                                fragment.requireActivity(),
                                translatedText,
                                locale
                            )
                        } else {
                            // This is the mirror case: the translation goes into toText and is
                            // spoken in the toLanguage label's language.
                            fragment.binding.toText.text = translatedText
                            fragment.binding.fromText.text = fragment.lastText
                            // The variable is named from, but here it holds the code of the
                            // toLanguage label.
                            val language = fragment.binding.toLanguage.text.toString().trim()
                            val from = language.toLanguageCode()
                            Log.d("language=$language", "fromCode: $from")
                            val locale = Locale.forLanguageTag(from)
                            fragment.textToSpeech.speakText(
                                fragment.requireActivity(),
                                translatedText,
                                locale
                            )
                        }
                        // Resetting to Empty makes any later delivery of this state reach the
                        // Empty branch, which does nothing, so the same text is not shown or
                        // spoken twice.
                        fragment.viewModel.translation.value = TranslationResult.Empty
                    }

                    else -> {}
                }
                // Every TranslationResult case ends here with Unit.
                return Unit
            }

            // Kinds 15 and 16 both go to bindHistory, which switches on kind again to pick the
            // fragment type.
            15 -> {
                val history = arg as History
                bindHistory(history)
                return Unit
            }

            16 -> {
                // bindHistory sends kind 16 to its image-history branch.
                val history = arg as History
                bindHistory(history)
                return Unit
            }

            // arg is cast to Boolean? so the call resolves to invoke(Boolean?), not back to
            // invoke(Any?). Kinds 17 to 23 and 25 all use this typed hand-off.
            17 -> {
                val value = arg as Boolean?
                this.invoke(value)
                return Unit
            }

            18 -> {
                val value = arg as Boolean?
                this.invoke(value)
                return Unit
            }

            19 -> {
                val value = arg as Boolean?
                this.invoke(value)
                return Unit
            }

            20 -> {
                val value = arg as Boolean?
                this.invoke(value)
                return Unit
            }

            21 -> {
                val value = arg as Boolean?
                this.invoke(value)
                return Unit
            }

            22 -> {
                val value = arg as Boolean?
                this.invoke(value)
                return Unit
            }

            23 -> {
                val value = arg as Boolean?
                this.invoke(value)
                return Unit
            }

            // Kind 24 sets a successful translation on a ConversationViewModel.
            24 -> {
                val s = arg as String
                // The inner check repeats the outer kind, so for kind 24 only its first branch can
                // run.
                when (kind) {
                    24 -> {
                        (target as ConversationViewModel).translation.value = TranslationResult.Success(s)
                        return Unit
                    }

                    else -> {
                        @Suppress("UNCHECKED_CAST")
                        val messages = target as ArrayList<String>

                        messages.add(s)
                        return Unit
                    }
                }
            }

            // Kind 25 reaches the fallback of invoke(Boolean?), which loads remote config values
            // whatever the flag is.
            25 -> {
                val value = arg as Boolean?
                this.invoke(value)
                return Unit
            }

            // A collection that contains itself prints "(this Collection)" for that element rather
            // than recursing. Any other element uses toString, so "a" gives "a" and null gives
            // "null".
            26 -> return if (arg === target as AbstractCollection<*>) "(this Collection)" else arg.toString()

            // Kind 27 appends arg to a string list held in target.
            27 -> {
                val s = arg as String
                // kind is 27 inside this branch, so the 24 case never matches and the else branch
                // always runs.
                when (kind) {
                    24 -> {
                        (target as ConversationViewModel).translation.value = TranslationResult.Success(s)
                        return Unit
                    }

                    else -> {
                        @Suppress("UNCHECKED_CAST")
                        val messages = target as ArrayList<String>

                        // The list held in target is changed in place, so the caller sees the new
                        // entry.
                        messages.add(s)
                        return Unit
                    }
                }
            }

            /* Kept out of the build: bundled library internals (DataStore, WorkManager futures, Navigation deep links, Kotlin type rendering, SDK debug log) that are not public API; see README.
            28 -> {
                val projection = arg as T8.s_2
                val variance = projection.a
                // A null variance marks a star projection, rendered as "*".
                if (variance == null) return "*"
                val type = projection.b
                val rendered = (type as? E_2)?.a(true) ?: type.toString()
                // Ordinals 0, 1 and 2 render as the bare type, "in T" and "out T". For example,
                // ordinal 2 with type String gives "out String".
                return when (variance.ordinal) {
                    0 -> rendered
                    1 -> "in $rendered"
                    2 -> "out $rendered"
                    else -> throw B8.v_2(0, 0)
                }
            }
            */

            else -> {
                // This fallback takes a substring of target over an inclusive range. For the
                // target translate and the range 2..4, it returns ans.
                val range = arg as IntRange
                // A range that reaches outside target throws an IndexOutOfBoundsException.
                return (target as CharSequence).substring(range)
            }
        }
    }

    /**
     * Copies a History record into the views of one of two history fragments, chosen by kind: 15
     * picks the text view and every other kind picks the image view.
     */
    fun bindHistory(history: History) {
        when (kind) {
            15 -> {
                val fragment = target as ViewHistoryFragment
                // binding!! throws NullPointerException if the fragment's binding is null when the
                // record arrives.
                fragment.binding!!.txtOriginal.text = history.translationText
                // The original text and its translation go into separate text views.
                fragment.binding!!.txtTranslation.text = history.translatedText
                return
            }

            else -> {
                // The bitmap is null when imagePath is null or when BitmapFactory cannot decode
                // the file, and passing null to setImageBitmap clears the image.
                val bitmap = history.imagePath?.let { BitmapFactory.decodeFile(it) }
                val fragment = target as ViewImageHistory
                fragment.binding!!.conversationImage.setImageBitmap(bitmap)
                // In this layout the original text goes into loadingIndicator and the translation
                // into errorText, as written here.
                fragment.binding!!.loadingIndicator.text = history.translationText
                fragment.binding!!.errorText.text = history.translatedText
                return
            }
        }
    }

    /**
     * For kinds 17 to 23 the action runs only when flag is true, so false and null do nothing.
     * Every other kind, such as 25, reads remote config with no flag check.
     */
    fun invoke(flag: Boolean?) {
        when (kind) {
            17 -> if (flag == true) {
                val fragment = target as AllThreeFiftyDiscount
                // The fragment's showInterstitialAd handles the rest.
                fragment.showInterstitialAd()
            }

            18 -> if (flag == true) {
                val fragment = target as AllThreeYearlyFifty50
                // The fragment's navigateOnLaunchCount chooses where to go next.
                fragment.navigateOnLaunchCount()
            }

            19 -> if (flag == true) {
                // Kinds 19 and 20 both navigate to R.id.weeklyWithOff90, starting from different
                // fragments and passing no arguments.
                NavHostFragment.findNavController(target as PremiumFragment).navigate(R.id.weeklyWithOff90, null)
            }

            20 -> if (flag == true) {
                val fragment = target as WeeklyInAppWith99
                NavHostFragment.findNavController(fragment).navigate(R.id.weeklyWithOff90, null)
            }

            21 -> if (flag == true) {
                val fragment = target as WeeklyInAppWithOff50
                // popBackStack returns to the destination below this one instead of opening a new
                // screen.
                NavHostFragment.findNavController(fragment).popBackStack()
            }

            22 -> if (flag == true) {
                val fragment = target as WeeklyInAppWithOff70
                // Kinds 22 and 23 delegate to each fragment's own next-screen method.
                fragment.navigateToNext()
            }

            23 -> if (flag == true) {
                val fragment = target as WeeklyInAppWithOff90
                fragment.navigateToNextScreen()
            }

            else -> {
                // target must be a FirebaseRemoteConfig whose values are already fetched and
                // activated for these reads to return them.
                val remoteConfigData = target as FirebaseRemoteConfig
                // first_premium_screen is parsed here before any field is set, so a non-integer
                // value throws before RemoteConfig changes at all.
                Log.d(
                    "premium_screen",
                    "setUpRemoteConfig: " + remoteConfigData.getString("first_premium_screen").toInt()
                )
                // The assignments run in order. If one throws, the fields before it keep their new
                // values and the fields after it keep their old ones.
                RemoteConfig.apply {
                    // getBoolean reads each flag, and getString followed by toInt reads each
                    // integer, so "3" becomes 3 and any non-decimal text throws
                    // NumberFormatException.
                    weekly_trail = remoteConfigData.getBoolean("weekly_trail")
                    weekly_within24_Offer =
                        remoteConfigData.getString("weekly_within24_Offer").toInt()
                    weekly_after48_Offer =
                        remoteConfigData.getString("weekly_after48_Offer").toInt()
                    weekly_after72_Offer =
                        remoteConfigData.getString("weekly_after72_Offer").toInt()
                    first_premium_screen =
                        remoteConfigData.getString("first_premium_screen").toInt()
                    splash_ad_type = remoteConfigData.getString("splash_ad_type").toInt()
                    app_splash_ad_type = remoteConfigData.getString("app_splash_ad_type").toInt()
                    splash_native = remoteConfigData.getString("splash_native").toInt()
                    feature_native_size =
                        remoteConfigData.getString("feature_native_size").toInt()
                    premium_show = remoteConfigData.getBoolean("premium_show")
                    splashAppOpenAd = remoteConfigData.getBoolean("splashAppOpenAd")
                    on_boarding_feature_screen =
                        remoteConfigData.getBoolean("on_boarding_feature_screen")
                    language_show = remoteConfigData.getBoolean("language_show")
                    feature_show = remoteConfigData.getBoolean("feature_show")
                    premium_screen_layout =
                        remoteConfigData.getString("premium_screen_layout").toInt()
                    feature_native_1_ad = remoteConfigData.getBoolean("feature_native_1_ad")
                    feature_native_2_ad = remoteConfigData.getBoolean("feature_native_2_ad")
                    feature_native_3_ad = remoteConfigData.getBoolean("feature_native_3_ad")
                    feature_screen2nd_run = remoteConfigData.getBoolean("feature_screen2nd_run")
                    // language_native_placement is the only string value stored unparsed.
                    language_native_placement =
                        remoteConfigData.getString("language_native_placement")
                    interested_feature_native_ad =
                        remoteConfigData.getBoolean("interested_feature_native_ad")
                    isInterstitialShowInExit =
                        remoteConfigData.getBoolean("isInterstitialShowInExit")
                    weekly_trail_with_off_50 =
                        remoteConfigData.getBoolean("weekly_trail_with_off_50")
                    weekly_trail_with_off_70 =
                        remoteConfigData.getBoolean("weekly_trail_with_off_70")
                    weekly_trail_with_off_90 =
                        remoteConfigData.getBoolean("weekly_trail_with_off_90")
                    weekly_trail_with_off_99 =
                        remoteConfigData.getBoolean("weekly_trail_with_off_99")
                    ad_count = remoteConfigData.getBoolean("ad_count")
                    speak_to_translate_ad = remoteConfigData.getBoolean("speak_to_translate_ad")
                    home_native = remoteConfigData.getBoolean("home_native")
                    setting_native_ad = remoteConfigData.getBoolean("setting_native_ad")
                    first_3plan_after_feature_prem_screen =
                        remoteConfigData.getBoolean("first_3plan_after_feature_prem_screen")
                    second_run_after_prem_cross_3P =
                        remoteConfigData.getBoolean("second_run_after_prem_cross_3P")
                    conversation_native_ad = remoteConfigData.getBoolean("conversation_native_ad")
                    translate_every_native_ad = remoteConfigData.getBoolean("translate_every_native_ad")
                    subscription_pop_up_camera =
                        remoteConfigData.getBoolean("subscription_pop_up_camera")
                    // getLong followed by toInt keeps the low 32 bits, so a value like 30 is
                    // unchanged but one beyond the Int range wraps.
                    app_open_capping = remoteConfigData.getLong("app_open_capping").toInt()
                    language_native = remoteConfigData.getBoolean("language_native")
                    native_inner = remoteConfigData.getBoolean("native_inner")
                    app_open_ad = remoteConfigData.getBoolean("app_open_ad")
                    interstitial_all_inner_ad =
                        remoteConfigData.getBoolean("interstitial_all_inner_ad")
                    exit_native = remoteConfigData.getBoolean("exit_native")
                    interstitial_capping =
                        remoteConfigData.getLong("interstitial_capping").toInt()
                    interstitial_tabs_capping =
                        remoteConfigData.getLong("interstitial_tabs_capping").toInt()
                    language_native_size =
                        remoteConfigData.getString("language_native_size").toInt()
                    interested_feature_native_size =
                        remoteConfigData.getString("interested_feature_native_size").toInt()
                    home_native_size =
                        remoteConfigData.getString("home_native_size").toInt()
                    splash_native_size =
                        remoteConfigData.getString("splash_native_size").toInt()
                    // splash_ad_wait_time stays a Long with no narrowing.
                    splash_ad_wait_time =
                        remoteConfigData.getLong("splash_ad_wait_time")
                    collapsible_banner = remoteConfigData.getBoolean("collapsible_banner")

                    // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of named colors, so
                    // #FF0000 gives opaque red. Any other text throws IllegalArgumentException and
                    // halts the remaining assignments.
                    home_native_border_color =
                        Color.parseColor(remoteConfigData.getString("home_native_border_color"))
                    home_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("home_native_cta_color"))

                    // Each native ad placement gets a border and a call-to-action color, parsed
                    // the same way.
                    native_border_color =
                        Color.parseColor(remoteConfigData.getString("native_border_color"))
                    native_cta_color =
                        Color.parseColor(remoteConfigData.getString("native_cta_color"))

                    inter_feature_native_border_color =
                        Color.parseColor(remoteConfigData.getString("inter_feature_native_border_color"))
                    inter_feature_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("inter_feature_native_cta_color"))

                    language_native_border_color =
                        Color.parseColor(remoteConfigData.getString("language_native_border_color"))
                    language_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("language_native_cta_color"))

                    translate_everything_native_border_color =
                        Color.parseColor(remoteConfigData.getString("translate_everything_native_border_color"))
                    translate_everything_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("translate_everything_native_cta_color"))

                    phrase_book_native_border_color =
                        Color.parseColor(remoteConfigData.getString("phrase_book_native_border_color"))
                    phrase_book_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("phrase_book_native_cta_color"))

                    splash_native_border_color =
                        Color.parseColor(remoteConfigData.getString("splash_native_border_color"))
                    splash_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("splash_native_cta_color"))

                    phrase_book_detail_native_border_color =
                        Color.parseColor(remoteConfigData.getString("phrase_book_detail_native_border_color"))
                    phrase_book_detail_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("phrase_book_detail_native_cta_color"))

                    conversation_native_border_color =
                        Color.parseColor(remoteConfigData.getString("conversation_native_border_color"))
                    conversation_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("conversation_native_cta_color"))

                    history_native_border_color =
                        Color.parseColor(remoteConfigData.getString("history_native_border_color"))
                    history_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("history_native_cta_color"))

                    settings_native_border_color =
                        Color.parseColor(remoteConfigData.getString("settings_native_border_color"))
                    settings_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("settings_native_cta_color"))

                    language_change_native_border_color =
                        Color.parseColor(remoteConfigData.getString("language_change_native_border_color"))
                    language_change_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("language_change_native_cta_color"))

                    exit_native_border_color =
                        Color.parseColor(remoteConfigData.getString("exit_native_border_color"))
                    exit_native_cta_color =
                        Color.parseColor(remoteConfigData.getString("exit_native_cta_color"))

                    feature_screens_native_border_color =
                        Color.parseColor(remoteConfigData.getString("feature_screens_native_border_color"))
                    // The last key name omits native, unlike the matching border key above it.
                    feature_screens_cta_color =
                        Color.parseColor(remoteConfigData.getString("feature_screens_cta_color"))
                }
                return
            }
        }
    }

    /**
     * Kinds 5, 9 and 10 reach this method from invoke(Any?), and all three take the fallback
     * branch, so the exception argument does not affect the result.
     */
    fun invoke(exception: Throwable?) {
        when (kind) {
            /* Kept out of the build: bundled library internals (DataStore, WorkManager futures, Navigation deep links, Kotlin type rendering, SDK debug log) that are not public API; see README.
            5 -> {
                // The error is passed on only when one exists. A null exception still clears the
                // entry.
                if (exception != null) {
                    @Suppress("UNCHECKED_CAST")
                    (target as L_2<Any?>).g.j(R0.l_2(exception))
                }
                val lock = L_2.k
                val dataStore = target as L_2<*>
                // The path is removed from L_2.j while holding L_2.k. This runs whether or not an
                // exception was passed.
                synchronized(lock) {
                    L_2.j.remove(dataStore.c().absolutePath)
                }
                return
            }
            */

            /* Kept out of the build: bundled library internals (DataStore, WorkManager futures, Navigation deep links, Kotlin type rendering, SDK debug log) that are not public API; see README.
            9 -> {
                val future = target as n_2<*>
                if (exception == null) {
                    // A null exception means normal completion, and require throws
                    // IllegalArgumentException if the future is not yet done at that point.
                    require(future.b.isDone)
                    return
                }

                when (exception) {
                    is CancellationException -> {
                        // Cancellation is passed through as cancel(true), not reported as a
                        // failure.
                        future.b.cancel(true)
                        return
                    }

                    else -> {
                        // The cause is reported when present, otherwise the exception itself.
                        future.b.j(exception.cause ?: exception)
                        return
                    }
                }
            }
            */

            else -> {
                (target as java.util.concurrent.Future<*>).cancel(false)
                // target must be a Future, and cancel(false) stops it from starting without
                // interrupting a thread already running it.
                return
            }
        }
    }
}
