/*
 * Wraps the Play Billing client in a singleton that connects, retries dropped connections, looks
 * up subscription and one-time products, launches subscription purchases and keeps the latest
 * owned purchases. startConnections builds the client and must run first; connecting goes through
 * resetRetryAndConnect, and a successful setup triggers a query of active subscriptions. Results
 * from that query and from the purchase listener both pass through processPurchases, which keeps
 * purchased items, stores them and pushes them into the subject made by launchBillingFlow, ending
 * that flow's Single. Async client callbacks are turned into RxJava Singles, and failed results
 * become GooglePlayBillingException.
 */
package com.lanvivan.app.subscription

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.lanvivan.common.logger.Logger
import com.lanvivan.domain.model.payment.GooglePlayPurchase
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

object GooglePlayBillingHelper : PurchasesUpdatedListener, BillingClientStateListener {
    private const val LOG_TAG = "GooglePlayBillingHelper"
    /**
     * Delay in milliseconds before a scheduled reconnect, so 30 seconds.
     */
    private const val CONNECTION_RETRY_DELAY = 30000L
    /**
     * Upper bound for retryCount: counting from 0, a delayed reconnect is scheduled for
     * disconnects 1 through 10 and none after that.
     */
    private const val MAX_TRIES = 10

    private var billingClient: BillingClient? = null
    /**
     * Recreated by each launchBillingFlow call, so only the most recent flow receives purchase
     * results; it stays null until the first launch.
     */
    private var purchaseSubject: PublishSubject<Any>? = null
    private var retryCount: Int = 0
    /**
     * Set only on a successful setup and never cleared here, so it stays true after later
     * disconnects.
     */
    private var billingReady: Boolean = false
    /**
     * Mapped form of the purchases kept by processPurchases, or replaced directly by
     * queryPurchaseHistory.
     */
    private var processedPurchases: List<GooglePlayPurchase> = emptyList()
    /**
     * Unmapped purchases from the last processPurchases call, used by findPurchaseBySku;
     * queryPurchaseHistory does not update this list.
     */
    private var rawPurchases: List<Purchase> = emptyList()

    val purchases: List<GooglePlayPurchase> get() = processedPurchases
    val isBillingReady: Boolean get() = billingReady

