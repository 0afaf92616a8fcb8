/*
 * Keeps the app's screen state in Compose-observable fields and syncs it with Firebase Auth and
 * Firestore. Each auth change clears the per-user state and re-attaches three snapshot listeners:
 * the user's profile document, its "schedule" subcollection and its "actions" subcollection. Every
 * write goes through getUserData, so it does nothing and returns null while no user is signed in.
 * Action snapshots feed the history list and the weight, girths and skinfolds tracker data, all
 * computed off the main thread. Navigation is an in-memory back stack beneath currentScreen.
 */
package ru.mellerex.foodie.data

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.SkuDetails
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Calendar
import java.util.GregorianCalendar

class UiModel: ViewModel() {

    /**
     * Each listen* method removes its old registration before storing a new one, so at most one
     * listener per stream stays attached.
     */
    private var historyListener: ListenerRegistration? = null
    private var profileListener: ListenerRegistration? = null
    private var scheduleListener: ListenerRegistration? = null

    /**
     * redrawByMarker bumps this counter, so any composable that reads marker recomposes.
     */
    private val markerState = mutableStateOf(0)
    var marker: Int
        get() = markerState.value
        set(value) { markerState.value = value }

    /**
     * Seeded with the user signed in when the model is built, then replaced by the auth listener
     * in init.
     */
    private val firebaseUserState = mutableStateOf(Firebase.auth.currentUser)
    var firebaseUser: FirebaseUser?
        get() = firebaseUserState.value
        set(value) { firebaseUserState.value = value }

    private val profileState = mutableStateOf(Profile())
    var profile: Profile
        get() = profileState.value
        set(value) { profileState.value = value }

    private val scheduleState = mutableStateOf(emptyList<ScheduleItem>())
    var schedule: List<ScheduleItem>
        get() = scheduleState.value
        set(value) { scheduleState.value = value }

    private val historyState = mutableStateOf(emptyList<Action>())
    var history: List<Action>
        get() = historyState.value
        set(value) { historyState.value = value }

    private val markersState = mutableStateOf(WeightTrackerData())
    var weightTrackerData: WeightTrackerData
        get() = markersState.value
        set(value) { markersState.value = value }

    private val girthsState = mutableStateOf(GirthsTrackerData())
    var girthsTrackerData: GirthsTrackerData
        get() = girthsState.value
        set(value) { girthsState.value = value }

    private val skinfoldsState = mutableStateOf(SkinfoldsTrackerData())
    var skinfoldsTrackerData: SkinfoldsTrackerData
        get() = skinfoldsState.value
        set(value) { skinfoldsState.value = value }

    /**
     * Set on an auth change and on a history filter change. The profile listener clears it and
     * re-attaches the history listener, because the history query reads dateRangeIndex from the
     * profile's settings.
     */
    private var invalidHistory = true

    private val dialogDataState = mutableStateOf<DialogData?>(null)
    var dialogData: DialogData?
        get() = dialogDataState.value
        set(value) { dialogDataState.value = value }

    /**
     * The setter is private, so only addScreen, closeScreen and setScreen change the screen, which
     * keeps backStack consistent with it.
     */
    private val currentScreenState = mutableStateOf<ScreenData>(HQScreen())
    var currentScreen: ScreenData
        get() = currentScreenState.value
        private set(value) { currentScreenState.value = value }
    /**
     * Screens beneath currentScreen, oldest first. When it is empty the current screen is the
     * root.
     */
    private val backStack = ArrayList<ScreenData>()

    private val interstitialAdIsLoadingState = mutableStateOf(false)
    var interstitialAdIsLoading: Boolean
        get() = interstitialAdIsLoadingState.value
        set(value) { interstitialAdIsLoadingState.value = value }

    private val rewardedAdIsLoadingState = mutableStateOf(false)
    var rewardedAdIsLoading: Boolean
        get() = rewardedAdIsLoadingState.value
        set(value) { rewardedAdIsLoadingState.value = value }

    private val billingProductsState = mutableStateOf<Pair<List<SkuDetails>, List<SkuDetails>>>(Pair(emptyList(), emptyList()))
    var billingProducts: Pair<List<SkuDetails>, List<SkuDetails>>
        get() = billingProductsState.value
        set(value) { billingProductsState.value = value }

    private val billingPurchaseDataState = mutableStateOf<PurchaseData?>(null)
    var billingPurchaseData: PurchaseData?
        get() = billingPurchaseDataState.value
        set(value) { billingPurchaseDataState.value = value }



