/*
 * Every dialog this builder creates gets dialog_rounded_bg as its window background. The
 * background is inset 60 pixels on the left and right and not at all at the top and bottom, so the
 * rounded panel is narrower than the window.
 */
package com.lornelix.core.component.progress

import android.app.AlertDialog
import android.content.Context
import android.graphics.drawable.InsetDrawable
import androidx.core.content.ContextCompat
import com.lornelix.hanwha.android.R

class RoundedAlertDialogBuilder(context: Context?) : AlertDialog.Builder(context) {

    override fun create(): AlertDialog {
        val dialog = super.create()

        // Apply the custom rounded drawable
        val drawable = ContextCompat.getDrawable(context, R.drawable.dialog_rounded_bg)
        val insetDrawable = InsetDrawable(drawable, 60, 0, 60, 0) // Custom inset to add margin
        // If the dialog has no window, no background is applied.
        dialog.window?.setBackgroundDrawable(insetDrawable)

        return dialog
    }
}
