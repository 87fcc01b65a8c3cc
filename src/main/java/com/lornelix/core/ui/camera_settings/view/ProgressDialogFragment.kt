/*
 * Shows a dialog with a custom progress layout and one line of text, which setMessage can change
 * after the dialog is up. onCreateDialog inflates the layout, fills in the constructor text and
 * keeps the view in dialogView, so setMessage works only once the dialog has been created. show
 * adds the fragment only when it is not already added.
 */
package com.lornelix.core.ui.camera_settings.view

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

/**
 * text is the message shown when the dialog is first built.
 */
class ProgressDialogFragment(private val text:String = ""):DialogFragment() {
    private lateinit var dialogView: View
    fun setMessage(text: String) {
        // The update is posted to the main dispatcher so callers on any thread can change the
        // text; dialogView must already be set by onCreateDialog.
        CoroutineScope(Dispatchers.Main).launch {
            dialogView.findViewById<TextView>(R.id.progress_text).text = text

        }
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = DialogBuilder(requireActivity())
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
         dialogView = inflater.inflate(R.layout.progress_bar_dialog, null)
        val progressText = dialogView.findViewById<TextView>(R.id.progress_text)
        progressText.text = text
        // Set custom layout
        builder.setView(dialogView)
        // Create the dialog
        val dialog = builder.create()
        return dialog
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Repeated show calls on an already added fragment are ignored instead of adding it a
        // second time.
        if(!this.isAdded)
        super.show(manager, tag)
    }
}