    /**
     * While signed out, getUserData is null, so each listen* call only removes the old listener
     * and stores null. When signed in, listenHistory first runs with the default Profile's filter.
     * The profile snapshot then re-runs it with the stored filter, because invalidHistory was set
     * here.
     */
    init {
        val auth = Firebase.auth
        auth.addAuthStateListener(FirebaseAuth.AuthStateListener {
            firebaseUser = it.currentUser
            profile = Profile()
            history = emptyList()
            schedule = emptyList()
            invalidHistory = true
            listenProfile()
            listenSchedule()
            listenHistory()
        })
    }



    /**
     * A missing timestamp is filled with the current time. onSuccess receives the new document's
     * generated id, and failures go to Crashlytics.
     */
    fun addAction(
        action: Action,
        onSuccess: ((documentId: String) -> Unit)? = null
    ) = this.getActionsData()?.add(if (action.timestamp == null) action.copy(timestamp = Timestamp.now()) else action)
        ?.addOnSuccessListener { onSuccess?.invoke(it.id) }
        ?.addOnFailureListener { it.logException() }

    /**
     * Pushes the current screen, so closeScreen can return to it.
     */
    fun addScreen(screen: ScreenData) {
        this.backStack.add(this.currentScreen)
        this.currentScreen = screen
    }

    /**
     * Writes only the first time: an item whose alarmTime is already set returns null. Otherwise
     * the whole document is replaced by a copy stamped with the current time. Throws if item.id is
     * null.
     */
    fun alarmScheduleItem(
        item: ScheduleItem
    ) = if (item.alarmTime != null) null else this.getScheduleData()?.document(item.id!!)?.set(item.copy(alarmTime = Timestamp.now()))

    /**
     * Returns early when the group is already in the requested state, so nothing is written to
     * Firestore. Otherwise the group id is added to or removed from expandedGroups.
     */
    fun checkFoodGroup(
        group: FoodGroup,
        checked: Boolean,
    ) {
        val foodFilter = this.profile.settings.foodFilter
        if (checked) {
            if (foodFilter.expandedGroups.contains(group.id)) return
            this.updateFoodFilter(foodFilter.copy(
                expandedGroups = foodFilter.expandedGroups + group.id,
            ))
        } else {
            if (foodFilter.expandedGroups.contains(group.id).not()) return
            this.updateFoodFilter(foodFilter.copy(
                expandedGroups = foodFilter.expandedGroups - group.id,
            ))
        }
    }

    /**
     * Same pattern as checkFoodGroup, applied to likedItems and keyed by item.uid.
     */
    fun checkFoodItem(
        item: FoodItem,
        checked: Boolean,
    ) {
        val foodFilter = this.profile.settings.foodFilter
        if (checked) {
            if (foodFilter.likedItems.contains(item.uid)) return
            this.updateFoodFilter(foodFilter.copy(
                likedItems = foodFilter.likedItems + item.uid,
            ))
        } else {
            if (foodFilter.likedItems.contains(item.uid).not()) return
            this.updateFoodFilter(foodFilter.copy(
                likedItems = foodFilter.likedItems - item.uid,
            ))
        }
    }

    /**
     * Pops the top of the back stack into currentScreen. Returns false at the root, telling the
     * caller nothing was popped.
     */
    fun closeScreen(): Boolean = if (this.backStack.size > 0) {
        this.currentScreen = this.backStack.removeLast()
        true
    } else false

    fun deleteAction(
        action: Action,
        onSuccess: (() -> Unit)? = null,
    ) = this.getActionsData()?.document(action.id!!)?.delete()
        ?.addOnSuccessListener { onSuccess?.invoke() }
        ?.addOnFailureListener { it.logException() }

    /**
     * True if the stored profile carries purchaseData2 or a billing purchase is held locally.
     */
    val hasPremium get() = this.profile.purchaseData2 != null || this.billingPurchaseData != null

    /**
     * The tab is decided by the root screen: the current screen when the stack is empty, else the
     * stack's first element. A root that is not one of the three tab screens gives -1.
     */
    val mainNavIndex: Int get() = (if (this.isRootScreen()) this.currentScreen else this.backStack.first())
        .let {
            when (it) {
                is HQScreen -> 0
                is MeasuresScreen -> 1
                is TrackersScreen -> 2
                else -> -1
            }
        }

    /**
     * Ads show only for a profile marked isLoyal that has no premium.
     */
    fun isAdsOn() = this.hasPremium.not() && this.profile.isLoyal

    fun isRootScreen(): Boolean = this.backStack.isEmpty()

