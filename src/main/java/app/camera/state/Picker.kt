/*
 * Carries a picker's title, key and value arrays, starting index and selection limit.
 */
package app.camera.state

sealed class Picker : NavigationEvent() {
    class PickerOptions(
        val title: String,
        val keys: Array<String>,
        val values: Array<String>,
        val initialIndex: Int,
        val maxSelections: Int,
    ) : Picker()
}
