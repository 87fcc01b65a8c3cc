/*
 * Wraps an inflated bottom navigation layout in a FrameLayout and drives its menu from a list of
 * Item values. Assigning items adds one menu entry per Item and installs a selection listener. The
 * listener maps a tapped entry back to its Item by title text and, unless that Item equals
 * selectedItem, calls its onClick with the activity's NavController. Assigning selectedItem checks
 * the menu entry at the same position as the matching Item, so menu order is expected to follow
 * the order of items.
 */
package com.lornelix.core.component.navigation

import android.content.Context
import android.graphics.PorterDuff
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import app.ui.binding.BottomNavigationBinding
import com.lornelix.core.util.findNavController
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import kotlinx.parcelize.Parcelize
import ui.automation.getEnglishText

class EenBottomNavigation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var items: List<Item> = emptyList()
        set(value) {
            binding.root.run {
                value.forEach {
                    menu.add(it.title).let { menuItem ->
                        menuItem.iconTintMode = PorterDuff.Mode.DST_IN
                        menuItem.isCheckable = it.checkable
                        menuItem.setIcon(it.icon)
                        MenuItemCompat.setContentDescription(menuItem, context.getEnglishText(it.title))
                    }
                }
                // The lambda reads items only when a tap happens, after field has been set below,
                // so it searches the new list. The lookup compares localized title strings, so the
                // first Item whose text matches is used.
                setOnItemSelectedListener { menuItem ->
                    items.firstOrNull { context.getString(it.title) == menuItem.title }
                        ?.let { item ->
                            if (item != selectedItem) {
                                item.onClick?.let { handler ->
                                    (context as? FragmentActivity)?.findNavController()?.let {
                                        handler.invoke(
                                            it
                                        )
                                    }
                                }
                            }
                        }
                    // Returning false for non-checkable entries keeps them from being shown as
                    // selected.
                    menuItem.isCheckable
                }
            }
            field = value
        }

    private val binding: BottomNavigationBinding

    init {
        binding = BottomNavigationBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Acts only when the view sits in a CoordinatorLayout with a HideBottomViewOnScrollBehavior,
     * and slides the bar back into view, for example after scrolling hid it.
     */
    fun bindScrollBehavior() {
        (((layoutParams as? CoordinatorLayout.LayoutParams)?.behavior) as? HideBottomViewOnScrollBehavior<View>)?.slideUp(
            this
        )
    }

    var selectedItem: Item? = null
        set(value) {
            binding.root.run {
                // Matches by title resource id. For example, with items [Home, Settings], setting
                // Settings gives index 1 and checks menu entry 1. A null or unknown value leaves
                // both the menu and the stored selection unchanged.
                val index = items.indexOfFirst { it.title == value?.title }
                    .takeIf { index -> index != -1 }
                index?.let {
                    menu.getItem(it).isChecked = true
                    field = value
                }
            }
        }

    @Parcelize
    data class Item(
        @param:DrawableRes val icon: Int,
        @param:StringRes val title: Int,
        val onClick: ((NavController) -> Unit),
        val checkable: Boolean = true
    ) : Parcelable {

        // Compares everything but onClick.
        override fun equals(other: Any?): Boolean =
            other is Item && icon == other.icon && title == other.title && checkable == other.checkable
    }
}