    /**
     * Adds at most one "info_update" item, checked against the in-memory schedule. Its alarm is
     * 864000 seconds ahead (864000 / 86400 = 10 days).
     */
    fun planAppUpdate(
    ) = if (this.schedule.any { it.type == "info_update" }) null
    else this.addScheduleItem(ScheduleItem(type = "info_update", alarmTime = Timestamp(Timestamp.now().seconds + 864000L, 0)))

    /**
     * Like the other plan* methods, adds the item only when no schedule item of that type exists,
     * and returns null otherwise.
     */
    fun planHelp(
    ) = if (this.schedule.any { it.type == "info_help" }.not()) this.addScheduleItem(ScheduleItem(type = "info_help")) else null

    /**
     * Also skipped when the user already has premium.
     */
    fun planPremium(
    ) = if (this.hasPremium || this.schedule.any { it.type == "info_premium" }) null
    else this.addScheduleItem(ScheduleItem(type = "info_premium"))

    fun planReview(
    ) = if (this.schedule.any { it.type == "info_review" }) null
    else this.addScheduleItem(ScheduleItem(type = "info_review"))

    fun planSync(
    ) = if (this.schedule.any { it.type == "info_sync" }) null
    else this.addScheduleItem(ScheduleItem(type = "info_sync"))

    /**
     * Postfix increment on the property, so the expression returns the value before the bump.
     */
    fun redrawByMarker() = this.marker++

    fun removeTask(
        task: Task,
    ) = this.schedule.find { it.type == task.type }?.let { this.deleteScheduleItem(it) }

    /**
     * Writes a default Profile, though updateProfile still carries over billingPurchaseData.
     */
    fun resetData() = this.updateProfile(Profile())

    /**
     * Clears the back stack before switching. Any index other than 1 or 2 falls back to HQScreen.
     */
    fun showScreenByNavIndex(
        index: Int,
    ) = this.setScreen(when (index) {
        1 -> MeasuresScreen()
        2 -> TrackersScreen()
        else -> HQScreen()
    })

    /**
     * Replaces the whole action document. Throws if action.id is null.
     */
    fun updateAction(
        action: Action,
        onSuccess: (() -> Unit)? = null,
    ) = this.getActionsData()?.document(action.id!!)?.set(action)
        ?.addOnSuccessListener { onSuccess?.invoke() }
        ?.addOnFailureListener { it.logException() }

    fun updateFoodFilter(
        filter: FoodFilter,
    ) = this.updateSettings(this.profile.settings.copy(foodFilter = filter))

    /**
     * The flag makes the next profile snapshot re-register the history query with the new date
     * range.
     */
    fun updateHistoryFilter(
        filter: ActionsFilter,
    ) {
        this.updateSettings(this.profile.settings.copy(historyFilter = filter))
        this.invalidHistory = true
    }

    fun updateMeasures(
        value: Measures,
    ) = this.updateProfile(this.profile.copy(measures = value))

    /**
     * purchaseData2 is always overwritten with billingPurchaseData, and the local profile is
     * assigned before the write completes. With no user the safe call skips the argument, so the
     * local profile stays unchanged too.
     */
    fun updateProfile(
        value: Profile,
    ) = this.getUserData()?.set(value.copy(purchaseData2 = this.billingPurchaseData).apply { this@UiModel.profile = this })

    /**
     * Re-stamping the timestamp moves the item to the top, since the schedule is ordered by
     * timestamp descending.
     */
    fun updateScheduleItem(
        item: ScheduleItem
    ) = this.getScheduleData()?.document(item.id!!)?.set(item.copy(timestamp = Timestamp.now()))

    fun updateSettings(
        value: Settings,
    ) = this.updateProfile(this.profile.copy(settings = value))



    private fun addScheduleItem(
        item: ScheduleItem,
    ) = this.getScheduleData()?.add(item.copy(timestamp = Timestamp.now()))

    private fun deleteScheduleItem(
        item: ScheduleItem,
    ) = this.getScheduleData()?.document(item.id!!)?.delete()

    private fun getActionsData(): CollectionReference? = this.getUserData()?.collection("actions")

    private fun getScheduleData(): CollectionReference? = this.getUserData()?.collection("schedule")

    /**
     * Resolves users/{uid}. A null result turns every dependent read and write into a no-op.
     */
    private fun getUserData(): DocumentReference? = this.firebaseUser?.uid?.let { Firebase.firestore.collection("users").document(it) }

