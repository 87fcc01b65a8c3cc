package extensions

import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * The lifecycle scope of the owner (fragment view or activity) this view is attached under; read it
 * only while the view is in a view tree that has an owner.
 */
val View.lifecycleScope: LifecycleCoroutineScope
    get() = findViewTreeLifecycleOwner()!!.lifecycleScope
