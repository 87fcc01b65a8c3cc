package analytics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Turns on Firebase Analytics collection at process start; events are logged through
 * FirebaseEventsUtil once it is initialized.
 */
object AnalyticsInitializer {
    fun init(context: Context) {
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true)
    }
}
