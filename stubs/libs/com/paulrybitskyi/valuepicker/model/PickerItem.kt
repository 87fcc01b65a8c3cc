// Stand-in for com.paulrybitskyi.valuepicker.model.PickerItem (ValuePicker, not served here).
package com.paulrybitskyi.valuepicker.model

data class PickerItem(
    val id: Int,
    override val title: String,
    val payload: Any? = null,
) : Item
