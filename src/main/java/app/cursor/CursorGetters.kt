package app.cursor

import android.database.Cursor

/**
 * Returns the value of the requested column as a [ByteArray], or null in case of SQL NULL value.
 */
fun Cursor.getBlobOrNull(index: Int): ByteArray? =
    if (isNull(index)) null else getBlob(index)

/**
 * Returns the value of the requested column as a [Double], or null in case of SQL NULL value.
 */
fun Cursor.getDoubleOrNull(index: Int): Double? =
    if (isNull(index)) null else getDouble(index)

/**
 * Returns the value of the requested column as a [Float], or null in case of SQL NULL value.
 */
fun Cursor.getFloatOrNull(index: Int): Float? =
    if (isNull(index)) null else getFloat(index)

/**
 * Returns the value of the requested column as a [Int], or null in case of SQL NULL value.
 */
fun Cursor.getIntOrNull(index: Int): Int? = if (isNull(index)) null else getInt(index)

/**
 * Returns the value of the requested column as a [Long], or null in case of SQL NULL value.
 */
fun Cursor.getLongOrNull(index: Int): Long? =
    if (isNull(index)) null else getLong(index)

/**
 * Returns the value of the requested column as a [Short], or null in case of SQL NULL value.
 */
fun Cursor.getShortOrNull(index: Int): Short? =
    if (isNull(index)) null else getShort(index)

/**
 * Returns the value of the requested column as a [String], or null in case of SQL NULL value.
 */
fun Cursor.getStringOrNull(index: Int): String? =
    if (isNull(index)) null else getString(index)
