/*
 * Sends taps on links in a TextView to a callback instead of the default link handling. On touch
 * down it highlights the link under the finger. On touch up it passes that link's URL to
 * onLinkClicked. Every other touch event goes to LinkMovementMethod. The touch point is turned
 * from view coordinates into a character offset in the text layout, and that offset is used to
 * find the span.
 */
package com.lornelix.core.ui.sales_assistant.latest_news

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * A [MovementMethod] that intercepts link clicks and allows for handling them manually.
 */
class LinkClickMovementMethod(val onLinkClicked: (String) -> Unit) : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()

            // Padding is subtracted and scroll is added so the point matches the text layout. For
            // example, a touch at x=50 with 16px left padding and no scroll lands at layout x=34.
            val textLayoutX = x - widget.totalPaddingLeft + widget.scrollX
            val textLayoutY = y - widget.totalPaddingTop + widget.scrollY

            val layout = widget.layout
            val line = layout.getLineForVertical(textLayoutY)
            val offset = layout.getOffsetForHorizontal(line, textLayoutX.toFloat())

            // A zero-length range returns the spans that cover that character offset, and only the
            // first one returned is used.
            val links = buffer.getSpans(offset, offset, ClickableSpan::class.java)

            if (links.isNotEmpty()) {
                val link = links[0]

                if (action == MotionEvent.ACTION_UP) {
                    onLinkClicked((link as URLSpan).url)
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(
                        buffer,
                        buffer.getSpanStart(link),
                        buffer.getSpanEnd(link),
                    )
                }

                // Returning true consumes both down and up on a link, so the base class never
                // handles that link itself.
                return true
            } else {
                // A touch away from any link clears a highlight left by an earlier down event, and
                // then the base class handles the event.
                Selection.removeSelection(buffer)
            }
        }

        return super.onTouchEvent(widget, buffer, event)
    }
}
