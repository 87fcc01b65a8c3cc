/*
 * Drives a web-view login screen. initClient points the app at a fixed server URL and builds the
 * login client. fetchUser then loads the user and publishes either the user or the error through
 * LiveData. After sign-in, afterLogin loads the active account, sets the master-account flag, logs
 * an analytics event and refreshes the widget. initClient must run before fetchUser, and every
 * subscription goes into one CompositeDisposable that is cleared with the ViewModel.
 */
package com.lornelix.core.ui.login.webview_login

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lornelix.core.app.CoreApp
import com.lornelix.core.app.analytics.CameraEventLogger
import com.lornelix.core.app.analytics.events.LayoutEvents
import com.lornelix.core.app.analytics.events.MasterAccountEvents
import com.lornelix.core.cache.AccountCache
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.user.User
import com.lornelix.core.network.ServerUrl
import com.lornelix.core.ui.login.api.AccountApi
import com.lornelix.core.ui.login.coordinator.BackgroundRunner
import com.lornelix.core.ui.login.coordinator.UserDataCoordinator
import com.lornelix.core.widget.ResponderWidget
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class WebViewLoginViewModel : ViewModel() {

    /**
     * Both fetchUser and afterLogin add their subscriptions here, so onCleared can dispose all of
     * them together.
     */
    private val compositeDisposable = CompositeDisposable()

    var user: MutableLiveData<User> = MutableLiveData()

    val userError: MutableLiveData<Throwable> = MutableLiveData()

    /**
     * This is assigned only in initClient, so calling fetchUser before initClient throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var client: WebViewLoginClient

    override fun onCleared() {
        super.onCleared()
        // Clearing stops pending loads from posting into LiveData after the ViewModel is cleared.
        compositeDisposable.clear()
    }

    /**
     * The load is subscribed on the io scheduler and observed on the main thread. Success posts to
     * user and failure posts to userError through onError.
     */
    fun fetchUser() {
        compositeDisposable.add(client.loadUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ user.postValue(it) }, { onError(it) }))
    }

    fun initClient() {
        // The shared server URL is set before the next line builds the login client from the app's
        // API client.
        CoreApp.instance().setServerUrl(ServerUrl("https://login.example"))
        client = WebViewLoginClient(CoreApp.instance().apiClient())
    }

    @SuppressLint("CheckResult")
    fun afterLogin(context: Context, deepLink: Uri? = null) {
        val userDataCoordinator = UserDataCoordinator(
            AccountApi(CoreApp.instance().apiClient()),
            AccountCache()
        )
        BackgroundRunner(compositeDisposable).execute {
            // A signed-in user with an active account id is required, because !! throws
            // NullPointerException if either is null.
            userDataCoordinator.getAccount(SessionManager.user?.activeAccountId!!)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    run {
                        SessionManager.account = it
                        routeAfterLogin(context, deepLink)
                    }
                }, {
                    // A failed account fetch still routes onward, but it leaves
                    // SessionManager.account unchanged.
                    routeAfterLogin(context, deepLink)
                })
                .addTo(compositeDisposable)
        }
    }

    /**
     * For example, an isMaster of 2 sets the flag true and logs the master event. An isMaster of 0
     * sets it false and logs a layout event that includes the deep link. A null user or a null
     * isMaster also sets it false, but the layout event is logged without the link.
     */
    private fun routeAfterLogin(context: Context, uri: Uri?) {
        val masterAccountEvent = SessionManager.user?.isMaster?.let { isMaster ->
            if (isMaster > 0) {
                SessionManager.isMasterAccount = true
                CameraEventLogger.log(MasterAccountEvents.MasterAccountEvent())

            } else {
                SessionManager.isMasterAccount = false
                // The this!! inside this block throws if activeAccountId is null.
                with(SessionManager.user?.activeAccountId) {
                    CameraEventLogger.log(
                        LayoutEvents.LayoutEvent(
                            this!!,
                            "layouts",
                            "8.0.9",
                            uri
                        )
                    )
                }

            }
        } ?: run {
            SessionManager.isMasterAccount = false
            with(SessionManager.user?.activeAccountId) {
                CameraEventLogger.log(
                    LayoutEvents.LayoutEvent(
                        this!!,
                        "layouts",
                        "8.0.9"
                    )
                )
            }
        }

        // The widget broadcast is sent on every branch, after the flag has been set.
        ResponderWidget.sendUpdateBroadcast(context)
    }

    private fun onError(e: Throwable) {
        userError.postValue(e)
    }
}
