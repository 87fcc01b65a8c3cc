/*
 * Shows a user as a row with a header, sub-header, login-status line, value text and an optional
 * end icon. These are filled either from XML attributes while the row is built or from a User
 * through bindUser. Each text property writes straight to its view and hides that view when given
 * null. Construction ends with onStart, which sets the row's content description and clears its
 * children's. onItemChanged later replaces those with descriptions built from an id and a suffix.
 */
package com.lornelix.core.component.row

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.annotation.StringRes
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.view.isVisible
import androidx.core.view.setPadding
import ui.automation.getViewIdName
import ui.automation.setCellSuffixDescription
import com.lornelix.core.model.users.User
import com.lornelix.hanwha.android.R
import app.ui.binding.UserRowBinding
import app.view.ChangeListener
import com.lornelix.hanwha.android.R as CoreR

class EenUserRow
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    FrameLayout(context, attrs, defStyleAttr),
    ChangeListener {
    val binding = UserRowBinding.inflate(LayoutInflater.from(context), this, true)

    // Setting null hides the view, but the getter still returns the TextView's text, which is an
    // empty string rather than null.
    var header: String?
        get() = binding.header.text.toString()
        set(value) {
            binding.header.text = value
            binding.header.isVisible = value != null
        }

    var subHeader: String?
        get() = binding.subHeader.text.toString()
        set(value) {
            binding.subHeader.text = value
            binding.subHeader.isVisible = value != null
        }

    var subLoginStatus: String?
        get() = binding.subLoginStatus.text.toString()
        set(value) {
            binding.subLoginStatus.text = value
            binding.subLoginStatus.isVisible = value != null
        }

    var value: String?
        get() = binding.value.text.toString()
        set(value) {
            binding.value.text = value
            binding.value.isVisible = value != null
        }

    init {
        // Generated IDs stop these two views from sharing the layout's fixed IDs with other rows
        // inflated from the same layout.
        binding.value.id = View.generateViewId()
        binding.header.id = View.generateViewId()

        val ta = context.obtainStyledAttributes(attrs, CoreR.styleable.userRow, defStyleAttr, 0)
        value = ta.getString(CoreR.styleable.userRow_eenValue)
        header = ta.getString(CoreR.styleable.userRow_eenHeader)
        subHeader = ta.getString(CoreR.styleable.userRow_eenSubHeader)
        subLoginStatus = ta.getString(CoreR.styleable.userRow_eenSubLoginStatus)
        if (ta.hasValue(CoreR.styleable.userRow_eenHeaderTextAppearance)) {
            binding.header.setTextAppearance(
                ta.getResourceIdOrThrow(
                    CoreR.styleable.userRow_eenHeaderTextAppearance
                )
            )
        }
        if (ta.hasValue(CoreR.styleable.userRow_eenAccImage)) {
            // The chevron default is used only when the attribute is present but is not a
            // resource; with no attribute the end icon stays as the layout defines it.
            setEndIconResource(
                ta.getResourceId(
                    CoreR.styleable.userRow_eenAccImage,
                    R.drawable.ic_chevron_right
                )
            )
        }
        if (ta.hasValue(CoreR.styleable.userRow_eenAccImagePadding)) {
            setEndIconPadding(
                ta.getDimensionPixelSize(
                    CoreR.styleable.userRow_eenAccImagePadding,
                    0
                )
            )
        }
        // The typed array is recycled after its last read; onStart runs after every attribute is
        // applied, so the descriptions are set on the finished row.
        ta.recycle()
        onStart()
    }

    private fun setEndIconPadding(@Px px: Int) = binding.endIcon.setPadding(px)

    // Suffix "user" gives the header "user_header" and the value "user_value"; the other listed
    // children lose their descriptions, while onStart also clears header and value.
    override fun onItemChanged(id: Int, suffix: String) {
        setCellSuffixDescription(id, suffix)
        binding.header.setCellSuffixDescription(id, "${suffix}_header")
        binding.value.setCellSuffixDescription(id, "${suffix}_value")

        listOf(
            binding.headerContainer,
            binding.subHeader,
            binding.subContainer,
            binding.subLoginStatus,
            binding.userDetailsContainer,
            binding.endIcon
        ).forEach {
            it.contentDescription = null
        }
    }

    override fun onStart() {
        contentDescription = getViewIdName()
        listOf(
            binding.headerContainer,
            binding.header,
            binding.subContainer,
            binding.subHeader,
            binding.subLoginStatus,
            binding.userDetailsContainer,
            binding.value,
            binding.endIcon
        ).forEach {
            it.contentDescription = null
        }
    }

    override fun onStop() = Unit

    override fun onProgress(position: Int) = Unit

    fun bindUser(user: User) {
        // Trimmed names are joined with a space and a null name is dropped, so " A " with null
        // gives "A", and both null gives an empty but visible header.
        header = listOfNotNull(user.firstName?.trim(), user.lastName?.trim()).joinToString(" ")
        subHeader = user.email
        // A null status, loginStatus or res makes this null and hides the line; otherwise the
        // resolved string is prefixed with " • ".
        subLoginStatus = user.status?.loginStatus?.res?.let {
            " • ${context.getString(it)}"
        }
        // Only administrator == true shows the Admin string; false or null gives an empty string,
        // which leaves the value view visible but blank.
        value = when (user.permissions?.administrator) {
            true -> context.getString(R.string.Admin)
            else -> ""
        }
    }

    override fun setOnClickListener(l: OnClickListener?) {
        isClickable = value != null
        binding.root.setOnClickListener(l)
    }

    fun setOnEndIconClickListener(l: OnClickListener?) = binding.endIcon.setOnClickListener(l)

    // Null passes resource 0, which clears the image, and sets GONE so the icon takes no space.
    fun setEndIconResource(@DrawableRes value: Int?) {
        binding.endIcon.setImageResource(value ?: 0)
        binding.endIcon.visibility = if (value == null) {
            GONE
        } else {
            VISIBLE
        }
    }

    fun setTextColor(@ColorInt color: Int) = binding.value.setTextColor(color)

    // Copies clickability to the binding root and makes the root focusable only while it is
    // clickable.
    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        binding.root.isClickable = clickable
        binding.root.isFocusable = clickable
    }

    fun setHeader(@StringRes res: Int) {
        header = context.getString(res)
    }
}
