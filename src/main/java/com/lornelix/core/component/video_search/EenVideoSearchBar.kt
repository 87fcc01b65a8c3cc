/*
 * A search bar built on an inflated layout: tapping the card turns search on, which shows the text
 * field and keyboard and restyles the card. Typing, focus changes, the search key and on/off
 * changes are passed to lambdas the host sets. Each lambda defaults to a no-op, so events before
 * registration are dropped. The XML attributes are applied in init before the text and editor
 * listeners are attached.
 */
package com.lornelix.core.component.video_search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ui.binding.SearchBarBinding
import com.lornelix.core.util.InputMethodHelper
import com.lornelix.core.util.systemDpToPx
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.hanwha.android.R
import android.widget.FrameLayout

class EenVideoSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding: SearchBarBinding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The getter reads the icon's live top margin, so the backing field is only written, never
     * read. The setter applies the value as top and bottom margin to the icon, text field and
     * hint, and zeroes their side margins.
     */
    var verticalMarginInPixels: Int = 0
        get() = (binding.magniferIcon.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        set(value) {
            val iconMP = binding.magniferIcon.layoutParams as ViewGroup.MarginLayoutParams
            iconMP.setMargins(0, value, 0, value)
            binding.magniferIcon.layoutParams = iconMP

            val editTextMP = binding.editText.layoutParams as ViewGroup.MarginLayoutParams
            editTextMP.setMargins(0, value, 0, value)
            binding.editText.layoutParams = editTextMP

            val hintMP = binding.hint.layoutParams as ViewGroup.MarginLayoutParams
            hintMP.setMargins(0, value, 0, value)
            binding.hint.layoutParams = hintMP

            field = value
        }
    /**
     * These defaults must be declared above init, because loadAttributes runs the searchEnabled
     * setter, which calls onSearchEnabledListener.
     */
    private var onSearchEnabledListener: (enabled: Boolean) -> Unit = {}
    private var onSearchConfirmListener: (query: String) -> Unit = {}
    private var onSearchFocusChangedListener: (isFocused: Boolean) -> Unit = {}
    private var onTextChangedListener: (text: String) -> Unit = {}
    /**
     * The getter returns the stored field. Setting false hides the text field and keyboard, uses
     * the item background and a 1.5dp stroke. Setting true reverses all three.
     */
    var searchEnabled: Boolean = false
        set(value) {
            binding.editText.isVisible = value
            if (value) InputMethodHelper.showSoftInput(context, binding.editText) else InputMethodHelper.hideSoftInputFromEditText(context, binding.editText)

            // Set the background color based on search enabled
            binding.root.setCardBackgroundColor(
                ContextCompat.getColor(context, if (value) R.color.backgrounds else R.color.background_item)
            )

            binding.root.strokeWidth = if (!value) 1.5f.systemDpToPx().toInt() else 0

            // The listener runs before the field is stored, so reading searchEnabled inside it
            // still gives the previous value.
            onSearchEnabledListener(value)
            field = value
        }

    /**
     * The getter reads the text field itself, so user typing is reflected. The setter's setText
     * fires the TextWatcher below, which calls onTextChangedListener.
     */
    var searchText: String = ""
        get() = binding.editText.text.toString()
        set(value) {
            binding.editText.setText(value)
            field = value
        }

    init {
        loadAttributes(attrs, defStyle)
        setupListeners()
    }

    private fun loadAttributes(attrs: AttributeSet? = null, defStyle: Int = 0) {
        context.obtainStyledAttributes(attrs, R.styleable.EenVideoSearchBar, defStyle, 0).apply {
            searchEnabled = getBoolean(R.styleable.EenVideoSearchBar_searchEnabled, false)
            // With no verticalMargin attribute, 10dp converted to pixels is applied to all three
            // views.
            verticalMarginInPixels = getDimensionPixelSize(R.styleable.EenVideoSearchBar_verticalMargin, 10.systemDpToPxInt())
            recycle()
        }
    }

    private fun setupListeners() {
        // Enable search on click
        binding.root.setOnClickListener {
            searchEnabled = true
        }

        // Handle text change event
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The hint shows only for empty text. A null sequence hides it and is forwarded as
                // the string "null".
                binding.hint.isVisible = s?.isEmpty() == true
                onTextChangedListener(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            onSearchFocusChangedListener(hasFocus)
        }

        // This handles the keyboard's search action, or a plain Enter key reported with an
        // unspecified action. It returns true to consume those and false to leave other actions to
        // the default handling.
        binding.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (actionId == EditorInfo.IME_ACTION_UNSPECIFIED && event?.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                onSearchConfirmListener(v.text.toString())
                // hide keyboard
                InputMethodHelper.hideSoftInputFromEditText(context, binding.editText)
                true
            } else {
                false
            }
        }
    }

    fun setOnSearchConfirmListener(onSearchConfirmListener: (query: String) -> Unit) {
        this.onSearchConfirmListener = onSearchConfirmListener
    }

    fun setOnSearchEnabledListener(onSearchEnabledListener: (enabled: Boolean) -> Unit) {
        this.onSearchEnabledListener = onSearchEnabledListener
    }

    fun setOnSearchFocusChangedListener(onSearchFocusChangedListener: (isFocused: Boolean) -> Unit) {
        this.onSearchFocusChangedListener = onSearchFocusChangedListener
    }

    fun setOnTextChangedListener(onTextChangedListener: (text: String) -> Unit) {
        this.onTextChangedListener = onTextChangedListener
    }

    /**
     * Only the keyboard changes; searchEnabled and the card styling stay as they are.
     */
    fun hideKeyboard() {
        InputMethodHelper.hideSoftInputFromEditText(context, binding.editText)
    }

    fun showKeyboard() {
        InputMethodHelper.showSoftInput(context, binding.editText)
    }
}
