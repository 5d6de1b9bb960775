package billing

import android.content.Context
import android.util.Log
import com.obbetor.iap.billing.model.ErrorType
/* Kept out of the build: bundled EmojiCompat loader and SDK dependency-graph internals of a() and b()
   below (need classes that are not in the tree); see README.
import app.log.AdLog
import app.inject.MapHolder
import app.inject.SingletonProvider
import app.util2.Utils
import app.util2.PoolDefaults
import app.util2.ProviderFactory
import app.scope.ScopedProvider
import app.tags.PhraseAdCallback
import app.tags.TranslateLambda
import app.proxy.ProxyAdapter
import app.clock.ClockProvider
import app.time.TimeSources
import app.ui.defaults.SharedCallbacks
import app.parse.AdditionalDataParser
import app.binding.ItemViewBinding
import app.tasks.IndexedRunnable
import androidx.emoji2.text.a_2
import androidx.emoji2.text.k_2
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
*/

/**
 * Keeps an optional context for b() and for the billing reinitialisation in c() and d(). An
 * instance built without one can still run a(), but b() then throws.
 */
class BillingInitializer /* : k_2, EmojiCompat.MetadataRepoLoader: kept out with a() */ {

    @JvmField
    var appContext: Context? = null

    constructor(context: Context) {
        this.appContext = context
    }

    // Mode 1 keeps the given context, any other mode stores its application context
    constructor(context: Context, mode: Int) {
        this.appContext = if (mode != 1) context.applicationContext else context
    }

    /**
     * Leaves appContext null, so b() throws and BillingState.initialize receives null.
     */
    constructor()

    /* Kept out of the build: bundled EmojiCompat loader (a) and SDK dependency graph (b), which need
       classes that are not in the tree (IndexedRunnable, Utils, ProxyAdapter, ...); see README.
    override fun a(adLog: AdLog) {
        val context = adLog
        val threadFactory = a_2("EmojiCompatInitializer", 0)
        // Core size 0, at most 1 thread, and an unbounded deque: queued tasks run one at a time on
        // a single background thread. That thread ends after 15 seconds idle.
        val threadPoolExecutor =
            ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, LinkedBlockingDeque(), threadFactory)
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        threadPoolExecutor.execute(IndexedRunnable(8, this, context, threadPoolExecutor))
    }

    fun b(): Utils {

        // Fails before any provider is built, so a missing context never yields a half-filled
        // Utils.
        val applicationContext =
            appContext ?: throw IllegalStateException(
                Context::class.java.canonicalName + " must be set"
            )
        val utils = Utils()
        val singletonProvide = SingletonProvider.provide(PoolDefaults.pool)
        utils.appPool = singletonProvide
        val mapHolder = MapHolder(applicationContext)
        utils.mapHolder = mapHolder
        val mainDispatcher = TimeSources.primary
        val mainDispatcher1 = TimeSources.secondary
        val scopedProvider = ScopedProvider(mapHolder, mainDispatcher, mainDispatcher1, 0)
        val singletonProvide2 = SingletonProvider.provide(
            TranslateLambda(
                23,
                mapHolder,
                scopedProvider
            )
        )
        // ioProvider must be assigned here because it is read back below and passed to several
        // dependents.
        utils.ioProvider = singletonProvide2
        val mapHolder2 = utils.mapHolder
        val unitLambdaProvider = SharedCallbacks.unitLambda
        val referenceLambdaProvider = SharedCallbacks.referenceLambda
        // fProvider is read back right after and passed into the ProviderFactory, so it must be
        // set before that factory is built.
        utils.fProvider = ScopedProvider(mapHolder2, unitLambdaProvider, referenceLambdaProvider, 1)
        val singletonProvide3 = SingletonProvider.provide(ProxyAdapter(mapHolder2, 25))
        val single = SharedCallbacks.unaryHandler
        val provider = utils.fProvider
        val singletonProvide4 = SingletonProvider.provide(
            ProviderFactory(
                mainDispatcher, mainDispatcher1, single,
                provider, singletonProvide3, 2
            )
        )
        // This one provider is reused as several arguments below, so every later dependent shares
        // the same instance.
        utils.gProvider = singletonProvide4
        val scopedProvider2 = ClockProvider(mainDispatcher, 26)
        val additionalDataParser = AdditionalDataParser(
            mapHolder2,
            singletonProvide4,
            scopedProvider2,
            mainDispatcher1
        )
        val ioApiProvider = utils.ioProvider
        val providerFactory = ProviderFactory(
            singletonProvide,
            ioApiProvider,
            additionalDataParser,
            singletonProvide4,
            singletonProvide4,
            1
        )
        val value =
            ItemViewBinding(
                mapHolder2,
                ioApiProvider,
                singletonProvide4,
                additionalDataParser,
                singletonProvide,
                singletonProvide4,
                mainDispatcher,
                mainDispatcher1,
                singletonProvide4,
                5
            )
        val phraseAdCallback = PhraseAdCallback(
            singletonProvide,
            singletonProvide4,
            additionalDataParser,
            singletonProvide4
        )
        // Built last because it depends on the factory, binding and callback created above.
        utils.rootProvider = SingletonProvider.provide(
            ProviderFactory(
                mainDispatcher,
                mainDispatcher1,
                providerFactory,
                value,
                phraseAdCallback,
                0
            )
        )
        return utils
    }

    */