    private fun processPurchases(purchasesResult: Set<Purchase>) {
        // Every log call is wrapped in a priority check, so message strings such as the purchase
        // dump are built only when that level is enabled.
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, LOG_TAG, "processPurchases called", null)
        }
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, LOG_TAG, "processPurchases newBatch content $purchasesResult", null)
        }
        // Only PURCHASED items are kept; PENDING ones are logged and dropped, and any other state
        // is dropped without a log.
        for (purchase in purchasesResult) {
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    validPurchases.add(purchase)
                }
                Purchase.PurchaseState.PENDING -> {
                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.DEBUG, LOG_TAG,
                            "Received a pending purchase of product: ${purchase.products}", null
                        )
                    }
                }
            }
        }

        // Both stored lists are replaced, not merged, so a batch with no purchased items empties
        // them.
        processedPurchases = PurchaseMapper.mapPurchases(validPurchases.toList())
        rawPurchases = validPurchases.toList()
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, LOG_TAG, "onPurchasesUpdated(): size ${processedPurchases.size}", null)
        }
        // onNext followed by onCompleted lets the Single made by toSingle in launchBillingFlow
        // emit this list; once completed, later batches no longer reach that subject until a new
        // flow creates a fresh one.
        purchaseSubject?.onNext(processedPurchases)
        purchaseSubject?.onCompleted()
    }

    /**
     * Produces a Single with three outcomes: OK with at least one detail emits the list; a non-OK
     * code emits an error with that code; OK with a null or empty list also emits an error,
     * carrying the OK code.
     */
    private fun queryProductDetails(productIdList: List<String>, productType: String): Single<List<ProductDetails>> {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                productIdList.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()
                }
            )
            .build()

        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, LOG_TAG, "queryProductDetailsAsync product list: $productIdList", null)
        }

        // The query only runs when the Single is subscribed; with no client built yet the call is
        // skipped and the Single emits nothing.
        return Single.create { emitter ->
            billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                    !productDetailsResult.productDetailsList.isNullOrEmpty()) {
                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.DEBUG, LOG_TAG,
                            "queryProductDetailsAsync(): product detailed list ${productDetailsResult.productDetailsList}", null
                        )
                    }
                    // The non-null assertion holds because the condition above already rejected a
                    // null or empty list.
                    emitter.onSuccess(productDetailsResult.productDetailsList!!)
                    return@queryProductDetailsAsync
                }
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    emitter.onError(GooglePlayBillingException(billingResult))
                    if (Logger.Priority.ERROR >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.ERROR, LOG_TAG,
                            "queryProductDetailsAsync():  ${billingResult.debugMessage}", null
                        )
                    }
                    return@queryProductDetailsAsync
                }
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.WARNING, LOG_TAG,
                        "queryProductDetailsAsync(): product details list empty", null
                    )
                }
                // Reached only when the code was OK but no details came back, e.g. an unknown
                // product ID.
                emitter.onError(GooglePlayBillingException(billingResult))
            }
        }
    }

    /**
     * Re-reads owned subscriptions and feeds them to processPurchases, which also completes any
     * pending launch flow with the current list.
     */
    private fun queryActivePurchases() {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, LOG_TAG, "queryPurchasesAsync() called", null)
        }

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        // The BillingResult is ignored, so whatever list comes back, even an empty one, replaces
        // the stored purchases.
        billingClient?.queryPurchasesAsync(params) { _, result ->
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, LOG_TAG, "queryPurchasesAsync() SUBS type results: $result", null)
            }
            processPurchases(result.toSet())
        }
    }

    /**
     * Returns the same builder it was given so it can sit in the build chain of launchBillingFlow.
     */
    private fun applyUpgradeParams(
        flowParamsBuilder: BillingFlowParams.Builder,
        oldSkuId: String?
    ): BillingFlowParams.Builder {
        oldSkuId?.let {
            if (Logger.Priority.INFO >= Logger.minPriority) {
                Logger.log(Logger.Priority.INFO, LOG_TAG, "launchBillingFlow(): set upgrade params", null)
            }
            // The old purchase is looked up, but no update params are set on the builder
            findPurchaseBySku(oldSkuId)?.accountIdentifiers?.let { }
        }
        return flowParamsBuilder
    }

    /**
     * Compares only the first product ID of each stored purchase, and searches only the list from
     * the last processPurchases call.
     */
    private fun findPurchaseBySku(sku: String): Purchase? = rawPurchases.firstOrNull { it.products[0] == sku }

    private fun connectToPlayBillingService() {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, LOG_TAG, "connectToPlayBillingService()", null)
        }
        // A safe call compared with false is true only when the client exists and is not ready;
        // with a null client the comparison is null, so nothing happens.
        if (billingClient?.isReady == false) {
            if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, LOG_TAG, "connectToPlayBillingService(): start connection", null)
            }
            // Passing this object as listener routes the outcome to onBillingSetupFinished or
            // onBillingServiceDisconnected.
            billingClient?.startConnection(this)
        }
    }

    /**
     * Unlike processPurchases, this maps every returned subscription without filtering by purchase
     * state, and it does not touch rawPurchases or the purchase subject.
     */
    fun queryPurchaseHistory(): Single<List<GooglePlayPurchase>> {
        return Single.create { emitter ->
            billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { result, purchases ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                        Logger.log(
                            Logger.Priority.DEBUG, LOG_TAG,
                            "getPurchaseHistory(): successfully receive purchase", null
                        )
                    }
                    // Overwrites the shared list, so the purchases property reflects this result
                    // until the next processPurchases call.
                    processedPurchases = PurchaseMapper.mapPurchases(purchases)
                    emitter.onSuccess(processedPurchases)
                    return@queryPurchasesAsync
                }
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(Logger.Priority.WARNING, LOG_TAG, "getPurchaseHistory(): failed", null)
                }
                emitter.onError(GooglePlayBillingException(result))
            }
        }
    }

    /**
     * Needs a ready client and a prior startConnections; the returned Single succeeds with the
     * purchase list from processPurchases or fails through onPurchasesUpdated errors.
     */
    fun launchBillingFlow(
        activity: Activity,
        userId: String,
        skuId: String,
        oldSkuId: String?
    ): Single<Any> {
        // Created before the product query so that onPurchasesUpdated has a subject to report into
        // once the purchase screen is shown.
        purchaseSubject = PublishSubject.create()

        // first() below cannot fail on an empty list, because queryProductDetails only succeeds
        // with a non-empty one.
        return queryProductDetails(listOf(skuId), BillingClient.ProductType.SUBS)
            .map { productDetailsList ->
                val productDetails = productDetailsList.first()

                // Step 1: build ProductDetailsParams
                val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)

                // The first subscription offer is chosen; if the product has none, no offer token
                // is set.
                val offerToken = productDetails.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.offerToken

                offerToken?.let {
                    productDetailsParams.setOfferToken(it)
                }

                val params = productDetailsParams.build()

                // Step 2: build BillingFlowParams using ProductDetailsParams
                val baseInterim = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(params))

                applyUpgradeParams(baseInterim, oldSkuId)
                    .build()
            }
            .map { params ->
                if (Logger.Priority.INFO >= Logger.minPriority) {
                    Logger.log(Logger.Priority.INFO, LOG_TAG, "launchBillingFlow() with params: $params", null)
                }
                // Starts the Play purchase screen; its result arrives asynchronously in
                // onPurchasesUpdated, not in this return value.
                billingClient?.launchBillingFlow(activity, params)
            }
            .flatMap { purchaseSubject?.toSingle() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Resetting the counter before connecting gives a fresh set of MAX_TRIES delayed retries,
     * which endConnection would otherwise have used up.
     */
    fun resetRetryAndConnect() {
        retryCount = 0
        connectToPlayBillingService()
    }

    /**
     * Called by the client after startConnection; only OK changes state here, other codes are just
     * logged.
     */
    override fun onBillingSetupFinished(result: BillingResult) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, LOG_TAG, "onBillingSetupFinished(): successfully", null)
                }
                // The query is async, so billingReady becomes true before its results are stored;
                // isBillingReady being true does not mean purchases is filled.
                queryActivePurchases()
                billingReady = true
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE ->
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.WARNING, LOG_TAG,
                        "onBillingSetupFinished(): BILLING_UNAVAILABLE: ${result.debugMessage}", null
                    )
                }
            else -> if (Logger.Priority.DEBUG >= Logger.minPriority) {
                Logger.log(Logger.Priority.DEBUG, LOG_TAG, "onBillingSetupFinished(): ${result.debugMessage}", null)
            }
        }
    }

    /**
     * Each disconnect reconnects at once and also, while under the limit, schedules one more
     * attempt 30 seconds later on the main thread.
     */
    override fun onBillingServiceDisconnected() {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, LOG_TAG, "onBillingServiceDisconnected(): ", null)
        }
        connectToPlayBillingService()
        // With retryCount at 0, disconnects 1 to 10 each schedule a delayed reconnect; the 11th
        // logs the warning instead.
        retryCount++

        if (retryCount <= MAX_TRIES) {
            Handler(Looper.getMainLooper()).postDelayed({ connectToPlayBillingService() }, CONNECTION_RETRY_DELAY)
        } else {
            if (Logger.Priority.WARNING >= Logger.minPriority) {
                Logger.log(
                    Logger.Priority.WARNING, LOG_TAG,
                    "Max retry attempts reached. Cannot reconnect to billing service.", null
                )
            }
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (result.responseCode) {
            // A null purchase list on OK is ignored, leaving any launch flow's Single waiting.
            BillingClient.BillingResponseCode.OK -> purchases?.let { processPurchases(it.toSet()) }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED ->
                connectToPlayBillingService()
            // An already owned item re-runs the active purchase query, whose processPurchases call
            // ends the pending flow with the owned subscriptions instead of an error.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                if (Logger.Priority.DEBUG >= Logger.minPriority) {
                    Logger.log(Logger.Priority.DEBUG, LOG_TAG, "onPurchasesUpdated(): ${result.debugMessage}", null)
                }
                queryActivePurchases()
            }
            else -> {
                if (Logger.Priority.WARNING >= Logger.minPriority) {
                    Logger.log(
                        Logger.Priority.WARNING, LOG_TAG,
                        "onPurchasesUpdated(): response code = ${result.responseCode}, " +
                                "message: ${result.debugMessage}", null
                    )
                }
                // Any other code, e.g. a user cancel, ends the current launch flow with an error
                // carrying that response code.
                purchaseSubject?.onError(GooglePlayBillingException(result))
            }
        }
    }

    /**
     * Only builds the client and registers this object as purchase listener; it does not connect,
     * so resetRetryAndConnect must follow.
     */
    fun startConnections(context: Context) {
        if (Logger.Priority.DEBUG >= Logger.minPriority) {
            Logger.log(Logger.Priority.DEBUG, LOG_TAG, "startConnections()", null)
        }

        // Calling this again replaces the client without ending the old one.
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .setListener(this)
            .build()
    }

    fun endConnection() {
        // Setting the counter to the limit means the next disconnect pushes it past MAX_TRIES, so
        // no delayed reconnect is scheduled.
        retryCount = MAX_TRIES
        billingClient?.endConnection()
    }

    /**
     * Looks up a single INAPP product and emits its one-time price in whole currency units.
     */
    fun queryOneTimeProductDetails(productId: String): Single<Int> {
        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                listOf(
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                )
            )
            .build()

        return Single.create { emitter ->
            billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { billingResult, productDetailsResult ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val responseList = productDetailsResult.productDetailsList

                    // An OK response without details is reported as a plain RuntimeException, not
                    // a GooglePlayBillingException.
                    if (responseList.isNullOrEmpty()) {
                        if (Logger.Priority.WARNING >= Logger.minPriority) {
                            Logger.log(
                                Logger.Priority.WARNING, LOG_TAG,
                                "getTestProductPrice(): responseList is null or empty", null
                            )
                        }
                        emitter.onError(RuntimeException("productDetailsList is null or empty"))
                        return@queryProductDetailsAsync
                    }

                    val productDetails = responseList.first()
                    if (Logger.Priority.DEBUG >= Logger.minPriority) {
                        Logger.log(Logger.Priority.DEBUG, LOG_TAG, "getTestProductPrice(): $productDetails", null)
                    }
                    // Micros are divided by 1,000,000 with integer division, so 4,990,000 micros
                    // becomes 4; a product without one-time offer details yields 0.
                    val monthlyCents = (productDetails
                        .oneTimePurchaseOfferDetails
                        ?.priceAmountMicros ?: 0L) / 1_000_000
                    emitter.onSuccess(monthlyCents.toInt())
                } else {
                    if (Logger.Priority.WARNING >= Logger.minPriority) {
                        Logger.log(Logger.Priority.WARNING, LOG_TAG, "getTestProductPrice(): response != OK", null)
                    }
                    emitter.onError(GooglePlayBillingException(billingResult))
                }
            }
        }
    }

    /**
     * Keeps the billing response code next to the client's debug message; the code is private, so
     * only the message is readable from outside.
     */
    class GooglePlayBillingException(
        private val responseCode: Int,
        override val message: String
    ) : RuntimeException() {
        constructor(billingResult: BillingResult) : this(
            billingResult.responseCode,
            billingResult.debugMessage
        )
    }
}
