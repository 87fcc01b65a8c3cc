/*
 * Drives an activity's navigation drawer. It labels and wires the side menu entries, marks the
 * entry for the current screen, and keeps entry visibility and badges in line with the user stored
 * in SessionManager. All setup runs in the init block, and a three-second interval held in the
 * supplied CompositeDisposable reruns the badge pass until that container is disposed. Most entry
 * clicks finish the host activity and then dispatch an Open event through CameraEventLogger. The
 * back-to-master entry instead switches accounts, reloads the user and account into
 * SessionManager, and only then finishes.
 */
package com.lornelix.core

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.model.user.User
import com.lornelix.core.ui.reseller_dashboard.remote.ResellerDashboardApiClient
import com.lornelix.core.ui.CloudPreviewDialog
import com.lornelix.core.util.AccessGuard
import com.lornelix.core.util.di.AppModule
import com.lornelix.core.app.analytics.CameraEventLogger
import com.lornelix.core.util.navigation.destination.DashboardNavigation
import com.lornelix.core.util.navigation.destination.DownloadsNavigation
import com.lornelix.core.util.navigation.destination.MapNavigation
import com.lornelix.core.util.navigation.destination.ProfileNavigation
import com.lornelix.core.util.navigation.destination.ResellerDashboardNavigation
import com.lornelix.core.util.navigation.destination.SectionNavigation
import com.lornelix.core.util.navigation.destination.UsersNavigation
import com.lornelix.hanwha.android.R
import com.lornelix.hanwha.android.R as AppR
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The activity's content view with the side menu must already be set before construction, because
 * init looks up these views by id at once. refreshBadges is the only step that checks whether they
 * are absent.
 */
