/*
 * Holds the single required notes string for NotesFragment and converts it to and from a Bundle or
 * a SavedStateHandle under the key "notes". Both from-methods accept a value only when the key is
 * present and non-null, and otherwise throw IllegalArgumentException. An empty string is accepted.
 */
package com.lornelix.core.ui.history_browser.exports.notes

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

@Suppress("unused")
data class NotesFragmentArgs(
    val notes: String
) : NavArgs {
    /**
     * Writes the same "notes" key that fromBundle reads, so a round trip returns an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("notes", this.notes)
        return result
    }

    /**
     * Uses the same key as toBundle, so fromSavedStateHandle reads back what this writes.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("notes", this.notes)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotesFragmentArgs {
            bundle.classLoader = NotesFragmentArgs::class.java.classLoader
            val __notes : String?
            if (bundle.containsKey("notes")) {
                __notes = bundle.getString("notes")
                if (__notes == null) {
                    throw IllegalArgumentException("Argument \"notes\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"notes\" is missing and does not have an android:defaultValue")
            }
            return NotesFragmentArgs(__notes)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): NotesFragmentArgs {
            val __notes : String?
            if (savedStateHandle.contains("notes")) {
                __notes = savedStateHandle["notes"]
                if (__notes == null) {
                    throw IllegalArgumentException("Argument \"notes\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"notes\" is missing and does not have an android:defaultValue")
            }
            return NotesFragmentArgs(__notes)
        }
    }
}
