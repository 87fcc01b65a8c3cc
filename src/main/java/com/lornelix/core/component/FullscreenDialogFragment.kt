package com.lornelix.core.component

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.lornelix.hanwha.android.R

/**
 * A DialogFragment that takes up the entire screen. Supports view bindings and uses the FullscreenDialog style.
 */
abstract class FullscreenDialogFragment<BINDING : ViewBinding> constructor(
    val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> BINDING,
) : DialogFragment() {

    /**
     * The binding is null until onCreateView runs, so calling getBinding earlier throws.
     */
    private var binding: BINDING? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses are routed to onBackPressedDismiss only when an activity is attached.
        // Otherwise the default dialog is used, with no FullscreenDialog style.
        return activity?.let { BackPressAwareDialog(it, this) } ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is not attached to the container, because the dialog attaches the returned
        // root itself.
        binding = bindingInflater.invoke(inflater, container, false)
        return getBinding().root
    }

    override fun onStart() {
        // The size is applied after super.onStart so the dialog's window exists, and both
        // dimensions fill the screen.
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * @return The view binding class for this views layout.
     */
    fun getBinding(): BINDING = binding!!

    /**
     * Called when the back arrow/button is pressed.
     */
    abstract fun onBackPressedDismiss()

    /**
     * Sets the dialog's background color to transparent.
     */
    fun setTransparentBackground() = dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    private class BackPressAwareDialog(activity: FragmentActivity, private val fragment: FullscreenDialogFragment<*>) : Dialog(
        activity,
        R.style.FullscreenDialog,
    ) {
        // The base back handling is not called, so the dialog stays open unless
        // onBackPressedDismiss closes it.
        override fun onBackPressed() {
            fragment.onBackPressedDismiss()
        }
    }
}
