package com.lornelix.core.component.text_field

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ui.automation.getViewIdName
import ui.automation.setParentDescription
import com.lornelix.hanwha.android.R
import com.lornelix.core.util.InputMethodHelper
import app.ui.binding.BoxTextFieldBinding
import app.view.ChangeListener
import kotlin.jvm.JvmOverloads

class EenBoxTextField @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChangeListener {

    /**
     * Listener interface for text change events and counter exceed events.
     */
    fun interface Listener {

        /**
         * Called when the text changes.
         */
        fun onTextChanged(newText: String?)

        /**
         * Called when the counter exceeded state changes.
         */
        fun onCounterExceeded(value: Boolean) {}
    }

    // Optional listener for text change events
    var listener: Listener?  = null
        @JvmName("assignListener") set

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    // Maximum length for input text, default is 400
    var counterMaxLength = 400

    // Flag to track if the counter has exceeded the max length
    private var counterExceeded = false
        set(value) {
            // Fires only on a real change; during the callback the field still holds the old
            // value.
            if (field != value) {
                listener?.onCounterExceeded(value)
            }
            field = value
        }

    // Binding for the inflated layout
    private val binding = BoxTextFieldBinding.inflate(LayoutInflater.from(context), this, true)

    // Performs secondary actions when the text changes
    var doOnTextChanged: (text: String) -> Unit = {}

    // Property to get or set the hint for the text field
    var hint: String
        get() = binding.textField.hint.toString()
        set(value) {
            binding.textField.hint = value
        }

    // Property to get or set the text for the text field
    var text: String
        get() = binding.textField.text.toString()
        set(value) {
            binding.textField.setText(value)
        }

    // Flag to enable or disable the counter display
    var counterEnabled = true
        set(value) {
            field = value
            binding.counter.visibility = if (value) VISIBLE else GONE
        }

    // Methods from ChangeListener interface
    override fun onStart() {
        // Run from init before attributes are read, so the description comes from the view id.
        contentDescription = getViewIdName()
        listOf(binding.textField).forEach { it.setParentDescription(contentDescription.toString()) }
    }

    override fun onStop() {}

    override fun onProgress(value: Int) {}

    // Initialization block
    init {
        // Set content descriptions
        onStart()

        // Apply styleable attributes
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.EenBoxTextField,
            defStyleAttr,
            0,
        )

        // Set initial hint, counter visibility, and max length
        hint = typedArray.getString(R.styleable.EenBoxTextField_eenHint) ?: ""
        // Both attributes default to off and 0 when absent, so the 400 initializer is always
        // replaced.
        counterEnabled = typedArray.getBoolean(R.styleable.EenBoxTextField_eenCounterEnabled, false)
        counterMaxLength = typedArray.getInteger(R.styleable.EenBoxTextField_eenCounterMaxLength, 0)

        // Recycle the typed array
        typedArray.recycle()

        // Add listener to update the counter when text changes
        binding.textField.apply {
            // Watchers run in the order they are added, so the counter and listener update before
            // doOnTextChanged.
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // Null text counts as length 0.
                    updateCounterText(text?.length ?: 0)
                    listener?.onTextChanged(text?.toString())
                }

                override fun afterTextChanged(s: Editable?) {}
            })

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    doOnTextChanged(text?.toString() ?: "")
                }

                override fun afterTextChanged(s: Editable?) {}
            })
        }
    }

    fun updateCounterText(count: Int) {
        if (counterEnabled) {
            // With a max of 400 and 410 characters this shows -10 and marks the field as exceeded.
            // While the counter is disabled, the exceeded state is never updated.
            val leftCharacters = counterMaxLength - count
            binding.counter.text = leftCharacters.toString()
            counterExceeded = !isWithinLimit()
        }
    }

    fun isWithinLimit(): Boolean {
        // Reads the current text length rather than a passed count, so it gives the same result
        // inside a text callback.
        val leftCharacters = counterMaxLength - binding.textField.text.length
        return leftCharacters >= 0
    }

    fun postSelection(start: Int, stop: Int): Boolean {
        // Returns whether the runnable was queued. The keyboard and selection are applied on a
        // later pass.
        return with(binding.textField) {
            post {
                InputMethodHelper.showSoftInput(context, this)
                setSelection(start, stop)
            }
        }
    }
}
