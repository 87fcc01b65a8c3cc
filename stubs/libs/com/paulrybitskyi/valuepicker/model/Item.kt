// Stand-in for com.paulrybitskyi.valuepicker.model.Item (ValuePicker, not served here).
package com.paulrybitskyi.valuepicker.model

/**
 * One value of a picker; [title] is the text shown for it.
 */
interface Item {
    val title: String
}
