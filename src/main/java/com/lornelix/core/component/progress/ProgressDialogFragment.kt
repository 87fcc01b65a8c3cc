/*
 * Shows a progress dialog with a message, built through RoundedAlertDialogBuilder in
 * onCreateDialog. show does nothing while the fragment is already added, so repeated calls on one
 * instance do not stack dialogs. setMessage changes the text on the main dispatcher. It needs
 * dialogView, which is set only in onCreateDialog.
 */
package com.lornelix.core.component.progress

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProgressDialogFragment(private val text: String = "") : DialogFragment() {

    private lateinit var dialogView: View

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = RoundedAlertDialogBuilder(requireActivity())
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        dialogView = inflater.inflate(R.layout.progress_bar_dialog, null)

        // The initial message comes from the constructor and defaults to an empty string.
        dialogView.findViewById<TextView>(R.id.progress_text).text = text
        builder.setView(dialogView)

        return builder.create()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skipping when already added avoids adding the same fragment to the manager twice.
        if (!isAdded) {
            super.show(manager, tag)
        }
    }

    /**
     * Calling this before onCreateDialog has run makes the lateinit dialogView access throw.
     */
    fun setMessage(text: String) {
        // Launch a coroutine on the Main dispatcher to update the UI
        CoroutineScope(Dispatchers.Main).launch {
            dialogView.findViewById<TextView>(R.id.progress_text).text = text
        }
    }
}
