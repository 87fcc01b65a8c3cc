/*
 * A compound text input that inflates a layout with a header, an edit field, an error line with
 * icon and message, an optional eye toggle, an end icon and a container of condition labels. Every
 * edit recolours the condition labels, hides any error and passes the new text to doOnTextChanged.
 * Losing focus can run validate. validate checks two lists: the first broken entry in conditions
 * sets the error message, and any broken entry in visibleConditions also makes the result false.
 * conditionViews and the showEye flag are shared state that the label and error helpers read.
 */
package com.lornelix.core.component.text_field

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import app.ui.binding.ViewConditionTextFieldBinding
import app.view.ChangeListener
import com.lornelix.core.component.MaxLengthFilter
import com.lornelix.core.util.EmptyTextWatcher
import com.lornelix.core.util.StateFreezer
import com.lornelix.hanwha.android.R
import ui.automation.getViewIdName
import ui.automation.setCellSuffixDescription
import ui.automation.setParentDescription

/**
 * Also a ChangeListener, whose callbacks copy this view's content description onto its children.
 */
class EenConditionTextField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChangeListener {

    private val binding: ViewConditionTextFieldBinding

    var header: String
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
        }

    var hint: String
        get() = binding.textField.hint.toString()
        set(value) {
            binding.textField.hint = value
        }

    var text: String
        get() = binding.textField.text.toString()
        set(value) {
            // Skipping equal values stops setText from firing the text listener, which would hide
            // a shown error and call doOnTextChanged again.
            if (text != value) {
                binding.textField.setText(value)
            }
        }

    val errorMessage: String
        get() = binding.errorDesc.text.toString()

    /**
     * Remembers whether the eye was requested, so setErrorVisible can show it again once an error
     * is hidden.
     */
    private var showEye = false

    var validateOnFocusChange: Boolean = false

    init {
        binding = ViewConditionTextFieldBinding.inflate(LayoutInflater.from(context), this, true)
        // Runs after inflation because onStart reads binding.header and binding.textField.
        onStart()
        // A generated id keeps several instances in one hierarchy from sharing the inflated
        // field's id.
        binding.textField.id = View.generateViewId()
        val attr = context.obtainStyledAttributes(attrs, R.styleable.EenConditionTextField, defStyleAttr, 0)
        hint = attr.getString(R.styleable.EenConditionTextField_eenHint) ?: ""
        header = attr.getString(R.styleable.EenConditionTextField_eenHeader) ?: ""
        setShowEye(attr.getBoolean(R.styleable.EenConditionTextField_eenShowEye, false))
        validateOnFocusChange = attr.getBoolean(R.styleable.EenConditionTextField_eenValidateOnFocusChange, false)
        // Without the attribute, the field is plain text with suggestions turned off.
        binding.textField.inputType =
            attr.getInteger(R.styleable.EenConditionTextField_android_inputType, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        // Set after inputType, because a password input type can switch the field to a monospace
        // face.
        binding.textField.typeface = Typeface.DEFAULT

        if (attr.hasValue(R.styleable.EenConditionTextField_eenAccImage)) {
            setEndIconResource(attr.getResourceId(R.styleable.EenConditionTextField_eenAccImage, R.drawable.ic_chevron_right))
        }

        // Recycled only after every attribute has been read; no attribute is read after this line.
        attr.recycle()
        binding.eyeIcon.setOnClickListener(::handleEyeClick)
        binding.textField.setOnFocusChangeListener(::handleFocusChange)
        // On each edit the labels are recoloured first, then the error is hidden, then the
        // callback gets the text, with null turned into "".
        binding.textField.doOnTextChanged { currentText, _, _, _ ->
            if (visibleConditions.isNotEmpty()) {
                updateConditionStates()
            }
            hideErrors()
            doOnTextChanged.invoke(currentText?.toString().orEmpty())
        }
    }

    private fun handleEyeClick(view: View) = togglePasswordVisibility()

    /**
     * Gaining focus, or losing it while validateOnFocusChange is false, only hides the error.
     */
    private fun handleFocusChange(view: View, hasFocus: Boolean) {
        if (!hasFocus && validateOnFocusChange) {
            validate()
        } else {
            hideErrors()
        }
    }

    fun hideErrors() = setErrorVisible(false)

    interface ValidationListener {
        fun onValidationChanged(isValid: Boolean)
    }

    // condition returns true when the text breaks it
    data class ErrorCondition(val condition: (String) -> Boolean, val error: String)

    /**
     * Gets the result of updateConditionStates, which looks only at visibleConditions and not at
     * conditions.
     */
    var listener: ValidationListener? = null
    /**
     * The JVM setter is renamed so it does not clash with the explicit setConditions(List) below.
     */
    var conditions: List<ErrorCondition> = emptyList()
        @JvmName("assignConditions") set

    fun setConditions(conditions: List<ErrorCondition>) {
        this.conditions = conditions
    }

    /**
     * Keyed by the data class, so two conditions with the same lambda instance and error share one
     * entry, although each still gets its own TextView.
     */
    private var conditionViews = HashMap<ErrorCondition, TextView>()

    /**
     * Each assignment rebuilds the labels, even when the same list is assigned again.
     */
    var visibleConditions: List<ErrorCondition> = emptyList()
        set(value) {
            field = value
            rebuildConditionViews()
        }

    /**
     * An empty list hides the container, and updateConditionStates then reports valid to the
     * listener.
     */
    private fun rebuildConditionViews() {
        conditionViews = HashMap<ErrorCondition, TextView>().apply {
            binding.conditionsContainer.isVisible = visibleConditions.isNotEmpty()
            binding.conditionsContainer.removeAllViews()
            visibleConditions.forEach { condition ->
                val textView = TextView(context, null, 0, R.style.ConditionTextView)
                textView.text = condition.error
                binding.conditionsContainer.addView(textView)
                put(condition, textView)
            }
        }
        updateConditionStates()
    }

    var valid = true
        private set

    /**
     * Example: conditions checks for empty text and visibleConditions checks for fewer than 8
     * characters. With "abc" no message is set, but the length label breaks, so the result is
     * false. Because setErrorVisible(false) runs only when valid, an error already on screen stays
     * as it was.
     */
    fun validate(): Boolean {
        val currentText = binding.textField.text
        // the first broken condition is shown as the error
        val failedCondition = conditions.firstOrNull { condition ->
            condition.condition.invoke(currentText.toString())
        }
        var isValid = if (failedCondition != null) {
            showError(failedCondition.error)
            false
        } else {
            true
        }
        updateConditionStates()
        // Broken visible conditions show only as a red label, never as the error message.
        if (visibleConditions.firstOrNull { condition -> condition.condition.invoke(currentText.toString()) } != null) {
            isValid = false
        }
        if (isValid) setErrorVisible(false)
        valid = isValid
        return isValid
    }

    /**
     * Returns the same value that validate just returned.
     */
    fun isValid(): Boolean {
        validate()
        return valid
    }

    fun showErrorRes(@StringRes res: Int) = showError(getStringFromRes(res))

    fun showError(error: String) {
        setErrorVisible(true)
        binding.errorDesc.text = error
    }

    private fun resolveColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    private fun getStringFromRes(res: Int): String = context.getString(res)

    /**
     * Every label is coloured on its own, so the HashMap's iteration order does not matter. The
     * listener is called on every run, even when the result has not changed.
     */
    private fun updateConditionStates() {
        var isValid = true
        conditionViews.forEach { entry ->
            val error = entry.key.condition.invoke(text)
            entry.value.setTextColor(resolveColor(if (error) R.color.negative else R.color.secondary_medium))
            if (error) {
                isValid = false
            }
        }
        listener?.onValidationChanged(isValid)
    }

    fun moveCursorToEnd() {
        binding.textField.setSelection(binding.textField.text.length)
    }

    /**
     * The eye can be shown only when no error is visible and showEye is set.
     */
    private fun setErrorVisible(visible: Boolean) {
        binding.errorLine.isVisible = visible
        binding.errorIcon.isVisible = visible
        binding.eyeIcon.isVisible = !visible && showEye
        binding.errorDesc.isVisible = visible
    }

    fun setOnEndIconClickListener(listener: OnClickListener?) {
        binding.endIcon.setOnClickListener(listener)
    }

    /**
     * Clicks go to the clickableArea overlay rather than to this view; passing null hides the
     * overlay again.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.clickableArea.isVisible = listener != null
        binding.clickableArea.setOnClickListener(listener)
    }

    private fun setShowEye(visible: Boolean) {
        binding.eyeIcon.isVisible = visible
        showEye = visible
    }

    /**
     * Does the same as moveCursorToEnd.
     */
    fun moveCursorToLastPosition() {
        binding.textField.setSelection(binding.textField.text.length)
    }

    /**
     * The eye's selected state holds the mode: unselected means masked. So the first click unmasks
     * the text and selects the icon.
     */
    private fun togglePasswordVisibility() {
        val visible = !binding.eyeIcon.isSelected

        // set show password or hide password
        binding.textField.transformationMethod = if (visible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }

        // update cursor
        binding.textField.setSelection(binding.textField.length())

        // update eye icon
        binding.eyeIcon.isSelected = visible
    }

    fun setTextWatcher(watcher: EmptyTextWatcher) {
        binding.textField.addTextChangedListener(watcher)
    }

    fun removeTextWatcher(watcher: TextWatcher) {
        binding.textField.removeTextChangedListener(watcher)
    }

    fun setTextWatcher(watcher: TextWatcher?) {
        binding.textField.addTextChangedListener(watcher)
    }

    /**
     * Replaces every existing input filter with this single filter.
     */
    fun setMaxLength(maxLength: Int, onLengthExceeded: () -> Unit = {}) {
        binding.textField.filters = arrayOf(MaxLengthFilter(maxLength) { onLengthExceeded() })
    }

    /**
     * null clears the image (resource 0) and hides the icon. Only the QR icon sets a description,
     * so other icons keep the description they had before.
     */
    fun setEndIconResource(@DrawableRes resource: Int?) {
        binding.endIcon.setImageResource(resource ?: 0)
        binding.endIcon.isVisible = resource != null
        // The art is a placeholder shape: the QR code icon says that it scans one.
        if (resource == R.drawable.ic_qr_code) binding.endIcon.contentDescription = context.getString(R.string.SharedScanQrCode)
    }

    fun setIMEAction(imeAction: Int) {
        binding.textField.imeOptions = imeAction
    }

    /**
     * Overwrites the field's content description, including any value set earlier.
     */
    fun setTestId(testId: String?) {
        binding.textField.contentDescription = testId
    }

    /**
     * Called with the current text after every edit; it does nothing by default.
     */
    var doOnTextChanged: ((String) -> Unit) = {}

    /**
     * Saves the parent state together with the current text.
     */
    override fun onSaveInstanceState(): Bundle = StateFreezer(super.onSaveInstanceState(), text).toBundle()
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // Reads the entry stored under the "StateFreezer" key; a Bundle without it throws a
            // NullPointerException at the !!.
            val savedState =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    state.getParcelable(
                        "StateFreezer",
                        StateFreezer::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    state.getParcelable<StateFreezer>("StateFreezer")
                }!!
            // Goes through the text setter, so the text listener fires only when the restored text
            // differs from the current one.
            text = savedState.value as String
            super.onRestoreInstanceState(savedState.state)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Progress updates are ignored.
     */
    override fun onProgress(progress: Int) {

    }

    /**
     * let returns the child list, so every child listed gets this view's content description after
     * the cell suffix has been set.
     */
    override fun onItemChanged(item: Int, suffix: String) {
        binding.let {
            setCellSuffixDescription(item, suffix)
            listOf(it.textField, it.header, it.errorDesc, it.errorLine, it.eyeIcon, it.errorIcon)
        }.forEach { v -> v.setParentDescription(contentDescription.toString()) }
    }

    /**
     * Uses the view id name as the content description and passes it to the header and the field
     * only.
     */
    override fun onStart() {
        contentDescription = getViewIdName()
        listOf(binding.header, binding.textField).forEach { v -> v.setParentDescription(contentDescription.toString()) }
    }

    /**
     * Stopping needs no work.
     */
    override fun onStop() = Unit
}