    /**
     * Every error type is only logged under the "billing" tag, except ACKNOWLEDGE_ERROR, which
     * also reruns billing setup.
     */
    fun c(error: ErrorType) {
        when (error) {
            ErrorType.CLIENT_NOT_READY -> {
                Log.d("billing", "onBillingError: CLIENT_NOT_READY")
            }

            ErrorType.CLIENT_DISCONNECTED -> {
                Log.d("billing", "onBillingError: CLIENT_DISCONNECTED")
            }

            ErrorType.PRODUCT_NOT_EXIST -> {
                Log.d("billing", "onBillingError: PRODUCT_NOT_EXIST")
            }

            ErrorType.BILLING_ERROR -> {
                Log.d("billing", "onBillingError: BILLING_ERROR")
            }

            ErrorType.USER_CANCELED -> {
                Log.d("billing", "onBillingError: USER_CANCELED")
            }

            ErrorType.SERVICE_UNAVAILABLE -> {
                Log.d("billing", "onBillingError: SERVICE_UNAVAILABLE")
            }

            ErrorType.BILLING_UNAVAILABLE -> {
                Log.d("billing", "onBillingError: BILLING_UNAVAILABLE")
            }

            ErrorType.ITEM_UNAVAILABLE -> {
                Log.d("billing", "onBillingError: ITEM_UNAVAILABLE")
            }

            ErrorType.DEVELOPER_ERROR -> {
                Log.d("billing", "onBillingError: DEVELOPER_ERROR")
            }

            ErrorType.ERROR -> {
                Log.d("billing", "onBillingError: ERROR")
            }

            ErrorType.ITEM_ALREADY_OWNED -> {
                Log.d("billing", "onBillingError: ITEM_ALREADY_OWNED")
            }

            ErrorType.ITEM_NOT_OWNED -> {
                Log.d("billing", "onBillingError: ITEM_NOT_OWNED")
            }

            ErrorType.SERVICE_DISCONNECTED -> {
                Log.d("billing", "onBillingError: SERVICE_DISCONNECTED")
            }

            ErrorType.ACKNOWLEDGE_ERROR -> {

                BillingState.billingManager
                // Uses the stored context, which is null for an instance made with the no-arg
                // constructor.
                BillingState.initialize(appContext)
                Log.d("billing", "onBillingError: ACKNOWLEDGE_ERROR")
            }

            ErrorType.ACKNOWLEDGE_WARNING -> {
                Log.d("billing", "onBillingError: ACKNOWLEDGE_WARNING")
            }

            ErrorType.OLD_PURCHASE_TOKEN_NOT_FOUND -> {
                Log.d("billing", "onBillingError: OLD_PURCHASE_TOKEN_NOT_FOUND")
            }

            else -> {
                Log.d("billing", "onBillingError: UNKNOWN_ERROR")
            }
        }
    }


    /**
     * Reruns billing setup on each purchase update, the same as the ACKNOWLEDGE_ERROR path.
     */
    fun d() {
        val manager = BillingState.billingManager
        BillingState.initialize(appContext)
        Log.i("billing", "onPurchasesUpdated: ")
    }


}
