/*
 * Shows a modal dialog with a title, a body, two buttons and an optional text field, all
 * configured through the nested Builder. Builder.create hands itself to a new dialog. When the
 * dialog is created, onCreate reads the builder once to set texts, the hint and visibility, hiding
 * each view whose value is null. Button clicks and dismissal go to companion handlers, which look
 * up the builder's callbacks at that moment and pass them the dialog and the text field's current
 * contents.
 */
package com.lornelix.core.component

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.ViewEenAlertDialogBinding
import com.lornelix.hanwha.android.R
import ui.automation.getViewIdName
import java.util.Locale

class EenAlertDialog(context: Context) : Dialog(context) {
    /**
     * Read in onCreate and again on every click and dismissal. If it is null, every builder-driven
     * view is hidden, outside taps cancel the dialog, and clicks invoke nothing.
     */
    var builder: Builder? = null
    /**
     * Assigned only in onCreate, so calling showError before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewEenAlertDialogBinding

    /**
     * Callbacks receive the dialog, so they can report bad input here without dismissing it.
     */
    fun showError(text: String) {
        binding.textFieldContainer.error = text
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewEenAlertDialogBinding.inflate(LayoutInflater.from(context))

        setContentView(binding.root)
        // Wrap the width in landscape, fill it otherwise
        val orientation = context.resources.configuration.orientation
        // Only the width depends on orientation; the height always wraps the content.
        window?.setLayout(
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WindowManager.LayoutParams.WRAP_CONTENT
            } else {
                WindowManager.LayoutParams.MATCH_PARENT
            },
            WindowManager.LayoutParams.WRAP_CONTENT,
        )

        binding.title.isVisible = builder?.getTitle() != null
        binding.title.text = builder?.getTitle()

        binding.body.isVisible = builder?.getBody() != null
        binding.body.text = builder?.getBody()

        binding.positiveButton.isVisible = builder?.getPositiveText() != null
        // Locale.ROOT makes the upper-casing independent of the device locale, so "ok" always
        // becomes "OK".
        binding.positiveButton.text = builder?.getPositiveText()?.uppercase(Locale.ROOT)
        binding.positiveButton.setOnClickListener { onPositiveClick(this, it) }

        binding.negativeButton.isVisible = builder?.getNegativeText() != null
        binding.negativeButton.text = builder?.getNegativeText()?.uppercase(Locale.ROOT)
        binding.negativeButton.setOnClickListener { onNegativeClick(this, it) }

        // negativeColor holds a color resource id, not a color value, so it is resolved here.
        // Without one, the button uses R.color.negative.
        val color = ContextCompat.getColor(context, builder?.getNegativeColor() ?: R.color.negative)
        binding.negativeButton.setTextColor(color)

        // The field is shown only when a hint was set, but clicks read its contents whether or not
        // it is visible.
        binding.textFieldContainer.isVisible = builder?.getTextFieldHint() != null
        binding.textField.hint = builder?.getTextFieldHint() ?: ""

        binding.negativeButton.contentDescription = binding.negativeButton.getViewIdName()

