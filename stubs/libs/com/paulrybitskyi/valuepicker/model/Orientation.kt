// Stand-in for com.paulrybitskyi.valuepicker.model.Orientation (ValuePicker, not served here).
package com.paulrybitskyi.valuepicker.model

enum class Orientation {
    VERTICAL,
    HORIZONTAL,
}
