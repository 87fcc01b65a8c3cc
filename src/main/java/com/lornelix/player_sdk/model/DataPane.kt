package com.lornelix.player_sdk.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import kotlin.math.floor

@Parcelize
data class DataPane(

    /**
     * Field of view of the pane
     */
    var fov: Float,

    @SerializedName("shader")
    val shaderName: String,

    /**
     * Width, height and x/y are all defined as numerical values as percentages e.g. "50%".
     * But can also be defined as ints, making it absolute sizes in pixels.
     */
    @SerializedName("width")
    private val _width: String,
    @SerializedName("height")
    private val _height: String,
    @SerializedName("x")
    private val _x: String,
    @SerializedName("y")
    private val _y: String,

    var lookAt: Vector3
) : Parcelable, Serializable {

    internal val shaderType get() = ShaderType.valueOfOrDefault(shaderName)

    fun getWidth(screenWidthInPixels: Float): Float = calculatePercentage(_width, screenWidthInPixels)

    fun getHeight(screenHeightInPixels: Float): Float = calculatePercentage(_height, screenHeightInPixels)

    fun getX(widthInPixels: Float): Float = calculatePercentage(_x, widthInPixels)

    fun getY(heightInPixels: Float): Float = calculatePercentage(_y, heightInPixels)

    // Drops the trailing unit character and takes the rest as a percentage of the total
    private fun calculatePercentage(value: String, totalWidthOrHeight: Float): Float {
        // For example, "50%" of 1080 gives 50 × 1080 / 100 = 540. A lone "%" reads as 0, and a
        // non-numeric value throws NumberFormatException.
        val percentageValue = value.substring(0, value.length - 1).ifEmpty { "0" }.toFloat()
        // Rounded down, e.g. "33.333332%" of 1000 gives 333.
        return floor(percentageValue * totalWidthOrHeight / 100.0).toFloat()
    }

    fun isValuesInPercentages(): Boolean {
        // A plain zero such as "0" also passes, since zero means the same in pixels and in
        // percent.
        return listOf(_width, _height, _x, _y).all { it.contains("%") || it.toFloatOrNull() == 0f }
    }

    companion object {

        /***
         * Converts panes whose values are not all percentages into percentage values, derived from how many
         * panes share the same row and column. Returns the original list if the conversion fails.
         */
        fun copyToPercentageValues(list: List<DataPane>): List<DataPane> {
            // For example, two panes of "640" × "480" at x "0" and "640" with the same y become
            // 50% wide (two share the row), 100% high, and the second lands at x 640 / (640 × 2) ×
            // 100 = 50%.
            try {
                return list.map {
                    // Panes already in percentages are kept as they are but still count toward the
                    // row and column totals.
                    if (it.isValuesInPercentages().not())
                        it.copy(
                            _width = "${((1f / list.count { pane -> it._y == pane._y }) * 100f)}%",
                            _height = "${((1f / list.count { pane -> it._x == pane._x }) * 100f)}%",
                            _x = "${(it._x.toInt().toFloat() / (it._width.toInt() * list.count { pane -> pane._y == it._y }) * 100f)}%",
                            _y = "${(it._y.toInt().toFloat() / (it._height.toInt() * list.count { pane -> pane._x == it._x }) * 100f)}%")
                    else it
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                return list
            }
        }
    }
}
