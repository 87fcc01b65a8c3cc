/*
 * Records a favorite's path, name, directory flag, file type and folder; FavoriteDocuments matches
 * entries by path alone.
 */
package com.lornelix.core.model.sales_assistant

import com.lornelix.core.ui.sales_assistant.FirebaseNode

data class FavoriteDocument(
    val path: String,
    val name: String,
    val isDirectory: Boolean,
    val fileType: FirebaseNode.FileType,
    val folder: FirebaseNode.Folder,
)
