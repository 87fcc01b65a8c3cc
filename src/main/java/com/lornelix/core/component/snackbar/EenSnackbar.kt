/*
 * Fills the inherited binding from a Config: an optional icon, a text computed once from the root
 * view's context, an optional duration (otherwise the parent's LENGTH_SHORT) and an optional
 * action button. The config's gravity goes to the parent constructor. The parent runs first, so
 * binding is ready in init, and init calls onStart as its last step.
 */
package com.lornelix.core.component.snackbar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui.binding.SnackbarBinding
import ui.automation.describeAll
import app.view.ChangeListener

/**
 * Snackbar with an optional icon, a text and an optional action button.
 */
open class EenSnackbar(
    val rootView: View,
    anchorView: View? = null,
    config: Config,
) : CustomSnackbar<SnackbarBinding>(
    rootView = rootView,
    anchorView = anchorView,
    inflate = { SnackbarBinding.inflate(LayoutInflater.from(rootView.context)) },
    gravity = config.gravity,
), ChangeListener {
    init {
        // icon (optional)
        binding.icon.visibility = if (config.iconRes != null) View.VISIBLE else View.GONE
        config.iconRes?.let(binding.icon::setImageResource)

        // text
        binding.text.text = config.text(rootView.context)

        // duration
        config.duration?.let(::setDuration)

        // button (optional)
        binding.button.visibility = if (config.button == null) View.GONE else View.VISIBLE
        config.button?.let {
            binding.button.text = rootView.context.getString(it.textRes)
            // A click dismisses first, unless dismissOnClick is false, and then passes this
            // snackbar to onClick.
            binding.button.setOnClickListener { v ->
                if (it.dismissOnClick) {
                    dismiss()
                }
                it.onClick(this)
            }
        }

        onStart()
    }

    data class Config(
        @param:DrawableRes val iconRes: Int? = null,
        val text: (Context) -> String,
        val duration: Int? = null,
        val gravity: Int? = null,
        val button: Button? = null,
    ) {
    }

    data class Button(
        @StringRes val textRes: Int,
        val onClick: (EenSnackbar) -> Unit,
        val dismissOnClick: Boolean = true,
    )

    // Only forwards to the listener's default.
    override fun onItemChanged(position: Int, text: String) {
        super.onItemChanged(position, text)
    }

    // Because it is final, the call from init always runs this body rather than a subclass
    // override.
    final override fun onStart() {
        binding.root.describeAll()
    }

    override fun onStop() {
        // nothing to do
    }

    override fun onProgress(progress: Int) {
        // nothing to do
    }
}
