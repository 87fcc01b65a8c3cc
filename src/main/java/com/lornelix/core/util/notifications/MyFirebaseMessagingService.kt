package com.lornelix.core.util.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import com.lornelix.core.MainActivity
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.util.CoreHolder
import com.lornelix.core.util.GlideTool
import com.lornelix.hanwha.android.R
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import com.google.gson.annotations.SerializedName
import androidx.core.app.NotificationCompat
import java.util.Locale

/**
 * Entry point for Firebase notifications
 * Triggered when the firebase token is updated
 * Also holds UI for notifications
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {
    companion object {
        const val TAG = "FirebaseMessaging"
    }

    private var channel: NotificationChannel? = null

    /** Holds disposables for the RxJava requests run from this service */
    val disposables = CompositeDisposable()

    /**
     * Disposing cancels a registration still in flight, so neither its success nor its error
     * callback runs.
     */
    override fun onDestroy() {
        super.onDestroy()

        // disposes RxJava requests
        disposables.dispose()
    }

    @Suppress("SameParameterValue")
    /** represents the params we might get from the notification **/
    data class NotificationParams(@SerializedName("esn") val esn: String?, @SerializedName("timestamp") val timestamp: String?)

    /**
     * A missing or malformed "event" gives null instead of throwing, so the top-level keys are
     * then the only source.
     */
    private fun parseNotificationParams(data: Map<String, String>) = try {
        Gson().fromJson(data["event"], NotificationParams::class.java)
    } catch (_: Exception) {
        null
    }

    /** Creates an URI for the given notification params **/
    private fun buildCameraHistoryUri(esn: String, timestamp: String) =
        Uri.parse(String.format("een://videoportal.example/#/camera_history/%s/%s", esn, timestamp))

    /** Shows notification with the provided data and optional bitmap for image **/
    private fun showNotification(body: String, esn: String?, timestamp: String?, title: String, bitmap: Bitmap? = null) {
        // build intent for opening the app in case it's open
        // we're using a deep link with params to open the required screen
        val intent = Intent(this, MainActivity::class.java)
        // Without both values the tap opens MainActivity with no data URI.
        if (esn != null && timestamp != null) {
            intent.data = buildCameraHistoryUri(esn, timestamp)
        }
        // If MainActivity is already in the task, the activities above it are removed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // ensure that the app won't be opened for the notification tap
        // but instead only the required screen will be shown on top of the previous
        // in case the app wasn't opened before the user tapped on the notification
        intent.action = Intent.ACTION_VIEW

        // Every notification uses request code 0, and the factory always adds FLAG_IMMUTABLE to
        // these flags.
        val pendingIntent = PendingIntentFactory.getActivityIntent(this, 0, intent, PendingIntent.FLAG_ONE_SHOT)
        val defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // "channel_01" must match the id of the channel created in onMessageReceived.
        val notificationBuilder = NotificationCompat.Builder(this, "channel_01")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setSound(defaultSound)
            .setContentIntent(pendingIntent)
        // show image if there's any
        if (bitmap != null) {
            notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().setBigContentTitle(title).bigPicture(bitmap))
        }
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Math.random() is in [0, 1), so this gives 0..999; for example 0.1234567 becomes 1234567,
        // then 567. Two notifications can draw the same id, and the later one then replaces the
        // earlier.
        val id = (Math.random() * 10000000).toInt() % 1000
        notificationManager.notify(id, notificationBuilder.build())
    }

    /** Shows a notification with the data provided in the messages data payload **/
    private fun handleMessageData(data: Map<String, String>) {
        // parse values from data
        val params = parseNotificationParams(data)
        // Top-level "esn" and "timestamp" keys win over the values parsed from "event", and each
        // may come from a different source.
        val esn = data["esn"] ?: params?.esn
        val timestamp = data["timestamp"] ?: params?.timestamp
        val title = data["title"] ?: getString(R.string.company_name)
        // Without a body nothing is shown and no image is fetched.
        val body = data["body"] ?: return

        // prepare the repository
        val repository = NotificationRepository(CoreHolder.getInstance().networkManager)
        // The image is looked up only when both values are known, the same condition that adds the
        // deep link.
        if (esn != null && timestamp != null) {
            // if we have the data, then make the request to get the image URL
            val urlRequest = repository.fetchCameraUrl(esn, timestamp)
            // Only a failure while loading the bitmap is caught here, and it falls back to a
            // notification without an image.
            try {
                // download the image
                val bitmap = GlideTool.loadBitmapSync(applicationContext, urlRequest)
                // show the notification
                showNotification(body, esn, timestamp, title, bitmap)
            } catch (e: Exception) {
                // show error raised
                e.printStackTrace()
                // show notification without an image
                showNotification(body, esn, timestamp, title)
            }
        } else {
            // show notification without an image - data is missing or not needed
            showNotification(body, esn, timestamp, title)
        }
    }

    override fun onMessageReceived(msg: RemoteMessage) {
        super.onMessageReceived(msg)

        Log.d(TAG, "From: ${msg.from} Msg: ${msg.data} Body: ${msg.notification?.body}")

        // Messages are dropped until a token has been stored, as onNewToken does before
        // registering.
        if (SessionManager.fcmToken == null) {
            return
        }
        // get notification manager
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager ?: return
        // make sure to create a channel on Android 8.0 (API 26) and above
        val notificationChannel = channel ?: NotificationChannel("channel_01", "CamWatch", NotificationManager.IMPORTANCE_HIGH)
            .apply {
                enableLights(true)
                lightColor = Color.RED
                setShowBadge(true)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(this)
            }
        // Caching the channel means createNotificationChannel only runs for the first message this
        // service instance handles.
        channel = notificationChannel
        // show notification with the data
        handleMessageData(msg.data)
    }

    /**
     * Called when the FCM token is updated, i.e. app is newly installed or
     * user has deleted the app data
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)

        Log.d(TAG, "Refreshed token: $token")
        // store the token locally and send it to the server
        SessionManager.fcmToken = token
        // The token is stored before sending, so messages are handled even if registration later
        // fails.
        sendRegistrationToServer(token)
    }

    /**
     * Sends the Registration Token to the server
     * @param token The token
     */
    private fun sendRegistrationToServer(token: String) {
        val repository = NotificationRepository(CoreHolder.getInstance().networkManager)
        // This gives, for example, "en_US"; an empty country leaves a trailing underscore, as in
        // "en_".
        val language = Locale.getDefault().language + "_" + Locale.getDefault().country
        // Keeping the subscription here lets onDestroy dispose it.
        disposables.add(
            repository.registerDevice(token, language, "9.8.0")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retry(3)
                .subscribe({
                    SessionManager.fcmToken = token
                    Log.d(TAG, "FCM Token sent to server successfully")
                }) {
                    // On failure the locally stored token is kept and the error goes to
                    // Crashlytics.
                    Firebase.crashlytics.recordException(it)
                    Log.d(TAG, "FCM Token sending error")
                }
        )
    }
}
