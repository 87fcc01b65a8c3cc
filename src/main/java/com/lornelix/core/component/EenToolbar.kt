/*
 * Builds a toolbar view that switches between a header mode (title, optional back button and end
 * action icons) and a search mode (a text field, or a separate video search bar when that is
 * shown). XML attributes are read once in the init block through the property setters, which push
 * each value straight into the inflated binding's views; many getters read state back from those
 * views. Clicks, text changes and IME actions are forwarded to one Listener, which starts as a
 * no-op and is replaced by the hosting context on attach if that context implements it.
 * enterSearch and exitSearch swap the two modes and are meant to be paired, since exit restores
 * the back-button state that enter saved.
 */
package com.lornelix.core.component

import android.content.Context
import android.graphics.Bitmap
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.lornelix.core.component.video_search.EenVideoSearchBar
import com.lornelix.core.util.InputMethodHelper
import com.lornelix.core.util.systemDpToPx
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.hanwha.android.R
import app.ui.binding.SearchToolbarBinding

class EenToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Looked up again on every read from the nearest view-tree ViewModelStoreOwner, so it is null
     * while the view is in no tree that has one.
     */
    private val viewModel: EenToolbarViewModel?
        get() {
            return findViewTreeViewModelStoreOwner()?.let {
                ViewModelProvider(it)[EenToolbarViewModel::class.java]
            }
        }

    /**
     * Inflated and attached to this layout before the other initializers, because the setters and
     * the savedShowBack initializer below read and write its views.
     */
    private val binding = SearchToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    var listener: Listener = NoOpListener()
        /**
         * Renames the generated JVM setter so it does not clash with the explicit setListener
         * method, which has the same JVM signature.
         */
        @JvmName("assignListener") set

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    var searchHint: String = ""
        set(value) {
            binding.searchBar.hint = value
            field = value
        }
    /**
     * Used both as the start drawable inside the search field and as the search button image; the
     * three 0 arguments leave the other positions without a drawable.
     */
    var searchSrcIcon: Int = R.drawable.ic_search_icon
        set(value) {
            binding.searchBar.setCompoundDrawablesRelativeWithIntrinsicBounds(value, 0, 0, 0)
            binding.imgSearch.setImageResource(value)
            field = value
        }

    var customSrcStart: Int = R.drawable.ic_notification_bell
        set(value) {
            field = value
            binding.imgCustomStart.setImageResource(value)
        }

    var customSrc: Int = R.drawable.ic_settings
        set(value) {
            field = value
            binding.imgCustom.setImageResource(value)
            // The art is a placeholder shape: the button's description says what it does.
            binding.imgCustom.contentDescription = context.getString(
                when (value) {
                    // Only these three icons get their own description; any other resource,
                    // including the default ic_settings, is described as SharedSettings.
                    R.drawable.ic_add -> R.string.Add
                    R.drawable.ic_downloads -> R.string.Downloads
                    R.drawable.ic_layouts -> R.string.Floor
                    else -> R.string.SharedSettings
                }
            )
        }

    var showElevation = true
        set(value) {
            field = value
            // Elevation and bottom margin switch together: 4dp each when on, both 0 when off.
            binding.root.cardElevation = if (value) 4f.systemDpToPx() else 0f
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = if (field) 4.systemDpToPxInt() else 0
            }
        }

    var showRoundedCorners = true
        set(value) {
            field = value
            // toBuilder keeps the rest of the current shape; top corners are always square and
            // only the two bottom corners get the 4dp radius when enabled.
            val shapeAppearanceModel = binding.root.shapeAppearanceModel.toBuilder()
                .setTopLeftCornerSize(0f)
                .setTopRightCornerSize(0f)
                .setBottomRightCornerSize(if (field) 4f.systemDpToPx() else 0f)
                .setBottomLeftCornerSize(if (field) 4f.systemDpToPx() else 0f)
                .build()
            binding.root.shapeAppearanceModel = shapeAppearanceModel
        }

    var searchBarClickable: Boolean = false
        set(value) {
            // A clickable bar is made non-focusable, so a tap does not start editing and instead
            // reaches the click listener that reports onSearchAreaClick.
            binding.searchBar.isFocusableInTouchMode = !value
            binding.searchBar.isFocusable = !value
            binding.searchBar.isClickable = value
            field = value
        }

    var smartVideoSearchBar: EenVideoSearchBar = binding.smartVideoSearchBar
        private set

    /**
     * 是否延时搜索
     */
    var delayedSearch: Boolean = false

    /**
     * Set by enterSearch and cleared by exitSearch; the text watcher checks it so typing enters
     * search mode only once.
     */
    private var searchActive = false

    // 进入searchContainer之前保存的showBack
    private var savedShowBack: Boolean = showBack


    /**
     * Setters called here run before the property initializers declared further down; those
     * initializers then re-read each view's visibility, so fields such as showSearchButton end up
     * matching what this block applied. Attributes are applied in this order, so if XML sets both
     * showHeader and showSearchContainer to true, the later container setter wins and hides the
     * header.
     */
    init {
        // 初始化属性
        context.obtainStyledAttributes(attrs, com.lornelix.hanwha.android.R.styleable.EenToolbar, defStyleAttr, 0).apply {
            // Header区域属性
            showHeader = getBoolean(R.styleable.EenToolbar_showHeader, true)
            // savedShowBack was already captured from the inflated layout before this attribute is
            // applied, and keeps that value until enterSearch overwrites it.
            showBack = getBoolean(R.styleable.EenToolbar_showBack, false)

            // SearchContainer区域属性
            showSearchContainer = getBoolean(R.styleable.EenToolbar_showSearchContainer, false)

            // 右侧按钮属性
            showSearchButton = getBoolean(R.styleable.EenToolbar_showSearchButton, false)
            showMore = getBoolean(R.styleable.EenToolbar_showMore, false)
            showSort = getBoolean(R.styleable.EenToolbar_showSort, false)
            showCustom = getBoolean(R.styleable.EenToolbar_showCustom, false)
            showCustomStart = getBoolean(R.styleable.EenToolbar_showCustomStart, false)
            searchSrcIcon = getResourceId(R.styleable.EenToolbar_searchSrcIcon, R.drawable.ic_search_icon)
            showTextButton = getBoolean(R.styleable.EenToolbar_showTextButton, false)
            showSnapshot = getBoolean(R.styleable.EenToolbar_showSnapshot, false)
            searchBarClickable = getBoolean(R.styleable.EenToolbar_searchBarClickable, false)
            customSrc = getResourceId(R.styleable.EenToolbar_customSrc, R.drawable.ic_settings)
            customSrcStart = getResourceId(R.styleable.EenToolbar_customSrcStart, R.drawable.ic_notification_bell)
            searchSrcIcon = getResourceId(R.styleable.EenToolbar_searchSrcIcon, R.drawable.ic_search_icon)

            // 整体外观属性
            showElevation = getBoolean(R.styleable.EenToolbar_showElevation, true)
            showRoundedCorners = getBoolean(R.styleable.EenToolbar_showRoundedCorners, true)
            textBtnEnabled = getBoolean(R.styleable.EenToolbar_textBtnEnabled, true)
            getString(R.styleable.EenToolbar_headerText)?.let { headerText = it }

            // A missing hint or button text falls back to the Search and Save strings.
            searchHint = getString(R.styleable.EenToolbar_searchHint) ?: context.getString(R.string.Search)
            textButtonText = getString(R.styleable.EenToolbar_textButtonText) ?: context.getString(R.string.Save)
            // 智能检索条
            showVideoSearchBar = getBoolean(R.styleable.EenToolbar_showVideoSearchBar, false)


            // Must come after the last attribute read, since the typed array cannot be used once
            // recycled.
            recycle()
        }

        setupClickListeners(context)
    }

    // region properties
    var showVideoSearchBar: Boolean = binding.smartVideoSearchBar.isVisible
        set(value) {
            field = value
            // Hiding the bar also disables its searching; while it is shown, the plain field's
            // watcher and IME handler return early and submissions come only from the bar's
            // confirm listener.
            binding.smartVideoSearchBar.visibility = if (value) View.VISIBLE else GONE
            binding.smartVideoSearchBar.searchEnabled = value
        }

    /**
     * Has no backing field: the back button's visibility is the state itself.
     */
    var showBack: Boolean
        set(value) {
            binding.imgBack.visibility = if (value) VISIBLE else GONE
        }
        get() = binding.imgBack.visibility == View.VISIBLE

    var showHeader: Boolean
        get() = binding.header.isVisible
        set(value) {
            // Header and search container exclude each other: turning either on turns the other
            // off, and the nested setter call passes false, so it does not recurse. Turning one
            // off leaves the other unchanged.
            if (value) showSearchContainer = false
            binding.header.isVisible = value
        }

    var showSearchContainer: Boolean
        get() = binding.searchContainer.isVisible
        set(value) {
            if (value) {
                showHeader = false
                // Resets back to the plain onBackClick; enterSearch assigns exitSearch to back
                // after calling this setter, and that order is what keeps back exiting search.
                binding.imgBack.setOnClickListener { listener.onBackClick() }
            }
            binding.searchContainer.isVisible = value
        }

    var showSearchButton = binding.imgSearch.isVisible
        set(value) {
            field = value
            binding.imgSearch.visibility = if (field) VISIBLE else GONE
        }
    var showMore = binding.imgMore.isVisible
        set(value) {
            field = value
            binding.imgMore.visibility = if (field) VISIBLE else GONE
        }

    var showSort: Boolean
        get() = binding.imgSort.isVisible
        set(value) {
            binding.imgSort.isVisible = value
        }


    var showCustom = binding.imgCustom.isVisible
        set(value) {
            field = value
            binding.imgCustom.visibility = if (field) VISIBLE else GONE
        }

    var showCustomStart = binding.imgCustomStart.isVisible
        set(value) {
            field = value
            binding.imgCustomStart.visibility = if (field) VISIBLE else GONE
        }

    var showTextButton = binding.btnText.isVisible
        set(value) {
            field = value
            binding.btnText.visibility = if (field) VISIBLE else GONE
        }

    var showSnapshot = binding.snapshotContainer.isVisible
        set(value) {
            field = value
            binding.snapshotContainer.visibility = if (field) VISIBLE else GONE
        }
    var headerMaxLines: Int
        set(value) {
            binding.header.maxLines = value
        }
        get() {
            return binding.header.maxLines
        }


    var customIconPadding: Int = 0
        set(value) {
            field = value
            // Given in dp and applied to all four sides, so 8 becomes 8dp of padding on each side,
            // converted to pixels.
            val padding = field.systemDpToPxInt()
            binding.imgCustom.setPadding(padding, padding, padding, padding)
        }

    var headerText: String
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
        }

    var headerTextAppearance: Int
        get() = 0
        set(value) {
            binding.header.setTextAppearance(value)
        }

    var headerTextColor: Int
        get() = binding.header.currentTextColor
        set(value) {
            binding.header.setTextColor(value)
        }

    var textButtonText: String
        get() = binding.btnText.text.toString()
        set(value) {
            binding.btnText.text = value
        }

    var textBtnEnabled: Boolean
        get() = binding.btnText.isEnabled
        set(value) {
            binding.btnText.isEnabled = value
            // Enabled text uses accent and disabled uses primary_light, so the color shows the
            // state alongside isEnabled.
            binding.btnText.setTextColor(resolveColor(if (value) R.color.accent else R.color.primary_light))
        }

    var searchText: String
        get() = binding.searchBar.text.toString()
        set(value) {
            // Writes go to the video search bar while it is shown, while the getter always reads
            // the plain search field.
            if (showVideoSearchBar) {
                binding.smartVideoSearchBar.searchText = value
            } else binding.searchBar.setText(value)
        }

    fun getSearchBarValue(): String = binding.searchBar.text.toString()

    fun getSearchView(): ImageView = binding.imgSearch

    fun getCustomImageView(): ImageView = binding.imgCustom

    fun setSearchBarStartDrawable(drawable: Int) {
        binding.searchBar.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0)
    }

    // Shows the snapshot area only when a bitmap is present
    fun setSnapshotBitmap(bitmap: Bitmap?) {
        // A null bitmap hides the snapshot area and clears the image; any bitmap shows it.
        showSnapshot = bitmap != null
        binding.snapshot.setImageBitmap(bitmap)
    }


    // endregion properties

    private fun setupClickListeners(context: Context) {
        binding.imgBack.setOnClickListener { listener.onBackClick() }
        binding.imgSearch.setOnClickListener { listener.onSearchIconClick(this) }
        binding.imgMore.setOnClickListener { listener.onMoreClick(it) }
        binding.imgSort.setOnClickListener { listener.onSortClick(it) }
        binding.imgCustom.setOnClickListener { listener.onCustomClick(it) }
        binding.imgCustomStart.setOnClickListener { listener.onCustomStartClick() }
        binding.btnText.setOnClickListener { listener.onTextButtonClick() }
        binding.snapshotContainer.setOnClickListener { listener.onSnapshotClick() }
        binding.searchBar.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (showVideoSearchBar) return
                val text = s?.toString() ?: ""
                // Typing into the field enters search mode once; the keyboard is requested only if
                // the field already has focus, and a container already shown through
                // showSearchContainer is left as it is.
                if (!searchActive && text != "" && !showSearchContainer) {
                    enterSearch(binding.searchBar.isFocused)
                }

                // The clear button appears only while there is text, e.g. it hides again after
                // clearSearchText empties the field.
                binding.btnSearchClear.isVisible = text.isNotEmpty()
                onSearchValueChanged(text)

                // An empty query is submitted as well, so emptying the field, by typing or through
                // clearSearchText, reports onSearchSubmit with an empty string after the value
                // change.
                if (text.isEmpty()) {
                    listener.onSearchSubmit(text)
                }
            }

        })
        binding.searchBar.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(context, v, actionId, event)
        }
        // Confirms from the video bar are passed on only while that bar is shown.
        binding.smartVideoSearchBar.setOnSearchConfirmListener {
            if (showVideoSearchBar) {
                listener.onSearchSubmit(it)
            }
        }

        // A tap on either the container or the field reports onSearchAreaClick.
        listOf(binding.searchContainer, binding.searchBar).forEach {
            it.setOnClickListener { listener.onSearchAreaClick() }
        }


        binding.searchClearClickArea.setOnClickListener { clearSearchText() }

        // Auto enter search mode if flag set during init
        if (searchActive) {
            enterSearch(binding.searchBar.isFocused)
        }
    }

    private fun onSearchEditorAction(context: Context, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (showVideoSearchBar) {
            return false
        }
        // Hardware Enter arrives as IME_NULL with a KeyEvent; the event may be null, so it is
        // checked before keyCode is read. Returning true consumes the action, false lets default
        // handling run.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
            actionId == EditorInfo.IME_NULL && event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
        ) {
            listener.onSearchSubmit(v.text.toString())
            InputMethodHelper.hideSoftInputFromEditText(context, binding.searchBar)
            return true
        }
        return false
    }

    fun clearSearchText() {
        binding.searchBar.let { editText ->
            if (editText.text.isNotEmpty()) {
                editText.setText("")
            }
        }
    }

    fun resolveColor(@ColorRes color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    fun exitSearch(layoutClick: Boolean = true) {
        // Restores the visibility saved by the last enterSearch; showHeader = true also hides the
        // search container through its setter.
        showBack = savedShowBack
        searchActive = false
        showHeader = true
        binding.endActionImgContainer.visibility = VISIBLE
        // Back reports onBackClick again instead of exiting search.
        binding.imgBack.setOnClickListener { listener.onBackClick() }
        // With the default layoutClick the text is cleared, which through the watcher fires
        // onSearchValueChange and onSearchSubmit with an empty string before
        // onSearchModeChanged(false).
        if (layoutClick) {
            clearSearchText()
        }

        InputMethodHelper.hideSoftInputFromEditText(context, binding.searchBar)

        listener.onSearchModeChanged(false)
    }

    fun enterSearch(layoutClick: Boolean = true) {
        searchActive = true
        showSearchContainer = true
        // save current back state
        savedShowBack = showBack
        showBack = true
        binding.endActionImgContainer.visibility = GONE
        // Back now exits search with the default layoutClick, which also clears the text.
        binding.imgBack.setOnClickListener { exitSearch() }
        // The text watcher passes the field's focus state here, so automatic entry shows the
        // keyboard only when the field is already focused.
        if (layoutClick) {
            updateSearchFocus()
        }
        listener.onSearchModeChanged(true)
    }


    private fun onSearchValueChanged(text: String) {
        if (delayedSearch) {
            // With delayedSearch every change goes to the view model, and the value it hands to
            // the callback is what reaches the listener, only while the view is still attached;
            // with no ViewModelStoreOwner found, nothing is delivered.
            viewModel?.search(text) {
                if (isAttachedToWindow) {
                    listener.onSearchValueChange(it)
                }
            }
        } else {
            listener.onSearchValueChange(text)
        }
    }

    fun updateSearchFocus() {
        // The keyboard is opened for whichever search input is active: the video bar when shown,
        // otherwise the plain field.
        if (showVideoSearchBar) {
            binding.smartVideoSearchBar.showKeyboard()
        } else {
            InputMethodHelper.showSoftInput(context, binding.searchBar)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on each attach, so a context that implements Listener replaces any listener
        // assigned earlier, including one passed to setListener.
        if (context is Listener) {
            listener = context as Listener
        }
    }

    @Suppress("unused")
    interface Listener {
        fun onBackClick() {}
        /**
         * Toggles search mode by the container's visibility, so with NoOpListener, which does not
         * override this, the search icon still switches modes.
         */
        fun onSearchIconClick(toolbar: EenToolbar) {
            if (toolbar.showSearchContainer) toolbar.exitSearch() else toolbar.enterSearch()
        }

        fun onMoreClick(it: View) {}
        fun onSortClick(it: View) {}
        fun onCustomClick(it: View) {}
        fun onCustomStartClick() {}
        fun onTextButtonClick() {}
        fun onSnapshotClick() {}
        fun onSearchModeChanged(isSearch: Boolean) {}
        fun onSearchSubmit(text: String) {}
        fun onSearchValueChange(text: String) {}
        fun onSearchAreaClick() {}
        fun onSearchCancel() {}

    }

    /**
     * Overrides only click callbacks, with the same empty bodies the interface gives; the search
     * callbacks, including the toggling onSearchIconClick, keep the interface defaults.
     */
    class NoOpListener : Listener {
        override fun onMoreClick(it: View) {}
        override fun onSortClick(it: View) {}
        override fun onCustomClick(it: View) {}
        override fun onCustomStartClick() {}
        override fun onTextButtonClick() {}
        override fun onSnapshotClick() {}
    }

    /**
     * Only onQueryChanged must be implemented; onVisibilityChanged defaults to doing nothing.
     */
    interface SearchCallback {
        fun onQueryChanged(query: String)
        fun onVisibilityChanged(visible: Boolean) {}
    }
}
