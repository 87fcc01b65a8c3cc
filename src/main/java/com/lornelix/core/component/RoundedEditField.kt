package com.lornelix.core.component

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import com.lornelix.core.util.DisplayUnits
import com.lornelix.hanwha.android.R

/**
 *
 * [RoundedEditField] is a component similar to [EditText], but with rounded corners.
 *
 * Custom attributes:
 *
 * type -> define the behavior of the custom EditText
 *      - TYPE_TEXT : Simple editText.
 *      - TYPE_PASSWORD : EditText for password. Contain an Imageview that can switch password visibility.
 *      - TYPE_EMAIL : Email EditText. Check email format.
 *      - TYPE_NUMBER : Simple number EditText.
 *      - TYPE_MULTI_RULE : Password EditText checked against two rules, each shown with its own error.
 *
 * hint -> the hint for the EditText.
 * length error -> the error to show if the length is less than the min or more than the max length.
 * value error -> the error to show if the value is not accepted (validation issue).
 * min length -> the min number of characters. If less then the length error is shown.
 * max length -> the max number of characters. If more then the length error is shown.
 *
 * See Also:
 *   - [EditText]
 *
 */
class RoundedEditField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr) {

    private var minValue: Int? = null
    private var maxValue: Int? = null
    var onDoneListener: OnDoneListener? = null

    // Field type, see constants.
    var fieldType: Int = TYPE_TEXT
        set(type) {
            field = type
            // Other values are stored but leave the views unchanged, and validate then only checks
            // the length.
            when (type) {
                TYPE_PASSWORD -> applyPasswordMode()
                TYPE_EMAIL -> applyEmailMode()
                TYPE_NUMBER -> applyNumberMode()
                TYPE_TEXT -> applyTextMode()
                TYPE_MULTI_RULE -> applyMultiRuleMode()
            }
        }
    private val minLength: Int
    var maxLength: Int
    private val lengthErrorMessage: String
    private val valueErrorMessage: String
    private val editField: EditText
    private val checkIcon: ImageView
    private val eyeIcon: SelectableImageView
    private val errorText: TextView
    private val firstError : TextView
    private val secondError : TextView

    val text: String
        get() {
            // Multi-rule text is not trimmed, so leading or trailing spaces still count against
            // the no-space rule. Every other type is trimmed before the length check.
            return if (fieldType == TYPE_MULTI_RULE)
                editField.text.toString()
            else
                editField.text.toString().trim()
        }

    fun setText(text: String) {
        editField.setText(text)
    }

    fun setError(errorText: String) {
        this.errorText.text = errorText
    }

    fun setErrorAndShow(errorText: String) {
        this.errorText.text = errorText
        showError()
    }


    fun setFirstError(errorFirst : String) {
        firstError.text = errorFirst
    }

    fun setSecondError(errorSecond: String) {
        secondError.text = errorSecond
    }


    /**
     * When the DONE button of the keyboard is pressed on this field, an action is triggered.
     * See [bindListeners] which catch the event and notify this interface.
     */
    interface OnDoneListener {
        fun onDone()
    }

    /**
     * Set min and max value for a number editfield.
     */
    fun setValueRange(minValue: Int, maxValue: Int) {
        // This range is only checked when fieldType is TYPE_NUMBER.
        this.minValue = minValue
        this.maxValue = maxValue
    }

    /**
     * Clear the focus of the edit field.
     */
    fun clearEditFocus() {
        editField.clearFocus()
    }

