/*
 * Field that shows its committed value, or the hint when the value is empty, in a static label,
 * and swaps to an EditText for editing when the root is tapped. Pressing Done runs validate on the
 * typed text. Accepted text becomes value, is reported through onSubmit and ends editing; rejected
 * text is reported through onInvalid and editing continues. Losing focus commits the typed text to
 * value and ends editing without calling validate. The listener receives every text change and
 * every focus change, and the ChangeListener onStart hook sets the automation descriptions.
 */
package com.lornelix.core.component.text_field

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import app.ui.binding.TextFieldBinding
import app.view.ChangeListener
import com.lornelix.hanwha.android.R
import com.lornelix.core.component.MaxLengthFilter
import com.lornelix.core.util.InputMethodHelper
import ui.automation.getViewIdName
import ui.automation.setIdDescription

class EenTextField
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attributeSet, defStyleAttr), ChangeListener {
        // Every method has an empty default body, so an implementation overrides only the
        // callbacks it needs.
        interface Listener {
            fun onFocusChange(
                text: String,
                hasFocus: Boolean,
            ) {}

            fun onSubmit(text: String) {}

            /** Each change of the text while it is edited. */
            fun onValueChanged(text: String) {}

            fun onInvalid(text: String) {}
        }

        // The setter gets a different JVM name because the explicit setListener below would
        // otherwise clash with the generated property setter, which has the same signature.
        var listener: Listener? = null
            @JvmName("assignListener") set

        fun setListener(listener: Listener?) {
            this.listener = listener
        }

        // Records the current mode only; switchEditMode is what also swaps the views and the
        // keyboard, so assigning this directly changes no UI.
        var editMode = false
        private val binding =
            TextFieldBinding.inflate(
                LayoutInflater.from(context),
                this,
                true,
            )

        // Writes both the EditText and the static label, and the label falls back to the hint when
        // the value is empty. The assignment triggers the text watcher, so onValueChanged also
        // fires for changes made in code.
        var value: String = ""
            set(value) {
                field = value
                binding.value.setText(value)
                binding.valueStatic.text = value.ifEmpty { hint }
                invalidate()
            }

        // Reaches the label only while value is empty; otherwise the hint is stored and shown once
        // value is cleared through its setter.
        var hint: String = ""
            set(value) {
                if (this.value.isEmpty()) {
                    binding.valueStatic.text = value
                }
                field = value
            }

        // Used only on the Done action; the default accepts any text.
        var validate: (String) -> Boolean = { true }

        var header: String
            get() = binding.header.text.toString()
            set(value) {
                binding.header.text = value
            }
        // Password input types switch the EditText to a monospace font, so the default typeface is
        // restored each time the type is set.
        var inputType: Int
            get() = binding.value.inputType
            set(value) {
                binding.value.inputType = value
                binding.value.typeface = Typeface.DEFAULT
            }

        init {
            context.obtainStyledAttributes(attributeSet, R.styleable.EenTextField, defStyleAttr, 0).apply {
                header = getString(R.styleable.EenTextField_eenHeader) ?: ""
                hint = getString(R.styleable.EenTextField_eenHint) ?: ""
                inputType = getInteger(R.styleable.EenTextField_android_inputType, InputType.TYPE_CLASS_TEXT)
                recycle()
            }
            binding.rootView.setOnClickListener {
                if (!editMode) {
                    switchEditMode(true)
                }
            }

            // Only the Done action is consumed by returning true; every other action returns false
            // and keeps its default handling.
            binding.value.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    val text = binding.value.text.toString()
                    if (validate(text)) {
                        value = text
                        listener?.onSubmit(value)
                        switchEditMode(false)
                    } else {
                        listener?.onInvalid(text)
                    }
                    true
                } else {
                    false
                }
            }

            binding.value.doAfterTextChanged { listener?.onValueChanged(it.toString()) }

            // Runs on both gaining and losing focus. On gain it passes the last committed value
            // rather than the text being typed, because value is updated only when focus is lost.
            binding.value.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    value = binding.value.text.toString()
                    binding.value.setText(value)
                    switchEditMode(false)
                }
                listener?.onFocusChange(value, hasFocus)
            }
            // Sets the automation descriptions once during construction, as well as whenever the
            // ChangeListener onStart hook is called.
            onStart()
        }

        override fun onStart() {
            contentDescription = getViewIdName()
            listOf(binding.header, binding.valueStatic, binding.value).forEach { it.setIdDescription() }
        }

        override fun onStop() {}

        override fun onProgress(state: Int) {}

        // Entering edit mode focuses the EditText, puts the caret after the last character and
        // opens the soft keyboard. Leaving it hides the keyboard and shows the static label again.
        private fun switchEditMode(editMode: Boolean) {
            this@EenTextField.editMode = editMode
            binding.rootView.requestFocus()
            binding.valueStatic.visibility = if (!editMode) View.VISIBLE else View.GONE
            binding.value.visibility = if (!editMode) View.GONE else View.VISIBLE
            if (editMode) {
                binding.value.requestFocus()
                binding.value.setSelection(binding.value.text.length)
                InputMethodHelper.showSoftInput(context, binding.value)
            } else {
                InputMethodHelper.hideSoftInputFromEditText(context, binding.value)
            }
        }

        // Replaces every existing input filter of the EditText with a single MaxLengthFilter that
        // calls onLengthExceeded; the default callback does nothing.
        fun setMaxLength(
            maxLength: Int,
            onLengthExceeded: () -> Unit = {},
        ) {
            binding.value.filters = arrayOf(MaxLengthFilter(maxLength) { onLengthExceeded() })
        }
    }