class SideMenuController(
    val activity: Activity, val compositeDisposable: CompositeDisposable,
    private val buttonSelected: ButtonSelected, private val drawerLayout: DrawerLayout
) {
    /**
     * Names the screen that hosts the menu. initSelectedButton maps each value to its entry, and
     * PROFILE has no entry, so nothing is highlighted for it.
     */
    enum class ButtonSelected {
        DASHBOARD, LAYOUTS, TAGS, RESPONDER, MAP, USERS, DOWNLOADS, MASTER, RESELLER_DASHBOARD, PROFILE
    }

    companion object {
        /**
         * Alpha threshold for configSelectedButton: the label and icon turn white only when the
         * selected background's alpha is above this value. For example, 1.0 qualifies, while 0.7
         * or 0.5 does not.
         */
        const val DISABLED_ALPHA = 0.7f
    }

    /**
     * The order matters. initButtons attaches every click listener before initSelectedButton
     * clears the one on the current entry. refreshBadges runs once directly because the interval's
     * first tick comes only after three seconds.
     */
    init {
        initButtons()
        initSelectedButton()
        refreshBadges()
        initRefreshBadgesTimer()
        initProfileButton()
        initLogoutButton()
    }

    /**
     * Holds the view of a shown CloudPreviewDialog confirmation. Because this declaration comes
     * after the init block, it is set to null after init runs, so init must not assign it.
     */
    private var confirmationView: View? = null

    /**
     * Returns true when it dismissed something. A showing preview confirmation is hidden first and
     * the drawer is left as it is; otherwise an open drawer is closed. Returns false when neither
     * was open, so the caller can fall back to its own handling.
     */
    fun closeDrawer(): Boolean {
        when {
            CloudPreviewDialog.isShowing(confirmationView) -> {
                CloudPreviewDialog.hideConfirmation(activity, confirmationView)
                confirmationView = null
            }

            drawerLayout.isDrawerOpen(GravityCompat.START) -> {
                drawerLayout.closeDrawer(GravityCompat.START)
            }

            else -> return false
        }

        return true
    }

    /**
     * LOCKED_CLOSED keeps the drawer shut and ignores swipe gestures until enableDrawer restores
     * the default lock mode.
     */
    fun disableDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    fun enableDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED)
    }

    fun openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START)
    }

    /**
     * Each entry root contains children with the shared ids labelTextView and iconImageView, so
     * every lookup goes through the entry's root view first. The back-to-master and reseller
     * entries get labels here but no icon.
     */
    private fun initButtons() {
        activity.findViewById<View>(R.id.dashboardSideMenuButton).findViewById<TextView>(R.id.labelTextView).text =
            activity.getString(AppR.string.Dashboard)
        activity.findViewById<View>(R.id.layoutsSideMenuButton).findViewById<TextView>(R.id.labelTextView).text =
            activity.getString(AppR.string.Layouts)
        activity.findViewById<View>(R.id.tagsSideMenuButton).findViewById<TextView>(R.id.labelTextView).text =
            activity.getString(AppR.string.Tags)
        activity.findViewById<View>(R.id.responderSideMenuButton).findViewById<TextView>(R.id.labelTextView).text =
            activity.getString(AppR.string.FirstResponder)
        activity.findViewById<View>(R.id.mapSideMenuButton).findViewById<TextView>(R.id.labelTextView).text =
            activity.getString(AppR.string.Map)
        activity.findViewById<View>(R.id.usersSideMenuButton).findViewById<TextView>(R.id.labelTextView).text =
            activity.getString(AppR.string.Users)
        activity.findViewById<View>(R.id.downloadsSideMenuButton).findViewById<TextView>(R.id.labelTextView).text =
            activity.getString(AppR.string.Downloads)
        activity.findViewById<View>(R.id.backToMasterButton).findViewById<TextView>(R.id.labelTextView).text =
            activity.getString(AppR.string.BackToMasterAccount)
        activity.findViewById<View>(R.id.resellerDashboard).findViewById<TextView>(R.id.labelTextView).text =
            activity.getString(AppR.string.ResellerDashboard)
        activity.findViewById<View>(R.id.dashboardSideMenuButton).findViewById<ImageView>(R.id.iconImageView)
            .setImageResource(AppR.drawable.ic_dashboard)
        activity.findViewById<View>(R.id.layoutsSideMenuButton).findViewById<ImageView>(R.id.iconImageView)
            .setImageResource(AppR.drawable.ic_layouts)
        activity.findViewById<View>(R.id.tagsSideMenuButton).findViewById<ImageView>(R.id.iconImageView)
            .setImageResource(AppR.drawable.ic_tags)
        activity.findViewById<View>(R.id.responderSideMenuButton).findViewById<ImageView>(R.id.iconImageView)
            .setImageResource(AppR.drawable.ic_responder)
        activity.findViewById<View>(R.id.mapSideMenuButton).findViewById<ImageView>(R.id.iconImageView)
            .setImageResource(AppR.drawable.ic_map)
        activity.findViewById<View>(R.id.usersSideMenuButton).findViewById<ImageView>(R.id.iconImageView)
            .setImageResource(AppR.drawable.ic_users)
        activity.findViewById<View>(R.id.downloadsSideMenuButton).findViewById<ImageView>(R.id.iconImageView)
            .setImageResource(AppR.drawable.ic_downloads)
        // Listeners are attached to every entry here, and initSelectedButton later removes the one
        // on the current screen's entry.
        activity.findViewById<View>(R.id.dashboardSideMenuButton)
            .setOnClickListener { onDashboardClick() }
        activity.findViewById<View>(R.id.layoutsSideMenuButton).setOnClickListener { onLayoutsClick() }
        activity.findViewById<View>(R.id.tagsSideMenuButton).setOnClickListener { onTagsClick() }
        activity.findViewById<View>(R.id.responderSideMenuButton)
            .setOnClickListener { onResponderClick() }
        activity.findViewById<View>(R.id.mapSideMenuButton).setOnClickListener { onMapClick() }
        activity.findViewById<View>(R.id.usersSideMenuButton).setOnClickListener { onUsersClick() }
        activity.findViewById<ConstraintLayout>(R.id.userButton)
            .setOnClickListener { onUserButtonClick() }
        activity.findViewById<View>(R.id.downloadsSideMenuButton)
            .setOnClickListener { onDownloadsClick() }
        activity.findViewById<View>(R.id.backToMasterButton)
            .setOnClickListener { onBackToMasterClick(it) }
        activity.findViewById<View>(R.id.resellerDashboard)
            .setOnClickListener { onResellerDashboardClick() }
    }

    private fun initSelectedButton() {
        when (buttonSelected) {
            ButtonSelected.DASHBOARD -> configSelectedButton(activity.findViewById(R.id.dashboardSideMenuButton))
            ButtonSelected.LAYOUTS -> configSelectedButton(activity.findViewById(R.id.layoutsSideMenuButton))
            ButtonSelected.TAGS -> configSelectedButton(activity.findViewById(R.id.tagsSideMenuButton))
            ButtonSelected.RESPONDER -> configSelectedButton(activity.findViewById(R.id.responderSideMenuButton))
            ButtonSelected.MAP -> configSelectedButton(activity.findViewById(R.id.mapSideMenuButton))
            ButtonSelected.USERS -> configSelectedButton(activity.findViewById(R.id.usersSideMenuButton))
            ButtonSelected.DOWNLOADS -> configSelectedButton(activity.findViewById(R.id.downloadsSideMenuButton))
            ButtonSelected.MASTER -> configSelectedButton(activity.findViewById(R.id.backToMasterButton))
            ButtonSelected.RESELLER_DASHBOARD -> configSelectedButton(activity.findViewById(R.id.resellerDashboard))
            ButtonSelected.PROFILE -> Unit
        }
    }

    /**
     * Runs at init and on every timer tick. Each pass sets visibility and badges from the current
     * SessionManager user and the badge counts from AppModule.
     */
    private fun refreshBadges() {

        // The view is read as nullable so that a layout without the side menu ends the pass
        // instead of failing on a missing view.
        if (activity.findViewById<View?>(R.id.dashboardSideMenuButton) == null) return

        // A null user or a null isMaster ends the pass with nothing changed. Any positive value
        // takes the master branch.
        val masterCount = SessionManager.user?.isMaster ?: return
        // The master branch hides the per-account entries. It leaves the reseller dashboard
        // visible and the users entry visible subject to canEditMasterUsers.
        if (masterCount > 0) {
            activity.findViewById<View>(R.id.backToMasterButton).visibility = View.GONE
            activity.findViewById<View>(R.id.mapSideMenuButton).visibility = View.GONE
            activity.findViewById<View>(R.id.layoutsSideMenuButton).visibility = View.GONE
            activity.findViewById<View>(R.id.tagsSideMenuButton).visibility = View.GONE
            activity.findViewById<View>(R.id.responderSideMenuButton).visibility = View.GONE
            activity.findViewById<View>(R.id.downloadsSideMenuButton).visibility = View.GONE
            activity.findViewById<View>(R.id.dashboardSideMenuButton).visibility = View.GONE

            // Compared with 0, so a null canEditMasterUsers still keeps the users entry and goes
            // on to its badge.
            if (SessionManager.user?.canEditMasterUsers == 0) {
                activity.findViewById<View>(R.id.usersSideMenuButton).visibility = View.GONE
            } else {
                // Here a users count of 0 is still shown as "0"; only a null count leaves the
                // badge untouched.
                val usersCount = AppModule.getInstance().getBadgeCounts().getUsersCount()
                if (usersCount != null) {
                    activity.findViewById<View>(R.id.usersSideMenuButton)
                        .findViewById<TextView>(R.id.badgeTextView).text = usersCount.toString()
                    activity.findViewById<View>(R.id.usersSideMenuButton)
                        .findViewById<TextView>(R.id.badgeTextView).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.usersSideMenuButton)
                        .findViewById<View>(R.id.badgeView).visibility = View.VISIBLE
                }
            }
        } else {
            // In the non-master branch the reseller entry is hidden. The back-to-master entry
            // stays only while SessionManager.canGoBackToMaster() is true, and its icon is hidden.
            activity.findViewById<View>(R.id.resellerDashboard).visibility = View.GONE
            if (!SessionManager.canGoBackToMaster()) {
                activity.findViewById<View>(R.id.backToMasterButton).visibility = View.GONE
            }
            activity.findViewById<View>(R.id.backToMasterButton)
                .findViewById<ImageView>(R.id.iconImageView).visibility = View.GONE

            // A badge is filled and shown only for a count above zero. For example, 4 shows "4",
            // while 0 or null leaves the badge as it was.
            val dashboardCount = AppModule.getInstance().getBadgeCounts().getDashboardCount()
            if (dashboardCount != null && dashboardCount > 0) {
                activity.findViewById<View>(R.id.dashboardSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).text = dashboardCount.toString()
                activity.findViewById<View>(R.id.dashboardSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.dashboardSideMenuButton)
                    .findViewById<View>(R.id.badgeView).visibility = View.VISIBLE
            }
            val layoutsCount = AppModule.getInstance().getBadgeCounts().getLayoutsCount()
            if (layoutsCount != null && layoutsCount > 0) {
                activity.findViewById<View>(R.id.layoutsSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).text = layoutsCount.toString()
                activity.findViewById<View>(R.id.layoutsSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.layoutsSideMenuButton)
                    .findViewById<View>(R.id.badgeView).visibility = View.VISIBLE
            }
            val tagsCount = AppModule.getInstance().getBadgeCounts().getTagsCount()
            if (tagsCount != null && tagsCount > 0) {
                activity.findViewById<View>(R.id.tagsSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).text = tagsCount.toString()
                activity.findViewById<View>(R.id.tagsSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.tagsSideMenuButton)
                    .findViewById<View>(R.id.badgeView).visibility = View.VISIBLE
            }
            // The responder entry's whole visibility follows its count. Null or 0 hides the entry,
            // and a positive count such as 2 shows it with the badge "2".
            val responderCount = AppModule.getInstance().getBadgeCounts().getResponderCount()
            if (responderCount == null) {
                activity.findViewById<View>(R.id.responderSideMenuButton).visibility = View.GONE
            } else if (responderCount > 0) {
                activity.findViewById<View>(R.id.responderSideMenuButton).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.responderSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).text = responderCount.toString()
                activity.findViewById<View>(R.id.responderSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.responderSideMenuButton)
                    .findViewById<View>(R.id.badgeView).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.responderSideMenuButton).visibility = View.GONE
            }
            // Compared with 1, so a null permission hides the users entry just as 0 does. When
            // allowed, the badge is made visible even if the count is null.
            if (SessionManager.user?.canEditUsers == 1) {
                activity.findViewById<View>(R.id.usersSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).text =
                    AppModule.getInstance().getBadgeCounts().getUsersCount()?.toString()
                activity.findViewById<View>(R.id.usersSideMenuButton)
                    .findViewById<TextView>(R.id.badgeTextView).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.usersSideMenuButton)
                    .findViewById<View>(R.id.badgeView).visibility = View.VISIBLE
            } else {
                activity.findViewById<View>(R.id.usersSideMenuButton).visibility = View.GONE
            }
        }
    }

    /**
     * Clearing the listener makes a tap on the current screen's entry do nothing. The highlight
     * background is shown, and only when its alpha exceeds DISABLED_ALPHA are the label text and
     * icon tint set to white.
     */
    private fun configSelectedButton(sideMenuButtonView: View) {
        sideMenuButtonView.setOnClickListener(null)
        sideMenuButtonView.findViewById<View>(R.id.backgroundView).visibility = View.VISIBLE

        if (sideMenuButtonView.findViewById<View>(R.id.backgroundView).alpha > DISABLED_ALPHA) {
            val labelColor = ResourcesCompat.getColor(activity.resources, AppR.color.white, null)

            sideMenuButtonView.findViewById<TextView>(R.id.labelTextView).setTextColor(labelColor)
            sideMenuButtonView.findViewById<ImageView>(R.id.iconImageView).setColorFilter(labelColor)
        }
    }

    /**
     * Runs after a successful account switch. It fetches the owner account for the user's
     * ownerAccountId and the current user in parallel on the io scheduler, and delivers both
     * results on the main thread.
     */
    private fun setSwitchedUserAndAccountResponse(context: Context) {
        val apiClient = ResellerDashboardApiClient(AppModule.getInstance().getApiProvider())
        val accountSingle =
            apiClient.getAccount(SessionManager.user?.ownerAccountId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        val apiClientUser =
            ResellerDashboardApiClient(AppModule.getInstance().getApiProvider())
        val userSingle =
            apiClientUser.getUser().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        // zip waits for both responses, and its combiner writes them into SessionManager. Since
        // each Single emits once, the zipped stream then completes.
        val zipSingle =
            Observable.zip(accountSingle.toObservable(),
                userSingle.toObservable(),
                BiFunction<AccountResponse, User, Unit> { t1, t2 ->
                    SessionManager.user = t2
                    SessionManager.account = t1
                })

        // Only completion finishes the activity and opens the reseller dashboard. An error from
        // either request reaches the empty onError, so the current screen stays in place.
        compositeDisposable.add(
                zipSingle.subscribeBy(
                    onError = {},
                    onComplete = {
                        activity.finish()
                        CameraEventLogger.dispatch(ResellerDashboardNavigation.Open())
                    },
                )
        )
    }

    /**
     * The switch call must succeed before setSwitchedUserAndAccountResponse fetches the user and
     * account. Its success value is not used, errors go to onSwitchAccountError, and the
     * subscription is held in compositeDisposable so disposing that container cancels it.
     */
    private fun switchAccount(context: Context) {
        val ownerAccountId = null
        val api = ResellerDashboardApiClient(AppModule.getInstance().getApiProvider())
        compositeDisposable.add(api.switchAccount(ownerAccountId)
            .subscribe({
                this.setSwitchedUserAndAccountResponse(context)
            }, this::onSwitchAccountError))
    }

    private fun onSwitchAccountError(e: Throwable) {
    }

    /**
     * Public so the host can call it again after the session user changes. It writes the first and
     * last name joined by one space.
     */
    fun initProfileButton() {
        activity.findViewById<TextView>(R.id.userTextView).text =
            SessionManager.user?.firstName + " " + SessionManager.user?.lastName
    }

    /**
     * The logout entry is hidden on every construction, with no condition.
     */
    private fun initLogoutButton() {
        activity.findViewById<ConstraintLayout>(R.id.logoutButton).visibility = View.GONE
    }

    /**
     * interval emits first after three seconds and then every three seconds. Results are observed
     * on the main thread because refreshBadges changes views. The timer runs until
     * compositeDisposable is cleared or disposed, so the owner must do that when the activity goes
     * away.
     */
    private fun initRefreshBadgesTimer() {
        compositeDisposable.add(
            Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe {
                    refreshBadges()
                }
        )
    }

    /**
     * This is the only click handler that consults AccessGuard. When it reports the activity as
     * blocked, the click does nothing.
     */
    private fun onDashboardClick() {
        if (AccessGuard.isBlocked(activity)) {
            return
        }

        // With no active account id the handler returns before finishing, so the user stays on the
        // current screen.
        val activeAccountUid = SessionManager.user?.activeAccountId ?: return

        // The activity is finished first and the navigation event dispatched afterwards; every
        // navigation handler here keeps this order.
        activity.finish()
        CameraEventLogger.dispatch(DashboardNavigation.Open(activeAccountUid))
    }

    private fun onLayoutsClick() {
        val activeAccountUid = SessionManager.user?.activeAccountId ?: return

        activity.finish()
        // The layouts, tags and responder handlers all use SectionNavigation.Open. They differ
        // only in the section key and pass the same third argument.
        val bundle =
            SectionNavigation.Open(activeAccountUid, "layouts", "8.0.9")
        CameraEventLogger.dispatch(bundle)
    }

    private fun onTagsClick() {
        val activeAccountUid = SessionManager.user?.activeAccountId ?: return

        activity.finish()
        val bundle = SectionNavigation.Open(activeAccountUid, "tags", "8.0.9")
        CameraEventLogger.dispatch(bundle)
    }

    private fun onResponderClick() {
        val activeAccountUid = SessionManager.user?.activeAccountId ?: return

        activity.finish()
        val bundle =
            SectionNavigation.Open(activeAccountUid, "responder", "8.0.9")
        CameraEventLogger.dispatch(bundle)
    }

    private fun onMapClick() {
        val activeAccountUid = SessionManager.user?.activeAccountId ?: return

        activity.finish()
        CameraEventLogger.dispatch(MapNavigation.Open(activeAccountUid))
    }

    /**
     * The users, profile, downloads and reseller dashboard handlers need no active account, so
     * they finish and dispatch with no check.
     */
    private fun onUsersClick() {
        activity.finish()
        CameraEventLogger.dispatch(UsersNavigation.Open())
    }

    private fun onUserButtonClick() {
        activity.finish()
        CameraEventLogger.dispatch(ProfileNavigation.Open())
    }


    private fun onDownloadsClick() {
        activity.finish()
        CameraEventLogger.dispatch(DownloadsNavigation.Open())
    }

    /**
     * Starts the account switch with the tapped view's context. The activity finishes only after
     * the reload in setSwitchedUserAndAccountResponse completes.
     */
    private fun onBackToMasterClick(view: View) {
       val context = view.context
        switchAccount(context)
    }

    private fun onResellerDashboardClick() {
        activity.finish()
        CameraEventLogger.dispatch(ResellerDashboardNavigation.Open())
    }
}
