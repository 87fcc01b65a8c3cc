/*
 * Runs a bridge settings screen. start loads the bridge and all layouts, then listens to UI user
 * actions and turns each one into a data-coordinator call whose success reloads the screen. A
 * reload clears the layout list and fetches every layout in full. It keeps those whose panes show
 * one of the bridge's camera ids and pushes the growing list to the UI. All subscriptions share
 * one CompositeDisposable that end disposes. currentBridge is only set once getBridge emits, so
 * actions handled before that read an uninitialized lateinit.
 */
package com.lornelix.core.ui.bridge_settings.coordinator

import android.content.Context
import android.util.Log
import com.lornelix.core.model.VMSError
import com.lornelix.core.model.bridge.Bridge
import com.lornelix.core.model.bridge.BridgeSettingValue
import com.lornelix.core.model.layout.FullLayout
import com.lornelix.core.model.layout.Layout
import com.lornelix.core.model.metric.BridgeMetricsResponse
import com.lornelix.core.model.metric.ChartMetrics
import com.lornelix.core.ui.bridge_settings.base_settings_ui.IBridgeSettingsUI
import com.lornelix.core.ui.bridge_settings.base_settings_ui.dispatcher.UserActionEvent
import com.lornelix.core.util.coordinator.metrics.MetricsDataCoordinator
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import org.greenrobot.eventbus.EventBus

