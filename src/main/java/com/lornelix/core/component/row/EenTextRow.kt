/*
 * Builds an open row view from the TextRowBinding layout with a header, subheader, value, header
 * icon, status icon and a clickable end icon. The init block calls onStart when no content
 * description came from XML and gives the value and header views fresh ids. It then applies the
 * EenTextRow attributes through the same setters that callers use. Text setters hide their view on
 * null, and clicks are handled on the inner textRow view. onItemChanged, onStart and
 * setRowContentDescription each rewrite the children's descriptions, so whichever ran last decides
 * them.
 */
package com.lornelix.core.component.row

import app.view.ChangeListener
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ui.automation.getViewIdName
import ui.automation.setCellSuffixDescription
import ui.automation.setCellSuffixIdDescription
import ui.automation.setParentDescription
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.hanwha.android.R
import app.ui.binding.TextRowBinding

open class EenTextRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChangeListener {

    companion object {
        /**
         * Applied to the end icon in init whether or not an end image attribute is present.
         */
        @ColorRes
        val defaultEndIconTint = R.color.secondary_medium
    }

    val binding = TextRowBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds the XML value until the sectionHeader initializer further down runs; it is declared
     * above the init block so it exists when init writes it.
     */
    private var xmlSectionHeader = false

    init {
        // A content description already set from the layout is kept, because onStart would
        // overwrite it.
        if (contentDescription.isNullOrEmpty()) {
            onStart()
        }
        // Each row instance gets new ids for these two children, so several rows in one hierarchy
        // do not repeat the ids from the shared layout.
        binding.value.id = generateViewId()
        binding.header.id = generateViewId()
        // Attributes are read from the EenTextRow styleable. Each setter hides its view
        // when the attribute is missing.
        context.obtainStyledAttributes(attrs, com.lornelix.hanwha.android.R.styleable.EenTextRow, defStyleAttr, 0).run {
            value = getString(R.styleable.EenTextRow_eenValue)
            header = getString(R.styleable.EenTextRow_eenHeader)
            subHeader = getString(R.styleable.EenTextRow_eenSubHeader)
            xmlSectionHeader = getBoolean(R.styleable.EenTextRow_eenSectionHeader, false)
            sectionHeader = xmlSectionHeader

            if (hasValue(R.styleable.EenTextRow_eenHeaderTextAppearance)) {
                binding.header.setTextAppearance(getResourceIdOrThrow(R.styleable.EenTextRow_eenHeaderTextAppearance))
            }
            if (hasValue(R.styleable.EenTextRow_eenIcon)) {
                setHeaderIconResource(getResourceId(R.styleable.EenTextRow_eenIcon, R.drawable.ic_pencil))
            }
            if (hasValue(R.styleable.EenTextRow_eenAccImage)) {
                setEndIconResource(getResourceId(R.styleable.EenTextRow_eenAccImage, R.drawable.ic_chevron_right))
            }
            setEndIconTint(defaultEndIconTint)
            if (hasValue(R.styleable.EenTextRow_eenAccImagePadding)) {
                setEndIconPadding(getDimensionPixelSize(R.styleable.EenTextRow_eenAccImagePadding, 0))
            }
            if (hasValue(R.styleable.EenTextRow_eenStatusColor)) {
                setStatusColor(getColor(R.styleable.EenTextRow_eenStatusColor, ContextCompat.getColor(context, R.color.positive)))
            }
            recycle()
        }
    }

    var header: String?
        get() = binding.header.text.toString()
        set(value) {
            binding.header.apply {
                text = value
                isGone = value == null
            }
        }

    fun setHeader(@StringRes resId: Int) {
        header = context.getString(resId)
    }

    override fun onItemChanged(index: Int, suffix: String) {
        this.setCellSuffixDescription(index, suffix)
        // Example: with suffix "camera" the header is passed "camera_header", while the four views
        // below get the plain "camera" through the Id variant.
        binding.header.setCellSuffixDescription(index, suffix+"_header")

        arrayOf(
            binding.value,
            binding.subHeader,
            binding.headerContainer,
            binding.endIcon
        ).forEach {
            it.setCellSuffixIdDescription(index, suffix)
        }
    }