    /**
     * Builds the query newest-first, capped at 300 actions, optionally bounded by a start date
     * from the history filter.
     */
    private fun listenHistory() {
        this.historyListener?.remove()
        this.historyListener = this.getActionsData()?.run {
            this.run {
                val dateRangeIndex = this@UiModel.profile.settings.historyFilter.dateRangeIndex
                // Indices 0..3 only keep actions newer than a cut-off date, others keep all of them
                if (dateRangeIndex < 4) whereGreaterThan(
                    "timestamp",
                    Timestamp(
                        GregorianCalendar()
                            .run {
                                // The calendar starts at now. For example, 0 goes back 7 days and
                                // 2 goes back three months, while 3 sets 1 January of the current
                                // year at 00:00:00 (month 0 is January).
                                when (dateRangeIndex) {
                                    0 -> add(Calendar.DATE, -7)
                                    1 -> add(Calendar.DATE, -30)
                                    2 -> add(Calendar.MONTH, -3)
                                    3 -> set(get(Calendar.YEAR), 0, 1, 0, 0, 0)
                                    else -> {}
                                }
                                this
                            }
                            .time
                    )
                )
                else this
            }
            .orderBy("timestamp", Query.Direction.DESCENDING)
            .limit(300)
            .addSnapshotListener { queryDocumentSnapshots, error ->
                when {
                    error != null -> error.logException()
                    // Each snapshot rebuilds the history and all three tracker data sets in a
                    // coroutine on the Default dispatcher.
                    queryDocumentSnapshots != null -> viewModelScope.launch(Dispatchers.Default) {
                        val historyActions = getHistoryActions(queryDocumentSnapshots)
                        this@UiModel.history = historyActions

                        withContext(Dispatchers.Default) {
                            // The same filtered weight list feeds the line, bar and stats
                            // builders, so they all describe the same entries.
                            getWeightHistory(historyActions).let { markersList ->
                                this@UiModel.weightTrackerData = WeightTrackerData(
                                    history = markersList,
                                    lines = getWeightLineChartData(markersList),
                                    bars = getWeightBarChartData(markersList),
                                    stats = getWeightStatsData(markersList),
                                )
                            }
                        }

                        withContext(Dispatchers.Default) {
                            // Girths data has no stats part: only the history, lines and bars are
                            // built.
                            getGirthsHistory(historyActions).let { girthsList ->
                                this@UiModel.girthsTrackerData = GirthsTrackerData(
                                    history = girthsList,
                                    lines = getGirthsLineChartData(girthsList),
                                    bars = getGirthsBarChartData(girthsList),
                                )
                            }
                        }

                        withContext(Dispatchers.Default) {
                            getSkinfoldsHistory(historyActions).let { skinfoldsList ->
                                this@UiModel.skinfoldsTrackerData = SkinfoldsTrackerData(
                                    history = skinfoldsList,
                                    lines = getSkinfoldsLineChartData(skinfoldsList),
                                    bars = getSkinfoldsBarChartData(skinfoldsList),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun listenProfile() {
        this.profileListener?.remove()
        this.profileListener = this.getUserData()?.addSnapshotListener { it, error ->
            when {
                error != null -> error.logException()
                // A missing profile document is ignored, leaving the default Profile from the auth
                // reset in place.
                it != null && it.exists() -> it.toObject(Profile::class.java)?.let {
                    this@UiModel.profile = it
                    // Cleared before the call so that later profile snapshots do not re-attach the
                    // history listener again.
                    if (this@UiModel.invalidHistory) {
                        this@UiModel.invalidHistory = false
                        listenHistory()
                    }
                }
            }
        }
    }

    private fun listenSchedule() {
        this.scheduleListener?.remove()
        this.scheduleListener = this.getScheduleData()?.orderBy("timestamp", Query.Direction.DESCENDING)?.addSnapshotListener { value, error ->
            when {
                error != null -> error.logException()
                value != null -> {
                    // Documents that cannot be converted to ScheduleItem are dropped, and the
                    // order stays timestamp descending.
                    this.schedule = value.documents.mapNotNull { it.toObject(ScheduleItem::class.java) }
                    // Runs on every schedule snapshot. Once the added "info_update" item arrives
                    // in a later snapshot, the check finds it and adds nothing more.
                    this.planAppUpdate()
                }
            }
        }
    }

    /**
     * Records the throwable as a non-fatal exception in Crashlytics.
     */
    private fun Throwable.logException() = FirebaseCrashlytics.getInstance().recordException(this)

    /**
     * Replaces the whole navigation history, so the new screen becomes the root.
     */
    private fun setScreen(value: ScreenData) { this.backStack.clear();this.currentScreen = value }

}
