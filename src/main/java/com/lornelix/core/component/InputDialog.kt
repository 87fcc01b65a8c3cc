/*
 * Bottom sheet that asks for a single text value with a label, an optional password or number
 * input type and a prefilled value. The binding is inflated in onCreate and setupInput then wires
 * it, so setupInput must not run before onCreate. The entered text reaches the caller only through
 * the callback when Save is tapped, and the sheet then closes.
 */
package com.lornelix.core.component

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.inputmethod.InputMethodManager
import com.lornelix.hanwha.android.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.InputDialogBinding

class InputDialog(
    context: Context,
    val args: Args,
    val callback: (value: String) -> Unit
) : BottomSheetDialog(context, R.style.RoundedBottomSheetDialog) {
    /**
     * Settings for one prompt; if typePassword and typeNumber are both true, password wins because
     * the when below stops at its first match.
     */
    data class Args(
        val label: String,
        val value: String?,
        val typePassword: Boolean = false,
        val typeNumber: Boolean = false
    )

    private lateinit var binding: InputDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = InputDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupInput()
    }

    fun setupInput() = binding.run {
        inputDialogLabel.setText(args.label)

        // When neither flag is set, the input type from the layout is left unchanged.
        when {
            args.typePassword -> inputDialogValue.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

            args.typeNumber -> inputDialogValue.inputType =
                InputType.TYPE_CLASS_NUMBER
        }

        // A null value shows an empty field rather than the text "null".
        inputDialogValue.setText(args.value ?: "")

        // The callback runs before dismiss, so it sees the text as typed; dismissing some other
        // way never calls it.
        inputDialogSave.setOnClickListener {
            callback(inputDialogValue.text.toString())
            dismiss()
        }

        // Focus goes to the field first so that the soft keyboard has a target.
        inputDialogValue.requestFocus()
        // The input method manager is taken from the dialog's own context, so an owner activity
        // is not needed.
        val imgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imgr?.showSoftInput(inputDialogValue, InputMethodManager.SHOW_IMPLICIT)
    }
}
