package com.lornelix.core.network

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * This class is not meant to be used directly.
 * It allows subclasses to override only the lifecycle callbacks they are interested in.
 * It avoids the complexity of having to implement all methods of `ActivityLifecycleCallbacks`.
 */
internal open class ActivityLifecycleAdapter : Application.ActivityLifecycleCallbacks {
    /**
     * Every callback is an empty no-op, so a subclass overrides only the events it needs and the
     * rest are ignored.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
}
