/*
 * Keeps a rolling log of timestamped lines and shows it in a TextView. The constructor moves the
 * guideline to 100% and wires the clear button. appendLine can be called from any thread: it
 * updates the list under the instance lock, rebuilds the whole text and posts it to the UI thread.
 */
package com.lornelix.core.component.bridge_configurator

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ConsoleManager(val activity: Activity, private val textView: TextView, clearConsoleButton: Button, separatorGuideline: Guideline, private val lines: MutableList<String> = mutableListOf()) {

    private val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)

    init {
        val layoutParams = separatorGuideline.layoutParams as ConstraintLayout.LayoutParams
        // 1.0 places the guideline at the far end of its parent constraint layout.
        layoutParams.guidePercent = 1.0f
        separatorGuideline.layoutParams = layoutParams

        clearConsoleButton.setOnClickListener {
            // Uses the same monitor as the @Synchronized appendLine, so a clear can't interleave
            // with a write; the nested appendLine call re-enters the lock.
            synchronized(this@ConsoleManager) {
                lines.clear()
                appendLine("Clear")
            }
        }
    }

    // Requests run on background threads, several at once, and each logs here.
    @Synchronized
    fun appendLine(newLine: String) {
        lines.add("${timeFormat.format(Date())}: ${newLine}")
        // Only the 20 most recent lines are kept
        if (lines.size > 20) {
            lines.removeAt(0)
        }

        // The text is built while the lock is held, so the UI runnable only reads this local copy
        // and never the shared list.
        val text = StringBuilder()
        for (line in lines) {
            text.append(line).append("\n")
        } 

        activity.runOnUiThread {
            textView.text = text
        }
    }
}
