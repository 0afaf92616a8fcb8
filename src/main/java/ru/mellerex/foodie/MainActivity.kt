/*
 * Hosts the app's Compose UI and connects it to Google Play Billing, AdMob interstitial ads,
 * Firebase Analytics, Firebase Auth, Google Sign-In and the Play review and update managers, all
 * through the shared UiModel view model. Purchase state flows one way: billing queries collect
 * purchases, processPurchases picks one that matches a known premium or quarter SKU, and the
 * result is written to uiModel.billingPurchaseData. Billing errors are turned into dialogs through
 * uiModel.dialogData. A call that needs a ready billing connection saves its request in
 * pendingSku, pendingOldSku or premiumCheckPending, and the connection's setup callback runs it.
 * Notification intents open screens, and the back key steps back through screens before it leaves
 * the app.
 */
package ru.mellerex.foodie

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.format.DateFormat
import android.view.Gravity
import android.widget.Toast

import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.Timestamp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.mellerex.foodie.data.DialogData
import ru.mellerex.foodie.data.FoodScreen
import ru.mellerex.foodie.data.Profile
import ru.mellerex.foodie.data.PurchaseData
import ru.mellerex.foodie.data.UiModel
import ru.mellerex.foodie.data.WeightTrackerScreen

import coach.TaskPlanner
import ru.mellerex.foodie.control.startReminders
import app.billing.MainActivityCallbacks


import java.text.NumberFormat
import java.util.Date
import java.util.GregorianCalendar

/**
 * Also serves as the TaskPlanner, giving it the calendar, the time format, the profile, the
 * premium flag and the resources, each read live from this activity or its model.
 */
class MainActivity : AppCompatActivity(), TaskPlanner {

    /**
     * Set when the back hint toast is shown and cleared by the next back press, whichever branch
     * that press takes; a non-null value makes the next press at the main root close the app.
     */
    var backToast: Toast? = null

    val uiModel: UiModel by viewModels()



