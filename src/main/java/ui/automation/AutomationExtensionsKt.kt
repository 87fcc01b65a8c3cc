/*
 * Gives views content descriptions built from their resource id names, so each node's name carries
 * the ids of its ancestors. describeAll and describeCellChildren label a container first and use
 * that label as the prefix. describeRecursively then walks down the tree. Each ViewGroup with
 * children adds its own id to the prefix when it has one. Leaves get "prefix_id", but only when
 * their description is empty. The remaining helpers write fixed cell and tab patterns from an
 * index or position.
 */
package ui.automation

import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import java.util.Locale

fun View.getViewIdName(): String? =
    try {
        // getResourceName returns "package:type/entry", so splitting on ":id/" keeps the entry,
        // e.g. "app:id/title" gives "title". A non-id type gives null.
        resources.getResourceName(id)
            .split(":id/")
            .getOrNull(1)
    } catch (e: Exception) {
        // When the lookup throws, such as for a view with no resource id, the class name is used
        // instead.
        javaClass.simpleName
    }

fun View.findViewIdName(): String? =
    try {
        resources.getResourceName(id)
            .split(":id/")
            .getOrNull(1)
    } catch (e: Exception) {
        // Returns null on failure, so callers can tell that a view has no usable id.
        null
    }

/**
 * For example, prefix "main" and group id "list" give "main_list". A group without an id keeps
 * "main".
 */
fun withGroupId(
    group: ViewGroup,
    parentDesc: String,
) = group
    .findViewIdName()
    ?.let { id -> "${parentDesc}_$id" }
    ?: parentDesc

/**
 * @return text content from the context resources in English language.
 */
fun Context.getEnglishText(@StringRes stringRes: Int): String {
    // The configuration is copied so the app's own resources keep their locale.
    val config = Configuration(resources.configuration)
    config.setLocale(Locale.US) // Force English (US)
    return createConfigurationContext(config)
        .getText(stringRes)
        .toString()
}

val enabled = false

fun reset() {
}

// ---------------------------------------------------------------------------------------------------------------------

/**
 * Recursively set content description to the [view].
 * @param parentDesc parent hierarchy search as we go deeper.
 */
fun describeRecursively(
    view: View,
    parentDesc: String,
) {
    // Empty ViewGroups are treated as leaves.
    if (view is ViewGroup && view.childCount > 0) {
        view.describeGroup(
            parentDesc = withGroupId(view, parentDesc)
        )
    } else {
        if (null == view.contentDescription || view.contentDescription.isEmpty()) {
            view.setParentDescription(parentDesc)
        }
    }
}

/**
 * Set recursively a content description on the container and its children.
 */
fun ViewGroup.describeAll() {
    setIdDescription()
    describeChildren(contentDescription.toString())
}

/**
 * Set recursively a content description on the cell and its children.
 */
fun ViewGroup.describeCellChildren(index: Int) {
    setCellIndexDescription(index)
    children.forEach {
        describeRecursively(
            view = it,
            parentDesc = contentDescription.toString()
        )
    }
}

fun ViewGroup.describeChildren(parentDesc: String) {
    children.forEach {
        describeRecursively(
            view = it,
            parentDesc = parentDesc
        )
    }
}

fun ViewGroup.describeGroup(parentDesc: String) {
    // A group is labelled only if it has an id and no description, but its children get the prefix
    // either way.
    if (findViewIdName() != null && (contentDescription == null || contentDescription.isEmpty())) {
        contentDescription = parentDesc
    }
    children.forEach {
        describeRecursively(
            view = it,
            parentDesc = parentDesc
        )
    }
}

fun View.setIdDescription() {
    contentDescription = getViewIdName() ?: ""
}

fun View.setCellIndexDescription(index: Int) {
    // For example, index 2 and id "row" give "cell_at_2_row", which is the prefix its children
    // then get.
    contentDescription = "cell_at_${index}_${getViewIdName() ?: ""}"
}

fun View.setCellSuffixIdDescription(
    index: Int,
    suffix: String,
) {
    contentDescription = "cell_at_${index}_${suffix}_${getViewIdName() ?: ""}"
}

fun View.setCellSuffixDescription(
    index: Int,
    suffix: String,
) {
    contentDescription = "cell_at_${index}_$suffix"
}

fun View.setTabLayoutDescription(
    isSelected: Boolean,
    index: Int,
) {
    contentDescription =
        when {
            // A selected tab always gets the same name, whatever its index.
            isSelected -> "layout_tab_selected"
            else -> "cell_at_${index}_layout_tab"
        }
}

fun View.setParentDescription(parentDesc: String = (parent as? View)?.contentDescription?.toString() ?: "") {
    // For example, parent "main_list" and id "title" give "main_list_title".
    contentDescription = "${parentDesc}_${getViewIdName()}"
}
// ---------------------------------------------------------------------------------------------------------------------

fun TabLayout.setAllTabDescriptions() {
    for (i in 0 until tabCount) {
        getTabAt(i)?.setTabDescription(this)
    }
}

fun TabLayout.Tab.setTabDescription(layout: TabLayout) {
    // For example, position 1 in a layout with id "tabs" gives "tab_at_1_tabs".
    contentDescription = "tab_at_${position}_${layout.getViewIdName()}"
}
// ---------------------------------------------------------------------------------------------------------------------
