/*
 * Maps each known content type string to a drawable icon and an optional file extension.
 * File.mimeType picks an entry by exact string equality on type, so matching is case-sensitive and
 * a value that matches no entry gives null. All image types share one icon, and most document and
 * text types share another.
 */
package com.lornelix.core.model.file

import com.lornelix.hanwha.android.R
import androidx.annotation.DrawableRes

enum class MimeType(val type: String, @DrawableRes val imageRes: Int, val extension: String? = null) {
    DIRECTORY("application/directory", R.drawable.ic_folder),
    VIDEO("video/mp4", R.drawable.ic_file_video),
    /**
     * ZIP is the only entry that sets an extension; all others leave it null.
     */
    ZIP("application/zip", R.drawable.ic_file_document, "zip"),
    JPEG("image/jpeg", R.drawable.ic_file_image_2),
    PNG("image/png", R.drawable.ic_file_image_2),
    GIF("image/gif", R.drawable.ic_file_image_2),
    SVG("image/svg+xml", R.drawable.ic_file_image_2),
    DOCX(
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        R.drawable.ic_file_document
    ),
    DOC("application/msword", R.drawable.ic_file_document),
    PDF("application/pdf", R.drawable.ic_file_document),
    XLS("application/vnd.ms-excel", R.drawable.ic_file_document),
    XLSX(
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
        R.drawable.ic_file_document
    ),
    PPTX(
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        R.drawable.ic_file_document
    ),
    XML("text/xml", R.drawable.ic_file_document),
    CSV("text/csv", R.drawable.ic_file_document),
    HTML("text/html", R.drawable.ic_file_document),
    TXT("text/plain", R.drawable.ic_file_document),
    /**
     * This holds the generic binary type, so any file reported as application/octet-stream
     * resolves to ODT and shows the document icon.
     */
    ODT("application/octet-stream", R.drawable.ic_file_document),
}
