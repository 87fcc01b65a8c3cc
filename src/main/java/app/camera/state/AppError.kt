package app.camera.state

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Failures a screen reports instead of crashing ([report] records them in the crash reports).
 */
sealed class AppError(val message: String) {

    /** A failure with nothing more specific to say, such as a navigation action that is not valid here. */
    data object Generic : AppError("Generic app error")
}

/** Records this error in the crash reports (Crashlytics) as a non-fatal exception. */
fun AppError.report() = FirebaseCrashlytics.getInstance().recordException(IllegalStateException(message))
