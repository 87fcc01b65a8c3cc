/*
 * Decides whether to warn before a network action when the session allows Wi-Fi only and the
 * device lacks Wi-Fi, and reports the outcome through Callback. showIfWifiRequired either skips,
 * reports that no dialog is needed, or returns an unshown warning builder. showIfNeeded wraps it
 * so the caller's action runs unless the user picks OK. The dialog's choices are list items, so
 * the label order must match the positions in handleDialogClick.
 */
package com.lornelix.core.ui.history_browser

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.util.NetworkingUtil
import com.lornelix.hanwha.android.R

class NoWifiDialog {
    companion object {

        private fun Int.getString(context: Context): String = context.getString(this)

        /**
         * The order is fixed: position 0 is OK, 1 is ProceedAnyway and, when included, 2 is
         * HistoryBrowser, matching handleDialogClick.
         */
        private fun getButtonLabels(
            includeNeutralButton: Boolean,
            context: Context
        ): Array<String> {
            val buttons = arrayOf(
                R.string.OK.getString(context),
                R.string.ProceedAnyway.getString(context),
            )
            return if (includeNeutralButton) buttons + R.string.HistoryBrowser.getString(context)
            else buttons
        }

        /**
         * Uses the system display metrics, not the context's. For example, 20 dp at density 2.0
         * gives 40 px, and toInt truncates any fraction.
         */
        private fun Number.dpToPx() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            Resources.getSystem().displayMetrics,
        ).toInt()

        /**
         * which is the tapped item's position; any position outside 0..2 does nothing.
         */
        fun handleDialogClick(callback: Callback, dialog: DialogInterface, which: Int) {
            when (which) {
                0 -> callback.onOk()
                1 -> callback.onProceed()
                2 -> callback.onNeutral()
                else -> {}
            }
        }

        fun showIfNeeded(
            context: Context,
            checkWifi: Boolean = true,
            showDialogAdditionalCheck: () -> Boolean = { true },
            action: () -> Unit
        ) {
            // When the extra check fails, the action runs straight away and neither the Wi-Fi
            // setting nor the dialog is consulted.
            if (!showDialogAdditionalCheck()) {
                action(); return
            }
            showIfWifiRequired(
                context = context,
                callback = object : Callback {
                    // Without the Wi-Fi check the action runs at once.
                    override fun onSkipped() {
                        action()
                    }
                    override fun onNoDialogNeeded() {
                        action()
                    }

                    // OK only closes the dialog and leaves the action unrun.
                    override fun onOk() {}
                    override fun onNeutral() {}
                    override fun onProceed() {
                        action.invoke()
                    }
                },
                checkWifi = checkWifi,
                includeNeutralButton = false,
            )?.show()
        }

        fun showIfWifiRequired(
            context: Context,
            includeNeutralButton: Boolean,
            checkWifi: Boolean = true,
            callback: Callback,
        ): AlertDialog.Builder? = when {
            // Both branches without a dialog call the callback before returning null, so the
            // caller learns the result at once and has nothing to show.
            !checkWifi -> {
                callback.onSkipped()
                null
            }

            // A warning is built only when the session is Wi-Fi only and NetworkingUtil reports no
            // Wi-Fi.
            SessionManager.isWifiOnly && !NetworkingUtil.hasWifi(
                context = context,
            ) -> buildWifiWarningDialog(
                context = context,
                callback = callback,
                includeNeutralButton = includeNeutralButton,
            )

            else -> {
                callback.onNoDialogNeeded()
                null
            }
        }

        /**
         * Because the dialog is not cancelable, the back key and outside taps cannot dismiss it,
         * and the user has to pick an item.
         */
        fun buildWifiWarningDialog(
            context: Context,
            includeNeutralButton: Boolean,
            callback: Callback,
        ): AlertDialog.Builder = AlertDialog.Builder(context)
            .setCustomTitle(
                TextView(context).apply {
                    typeface = Typeface.DEFAULT_BOLD
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
                    setPadding(20.dpToPx(), 20.dpToPx(), 20.dpToPx(), 0)
                    setText(R.string.WifiOnlyError)
                },
            )
            .setCancelable(false)
            .setItems(getButtonLabels(includeNeutralButton, context)) { dialog, which ->
                handleDialogClick(
                    callback = callback,
                    dialog = dialog,
                    which = which,
                )
            }
    }

    interface Callback {
        fun onSkipped() {}

        fun onNoDialogNeeded() {}

        fun onOk() {}

        fun onNeutral() {}

        /**
         * Only onProceed lacks a default body, so every implementer must handle it.
         */
        fun onProceed()
    }
}
