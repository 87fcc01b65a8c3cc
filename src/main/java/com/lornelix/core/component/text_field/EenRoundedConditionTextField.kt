/*
 * Rounded text input that checks its text against an ordered list of error conditions and shows
 * the message of the first one that matches beneath the field. XML attributes set the hint, the
 * eye icon, validation on focus change and the input type during construction. Validation runs
 * when a caller invokes validate or validateConditions, or when focus is lost if
 * validateOnFocusChange is set. showError paints the negative stroke, shows the error icon and
 * message, and clears valid. Any edit made while the field is invalid restores the accent stroke
 * and the normal icons, but valid stays false until the conditions are checked again.
 */
package com.lornelix.core.component.text_field

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ui.binding.RoundedConditionTextFieldBinding
import com.lornelix.hanwha.android.R

class EenRoundedConditionTextField
    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attributeSet, defStyleAttr) {
        private val binding = RoundedConditionTextFieldBinding.inflate(LayoutInflater.from(context), this, true)
        // Shows or hides the eye icon that toggles password masking; updateIconsVisibility reads
        // this flag again, so it also decides whether the eye comes back after an error has hidden
        // it.
        var showEye = false
            set(value) {
                binding.eyeIcon.visibility = if (value) VISIBLE else GONE
                field = value
            }
        // A condition returns true when the text is wrong, not when it is acceptable; error is the
        // message shown in that case.
        data class ErrorCondition(
            val condition: (String) -> Boolean,
            val error: String,
        )
        // Conditions are checked in list order and only the first match is reported, so an empty
        // list makes every text valid. For example, with [blank → "Required", shorter than 8 →
        // "Too short"], an empty field shows only "Required".
        var conditions: List<ErrorCondition> = listOf()
        // Only showError, which sets it to false, and validateConditions change this flag; it
        // starts as true, so a field that has never been checked counts as valid.
        var valid: Boolean = true
            private set
        var validateOnFocusChange: Boolean = false

        var hint: String
            get() = binding.textField.hint.toString()
            set(value) {
                binding.textField.hint = value
            }

        var text: String
            get() = binding.textField.text.toString()
            set(value) {
                binding.textField.setText(value)
            }

        // The TypedArray must be recycled after it is read; inputType falls back to plain text
        // when the attribute is absent.
        init { context.obtainStyledAttributes(attributeSet, R.styleable.EenRoundedConditionTextField, defStyleAttr, 0).apply {
                hint = getString(R.styleable.EenRoundedConditionTextField_eenHint) ?: ""
                showEye = getBoolean(R.styleable.EenRoundedConditionTextField_eenShowEye, false)
                validateOnFocusChange = getBoolean(R.styleable.EenRoundedConditionTextField_eenValidateOnFocusChange, false)
                binding.textField.inputType = getInteger(R.styleable.EenRoundedConditionTextField_android_inputType, InputType.TYPE_CLASS_TEXT)
                // Password input types switch the EditText to a monospace font, so the default
                // typeface is set back after the input type is applied.
                binding.textField.typeface = Typeface.DEFAULT
                recycle()
            }

            binding.eyeIcon.setOnClickListener {
                togglePasswordVisibility()
            }

            // A focused field gets the accent outline and an unfocused one gets none. Losing focus
            // with validateOnFocusChange set runs the checks; every other focus change resets the
            // icons, which clears any error being shown.
            binding.textField.setOnFocusChangeListener { v, hasFocus ->
                binding.textFieldCard.strokeColor = if (hasFocus) getColor(R.color.accent) else Color.TRANSPARENT
                if (!hasFocus && validateOnFocusChange) {
                    validateConditions()
                } else {
                    updateIconsVisibility()
                }
            }

            binding.textField.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {}

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // Editing after a failed check clears the red outline and the error text
                        // at once, but valid stays false until the conditions run again.
                        if (!valid) {
                            binding.textFieldCard.strokeColor = getColor(R.color.accent)
                            updateIconsVisibility()
                        }
                    }
                },
            )
        }

        private fun getColor(color: Int) = ContextCompat.getColor(context, color)

        private fun @receiver:StringRes Int.resolveString(): String = context.getString(this)

        // The error description is made INVISIBLE rather than GONE, so it keeps its space and the
        // layout does not shift when an error appears.
        private fun updateIconsVisibility() {
            binding.errorIcon.visibility = GONE
            binding.eyeIcon.visibility = if (showEye) View.VISIBLE else View.GONE
            binding.errorDescription.visibility = View.INVISIBLE
        }

        // Runs the conditions and returns the resulting valid flag, for callers that want the
        // result inline.
        fun validate(): Boolean {
            validateConditions()
            return valid
        }

        // The eye icon's isSelected records whether the text is currently shown in plain form.
        // When it is selected, masking is restored; otherwise masking is removed. The caret is
        // then moved to the end of the text.
        private fun togglePasswordVisibility() {
            val selected = binding.eyeIcon.isSelected
            binding.textField.transformationMethod = if (selected) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
            binding.textField.setSelection(binding.textField.length())
            binding.eyeIcon.isSelected = !selected
        }

        fun showError(@StringRes error: Int) {
            showError(error.resolveString())
        }

        // Accepts any message, including one not covered by conditions. It marks the field invalid
        // and hides the eye icon so the error icon takes its place.
        fun showError(error: String) {
            valid = false
            binding.textFieldCard.strokeColor = getColor(R.color.negative)
            binding.errorIcon.visibility = VISIBLE
            binding.eyeIcon.visibility = GONE
            binding.errorDescription.visibility = VISIBLE
            binding.errorDescription.text = error
        }

        // showError returns Unit, so the let result is never null and the also block always runs
        // after a match, returning before valid is set back to true. A passing check does not hide
        // an error display left from before; editing or a focus change clears it.
        fun validateConditions() {
            val text = binding.textField.text
            conditions.firstOrNull { i -> i.condition(text.toString()) }
                ?.let { showError(it.error) }
                ?.also {
                    valid = false
                    return
                }
            valid = true
        }
    }
