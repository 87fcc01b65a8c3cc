package com.lornelix.core.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * The word shown under or beside a tapped picture whose art is a placeholder (the view its labelFor names). The
 * picture's way up to the nearest parent that also holds the word (the picture, the button it lies in) decides:
 * the word shows while that way shows and takes taps, and a tap on the word is a tap there; a picture that takes no
 * taps (a row's chevron) shows no word. Without a text of its own the word says what the picture's description says,
 * which the code sets with the picture (an add or settings button, a QR code).
 */
class EenPictureWord @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val saysDescription = text.isNullOrEmpty()

    /** The picture and the parents it lies in, up to the one it shares with the word. */
    private var way: List<View> = emptyList()

    /** Runs before each frame; a word that changed skips the frame and is drawn in the next, laid out anew. */
    private val follow = ViewTreeObserver.OnPreDrawListener { !follow() }

    init {
        setOnClickListener { way.firstOrNull { it.hasOnClickListeners() }?.performClick() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        way = findWay()
        viewTreeObserver.addOnPreDrawListener(follow)
        follow()
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(follow)
        super.onDetachedFromWindow()
    }

    /** Brings the word in line with its picture; true when something changed. */
    private fun follow(): Boolean {
        val picture = way.firstOrNull() ?: return false
        val hidden = way.firstOrNull { it.visibility != VISIBLE }?.visibility
        val shown = hidden ?: if (way.any { it.hasOnClickListeners() }) VISIBLE else GONE
        val said = if (saysDescription) picture.contentDescription ?: "" else text
        if (visibility == shown && text.toString() == said.toString()) return false
        visibility = shown
        if (saysDescription) text = said
        return true
    }

    private fun findWay(): List<View> {
        if (labelFor == NO_ID) return emptyList()
        var holder = parent as? View
        while (holder != null) {
            val picture = holder.findViewById<View>(labelFor)
            if (picture != null) {
                return generateSequence(picture) { (it.parent as? View)?.takeIf { up -> up != holder } }.toList()
            }
            holder = holder.parent as? View
        }
        return emptyList()
    }
}