class BridgeSettingsCoordinator(
	private val context: Context,
	private val bridgeDataCoordinator: BridgeDataCoordinator,
	private val layoutDataCoordinator: LayoutDataCoordinator,
	private val metricsDataCoordinator: MetricsDataCoordinator,
	private val bridgeSettingsUI: IBridgeSettingsUI
) {

	/**
	 * Assigned in onBridgeLoaded on every refresh; each action handler reads its id and name.
	 */
	private lateinit var currentBridge: Bridge
	private var layouts: MutableList<Layout> = ArrayList()
	/**
	 * Replaced by each refresh whose argument is non-null, and refreshBridgeSettings defaults that
	 * argument to an empty array.
	 */
	private lateinit var camerasIds: Array<String>

	private val compositeDisposable = CompositeDisposable()

	/**
	 * Only this first refresh carries the entry's camera ids and flags.
	 */
	fun start(entry: BridgeSettingsCoordinatorEntry.BridgeSettings) {
		refreshBridgeSettings(
			entry.bridgeId,
			entry.bridgeName,
			bridgeCamerasIds = entry.camerasIds,
			isBillingDisabled = entry.isBillingDisabled,
			isAddDeleteDisabled = entry.isAddDeleteDisabled
		)

		// The subscription joins the shared disposable, so end also stops listening for user
		// actions.
		compositeDisposable.add(bridgeSettingsUI.userActions()
			.subscribe {
				when (it) {
					is UserActionEvent.BridgeUpdated -> {
						Log.w(TAG, "BridgeUpdated::${it.value}")

						updateBridgeSettings(it.value)
					}

					is UserActionEvent.BridgeDeleted -> {
						Log.w(TAG, "BridgeDeleted::${currentBridge.name}")

						deleteBridge()
					}

					is UserActionEvent.TurnOffAllCameras -> {
						Log.w(TAG, "BridgeTurnOffAllCameras::${currentBridge.name}")

						turnOffAllCameras()
					}

					is UserActionEvent.TurnOnAllCameras -> {
						Log.w(TAG, "BridgeTurnOffAllCameras::${currentBridge.name}")

						turnOnAllCameras()
					}

					is UserActionEvent.MetricsRequested -> {
						getBridgeMetrics(it.bridgeId, it.startDate)
					}

					// Exit is matched by equality rather than by type, unlike the other branches.
					UserActionEvent.Exit -> {
						// Close goes out through BridgeSettingsCoordinatorEvents, which
						// getCoordinatorEventObservable exposes; a successful delete posts Closed
						// to the default EventBus instead.
						BridgeSettingsCoordinatorEvents.send(BridgeSettingsCoordinatorEvent.Closed)
					}

					else -> Unit
				}
			})

	}

	fun getCoordinatorEventObservable(): Flowable<BridgeSettingsCoordinatorEvent> {
		return BridgeSettingsCoordinatorEvents.observable()
	}

	fun end() {
		// A disposed CompositeDisposable disposes anything added later, so a coordinator cannot be
		// started again after end.
		compositeDisposable.dispose()
	}

	private fun updateBridgeSettings(value: BridgeSettingValue) {
		// On success it reloads with only id and name, so userAction is null, the flags fall back
		// to 0 and camerasIds becomes the empty default.
		compositeDisposable.add(bridgeDataCoordinator.updateBridgeSettings(currentBridge.id, value)
			.subscribe(
				{ refreshBridgeSettings(currentBridge.id, currentBridge.name) },
				{
					logUpdateFailure(it)
				}
			))
	}

	private fun deleteBridge() {
		bridgeSettingsUI.showTitle(currentBridge.name)

		compositeDisposable.add(
			bridgeDataCoordinator.deleteBridge(currentBridge.id)
				.subscribe({ onDeleteBridgeDone() }, { logDeleteFailure(it) }))
	}

	private fun turnOffAllCameras() {
		bridgeSettingsUI.showTitle(currentBridge.name)
		compositeDisposable.add(bridgeDataCoordinator.turnOffAllCameras(currentBridge.id)
			.subscribe(
				{ onTurnOffAllCamerasDone() },
				{ logTurnOffFailure(it) }
			))
	}

	private fun turnOnAllCameras() {
		bridgeSettingsUI.showTitle(currentBridge.name)
		compositeDisposable.add(bridgeDataCoordinator.turnOnAllCameras(currentBridge.id)
			.subscribe(
				{ onTurnOnAllCamerasDone() },
				{ logTurnOnFailure(it) }
			))
	}

	private fun onTurnOffAllCamerasDone() {
		// Passing the action lets showBridge know which bulk camera change just finished.
		refreshBridgeSettings(
			currentBridge.id,
			currentBridge.name,
			UserActionEvent.TurnOffAllCameras
		)
	}

	private fun onTurnOnAllCamerasDone() {
		refreshBridgeSettings(
			currentBridge.id,
			currentBridge.name,
			UserActionEvent.TurnOnAllCameras
		)
	}

	private fun onDeleteBridgeDone() {
		Log.e(TAG, "deleteBridgeDone()")
		EventBus.getDefault().post(BridgeSettingsCoordinatorEvent.Closed)
	}

	private fun logUpdateFailure(it: Throwable) {
		Log.e(TAG, "updateBridgeSettings()::Failed: ${it.message}")
	}

	private fun logDeleteFailure(it: Throwable) {
		Log.e(TAG, "deleteBridge()::Failed: ${it.message}")
	}

	private fun logTurnOffFailure(it: Throwable) {
		Log.e(TAG, "turnOffAllCameras()::Failed: ${it.message}")
	}

	private fun logTurnOnFailure(it: Throwable) {
		Log.e(TAG, "turnOnAllCameras()::Failed: ${it.message}")
	}

	/**
	 * The layout and bridge requests run independently, so their results can reach the UI in
	 * either order.
	 */
	private fun refreshBridgeSettings(
		bridgeId: String, bridgeName: String, userAction: UserActionEvent? = null,
		bridgeCamerasIds: Array<String>? = emptyArray(), isBillingDisabled: Int? = 0,
		isAddDeleteDisabled: Int? = 0
	) {
		bridgeSettingsUI.showTitle(bridgeName)

		// The list is emptied before the reload, but the UI only receives a new list once a
		// matching layout is added.
		layouts.removeAll { true }
		// For example, refreshing after an update passes the default emptyArray(), which is
		// non-null, so camerasIds becomes empty and no layout then matches.
		if (bridgeCamerasIds != null) camerasIds = bridgeCamerasIds

		compositeDisposable.add(
			layoutDataCoordinator.getAllLayouts()
				.subscribe({
					onLayoutsLoaded(it)
				}, {
					logLayoutListFailure(bridgeName, bridgeId, it)
				})
		)


		compositeDisposable.add(bridgeDataCoordinator.getBridge(bridgeId)
			.subscribe(
				{
					onBridgeLoaded(
						userAction,
						isBillingDisabled,
						isAddDeleteDisabled,
						it
					)
				}, {
					logStartFailure(bridgeName, bridgeId, it)
				}
			))

	}

	private fun onLayoutsLoaded(it: Array<Layout>) {
			getAllLayouts(it)

	}

	private fun onBridgeLoaded(
		userAction: UserActionEvent?,
		isBillingDisabled: Int?,
		isAddDeleteDisabled: Int?,
		it: Bridge
	) {
		currentBridge = it
		bridgeSettingsUI.showBridge(
			it, userAction,
			isBillingDisabled, isAddDeleteDisabled
		)

	}

	private fun logLayoutListFailure(bridgeName: String, bridgeId: String, it: Throwable) {
		Log.e(
			TAG,
			"getLayoutList()::Failed to fetch layouts list for $bridgeName bridge($bridgeId)",
			it
		)
	}

	private fun logStartFailure(bridgeName: String, bridgeId: String, it: Throwable) {
		Log.e(
			TAG,
			"start()::Failed to load settings for $bridgeName bridge($bridgeId)",
			it
		)

		// Only VMSError reaches the UI; any other failure is just logged.
		if (it is VMSError) {
			bridgeSettingsUI.showError(it)
		}
	}

	/**
	 * This function is aimed to filter system layouts that are using provided bridge's cameras.
	 */
	private fun getAllLayouts(layouts: Array<Layout>?) {
		// fromIterable emits synchronously, so every getLayout request has started before this
		// returns; a null array does nothing.
		val layoutsOnline = layouts?.map { it.id }
		layoutsOnline?.let { Observable.fromIterable(it) }
			?.subscribe { layoutId ->
				compositeDisposable.add(layoutDataCoordinator.getLayout(layoutId)
					.subscribe(
						{
							addLayoutIfUsesCameras(it)
						},
						{
							logLayoutsFailure(it)
						}
					))

			}
	}

	private fun addLayoutIfUsesCameras(layout: FullLayout) {
		// Layouts without a configuration are skipped. addLayout runs once per matching camera per
		// pane, so one layout can arrive several times.
		layout.configuration?.let { config ->
			if (config.panes?.size!! > 0) {
				config.panes?.forEach {
					it?.cameras?.forEach { camId ->
						camerasIds.forEach { bridgeCamId ->
							if (camId == bridgeCamId) {
								addLayout(layout)
							}
						}
					}
				}
			}
		}
	}

	private fun logLayoutsFailure(it: Throwable) {
		Log.e(TAG, "getAllLayouts()::Failed to fetch layouts", it)
	}

	/**
	 * Deduplicates by id. For example, if two panes of layout L1 both show bridge camera C, the
	 * second call finds L1 already listed and adds nothing.
	 */
	private fun addLayout(layout: FullLayout?) {
		layout?.let {
			val list = ArrayList<Layout>()
			for (o in layouts) {
				if (o.id == it.id) {
					list.add(o)
				}
			}
			if (list.isEmpty()) {
				// The id must be non-null, a missing name becomes an empty string and types is
				// stored as its string form.
				layouts.add(
					Layout(
						it.id!!,
						it.name ?: "",
						it.types.toString(),
						""
					)
				)

				// The whole list is re-sent after each new match, so the UI sees it grow one
				// layout at a time.
				bridgeSettingsUI.setLayouts(layouts.toTypedArray())
			}
		}
	}

	/**
	 * The response is turned into chart data by toChartMetrics before it reaches the UI, and only
	 * VMSError failures are shown.
	 */
	private fun getBridgeMetrics(bridgeId: String, startDate: String) {
		compositeDisposable.add(
			metricsDataCoordinator.getBridgeMetrics(bridgeId, startDate)
				.map { it.toChartMetrics() }
				.subscribe(
					{
						showMetrics(it)
					},
					{
						logMetricsFailure(bridgeId, it)
					}
				)
		)
	}

	private fun showMetrics(it: ChartMetrics) {
		bridgeSettingsUI.showMetrics(it)
	}

	private fun logMetricsFailure(bridgeId: String, it: Throwable) {
		Log.e(
			TAG,
			"getCameraMetrics()::Failed to get metrics for camera with id $bridgeId",
			it
		)

		if (it is VMSError) {
			bridgeSettingsUI.showError(it)
		}
	}

	/**
	 * Delegates to ChartMetrics.calculateBridgeChartData on a fresh ChartMetrics.
	 */
	private fun BridgeMetricsResponse.toChartMetrics() = ChartMetrics().calculateBridgeChartData(this)

	companion object {
		const val TAG = "BriSettingsCoordinator"
	}

}