        // Only outside touches follow the builder's flag, which defaults to true; the dialog's own
        // cancelable setting is left untouched.
        setCanceledOnTouchOutside(builder?.isCancelable() ?: true)
        // Every dismissal goes through onDismissed, whether it comes from a callback, an outside
        // tap or code.
        setOnDismissListener { onDismissed(this, it) }
    }

    /**
     * Collects the dialog settings; setters built with apply return the builder, so they chain.
     * Resource-id overloads resolve the string at once through this context.
     */
    class Builder(private val context: Context) {
        private var cancelable: Boolean = true
        private var body: String? = null
        private var dismissCallback: (() -> Unit)? = null
        private var negativeCallback: ((dialog: EenAlertDialog, input: String) -> Unit)? = null
        private var negativeText: String? = null
        private var negativeColor: Int? = null
        private var positiveCallback: ((dialog: EenAlertDialog, input: String) -> Unit)? = null
        private var positiveText: String? = null
        private var textFieldHint: String? = null
        private var title: String? = null

        /**
         * The dialog keeps a reference to this builder rather than a copy, so changing a callback
         * after create still affects later clicks.
         */
        fun create() = EenAlertDialog(context).also { dialog ->
            dialog.builder = this
        }

        fun getBody() = body

        fun isCancelable() = cancelable

        fun getContext() = context

        fun getNegativeCallback() = negativeCallback

        fun getNegativeText() = negativeText

        fun getNegativeColor() = negativeColor

        fun getDismissCallback() = dismissCallback

        fun getPositiveCallback() = positiveCallback

        fun getPositiveText() = positiveText

        fun getTextFieldHint() = textFieldHint

        fun getTitle() = title

        fun setBody(body: String) = apply { this.body = body }

        fun setBody(@StringRes body: Int) = apply { this.body = context.getString(body) }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        /**
         * Returns Unit, so unlike setOnDismiss, which sets the same field, it cannot be chained.
         */
        fun setDismissCallback(callback: (() -> Unit)?) {
            dismissCallback = callback
        }

        /**
         * The default negative action only dismisses the dialog.
         */
        fun setNegativeButton(text: String): Builder = setNegativeButton(text) { dialog, _ ->
            dialog.dismiss()
        }

        fun setNegativeButton(text: String, callback: (dialog: EenAlertDialog, input: String) -> Unit) = apply {
            negativeText = text
            negativeCallback = callback
        }

        /**
         * The dialog stays open unless the callback dismisses it.
         */
        fun setNegativeButton(
            @StringRes text: Int,
            callback: (dialog: EenAlertDialog) -> Unit,
        ) = setNegativeButton(context.getString(text)) { dialog, _ -> callback.invoke(dialog) }

        /**
         * Dismisses the dialog first, then runs the no-argument callback.
         */
        fun setNegativeButton(@StringRes text: Int, callback: () -> Unit) = setNegativeButton(context.getString(text)) { dialog, _ ->
            dialog.dismiss()
            callback.invoke()
        }

        /**
         * Passes the typed text through to the callback unchanged.
         */
        fun setNegativeButton(
            @StringRes text: Int,
            callback: (dialog: EenAlertDialog, input: String) -> Unit,
        ) = setNegativeButton(context.getString(text), callback)

        fun setNegativeButton(@StringRes text: Int) = setNegativeButton(context.getString(text))

        fun setNegativeColor(@ColorRes negativeColor: Int) = apply { this.negativeColor = negativeColor }

        fun setOnDismiss(onDismiss: () -> Unit): Builder = apply { dismissCallback = onDismiss }

        /**
         * The default positive action only dismisses the dialog.
         */
        fun setPositiveButton(text: String): Builder = setPositiveButton(text) { dialog, _ ->
            dialog.dismiss()
        }

        fun setPositiveButton(
            text: String,
            callback: (dialog: EenAlertDialog, input: String) -> Unit,
        ) = apply {
            positiveText = text
            positiveCallback = callback
        }

        /**
         * Mirrors the negative overloads: this one leaves dismissal to the callback, while the
         * no-argument form below dismisses first.
         */
        fun setPositiveButton(
            @StringRes text: Int,
            callback: (dialog: EenAlertDialog) -> Unit,
        ) = setPositiveButton(context.getString(text)) { dialog, _ -> callback.invoke(dialog) }

        fun setPositiveButton(@StringRes text: Int, callback: () -> Unit) = setPositiveButton(context.getString(text)) { dialog, _ ->
            dialog.dismiss()
            callback.invoke()
        }

        fun setPositiveButton(
            @StringRes text: Int,
            callback: (dialog: EenAlertDialog, input: String) -> Unit,
        ) = setPositiveButton(context.getString(text), callback)

        fun setPositiveButton(@StringRes text: Int) = setPositiveButton(context.getString(text))

        fun setTextFieldHint(textFieldHint: String) = apply { this.textFieldHint = textFieldHint }

        fun setTextFieldHint(@StringRes textFieldHint: Int) = apply { this.textFieldHint = context.getString(textFieldHint) }

        fun setTitle(title: String) = apply { this.title = title }

        fun setTitle(@StringRes title: Int) = apply { this.title = context.getString(title) }

        /**
         * Inside apply the dialog is the innermost receiver, so show() calls the dialog's show,
         * not this method; the shown dialog is returned.
         */
        fun show() = create().apply {
            show()
        }
    }

    companion object {
        private fun onDismissed(dialog: EenAlertDialog, di: DialogInterface) {
            // The builder's dismiss callback runs before the keyboard handling.
            dialog.builder?.getDismissCallback()?.invoke()

            // Toggle the soft keyboard when a view in the dialog still holds focus
            if (dialog.binding.root.findFocus() == null) return
            val imm: InputMethodManager = dialog.context.getSystemService(
                Context.INPUT_METHOD_SERVICE,
            ) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
        }

        private fun onNegativeClick(dialog: EenAlertDialog, view: View) {
            // Read at click time, so callbacks see exactly what was typed when the button was
            // tapped.
            var text: String = dialog.binding.textField.text.toString()
            dialog.builder?.getNegativeCallback()?.invoke(dialog, text)
        }

        /**
         * Like the negative handler, this does not dismiss; closing is left to the callback.
         */
        private fun onPositiveClick(dialog: EenAlertDialog, view: View) {
            var text: String = dialog.binding.textField.text.toString()
            dialog.builder?.getPositiveCallback()?.invoke(dialog, text)
        }
    }
}