    /**
     * Final because the init block calls it during construction, where an override would run
     * before the subclass's own fields are set.
     */
    final override fun onStart() {
        contentDescription = getViewIdName()

        arrayOf(
            binding.headerContainer,
            binding.header,
            binding.subHeader,
            binding.value,
            binding.endIcon
        ).forEach {
            it.setParentDescription(contentDescription.toString())
        }
    }

    override fun onStop() {}

    fun setRowContentDescription(description: String) {
        // Example: "door" gives the value "door_value" and the header "door_header", while the
        // remaining three children receive "door" through setParentDescription.
        contentDescription = description

        binding.value.contentDescription = description+"_value"
        binding.header.contentDescription = description+"_header"

        arrayOf(
            binding.headerContainer,
            binding.subHeader,
            binding.endIcon
        ).forEach {
            it.setParentDescription(contentDescription.toString())
        }
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        // Clickability is forwarded to textRow, which is the view where setOnClickListener
        // installs the listener.
        binding.textRow.apply {
            isClickable = clickable
            isFocusable = clickable
        }
    }

    fun setEndIconPadding(padding: Int) {
        binding.endIcon.setPadding(padding, padding, padding, padding)
    }

    fun setEndIconResource(@DrawableRes resId: Int?) {
        // A null id clears the image with 0 and hides the view. Only ic_cross sets a description;
        // other resources leave the end icon's earlier description in place.
        binding.endIcon.apply {
            setImageResource(resId ?: 0)
            isVisible = resId != null
            // The art is a placeholder shape: an end icon that closes says so.
            if (resId == R.drawable.ic_cross) contentDescription = context.getString(R.string.Close)
        }
    }

    fun setEndIconTint(@ColorRes tint: Int) {
        binding.endIcon.apply {
            imageTintList = ContextCompat.getColorStateList(context, tint)
        }
    }

    fun setHeaderColorRes(@ColorRes colorId: Int) {
        binding.header.apply {
            setTextColor(ContextCompat.getColor(context, colorId))
        }
    }

    fun setHeaderIconResource(@DrawableRes resId: Int?) {
        binding.headerIcon.apply {
            setImageResource(resId ?: 0)
            isVisible = resId != null
        }
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        // Goes through the setClickable override, so textRow becomes clickable and focusable only
        // when a listener is given.
        isClickable = listener != null
        binding.textRow.setOnClickListener(listener)
    }

    fun setOnEndIconClickListener(listener: View.OnClickListener?) {
        binding.endIcon.setOnClickListener(listener)
    }

    /**
     * Takes a resolved colour int, as the annotation says, while setStatusColorRes resolves a
     * resource first. It also makes the status icon visible even if no image was set.
     */
    fun setStatusColor(@ColorInt colorId: Int) {
        binding.statusIcon.apply {
            setColorFilter(colorId)
            isVisible = true
        }
    }

    fun setStatusColorRes(@ColorRes colorId: Int) {
        setStatusColor(ContextCompat.getColor(context, colorId))
    }

    fun setStatusIcon(@DrawableRes resId: Int?) {
        binding.statusIcon.apply {
            setImageResource(resId ?: 0)
            isVisible = resId != null
        }
    }

    var subHeader: String?
        get() = binding.subHeader.text.toString()
        set(value) {
            binding.subHeader.apply {
                text = value
                isGone = value == null
            }
        }

    var value: String?
        get() = binding.value.text.toString()
        set(value) {
            binding.value.apply {
                text = value
                isGone = value == null
            }
        }

    // Section headers are shown in capitals with extra top padding
    var sectionHeader: Boolean = xmlSectionHeader
        set(value) {
            arrayOf(
                binding.subHeader,
                binding.header
            ).forEach {
                it.isAllCaps = value
            }

            // Padding changes only when value is true; setting false turns caps off but leaves the
            // padding as it was.
            if (value) {
                binding.textRow.apply {
                    setPadding(paddingLeft, 15.systemDpToPxInt(), paddingRight, 5.systemDpToPxInt())
                }
            }

            // The backing field is written last. The property initializer runs after init and
            // assigns the field directly without this setter, and because it reads
            // xmlSectionHeader, the value stays the same.
            field = value
        }

    override fun onProgress(position: Int) {}
}
