package com.lornelix.core.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.util.Base64
import android.util.TypedValue
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.lornelix.core.ui.dashboard.view.CapturePortraitActivity
import com.google.gson.JsonElement
import java.io.File
import java.math.BigDecimal
import java.math.MathContext
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**@return true when this equals 1, false otherwise*/
fun Int.isSingle(): Boolean = this == 1

/**@return 1 when true, 0 when false*/
fun Boolean.toInt(): Int = if (this) 1 else 0

/**Adds this to the [list] and returns the result of [MutableList.add].*/
fun <T> T.addTo(list: MutableList<T>): Boolean = list.add(this)

/**@return the sum of both values, handles null values as zero*/
fun sumNullable(a: Int?, b: Int?): Int {
    val ra = a ?: 0
    val rb = b ?: 0
    return ra + rb
}

/**SubList guard for out of bound values*/
fun <T> List<T>.subListClamped(start: Int, end: Int): List<T> {
    // Out-of-range bounds are pulled into range instead of throwing; with size 5, (-2, 9) becomes
    // subList(0, 5).
    val clampedStart = when {
        start < 0 -> 0
        start > size -> size
        else -> start
    }
    val clampedEnd = when {
        // An end below the clamped start gives an empty list; with size 5, (7, 3) becomes
        // subList(5, 5).
        end < clampedStart -> clampedStart
        end > size -> size
        else -> end
    }
    return subList(clampedStart, clampedEnd)
}

/**
 * Clamps this number between the given minimum and maximum.
 * and returns the appropriate value.
 */
fun Int.clamp(min: Int, max: Int) = when {
    // max is tested first, so when min exceeds max, any value at or above max yields max.
    this >= max -> max
    this <= min -> min
    else -> this
}

/**Returns the smallest value among the given values.*/
fun min( a: Int, b: Int) = if (a < b) a else b

/**Converts a pixel based value to dp*/
fun Float.systemPxToDp() = this.div(Resources.getSystem().displayMetrics.density)

/**Converts a pixel based value to dp*/
fun Int.systemPxToDp() = this.div(Resources.getSystem().displayMetrics.density).toInt()

/**Converts a dp based value to px*/
fun Float.systemDpToPx() = this.times(Resources.getSystem().displayMetrics.density)

/**Converts a dp based value to px*/
fun Int.systemDpToPxInt() = this.times(Resources.getSystem().displayMetrics.density).toInt()

/**Converts a px based value to dp*/
fun Int.pxToDp(context: Context) =
    (this.div(context.resources.displayMetrics.density)).toInt()

/**Converts a sp based value to px*/
fun Float.spToPx(context: Context) =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, context.resources.displayMetrics)

/**Converts a dp based value to px*/
fun Int.dpToPx(context: Context) =
    (this.times(context.resources.displayMetrics.density)).toInt()

/**Constructs a Uri from File with a call to [FileProvider.getUriForFile]*/
fun Context.getFileUri(file: File): Uri =
    FileProvider.getUriForFile(this, "${packageName}.provider", file)

fun <T> List<T>.indexOfFirstOrNull(predicate: (T) -> Boolean): Int? {
    // indexOfFirst signals "not found" with -1, which is mapped to null here.
    val i = indexOfFirst(predicate)
    return if (i == -1) null else i
}

/**
 * Minus signs are kept wherever they appear and decimal points are dropped, so "a-1.5" becomes
 * "-15".
 */
fun String.stripNonNumeric() =
    replace(Regex("[^0-9-]"), "")

fun Bitmap.aspectRatio(): Float = this.width.toFloat() / this.height.toFloat()
/**
 * A fraction needs digits on both sides of the point, so "1." and ".5" do not match.
 */
fun String.isNumeric(): Boolean = matches(Regex("-?[0-9]+(\\.[0-9]+)?"))
/**
 * Throws NumberFormatException when the remaining text is not a valid float, such as "1.2.3".
 */
