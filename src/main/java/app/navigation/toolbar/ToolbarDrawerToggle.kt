/*
 * Receives destination changes from a NavController and hands them to the AndroidX base listener,
 * which works out the title and icon from the AppBarConfiguration and calls back into setTitle and
 * setNavigationIcon below; each of those writes to the toolbar only while the weak reference still
 * resolves.
 */
package app.navigation.toolbar

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.ui.AbstractAppBarOnDestinationChangedListener
import androidx.navigation.ui.AppBarConfiguration
import androidx.annotation.StringRes
import java.lang.ref.WeakReference
import androidx.transition.TransitionManager

/**
 * Keeps a [Toolbar]'s title and navigation icon in step with the current destination of a
 * [NavController]. The toolbar is held weakly; once it is gone the listener removes itself.
 */
class ToolbarDrawerToggle(toolbar: Toolbar, configuration: AppBarConfiguration) : AbstractAppBarOnDestinationChangedListener(toolbar.context, configuration) {
    private val toolbarRef: WeakReference<Toolbar> = WeakReference(toolbar)

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        // Removing instead of forwarding keeps the base class from computing a title and icon with
        // no toolbar to receive them; later destination changes no longer reach this listener.
        if (toolbarRef.get() == null) controller.removeOnDestinationChangedListener(this)
        else super.onDestinationChanged(controller, destination, arguments)
    }

    override fun setNavigationIcon(drawable: Drawable?, @StringRes contentDescription: Int) {
        toolbarRef.get()?.run {
            // The transition runs only when an icon that was showing is being cleared; setting or
            // swapping an icon changes it without animation.
            val shouldAnimate = drawable == null && navigationIcon != null
            navigationIcon = drawable
            setNavigationContentDescription(contentDescription)
            if (shouldAnimate) TransitionManager.beginDelayedTransition(this)
        }
    }

    override fun setTitle(title: CharSequence?) {
        toolbarRef.get()?.run { this.title = title }
    }
}