    /**
     * Bind the listeners with click action.
     * If the focus is gained => hide error, if it is lost => validate.
     * If the done button of the keyboard is pressed => done is executed.
     * On text change => the error is hidden, and in multi rule mode the rule colors are updated.
     */
    private fun bindListeners() {
        editField.setOnFocusChangeListener { v: View?, hasFocus: Boolean -> handleFocusChange(hasFocus) }
        editField.setOnEditorActionListener { _: TextView?, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE || event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                onDoneListener?.onDone()
            }
            // Returning false leaves the action unconsumed, so the default editor handling still
            // runs after onDone.
            false
        }
        editField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit clears the check or cross icon; it is shown again only by validate.
                hideError()
                if (fieldType == TYPE_MULTI_RULE) {
                    // hasNoSpaces (no spaces) colors secondError and hasNoCommas (no commas) colors
                    // firstError. Empty text fails both patterns because "+" needs at least one
                    // character, so both turn negative. A null sequence leaves the colors
                    // unchanged.
                    val hasNoSpaces = charSequence?.matches(Regex("^[^ ]+$"))
                    val hasNoCommas = charSequence?.matches(Regex("^[^,]+$"))
                    if (hasNoSpaces != null) {
                        secondError.setTextColor(
                            ContextCompat.getColor(context, if(hasNoSpaces) R.color.positive else R.color.negative))
                    }
                    if (hasNoCommas != null) {
                        firstError.setTextColor(
                            ContextCompat.getColor(context, if(hasNoCommas) R.color.positive else R.color.negative))
                    }
                }

            }

            override fun afterTextChanged(editable: Editable?) {}
        })
    }

    /**
     * Validate the configured field type.
     * Show the check icon if everything is right, else show the error message.
     */
    fun validate(): Boolean {
        val text = text
        // The length is measured on the returned text. With the defaults of 1 and 255, "  " in a
        // text field trims to "" and fails.
        val lengthValid: Boolean = minLength <= text.length && text.length <= maxLength
        var valueValid: Boolean = lengthValid
        if (!lengthValid) {
            errorText.text = lengthErrorMessage
        } else {
            when (fieldType) {
                TYPE_EMAIL -> {
                    valueValid = valueValid && Patterns.EMAIL_ADDRESS.matcher(text).matches()
                    if (!valueValid) {
                        errorText.text = valueErrorMessage
                    }
                }
                TYPE_NUMBER -> {
                    if (minValue != null) {
                        // This is only reached after the length check passes. With minLength at
                        // least 1 the text is not empty here.
                        val value = text.toInt()
                        // setValueRange sets both bounds together, so maxValue is non-null
                        // whenever minValue is.
                        valueValid = valueValid && value >= minValue!! && value <= maxValue!!
                        if (!valueValid) {
                            errorText.text = valueErrorMessage
                        }
                    }
                }
                TYPE_MULTI_RULE -> {
                    val hasNoSpaces = text.matches(Regex("^[^ ]+$"))
                    val hasNoCommas = text.matches(Regex("^[^,]+$"))
                    // When both rules fail, errorText keeps whatever it held before; both rule
                    // lines are already visible in this mode.
                    if(!hasNoSpaces && !hasNoCommas) {
                        valueValid = false
                    } else if(!hasNoSpaces){
                        valueValid = false
                        errorText.text = secondError.text
                    } else if(!hasNoCommas) {
                        valueValid = false
                        errorText.text = firstError.text
                    }
                }
            }
        }

        // For TYPE_TEXT and TYPE_PASSWORD this is just the length check.
        if (valueValid) {
            checkIcon.setImageResource(R.drawable.ic_check)
            checkIcon.setColorFilter(
                DisplayUnits.getThemeAttributeValue(
                    context, android.R.attr.colorPrimary
                )
            )
            checkIcon.visibility = VISIBLE
            errorText.visibility = GONE
        } else {
            showError()
        }

        invalidate()
        return valueValid
    }

    /**
     * Toggle between password/text visibility.
     */
    fun togglePasswordVisibility() {
        // Selected means the text is currently shown in plain form, so a selected eye switches
        // back to the password form.
        val oldSelection = eyeIcon.isSelected
        if (oldSelection) {
            editField.transformationMethod = PasswordTransformationMethod.getInstance()
        } else {
            editField.transformationMethod = HideReturnsTransformationMethod.getInstance()
        }
        // Moves the cursor to the end after swapping the transformation method.
        editField.setSelection(editField.length())
        eyeIcon.isSelected = !oldSelection
    }

    /**
     * Hide the error. Set icon invisible, and error text gone.
     */
    private fun hideError() {
        checkIcon.visibility = INVISIBLE
        errorText.visibility = GONE
        invalidate()
    }

    /**
     * Focus on this field.
     */
    fun focusField() {
        editField.requestFocus()
    }

    /**
     * Show the error. Set icon and errortext visible.
     */
    private fun showError() {
        checkIcon.setImageResource(R.drawable.ic_cross)
        checkIcon.setColorFilter(ContextCompat.getColor(context, R.color.negative))
        checkIcon.visibility = VISIBLE
        errorText.visibility = VISIBLE
        invalidate()
    }

    /**
     * Focus change handler.
     */
    private fun handleFocusChange(hasFocus: Boolean) {
        if (hasFocus) {
            hideError()
        } else {
            // Leaving the field validates it; gaining focus hides the previous result.
            validate()
        }
    }

    /**
     * Show the keyboard
     */
    fun showKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editField, 0)
    }

    /**
     * Apply the password mode.
     */
    private fun applyPasswordMode() {
        // Configuring eye visibility
        checkIcon.visibility = INVISIBLE
        eyeIcon.visibility = VISIBLE
        firstError.visibility = GONE
        secondError.visibility = GONE

        // Configuring eyeIcon, when unselected the password transformation is shown
        eyeIcon.isSelected = false
        eyeIcon.setOnClickListener { v: View? -> this.togglePasswordVisibility() }

        // Configuring InputType
        editField.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        // A password input type can switch the font to monospace; this restores the default
        // typeface.
        editField.typeface = Typeface.DEFAULT

    }

    /**
     * Apply the email mode.
     */
    private fun applyEmailMode() {
        // Configuring eye visibility
        checkIcon.visibility = INVISIBLE
        eyeIcon.visibility = GONE
        firstError.visibility = GONE
        secondError.visibility = GONE

        // Configuring InputType
        editField.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
    }

    /**
     * Apply the Text mode.
     */
    private fun applyTextMode() {
        // Configuring eye visibility
        checkIcon.visibility = INVISIBLE
        eyeIcon.visibility = GONE
        firstError.visibility = GONE
        secondError.visibility = GONE


        // Configuring InputType
        editField.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or InputType.TYPE_CLASS_TEXT
    }

    private fun applyMultiRuleMode() {
        checkIcon.visibility = INVISIBLE
        eyeIcon.visibility = VISIBLE

        eyeIcon.isSelected = false
        eyeIcon.setOnClickListener { v: View? -> this.togglePasswordVisibility() }

        editField.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        // Same typeface reset as in password mode.
        editField.typeface = Typeface.DEFAULT
        firstError.visibility = VISIBLE
        secondError.visibility = VISIBLE
    }

    /**
     * Apply the Number mode.
     */
    private fun applyNumberMode() {
        // Configuring eye visibility
        checkIcon.visibility = INVISIBLE
        eyeIcon.visibility = GONE
        firstError.visibility = GONE
        secondError.visibility = GONE


        // Update the limit
        maxLength = 9
        editField.inputType = InputType.TYPE_CLASS_NUMBER
    }

    init {
        inflate(context, R.layout.layout_rounded_edit_field, this)
        editField = findViewWithTag("edit_field")
        checkIcon = findViewWithTag("iv_check")
        eyeIcon = findViewWithTag("iv_eye")
        errorText = findViewWithTag("text_error")
        firstError = findViewWithTag("first_error")
        secondError = findViewWithTag("second_error")

        var fieldType: Int
        var tmpMinLength = 1
        var tmpMaxLength = 255
        var tmpLengthErrorMessage = "Invalid length"
        var tmpValueErrorMessage = "Invalid value"
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.RoundedEditField
            )
            // These indexes follow the attribute order in R.styleable.RoundedEditField:
            // type 0, hint 1, length error 2, max length 3, min length 4, value error 5.
            fieldType = typedArray.getInt(
                R.styleable.RoundedEditField_eenFieldType, TYPE_TEXT
            )
            tmpMinLength = typedArray.getInt(
                R.styleable.RoundedEditField_eenMinLength, tmpMinLength
            )
            tmpMaxLength = typedArray.getInt(
                R.styleable.RoundedEditField_eenMaxLength, tmpMaxLength
            )
            tmpLengthErrorMessage = typedArray.getString(
                R.styleable.RoundedEditField_eenLengthErrorMessage
            ) ?: tmpLengthErrorMessage
            tmpValueErrorMessage = typedArray.getString(
                R.styleable.RoundedEditField_eenValueErrorMessage
            ) ?: tmpValueErrorMessage
            editField.hint = typedArray.getString(R.styleable.RoundedEditField_eenHint)?: ""
            // Recycle only after every attribute has been read.
            typedArray.recycle()
        } else {
            fieldType = TYPE_TEXT
        }

        minLength = tmpMinLength
        maxLength = tmpMaxLength
        lengthErrorMessage = tmpLengthErrorMessage
        valueErrorMessage = tmpValueErrorMessage

        this.fieldType = fieldType
        bindListeners()
    }

    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_EMAIL = 2
        const val TYPE_PASSWORD = 3
        const val TYPE_NUMBER = 4
        const val TYPE_MULTI_RULE = 5
    }
}
