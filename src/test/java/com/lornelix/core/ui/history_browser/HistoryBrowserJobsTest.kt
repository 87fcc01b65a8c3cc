package com.lornelix.core.ui.history_browser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.history_browser.view.TimelineVideoFragment
import com.lornelix.core.ui.history_browser.viewmodel.HistoryBrowserViewModel
import com.lornelix.core.ui.layouts_tags_new.LayoutsScreens
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.use_case.network.GlobalIpAddressCache
import com.lornelix.hanwha.android.R
import com.lornelix.player_sdk.EENMediaPlayer
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import stubserver.DeviceEvents

/**
 * The history browser's jobs, each started as the app starts it: the demo login, a camera tile
 * tapped on the layouts home (the navigation dispatcher's intent opens HistoryBrowserActivity),
 * against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryBrowserJobsTest {

    /** The activities a test opened; destroyed after it, so their timers and player retries stop. */
    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        AppSession.loggedOut()
        SessionManager.isWifiOnly = false
        GlobalIpAddressCache.cachedIpAddress = null
        System.setProperty("global.ip.url", AppSession.server.baseUrl() + "ipify")
        System.setProperty("pngspan.url", AppSession.server.baseUrl() + "pngspan/span.png")
    }

    @After
    fun tearDown() {
        System.clearProperty("device.events.url")
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        ApiClient.okHttpClient.dispatcher.cancelAll()
        SessionManager.isQLStreamEnabled = false
    }

    /** Logs the demo account in and taps the camera's tile on the Entrances layout. */
    private fun openFromTile(cameraName: String): HistoryBrowserActivity {
        val main = AppSession.start().also { opened += it }.get()
        AppSession.logInDemo(main)
        val home = LayoutsScreens.current(main).requireView()
        val picker = home.findViewById<View>(R.id.layouts_recycler)
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(picker, "Entrances") != null })
        LayoutsScreens.clickText(picker, "Entrances")
        assertTrue(AppSession.waitFor { LayoutsScreens.findText(home, cameraName) != null })
        // The tile's preview card takes the tap.
        var tile = LayoutsScreens.findText(home, cameraName)!!
        while (tile.findViewById<View>(R.id.preview_card) == null) tile = tile.parent as View
        AppSession.tap(tile.findViewById(R.id.preview_card))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(HistoryBrowserActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(HistoryBrowserActivity::class.java, intent).setup().also { opened += it }.get()
    }

    /**
     * The demo account's right to recorded video on the camera. The seed names it viewRecordedVideo, which the app
     * does not read; the app's CameraEffectivePermissions reads viewHistoricVideo.
     */
    private fun grantRecordedVideo(cameraId: String) {
        val cam = AppSession.server.state().get("cameras", cameraId)
        cam.getAsJsonObject("effectivePermissions").addProperty("viewHistoricVideo", true)
        AppSession.server.state().put("cameras", cam)
    }

    /**
     * What the camera recorded, within its 30 days of cloud retention: 3 h ago for 5 min, 10 min later for 10 min,
     * and 2 h later for 30 min. Returns the first span's start.
     */
    private fun recorded(cameraId: String): DateTime {
        val base = DateTime(DateTimeZone.UTC).minusHours(3).withSecondOfMinute(0).withMillisOfSecond(0)
        listOf(0 to 5, 10 to 20, 120 to 150).forEachIndexed { i, (from, to) ->
            val media = com.google.gson.JsonObject()
            media.addProperty("id", "med-$cameraId-$i")
            media.addProperty("accountId", "acc-demo")
            media.addProperty("deviceId", cameraId)
            media.addProperty("type", "main")
            media.addProperty("mediaType", "video")
            media.addProperty("startTimestamp", base.plusMinutes(from).toString(ISO))
            media.addProperty("endTimestamp", base.plusMinutes(to).toString(ISO))
            AppSession.server.state().put("media", media)
        }
        return base
    }

    private fun link(cameraId: String, time: DateTime) =
        "een://videoportal.example/#/camera_history/$cameraId/" + time.toString("yyyyMMddHHmmss.SSS")

    /** Opens the camera at a time through the camera-history link, as a notification tap does. */
    private fun openFromLink(link: String): HistoryBrowserActivity {
        val controller = AppSession.start().also { opened += it }
        val main = controller.get()
        AppSession.logInDemo(main)
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(HistoryBrowserActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(HistoryBrowserActivity::class.java, intent).setup().also { opened += it }.get()
    }

    private companion object {
        const val ISO = "yyyy-MM-dd'T'HH:mm:ss.SSSZZ"
    }

    /** Sets fields of a camera record on the stand-in (what the camera reports), from JSON. */
    private fun camera(cameraId: String, json: String) {
        val cam = AppSession.server.state().get("cameras", cameraId)
        com.google.gson.JsonParser.parseString(json).asJsonObject.entrySet().forEach { (k, v) -> cam.add(k, v) }
        AppSession.server.state().put("cameras", cam)
    }

    private fun stored(cameraId: String, path: String): com.google.gson.JsonElement? =
        path.split(".").fold(AppSession.server.state().get("cameras", cameraId) as com.google.gson.JsonElement?) { e, k ->
            (e as? com.google.gson.JsonObject)?.get(k)
        }

    private fun viewModel(activity: HistoryBrowserActivity) =
        ViewModelProvider(activity)[HistoryBrowserViewModel::class.java]

    private fun player(activity: HistoryBrowserActivity): EENMediaPlayer? =
        (activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as? TimelineVideoFragment)
            ?.view?.findViewById(R.id.een_player)

    /** Closes the one-step tutorial the screen shows over the picture on a first visit, as a person does. */
    private fun closeTutorial(activity: HistoryBrowserActivity) {
        AppSession.waitFor(1_000) { false }
        if (AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.TutorialDone))) {
            AppSession.clickText(activity.window.decorView, activity.getString(R.string.TutorialDone))
        }
    }

    /** A finger's tap at ([fx], [fy]) of [view]'s size, into the window: the view on top there takes it. */
    private fun touch(activity: HistoryBrowserActivity, view: View, fx: Float, fy: Float) {
        check(AppSession.reachable(view)) { "a person can't touch ${AppSession.where(view)}" }
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width * fx
        val y = at[1] + view.height * fy
        val down = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
    }

    private fun cellularOnly() {
        val cm = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @Test
    fun watchACameraLive() {
        val activity = openFromTile("Front Door")
        val vm = viewModel(activity)

        // The camera, its settings and its main feed load; with no time asked for, live is shown.
        assertTrue(AppSession.waitFor { vm.camera.value?.id == "cam-front" })
        assertEquals(true, vm.isLiveMode.value)
        assertTrue(AppSession.waitFor { vm.retentionDays == 30 })
        assertEquals("Front Door", activity.binding.cameraNameTextView.text.toString())

        // The live player gets the camera's RTSPS stream with the session's token.
        assertTrue(AppSession.waitFor { player(activity)?.item != null })
        val item = player(activity)!!.item!!
        val token = SessionManager.accessTokenV3!!
        assertTrue(item.buildPlaybackUrl(), item.buildPlaybackUrl().startsWith("rtsps://"))
        assertTrue(item.buildPlaybackUrl(), item.buildPlaybackUrl().contains("deviceId=cam-front"))
        assertTrue(item.buildPlaybackUrl(), item.buildPlaybackUrl().endsWith("&access_token=$token"))
    }

    @Test
    fun theToggleSwitchesBetweenLiveAndRecorded() {
        val activity = openFromTile("Front Door")
        val vm = viewModel(activity)
        assertTrue(AppSession.waitFor { vm.isLiveMode.value == true && activity.binding.toggleImageButton.isShown })

        AppSession.tap(activity.binding.toggleImageButton)
        assertTrue(AppSession.waitFor { vm.isLiveMode.value == false })
        assertTrue(AppSession.waitFor { activity.binding.timelineRecyclerView.isShown && activity.binding.previousEventImageView.isShown })
        assertTrue(AppSession.waitFor { player(activity) == null })

        AppSession.tap(activity.binding.toggleImageButton)
        assertTrue(AppSession.waitFor { vm.isLiveMode.value == true && !activity.binding.timelineRecyclerView.isShown })
        assertTrue(AppSession.waitFor { player(activity)?.item != null })
    }

    @Test
    fun wifiOnlySettingAsksBeforeStreamingOverMobileData() {
        SessionManager.isWifiOnly = true
        cellularOnly()
        val activity = openFromTile("Front Door")
        val vm = viewModel(activity)

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog != null && dialog.isShowing)
        val texts = AppSession.visibleTexts(dialog!!.window!!.decorView)
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.WifiOnlyError)))
        // Nothing streams until the user answers.
        assertNull(vm.isLiveMode.value)
        assertNull(player(activity)?.item)
    }

    @Test
    fun openACameraAtATimeFromALink() {
        grantRecordedVideo("cam-front")
        val at = recorded("cam-front").plusMinutes(2)
        val activity = openFromLink(link("cam-front", at))
        val vm = viewModel(activity)

        assertEquals("cam-front", vm.cameraId)
        assertEquals(at.toString("yyyyMMddHHmmss.SSS"), vm.timestamp)
        // With a time and recorded video allowed, the recorded view opens at that time.
        assertTrue(AppSession.waitFor { vm.isLiveMode.value == false })
        assertTrue("${vm.currentTime.value}", AppSession.waitFor { vm.currentTime.value?.millis == at.millis })
        // The clock shows it in the camera's time.
        val shown = at.plusSeconds(vm.timezoneOffset.value!!).toString("YYYY-MM-dd  ")
        assertTrue(AppSession.waitFor { activity.binding.timestampTextView.text.startsWith(shown) })
    }

    @Test
    fun playRecordedVideoByTime() {
        grantRecordedVideo("cam-front")
        val base = recorded("cam-front")
        val activity = openFromLink(link("cam-front", base.plusMinutes(2)))
        val vm = viewModel(activity)
        assertTrue(AppSession.waitFor { vm.currentTime.value?.millis == base.plusMinutes(2).millis })

        // The recorded spans around the time come from /api/v3.0/media.
        assertTrue(AppSession.waitFor { activity.videoAvailableHandler.videoAvailable.size == 3 })
        assertEquals(
            listOf(base, base.plusMinutes(10), base.plusMinutes(120)).map { it.millis },
            activity.videoAvailableHandler.videoAvailable.values.map { it.start.millis },
        )

        // Next and previous land on the spans' starts, one after another; the frame buttons step 777 ms.
        for (to in listOf(10, 120)) {
            AppSession.tap(activity.binding.nextEventImageView)
            assertTrue("${vm.currentTime.value}", AppSession.waitFor { vm.currentTime.value?.millis == base.plusMinutes(to).millis })
        }
        for (to in listOf(10, 0)) {
            AppSession.tap(activity.binding.previousEventImageView)
            assertTrue("${vm.currentTime.value}", AppSession.waitFor { vm.currentTime.value?.millis == base.plusMinutes(to).millis })
        }
        AppSession.waitFor(1_000) { false }
        assertEquals(base.millis, vm.currentTime.value?.millis)
        AppSession.tap(activity.binding.nextFrameImageView)
        assertTrue(AppSession.waitFor { vm.currentTime.value?.millis == base.plusMillis(777).millis })

        // A tap on the picture plays the span's clip: the player gets its MP4 address with the token.
        closeTutorial(activity)
        AppSession.tap(activity.binding.previewImageView)
        assertTrue(AppSession.waitFor { player(activity)?.item != null })
        val url = player(activity)!!.item!!.buildPlaybackUrl()
        assertTrue(url, url.contains("/api/v3.0/media/recordedVideo.mp4?deviceId=cam-front"))
        assertEquals(SessionManager.accessTokenV3, player(activity)!!.item!!.authToken)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun recordedSpansAreDrawnOnTheTimeline() {
        grantRecordedVideo("cam-front")
        val base = recorded("cam-front")
        val at = base.plusMinutes(2)
        val activity = openFromLink(link("cam-front", at))
        val timeline = activity.binding.timelineRecyclerView
        val adapter = timeline.adapter as TimelineAdapter
        // The timeline's cell of the time, with the recorded-video span image it got from the span service.
        fun cell() = (0 until timeline.childCount).map { timeline.getChildAt(it) }
            .firstOrNull { adapter.periodAt(timeline.getChildAdapterPosition(it)).let { p -> !p.start.isAfter(at) && p.end.isAfter(at) } }
        fun span() = (cell()?.findViewById<ImageView>(R.id.videoImageView)?.drawable as? BitmapDrawable)?.bitmap
        // The images come a few at a time; the image loader hands them over in batches as the clock runs on.
        assertTrue(AppSession.waitFor { ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS); span() != null })
        val bitmap = span()!!
        val period = adapter.periodAt(timeline.getChildAdapterPosition(cell()!!))

        // In the span colour where the camera recorded (minutes 0-5 and 10-20 after base), clear elsewhere.
        val recordedColour = activity.getColor(R.color.timeline_event_video) or 0xff000000.toInt()
        for (second in 30L until 600L step 60) {
            val t = period.start.plusSeconds(second.toInt())
            val x = ((t.millis - period.start.millis) * bitmap.width / (period.end.millis - period.start.millis)).toInt()
            val inRecording = listOf(0 to 5, 10 to 20).any { (from, to) -> !t.isBefore(base.plusMinutes(from)) && t.isBefore(base.plusMinutes(to)) }
            val expected = if (inRecording) recordedColour else 0
            assertEquals("at $t", expected, bitmap.getPixel(x, 0))
        }
    }

    @Test
    fun previewImagesWhileScrubbing() {
        grantRecordedVideo("cam-front")
        val at = recorded("cam-front").plusMinutes(2)
        val activity = openFromLink(link("cam-front", at))
        val vm = viewModel(activity)

        // The recorded frame at the time is shown, with the time the server gives.
        assertTrue(AppSession.waitFor { vm.previewState.value != null })
        assertEquals(at.toString(ISO), vm.previewState.value!!.timestamp)
        assertTrue(AppSession.waitFor { activity.binding.previewImageView.drawable != null })
        // The screen may ask for the frame at that time twice (its start and its timeline); a second reply
        // arriving after the next frame's would show the first frame again, so both are let in first.
        AppSession.waitFor(1_000) { false }

        // The next-frame key follows the server's paging token to the following recorded frame.
        AppSession.tap(activity.binding.nextKeyImageView)
        assertTrue(AppSession.waitFor { vm.previewState.value?.timestamp == at.plusSeconds(1).toString(ISO) })
        AppSession.tap(activity.binding.previousKeyImageView)
        assertTrue(AppSession.waitFor { vm.previewState.value?.timestamp == at.toString(ISO) })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun cameraIoPortsAndTriggeringAnOutput() {
        camera(
            "cam-front",
            """{"capabilities": {"io": {"capable": true}, "ptz": {"capable": true, "panTilt": true, "zoom": true}}, "io": {"ports": [
                {"id": "io-1", "name": "Door contact", "type": "input", "enabled": true, "status": {"state": "idle"}},
                {"id": "out-1", "name": "Siren", "type": "output", "enabled": true, "status": {"state": "idle"}},
                {"id": "out-2", "name": "Yard floodlight", "type": "output", "enabled": true, "status": {"state": "idle"}},
                {"id": "out-3", "name": "Gate barrier motor", "type": "output", "enabled": true, "status": {"state": "idle"}},
                {"id": "out-4", "name": "Loading bay horn", "type": "output", "enabled": true, "status": {"state": "idle"}}]}}""",
        )
        System.setProperty("device.events.url", DeviceEvents.of(AppSession.server.state()).url())
        val activity = openFromTile("Front Door")
        val panel = activity.binding.ioPortsPanel
        val state = { port: Int -> stored("cam-front", "io.ports")?.asJsonArray?.get(port)?.asJsonObject?.getAsJsonObject("status")?.get("state")?.asString }
        val tint = { panel.binding.output1.imageTintList?.defaultColor }

        // The ports are shown in live view, the input and the output with its name under it; tapping the idle output
        // switches it on at the camera, and the message names the port.
        assertTrue(AppSession.waitFor { panel.binding.input.isShown && panel.binding.output1.isShown })
        assertTrue(AppSession.visibleTexts(panel).contains("Siren"))
        // The output's picture is drawn as large as the input's.
        val drawn = { v: ImageView -> RectF(v.drawable.bounds).also { v.imageMatrix.mapRect(it) }.let { it.width() to it.height() } }
        assertEquals(drawn(panel.binding.input), drawn(panel.binding.output1))
        AppSession.tap(panel.binding.output1)
        assertTrue(AppSession.waitFor { state(1) == "active" })
        assertTrue(AppSession.waitFor { AppSession.visibleTexts(activity.window.decorView).contains("I/O port Siren activated") })
        // The camera reports the new state on the device-events socket: the icon turns the accent colour, and the next
        // tap switches the output off.
        assertTrue(AppSession.waitFor { tint() == activity.getColor(R.color.accent) })
        AppSession.tap(panel.binding.output1)
        assertTrue(AppSession.waitFor { state(1) == "idle" })
        assertTrue(AppSession.waitFor { tint() == activity.getColor(R.color.white) })

        // Beside PTZ and presets, every output shows its picture and its whole name, set apart from the next one's,
        // and the last one switches too.
        assertTrue(AppSession.waitFor { activity.binding.ptzConstraintLayout.isShown && activity.binding.stationListConstraintLayout.isShown })
        val outputs = listOf(panel.binding.output1, panel.binding.output2, panel.binding.output3, panel.binding.output4)
        val words = outputs.map { (it.parent as ViewGroup).getChildAt(1) as TextView }
        val seen = (outputs + words).map { v -> Rect().takeIf { v.getGlobalVisibleRect(it) && it.width() == v.width && it.height() == v.height } }
        assertTrue(seen.toString(), seen.all { it != null } && words.all { it.layout.getEllipsisCount(it.lineCount - 1) == 0 })
        assertTrue(seen.toString(), seen.drop(4).zipWithNext().all { (a, b) -> b!!.left - a!!.right > 4 * activity.resources.displayMetrics.density })
        AppSession.tap(panel.binding.output4)
        assertTrue(AppSession.waitFor { state(4) == "active" })
    }

    @Test
    fun moveZoomAndPresetsOfAPtzCamera() {
        camera("cam-front", """{"capabilities": {"ptz": {"capable": true, "panTilt": true, "zoom": true, "positionMove": true, "directionMove": true, "centerOnMove": true, "fisheye": false}}}""")
        val activity = openFromTile("Front Door")
        val vm = viewModel(activity)
        assertTrue(AppSession.waitFor { vm.ptzState.value.settings?.presets?.size == 2 })

        // The PTZ button opens the controls; a step up and a zoom in go to the camera's position.
        assertTrue(AppSession.waitFor { activity.binding.ptzConstraintLayout.isShown })
        AppSession.tap(activity.binding.ptzConstraintLayout)
        assertTrue(AppSession.waitFor { activity.binding.ptzLayout.ptzControlsConstraintLayout.isShown })
        AppSession.tap(activity.binding.ptzLayout.ptzUpImageView)
        assertTrue(AppSession.waitFor { stored("cam-front", "ptz.position.direction")?.toString() == "[\"up\"]" })
        assertEquals("direction", stored("cam-front", "ptz.position.moveType")?.asString)
        assertEquals("small", stored("cam-front", "ptz.position.stepSize")?.asString)
        AppSession.tap(activity.binding.ptzLayout.ptzIncreaseZoomConstraintLayout)
        assertTrue(AppSession.waitFor { stored("cam-front", "ptz.position.direction")?.toString() == "[\"in\"]" })
        assertEquals("medium", stored("cam-front", "ptz.position.stepSize")?.asString)

        // A tap on the picture centres the camera there (relative to the picture's size), and blinks a circle there.
        closeTutorial(activity)
        touch(activity, activity.binding.ptzTouchView, 0.5f, 0.25f)
        assertTrue(AppSession.waitFor { stored("cam-front", "ptz.position.moveType")?.asString == "centerOn" })
        assertEquals(0.5, stored("cam-front", "ptz.position.relativeX")!!.asDouble, 0.01)
        assertEquals(0.25, stored("cam-front", "ptz.position.relativeY")!!.asDouble, 0.01)
        assertTrue(activity.binding.ptzTouchImageView.drawable != null)

        // The presets list shows the camera's stations.
        AppSession.tap(activity.binding.ptzLayout.ptzCloseConstraintLayout)
        AppSession.tap(activity.binding.stationListConstraintLayout)
        assertTrue(AppSession.waitFor { activity.binding.stationListView.visibility == View.VISIBLE })
        assertEquals(listOf("Home", "Gate"), (0 until activity.binding.stationListView.adapter.count).map { activity.binding.stationListView.adapter.getItem(it) })
    }

    @Test
    fun localRtspStreamOnTheCamerasNetwork() {
        SessionManager.isQLStreamEnabled = true
        // The lookup (pointed at the stand-in) sees this device at 127.0.0.1, the camera's public address.
        camera("cam-front", """{"networkInfo": {"globalIP": "127.0.0.1", "localIP": "192.168.1.20"}}""")
        val activity = openFromTile("Front Door")
        val vm = viewModel(activity)
        assertTrue(AppSession.waitFor { vm.streamState.value.isLocalRtspPossible })
        assertTrue(AppSession.waitFor { player(activity)?.item?.buildPlaybackUrl()?.startsWith("rtsp://192.168.1.20:554/stream1?deviceId=cam-front") == true })
    }

    @Test
    fun cloudStreamWhenTheCameraIsElsewhereOrTheLookupFails() {
        SessionManager.isQLStreamEnabled = true
        camera("cam-front", """{"networkInfo": {"globalIP": "203.0.113.7", "localIP": "192.168.1.20"}}""")
        val elsewhere = openFromTile("Front Door")
        assertTrue(AppSession.waitFor { player(elsewhere)?.item?.buildPlaybackUrl()?.startsWith("rtsps://") == true })
        assertEquals(false, viewModel(elsewhere).streamState.value.isLocalRtspPossible)

        // A lookup that cannot be reached gives no address, so the camera does not count as local.
        AppSession.loggedOut()
        GlobalIpAddressCache.cachedIpAddress = null
        System.setProperty("global.ip.url", "http://127.0.0.1:1/ipify")
        camera("cam-front", """{"networkInfo": {"globalIP": "127.0.0.1", "localIP": "192.168.1.20"}}""")
        val failed = openFromTile("Front Door")
        assertTrue(AppSession.waitFor { player(failed)?.item?.buildPlaybackUrl()?.startsWith("rtsps://") == true })
        assertEquals(false, viewModel(failed).streamState.value.isLocalRtspPossible)
        assertNull(GlobalIpAddressCache.cachedIpAddress)
    }

    @Test
    fun fisheyeViewportsOfADewarpingCamera() {
        camera(
            "cam-front",
            """{"dewarpConfig": {"mount": "ceiling", "composites": [{"id": "vp-door", "name": "Door view", "panes": [
                {"fov": 90, "shader": "sphere", "width": "100%", "height": "100%", "x": "0%", "y": "0%",
                 "lookAt": {"x": 0, "y": -1, "z": 0}}]}]}}""",
        )
        val activity = openFromTile("Front Door")
        val vm = viewModel(activity)
        assertTrue(AppSession.waitFor { vm.fisheyeState.value.config != null })

        // The virtual-PTZ button lists the camera's composite, then the four built-in layouts.
        AppSession.tap(activity.binding.vptzImageView)
        val list = activity.binding.viewportListView
        assertTrue(AppSession.waitFor { list.visibility == View.VISIBLE })
        assertEquals(listOf("Door view", "Quad", "Panorama", "Single", "Fisheye"), (0 until list.adapter.count).map { list.adapter.getItem(it) })

        // Picking the quad view selects its four 70° panes, one per quarter of the picture, and closes the list.
        touch(activity, list.getChildAt(1), 0.5f, 0.5f)
        assertTrue(AppSession.waitFor { vm.fisheyeState.value.selectedViewport?.rawName == "Quad" })
        val panes = vm.fisheyeState.value.selectedViewport!!.panes
        assertEquals(listOf(70f, 70f, 70f, 70f), panes.map { it.fov })
        assertEquals(0.70710677f, panes[0].lookAt.x, 0f)
        assertTrue(AppSession.waitFor { list.visibility == View.GONE })
    }

    @Test
    fun aFailingStreamIsRetriedAsTheRetryPolicySaysAndReportedOnce() {
        // The stand-in's RTSP source fails at once, each time a player is built.
        val activity = openFromTile("Front Door")
        fun built() = player(activity)?.player
        assertTrue(AppSession.waitFor { built()?.playerError != null && activity.findViewById<View>(R.id.try_again).isShown })
        var last = built()
        /** Lets [seconds] pass on the clock; true when a new player was built meanwhile. */
        fun rebuiltWithin(seconds: Long): Boolean {
            ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS)
            val rebuilt = AppSession.waitFor(500) { built() !== last }
            last = built()
            return rebuilt
        }
        // The first wait (5 s) may have begun before the camera's status came in; then 15 and 30 s, then no more.
        rebuiltWithin(5)
        for (wait in listOf(15L, 30L)) {
            assertTrue(AppSession.waitFor { built()?.playerError != null })
            assertFalse("rebuilt before ${wait}s", rebuiltWithin(wait - 1))
            assertTrue("not rebuilt after ${wait}s", rebuiltWithin(1))
        }
        assertTrue(AppSession.waitFor { built()?.playerError != null })
        assertFalse(rebuiltWithin(120))

        // One message for the stream; the failure stays on the picture with Try again.
        assertTrue(ShadowToast.showedToast("Failed to load video"))
        assertEquals(1, ShadowToast.shownToastCount())
        assertTrue(activity.findViewById<View>(R.id.try_again).isShown)
    }
}