fun String.parseNumericFloat(): Float = replace(Regex("[^0-9.-]"), "").toFloat()
fun String.capitalize(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
fun String.capitalizeWords(): String = split(" ").joinToString(" ") { it.capitalize() }
/**
 * Base64.DEFAULT wraps lines and ends with a newline; trim removes only the outer whitespace, not
 * the inner line breaks.
 */
fun String.base64Encode() =
    Base64.encodeToString(this.toByteArray(),
        Base64.DEFAULT).trim()

/**Converts a decimal to percentage as Int*/
fun Double.toPercentInt(): Int = (BigDecimal.valueOf(this).round(MathContext(2)).toDouble() * 100)
    .roundToInt()

fun Float.formatDateFromFloat(): String {
    val sdfFrom = SimpleDateFormat("HHHHHH.S", Locale.getDefault())
    val sdfTo = SimpleDateFormat("MM/dd, HH:mm", Locale.getDefault())
    return sdfTo.format(sdfFrom.parse(this.toString())!!)
}

/**Whether bit 0x20000 is not set in this value*/
fun Int.isFlagClear() = (this and 0x20000) == 0

/**Returns value from List or null*/
fun <T> List<T>.getOrNull(index: Int): T? =
    if (index >= 0 && index < this.size) this[index] else null

/**Lazily reads the [Parcelable] argument stored under [key], throws when it is missing*/
inline fun <reified Args : Parcelable> Fragment.args(key: String) = lazy {
    // A missing bundle and a missing key both end in the IllegalStateException below.
    arguments?.let {
        // The typed getParcelable overload exists only from API 33; older devices need the
        // deprecated form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            it.getParcelable(key, Args::class.java)
        } else {
            @Suppress("DEPRECATION")
            it.getParcelable<Args>(key)
        }
    } ?: throw IllegalStateException("Fragment $this has null arguments")
}

/**Launch a fragment to let the user take a profile picture*/
fun Fragment.launchCapturePortrait() {
    com.google.zxing.integration.android.IntentIntegrator.forSupportFragment(this)
        .setPrompt("")
        .setCameraId(0)
        .setBeepEnabled(true)
        .setCaptureActivity(CapturePortraitActivity::class.java)
        .setOrientationLocked(true)
        .setTimeout(99999L)
        .initiateScan()
}

/**Returns the json primitive as string or null*/
fun JsonElement.getAsStringOrNull(): String? = if (this.isJsonNull) null else this.asString

/**Returns the json primitive as string, or an empty string*/
fun JsonElement.getAsStringOrEmpty(): String = if (isJsonPrimitive && asJsonPrimitive.isNumber) {
    // Only number and string primitives produce text; booleans, JsonNull, objects and arrays give
    // "".
    asJsonPrimitive.asNumber.toString()
} else if (isJsonPrimitive && asJsonPrimitive.isString) {
    asJsonPrimitive.asString
} else {
    ""
}

/**Returns the json primitive as integer or null*/
fun JsonElement.getAsIntOrNull(): Int? = if (this.isJsonNull) null else this.asInt

/**Returns the json primitive as float or null*/
fun JsonElement.getAsFloatOrNull(): Float? = if (this.isJsonNull) null else this.asFloat

/**
 * Launches [block] of code in a new coroutine in the [CoroutineScope] of a
 * [BroadcastReceiver.goAsync] while allowing the caller to specify a different [CoroutineContext].
 */
fun BroadcastReceiver.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) {
    // goAsync keeps the broadcast pending after onReceive returns, until finish is called.
    val pendingResult = goAsync()
    // This scope is not stored, so nothing outside block can cancel it.
    CoroutineScope(context).launch {
        try {
            block()
        } finally {
            // finish runs even when block throws or is cancelled, so the broadcast is always
            // released.
            pendingResult.finish()
        }
    }
}

/**Runs [action] repeatedly while this scope is active*/
inline fun CoroutineScope.forEachActive(action: CoroutineScope.() -> Unit) {
    @Suppress("LoopWithTooManyJumpStatements")
    while (isActive) {
        // isActive is checked only between calls, so cancellation lets the current action finish
        // first.
        action()
    }
}