    /**
     * Registered as a property initializer so that registration happens before the activity
     * starts, as the result API requires; sign-in results go to MainActivityCallbacks.
     */
    private val signInLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainActivityCallbacks(this, 4))

    /**
     * A single calendar instance that is reused on every access; it holds the current time as of
     * its first access and is not refreshed here.
     */
    override val calendar: GregorianCalendar by lazy {
        GregorianCalendar()
    }

    /**
     * Property initializers run before the activity has a context, so every formatter that needs
     * applicationContext is created lazily on first use, using the device's locale and date
     * settings.
     */
    val dateFormat: java.text.DateFormat by lazy { DateFormat.getDateFormat(applicationContext) }

    val dateFormatMedium: java.text.DateFormat by lazy {
        DateFormat.getMediumDateFormat(
            applicationContext
        )
    }

    val dateFormatLong: java.text.DateFormat by lazy {
        DateFormat.getLongDateFormat(
            applicationContext
        )
    }

    override val timeFormat: java.text.DateFormat by lazy { DateFormat.getTimeFormat(applicationContext) }

    /**
     * Formats with at most one fraction digit in the default locale, e.g. 72.46 becomes "72.5".
     */
    val numberFormat1: NumberFormat by lazy {
        NumberFormat.getInstance().apply {
            maximumFractionDigits = 1
        }
    }

    /**
     * At most two fraction digits, e.g. 3.14159 becomes "3.14".
     */
    val numberFormat2: NumberFormat by lazy {
        NumberFormat.getInstance().apply {
            maximumFractionDigits = 2
        }
    }

    /**
     * The percent instance multiplies by 100 before formatting, e.g. 0.2567 becomes "25.67%".
     */
    val numberFormatPercent: NumberFormat by lazy {
        NumberFormat.getPercentInstance().apply {
            maximumFractionDigits = 2
        }
    }

    val firebaseAuth: FirebaseAuth by lazy { Firebase.auth }

    private val crashlytics: FirebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

    val reviewManager: ReviewManager by lazy { ReviewManagerFactory.create(applicationContext) }

    val appUpdateManager: AppUpdateManager by lazy { AppUpdateManagerFactory.create(applicationContext) }

    /**
     * Built on first use, with purchase updates sent to MainActivityCallbacks;
     * enablePendingPurchases lets pending purchases be reported, and processPurchases later drops
     * any that are not yet PURCHASED.
     */
    val billingClient: BillingClient by lazy {
        val purchasesUpdatedListener: PurchasesUpdatedListener = MainActivityCallbacks(this, 8)
        val billingClientBuilder: BillingClient.Builder =
            BillingClient.newBuilder(this).setListener(purchasesUpdatedListener).enablePendingPurchases()
        billingClientBuilder.build()
    }

    /**
     * Together with quarterSkus, these are the only product ids that processPurchases accepts as a
     * premium purchase.
     */
    val premiumSkus: List<String> by lazy {
        listOf(
            getString(R.string.google_play_premium_version_sku),
            getString(R.string.google_play_premium_forever_sku)
        )
    }

    val quarterSkus: List<String> by lazy {
        listOf(getString(R.string.google_play_premium_quarter_sku))
    }

    /**
     * A purchase asked for while the client was not ready; the setup callback launches it once the
     * connection succeeds.
     */
    private var pendingSku: SkuDetails? = null

    /**
     * A subscription replacement asked for while the client was not ready; the setup callback runs
     * it only when pendingSku is null, so if both are set it waits for a later connection.
     */
    private var pendingOldSku: SkuDetails? = null

    /**
     * Set by checkPremiumHistory when the client is not ready, so that the setup callback loads
     * the history and restores purchases instead of running a plain query.
     */
    private var premiumCheckPending = false

    /**
     * Set when a billing flow is launched; while it is true, each onResume queries purchases again
     * to pick up the result of the Play purchase screen.
     */
    var purchaseInProgress = false

    /**
     * Marks a refresh the user asked for; processPurchases shows one completion dialog and then
     * clears the flag.
     */
    private var premiumRefreshRequested = false

    /**
     * Set only from the MobileAds initialization callback; until then, checkAds starts
     * initialization instead of loading an ad.
     */
    var adsInitialized = false

    /**
     * The loaded ad, ready to show; it is null before the first load, during a reload and once the
     * ad has been shown.
     */
    private var interstitialAd: InterstitialAd? = null

    lateinit var analytics: FirebaseAnalytics

    override val profile2: Profile
        get() = uiModel.profile

    override val isPremium: Boolean
        get() = uiModel.hasPremium

    override val resources2: Resources
        get() = resources


    // life cycle begin
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be set before super.onCreate so that the window is created with it.
        setTheme(R.style.AppTheme_DayNight)
        super.onCreate(savedInstanceState)
        analytics = Firebase.analytics
        checkPremium()
        // Handles a launch from a notification; later intents arrive through onNewIntent.
        handleIntentAction(intent)
        if (savedInstanceState == null) startReminders() // once a start, not again on a configuration change
        // The view model outlives configuration changes, so loading flags left set by an earlier
        // instance would make reloadInterstitialAd return early forever; they are cleared so this
        // instance can load again.
        uiModel.interstitialAdIsLoading = false
        uiModel.rewardedAdIsLoading = false

        setContent {
            Box(modifier = Modifier.fillMaxSize()) {
                ContentComposable()
            }
        }

    }

    /**
     * An intent that reaches the activity while it is already running is routed through the same
     * action handling as the launch intent.
     */
    override fun onNewIntent(value: Intent?) {
        super.onNewIntent(value)
        handleIntentAction(value)
    }


    override fun onResume() {
        super.onResume()
        // Returning from the Play purchase screen lands here, so purchases are queried again while
        // a flow is marked in progress.
        if (purchaseInProgress) {
            checkPremium()
        }
        uiModel.redrawByMarker()
    }

    /**
     * There are three cases: a non-root screen is closed, a root screen other than tab 0 switches
     * to tab 0, and at the main root the first press shows a hint while a second press exits. For
     * example, the first press at the main root finds backToast null and shows the hint; the next
     * press finds it set and calls super.onBackPressed.
     */
    override fun onBackPressed() {
        // Hides a hint that is still visible so that toasts never stack up.
        backToast?.cancel()
        // Worked out before any navigation, because closing a screen or switching tabs would
        // change the answer.
        val atMainRoot: Boolean =
            uiModel.isRootScreen() && (uiModel.mainNavIndex == 0)
        // a second press while the hint toast is up leaves the app
        val finalExit: Boolean = backToast != null
        // The pending hint is used up by any press, so pressing back while on another screen
        // resets the two-press exit.
        if (finalExit) {
            backToast = null
        }
        if (!uiModel.isRootScreen()) {
            uiModel.closeScreen()
        } else {
            if (!atMainRoot) {
                uiModel.showScreenByNavIndex(index = 0)
            } else {
                if (finalExit) {
                    super.onBackPressed()
                } else {
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.toast_back),
                        Toast.LENGTH_SHORT
                    ).apply {
                        setGravity(Gravity.CENTER, 0, 0)
                    }.run {
                        show()
                        backToast = this
                    }
                }
            }
        }
    }
    // life cycle end


    // The window's size goes to the layout params, then MainRoot draws the app and its dialog.
    @Composable
    private fun ContentComposable() {
        BoxWithConstraints {
            ScreenSizeLambda(this@MainActivity)(this)
        }
    }


    /**
     * When the client is not ready, the purchase query runs from the setup callback instead;
     * otherwise it runs now on the IO dispatcher.
     */
    private fun checkPremium() {
        if (!billingClient.isReady) checkBillingConnection()
        else uiModel.viewModelScope.launch(Dispatchers.IO) {
            queryPurchases()
        }
    }

    /**
     * Any failed setup is shown through handleBillingError. A successful setup first starts the
     * purchase query or the history restore in its own coroutine, then resumes at most one
     * deferred purchase.
     */
    private fun checkBillingConnection() {
        if (!billingClient.isReady) {
            uiModel.viewModelScope.launch(Dispatchers.IO) {
                billingClient.startConnection(object : BillingClientStateListener {
                    override fun onBillingSetupFinished(result: BillingResult) {
                        val responseCode: Int = result.responseCode
                        if (responseCode != BillingResponseCode.OK) {
                            handleBillingError(responseCode)
                        } else {
                            uiModel.viewModelScope.launch(Dispatchers.IO) {
                                if (!premiumCheckPending) {
                                    queryPurchases()
                                } else {
                                    // The flag is cleared before the work starts, so the next
                                    // connection goes back to a plain query.
                                    premiumCheckPending = false
                                    loadPurchaseHistory()
                                    restorePurchases()
                                }
                            }
                            // resume a purchase that was requested before the connection was ready
                            pendingSku?.let { sku ->
                                pendingSku = null
                                launchBillingFlow(sku)
                            } ?: pendingOldSku?.let { oldSku ->
                                pendingOldSku = null
                                replaceSubscription(oldSku)
                            }
                        }
                    }

                    override fun onBillingServiceDisconnected() {}
                })
            }
        }
    }

    /**
     * Subscriptions and one-time products are queried one after the other and merged into one
     * list, so both kinds take part in a single selection in processPurchases.
     */
    suspend fun queryPurchases() {
        withContext(Dispatchers.IO) {
            val subsResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
            val inAppResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
            processPurchases(subsResult.purchasesList + inAppResult.purchasesList)
        }
    }

    /**
     * Fetches the purchase history for both product types before restorePurchases reads the
     * current purchases.
     */
    private suspend fun loadPurchaseHistory() {
        withContext(Dispatchers.IO) {
            billingClient.queryPurchaseHistory(BillingClient.SkuType.SUBS)
            billingClient.queryPurchaseHistory(BillingClient.SkuType.INAPP)
        }
    }

    private suspend fun restorePurchases() {
        withContext(Dispatchers.IO) {
            val subsResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS)
            val inAppResult = billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP)
            processPurchases(subsResult.purchasesList + inAppResult.purchasesList)
        }
    }

    /**
     * Keeps only PURCHASED entries, acknowledges the unacknowledged ones, and takes the first
     * purchase whose SKUs include a premium or quarter id. An empty or unmatched list gives null,
     * which clears the stored purchase data. For example, with a pending A and a purchased B whose
     * skus are [x, quarter id], B is selected with the quarter id.
     */
    fun processPurchases(purchases: List<Purchase>) {
        val activePurchases: List<Purchase> =
            purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        var purchaseData: PurchaseData? = null
        if (activePurchases.isNotEmpty()) {
            val comparator: Comparator<Purchase> = Comparator { purchase1, purchase2 ->
                when {
                    purchase1.purchaseState == Purchase.PurchaseState.PURCHASED -> -1
                    purchase2.purchaseState == Purchase.PurchaseState.PURCHASED -> 1
                    purchase1.isAutoRenewing -> -1
                    purchase2.isAutoRenewing -> 1
                    purchase1.purchaseTime > purchase2.purchaseTime -> -1
                    purchase1.purchaseTime < purchase2.purchaseTime -> 1
                    else -> 0
                }
            }
            // In the selection loop below, the first purchase in this order that has a matching
            // SKU is the one kept.
            val finalPurchase: List<Purchase> = activePurchases.sortedWith(comparator)
            for (purchase in finalPurchase) {
                // Play Billing reverses purchases that stay unacknowledged, so each one is
                // acknowledged in its own coroutine, whatever the selection below picks.
                if (!purchase.isAcknowledged) {
                    uiModel.viewModelScope.launch(Dispatchers.IO) {
                        billingClient.acknowledgePurchase(
                            AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                        )
                    }
                }
            }
            var selectedPurchase: Purchase? = null
            var selectedSku: String? = null
            for (purchase in finalPurchase) {
                // Within one purchase, its first SKU that is a known premium or quarter id is the
                // one recorded.
                selectedSku = purchase.skus.firstOrNull { product ->
                    premiumSkus.plus(quarterSkus).contains(product)
                }
                if (selectedSku != null) {
                    selectedPurchase = purchase
                    break
                }
            }
            if (selectedPurchase != null && selectedSku != null) {
                purchaseData = PurchaseData(
                    selectedSku,
                    selectedPurchase.orderId,
                    Timestamp(Date(selectedPurchase.purchaseTime)),
                    selectedPurchase.isAutoRenewing,
                    selectedPurchase.purchaseToken,
                    selectedPurchase.signature,
                )
            }
        }
        // Written only when the value differs according to PurchaseData's equals, so an identical
        // result does not replace the model's value.
        if (uiModel.billingPurchaseData != purchaseData) {
            uiModel.billingPurchaseData = purchaseData
        }
        // The completion dialog is shown after a refresh the user asked for, even when no premium
        // purchase was found.
        if (premiumRefreshRequested) {
            premiumRefreshRequested = false
            uiModel.dialogData =
                DialogData(
                    title = getString(R.string.premium_refresh_end_title),
                    message = getString(R.string.premium_refresh_end_message),
                    cancelLabel = getString(R.string.close_label),
                )
        }
    }

    /**
     * When the client is not ready, the SKU is saved and the flow is launched later from the setup
     * callback; a failed launch is reported through the error dialog.
     */
    fun launchBillingFlow(sku: SkuDetails) {
        if (!billingClient.isReady) {
            pendingSku = sku
            checkBillingConnection()
            return
        }
        logAddToCart(sku)
        purchaseInProgress = true
        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(sku)
            .build()
        val responseCode: Int = billingClient.launchBillingFlow(this, billingFlowParams).responseCode
        if (responseCode != BillingResponseCode.OK) {
            handleBillingError(responseCode)
        }
    }

    /**
     * Replaces the current subscription with the given SKU, using the purchase token from
     * billingPurchaseData; without stored purchase data or a token it returns without doing
     * anything. IMMEDIATE_WITH_TIME_PRORATION switches the plan at once and credits the time left
     * on the old one.
     */
    fun replaceSubscription(sku: SkuDetails) {
        if (!billingClient.isReady) {
            pendingOldSku = sku
            checkBillingConnection()
            return
        }
        val purchaseData: PurchaseData = uiModel.billingPurchaseData ?: return
        val oldPurchaseToken: String = purchaseData.token ?: return
        logAddToCart(sku)
        purchaseInProgress = true
        val subscriptionUpdateParams: BillingFlowParams.SubscriptionUpdateParams =
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldSkuPurchaseToken(oldPurchaseToken)
                .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                .build()
        val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
            .setSubscriptionUpdateParams(subscriptionUpdateParams)
            .setSkuDetails(sku)
            .build()
        val responseCode: Int = billingClient.launchBillingFlow(this, billingFlowParams).responseCode
        if (responseCode != BillingResponseCode.OK) {
            handleBillingError(responseCode)
        }
    }

    /**
     * Builds one dialog for each response code. Timeouts and user cancellations return without
     * showing a dialog, a disconnection offers a retry that reconnects, and an item the user
     * already owns offers a link to manage it.
     */
    fun handleBillingError(resultCode: Int) {
        var dialogData: DialogData = DialogData(
            title = getString(R.string.billing_error_title),
            cancelLabel = getString(R.string.close_label),
        )
        val message: String = when (resultCode) {
            BillingResponseCode.SERVICE_TIMEOUT -> {
                return
            }
            BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                getString(R.string.billing_FEATURE_NOT_SUPPORTED_message)
            }
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                dialogData = dialogData.copy(
                    extLabel = getString(R.string.try_again_label),
                    extAction = {
                        checkBillingConnection()
                    }
                )
                getString(R.string.billing_SERVICE_DISCONNECTED_message)
            }
            // no SKU details were available
            13 -> {
                // Also logged to Crashlytics, like unknown codes, so it shows up in crash reports.
                crashlytics.recordException(Exception("No sku details data."))
                getString(R.string.billing_NO_SKU_message)
            }
            BillingResponseCode.USER_CANCELED -> {
                return
            }
            BillingResponseCode.SERVICE_UNAVAILABLE -> {
                getString(R.string.billing_SERVICE_UNAVAILABLE_message)
            }
            BillingResponseCode.BILLING_UNAVAILABLE -> {
                getString(R.string.billing_BILLING_UNAVAILABLE_message)
            }
            BillingResponseCode.ITEM_UNAVAILABLE -> {
                getString(R.string.billing_ITEM_UNAVAILABLE_message)
            }
            BillingResponseCode.DEVELOPER_ERROR -> {
                getString(R.string.billing_DEVELOPER_ERROR_message)
            }
            BillingResponseCode.ERROR -> {
                getString(R.string.billing_ERROR_message)
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                dialogData = dialogData.copy(
                    extLabel = getString(R.string.details_label),
                    extAction = {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                getString(R.string.google_play_premium_manage_account_link).toUri()
                            )
                        )
                    }
                )
                getString(R.string.billing_ITEM_ALREADY_OWNED_message)
            }
            BillingResponseCode.ITEM_NOT_OWNED -> {
                getString(R.string.billing_ITEM_NOT_OWNED_message)
            }
            else -> {
                // Codes not listed above are logged with their value and shown with a generic
                // message.
                crashlytics.recordException(Exception("Billing unknown error. Code: $resultCode"))
                getString(R.string.billing_UNKNOWN_CODE_message)
            }
        }
        // The message is added last with copy, so the extra label and action set by a branch are
        // kept.
        uiModel.dialogData = dialogData.copy(message = message)

    }

    /**
     * Price micros are divided by one million, e.g. 149000000 becomes 149.0 in the SKU's currency;
     * the item id is the same for every SKU.
     */
    private fun logAddToCart(skuDetails: SkuDetails) {
        val addToCartBundle: Bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, "pro_version")
            putDouble(
                FirebaseAnalytics.Param.VALUE,
                skuDetails.priceAmountMicros / 1_000_000.0,
            )
            putString(FirebaseAnalytics.Param.CURRENCY, skuDetails.priceCurrencyCode)
            putLong(FirebaseAnalytics.Param.QUANTITY, 1L)
        }
        analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, addToCartBundle)
    }

    /**
     * Each content or screen selection also calls checkAds, which can start loading an
     * interstitial in advance.
     */
    fun logContentSelected(type: String?, id: String) {
        val contentSelectBundle: Bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, type)
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, contentSelectBundle)
        checkAds(true, false)
    }

    fun logScreenView(screenName: String) {
        logContentSelected("screen", screenName)
    }

    fun logPromotionSelected() {
        val promotionBundle: Bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.PROMOTION_ID, "pro_version")
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_PROMOTION, promotionBundle)
    }


    /**
     * Does nothing while ads are off. The first call starts SDK initialization and loads an
     * interstitial when it finishes; later calls load one only when none is held.
     */
    fun checkAds(loadInterstitial: Boolean, loadRewarded: Boolean) {
        if (uiModel.isAdsOn()) {
            if (!adsInitialized) {
                lifecycleScope.launch(Dispatchers.IO) {
                    MobileAds.initialize(applicationContext) {
                        adsInitialized = true
                        if (loadInterstitial) {
                            reloadInterstitialAd()
                        }
                    }
                }
            } else {
                if (loadInterstitial && interstitialAd == null) {
                    reloadInterstitialAd()
                }
            }
        }
    }

    /**
     * Returns early while a load is already running. The reference is cleared and the flag set
     * before the load starts on the main dispatcher, and both load callbacks clear the flag.
     */
    fun reloadInterstitialAd() {
        if (uiModel.interstitialAdIsLoading) return
        interstitialAd = null
        uiModel.interstitialAdIsLoading = true
        lifecycleScope.launch(Dispatchers.Main) {
            val adRequest: AdRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                applicationContext,
                getString(R.string.admob_interstitial_id),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        uiModel.interstitialAdIsLoading = false
                    }

                    override fun onAdLoaded(value: InterstitialAd) {
                        uiModel.interstitialAdIsLoading = false
                        // Showing the ad drops the reference so it cannot be shown twice;
                        // dismissing it or failing to show it starts the next load.
                        value.fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                reloadInterstitialAd()
                            }

                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                reloadInterstitialAd()
                            }

                            override fun onAdShowedFullScreenContent() {
                                interstitialAd = null
                            }
                        }
                        interstitialAd = value
                    }
                })
        }
    }

    /**
     * Each known action removes one posted notification by its id and opens the screen that goes
     * with it; a null action or any other action does nothing.
     */
    private fun handleIntentAction(value: Intent?) {
        when (value?.action) {
            "307" -> {
                NotificationManagerCompat.from(applicationContext).cancel(304)
                uiModel.addScreen(FoodScreen())
            }
            "502" -> {
                NotificationManagerCompat.from(applicationContext).cancel(501)
                uiModel.addScreen(WeightTrackerScreen())
            }
        }
    }

    /**
     * Logs the share first. When copying, the raw text is sent unchanged; when sharing, the HTML
     * is turned into plain text and the app's share line is added after a newline.
     */
    fun shareCalcResult(
        calcId: String,
        title: String?,
        text: String,
        copy: Boolean,
    ) {
        val shareBundle: Bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, "calc_result")
            putString(FirebaseAnalytics.Param.ITEM_ID, calcId)
            putString(FirebaseAnalytics.Param.METHOD, if (copy) "save" else "share")
        }
        analytics.logEvent(FirebaseAnalytics.Event.SHARE, shareBundle)

        sendShareIntent(
            title,
            if (copy) text else buildString {
                // The flag form of fromHtml exists only from API 24, so older devices use the
                // single-argument form.
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(text)
                }

                // buildString returns a String, so any styling from the HTML is dropped and only
                // its text is kept, e.g. "<b>BMI</b> 22" becomes "BMI 22".
                append(result)
                append('\n')
                append(getString(R.string.share_app_text))
            },
            copy
        )
    }

    /**
     * Copied content is sent as text/html and shared content as text/plain; the chooser shows the
     * given title, which may be null.
     */
    fun sendShareIntent(title: String?, content: String, copy: Boolean) {
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, content)
            type = if (copy) {
                Intent.normalizeMimeType("text/html")
            } else {
                Intent.normalizeMimeType("text/plain")
            }
        }
        val chooser = Intent.createChooser(shareIntent, title)
        startActivity(chooser)
    }


    /**
     * Requests an ID token for the client id held in resources, so that the result can be turned
     * into a Firebase credential; the result comes back through signInLauncher.
     */
    fun startGoogleSignIn() {
        val gso: GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_auth_id))
                .build()
        val mGoogleSignInClient: GoogleSignInClient =
            GoogleSignIn.getClient(applicationContext, gso)
        val signInIntent: Intent = mGoogleSignInClient.signInIntent
        signInLauncher.launch(signInIntent)
    }

    /**
     * Once the Google sign-out completes, whether it succeeded or failed, the Firebase user is
     * deleted if that was asked for, and then Firebase is signed out. currentUser has to be read
     * before signOut, which clears it; the task is returned so callers can chain onto it.
     */
    fun signOutGoogle(delete: Boolean): Task<Void> {
        val signInOptions: GoogleSignInOptions = GoogleSignInOptions.DEFAULT_SIGN_IN
        val task: Task<Void> = GoogleSignIn.getClient(
            applicationContext, signInOptions
        ).signOut()
        task.addOnCompleteListener {
            if (delete) {
                firebaseAuth.currentUser?.delete()
            }
            firebaseAuth.signOut()
        }
        return task
    }


    /**
     * A user-triggered call turns on the completion dialog. When the client is not ready, the
     * restore is deferred to the setup callback through premiumCheckPending.
     */
    fun checkPremiumHistory(user: Boolean = false) {
        premiumRefreshRequested = user
        if (!billingClient.isReady) {
            premiumCheckPending = true
            checkBillingConnection()
            return
        }
        uiModel.viewModelScope.launch(Dispatchers.IO) {
            loadPurchaseHistory()
            restorePurchases()
        }
    }

    fun createSignInErrorDialog() = DialogData(
        title = getString(R.string.sign_in_error_title),
        message = getString(R.string.sign_in_error_mess),
        cancelLabel = getString(R.string.close_label),
    )

    /**
     * Links the credential to the current Firebase user rather than signing in a new one, and
     * returns null when no user is signed in. Success logs a LOGIN event with the tag as its
     * method, and failures go to MainActivityCallbacks.
     */
    fun signInWithCredential(credential: AuthCredential, tag: String): Task<AuthResult>? {
        val user: FirebaseUser = firebaseAuth.currentUser ?: return null
        val task: Task<AuthResult> = user.linkWithCredential(credential)
        task.addOnSuccessListener {
            analytics.logEvent(FirebaseAnalytics.Event.LOGIN, Bundle().apply {
                putString(FirebaseAnalytics.Param.METHOD, tag)
            })
        }
        task.addOnFailureListener(MainActivityCallbacks(this, 5))
        return task
    }

    /**
     * Opens the listing in the store app first; if starting that activity throws, the same listing
     * is opened as a web page.
     */
    fun openPlayStore() {
        val appPackageName: String = packageName
        try {
            Intent(
                Intent.ACTION_VIEW,
                "market://details?id=$appPackageName".toUri()
            ).run {
                startActivity(this)
            }
        } catch (anfe: Exception) {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
            ).run {
                startActivity(this)
            }
        }
    }

}
