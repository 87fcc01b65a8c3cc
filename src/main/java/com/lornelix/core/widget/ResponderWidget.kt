/*
 * Shows a responder on/off control on every home-screen instance of this widget, driven by login
 * state and account data. Update broadcasts reach updateAppWidgetsData, which either draws the
 * login state at once or fetches the account on an IO thread and draws the result on the main
 * thread through updateAppWidgets. A click on a button sends ACTIVATE_CLICK_ACTION or
 * DEACTIVATE_CLICK_ACTION back to this class, and updateResponderShare then shows the progress
 * bar, sends the new value and reloads the account. Subscriptions from both requests are collected
 * in compositeDisposable.
 */
package com.lornelix.core.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import api.DownloadsListArgs
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.account.AccountResponse
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.notifications.PendingIntentFactory
import com.lornelix.hanwha.android.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Implementation of App Widget functionality.
 */
class ResponderWidget : AppWidgetProvider() {

    /**
     * Holds the subscriptions started by updateAppWidgetsData and updateResponderShare.
     */
    val compositeDisposable = CompositeDisposable()

    companion object {
        const val TAG = "ResponderWidget"
        const val DEACTIVATE_CLICK_ACTION = "deactivateResponderClick"
        const val ACTIVATE_CLICK_ACTION = "activateResponderClick"

        // The intent names this class and sets the update action but no widget ID extra, so
        // onReceive handles it through its own when branch, and every instance is refreshed
        // because the update code looks up all IDs itself.
        fun sendUpdateBroadcast(context: Context) {
            val intent = Intent(context, ResponderWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            context.sendBroadcast(intent)
        }
    }

    /**
     * The checks run in order: not registered beats everything, then no responders, then isActive
     * picks the button. For example, registered, with responders and inactive shows only the
     * activate button, wired to ACTIVATE_CLICK_ACTION. Each branch sets all four views, because
     * updateAppWidget replaces the whole view set.
     */
    private fun updateAppWidgets(context: Context, isRegistered: Boolean, hasResponders: Boolean, isActive: Boolean) {
        Log.d(TAG, "updateAppWidgets()")
        val componentName = ComponentName(context, ResponderWidget::class.java)
        val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName)

        // All instances of the widget will be processed
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.responder_widget)
            // In this case hasResponders and isActive are ignored.
            if(!isRegistered) {
                views.setViewVisibility(R.id.deactivateFirstResponderButton, View.INVISIBLE)
                views.setViewVisibility(R.id.activateFirstResponderButton, View.INVISIBLE)
                views.setViewVisibility(R.id.noRespondersTextView, View.INVISIBLE)
                views.setViewVisibility(R.id.loginTextView, View.VISIBLE)
            } else if(!hasResponders) {
                views.setViewVisibility(R.id.deactivateFirstResponderButton, View.INVISIBLE)
                views.setViewVisibility(R.id.activateFirstResponderButton, View.INVISIBLE)
                views.setViewVisibility(R.id.noRespondersTextView, View.VISIBLE)
                views.setViewVisibility(R.id.loginTextView, View.INVISIBLE)
            } else {
                // Only the button that is made visible gets a click intent.
                if(isActive) {
                    views.setViewVisibility(R.id.deactivateFirstResponderButton, View.VISIBLE)
                    views.setViewVisibility(R.id.activateFirstResponderButton, View.INVISIBLE)
                    views.setViewVisibility(R.id.noRespondersTextView, View.INVISIBLE)
                    views.setViewVisibility(R.id.loginTextView, View.INVISIBLE)
                    val intent = Intent(context, ResponderWidget::class.java)
                    intent.action = DEACTIVATE_CLICK_ACTION
                    views.setOnClickPendingIntent(R.id.deactivateFirstResponderButton, PendingIntentFactory.getBroadcastIntent(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                }
                else {
                    views.setViewVisibility(R.id.deactivateFirstResponderButton, View.INVISIBLE)
                    views.setViewVisibility(R.id.activateFirstResponderButton, View.VISIBLE)
                    views.setViewVisibility(R.id.noRespondersTextView, View.INVISIBLE)
                    views.setViewVisibility(R.id.loginTextView, View.INVISIBLE)
                    val intent = Intent(context, ResponderWidget::class.java)
                    intent.action = ACTIVATE_CLICK_ACTION
                    views.setOnClickPendingIntent(R.id.activateFirstResponderButton, PendingIntentFactory.getBroadcastIntent(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                }
            }
            // Hides the spinner from showProgressBar whichever state was drawn.
            views.setViewVisibility(R.id.progressBar, View.INVISIBLE)

            // Instruct the widget manager to update the widget
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * The RemoteViews sent here sets only the progress bar, so the other views fall back to their
     * layout defaults until updateAppWidgets draws a state again.
     */
    private fun showProgressBar(context: Context) {
        Log.d(TAG, "showProgressBar()")
        val componentName = ComponentName(context, ResponderWidget::class.java)
        val appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName)

        // All instances of the widget will be processed
        appWidgetIds.forEach { appWidgetId ->
            val views = RemoteViews(context.packageName, R.layout.responder_widget)
            views.setViewVisibility(R.id.progressBar, View.VISIBLE)

            // Instruct the widget manager to update the widget
            AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * With no user, the login state is drawn without a network call. Otherwise a null or empty
     * responderCameras counts as no responders, and a null responderActive counts as inactive. A
     * failed request draws the no-responders state.
     */
    private fun updateAppWidgetsData(context: Context) {
        if(SessionManager.user == null) {
            Log.d(TAG, "updateAppWidgetsData()::NotLoggedIn")
            updateAppWidgets(context, false, false, false)
        } else {
            Log.d(TAG, "updateAppWidgetsData()::LoggedIn")
            val args = DownloadsListArgs(CoreHolder.getInstance().networkManager)
            compositeDisposable.add(
                args.account()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response: AccountResponse ->
                            updateAppWidgets(context, true, (response.responderCameras?.isNotEmpty() == true), (response.responderActive == true))
                        },
                        { updateAppWidgets(context, true, false, false) }
                    )
            )
        }
    }

    /**
     * Needs both a user and an activeAccountId; if either is null, the run block draws the login
     * state. On success the account is fetched again through updateAppWidgetsData instead of using
     * this response. A failure draws the no-responders state.
     */
    private fun updateResponderShare(context: Context, newValue: Boolean) {
        SessionManager.user?.activeAccountId?.let {
            Log.d(TAG, "updateResponderShare()::AccountId $it")
            val args = DownloadsListArgs(CoreHolder.getInstance().networkManager)
            // The spinner appears before the request, and either result replaces it.
            showProgressBar(context)
            compositeDisposable.add(
                args.responderShare(it, newValue)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { updateAppWidgetsData(context) },
                        { updateAppWidgets(context, true, false, false) }
                    )
            )
        } ?: kotlin.run {
            Log.d(TAG, "updateResponderShare()::AccountId does not exist")
            updateAppWidgets(context, false, false, false)
        }
    }

    /**
     * Called when the first instance of this widget is created.
     */
    override fun onEnabled(context: Context) {
        Log.d(TAG, "onEnabled()")
    }

    /**
     * Called when the last instance of this widget is deleted from a widget host.
     */
    override fun onDisabled(context: Context) {
        Log.d(TAG, "onDisabled()")
    }

    /**
     * Reloads the responder data for all widget instances.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The given appWidgetIds are only logged; updateAppWidgetsData looks up and refreshes
        // every instance.
        Log.d(TAG, "onUpdate()::AppWidgetIds Count ${appWidgetIds.size}")
        updateAppWidgetsData(context)
    }

    /**
     * Handles widget update broadcasts and button clicks.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // Called first so that AppWidgetProvider can dispatch its standard callbacks, such as
        // onUpdate, onEnabled and onDisabled.
        super.onReceive(context, intent)
        Log.d(TAG, "onReceive()::$intent")
        // The two custom actions come from the click intents built in updateAppWidgets. Any other
        // action gets no extra handling here.
        when(intent.action) {
            AppWidgetManager.ACTION_APPWIDGET_UPDATE -> {
                updateAppWidgetsData(context)
            }
            ACTIVATE_CLICK_ACTION -> {
                // Activate button clicked
                updateResponderShare(context, true)
            }
            DEACTIVATE_CLICK_ACTION -> {
                // Deactivate button clicked
                updateResponderShare(context, false)
            }
        }
    }
}
