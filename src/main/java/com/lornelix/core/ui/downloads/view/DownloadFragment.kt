/*
 * Shows the details of one Download passed in through the fragment arguments, filling a fixed set
 * of label and value rows in the inflated layout. newInstance stores the Download under
 * DOWNLOAD_KEY, and onViewCreated reads it back, updates the host DownloadsActivity toolbar and
 * writes each row. The expiration row is hidden when the download has expired, and the notes row
 * is hidden for bundles or blank notes. Tapping the copy row puts the checksum on the clipboard,
 * and tapping the notes row opens an input dialog whose result is written back into the download's
 * details and shown in that row.
 */
package com.lornelix.core.ui.downloads.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.common.ui.dialogs.DialogFactory
import com.lornelix.core.model.download.Download
import com.lornelix.hanwha.android.R
import java.util.Locale

class DownloadFragment : Fragment() {

    companion object {
        /**
         * newInstance writes the Download under this key and onViewCreated reads it back, so both
         * must use the same key.
         */
        const val DOWNLOAD_KEY = "DOWNLOAD"
        const val CHECKSUM_LABEL = "checksum"
        const val DATE_FORMAT = "YYYY-MM-dd"
        const val TIME_FORMAT = "HH:mm:ss.SSS"

        /**
         * Passing the download through arguments rather than a constructor lets the fragment get
         * it back when the system recreates the fragment.
         */
        fun newInstance(download: Download) = DownloadFragment().apply {
            arguments = bundleOf(DOWNLOAD_KEY to download)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_download, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when there are no arguments or the key is missing. The safe calls below
        // then set empty values rather than throwing.
        val download = arguments?.getParcelable<Download>(DOWNLOAD_KEY)

        (activity as? DownloadsActivity)?.updateToolbar(download?.details?.videoDescription, R.drawable.ic_arrow_back)

        // Rows are looked up through the fragment's current view each time
        this.view?.findViewById<View>(R.id.typeRow)!!
                .findViewById<TextView>(R.id.keyTextView).text = getString(R.string.DownloadType)
        this.view?.findViewById<View>(R.id.typeRow)!!
                .findViewById<TextView>(R.id.valueTextView).text = download?.details?.downloadType

        // An expired download hides the whole row. A null download skips both branches, so the row
        // keeps its layout defaults.
        if (download != null && download.hasExpired())
            this.view?.findViewById<View>(R.id.expirationRow)!!.visibility = View.GONE
        else
            download?.let {
                this.view?.findViewById<View>(R.id.expirationRow)!!
                        .findViewById<TextView>(R.id.keyTextView).text = getString(R.string.ExpireDate)
                // For example, with expirationDays 3 the value is the ExpiresIn string, then 3,
                // then the Days string lowercased with the default locale.
                val expiresIn = getString(R.string.ExpiresIn) + " " + it.expirationDays +
                        " " + getString(R.string.Days).toLowerCase(Locale.getDefault())
                this.view?.findViewById<View>(R.id.expirationRow)!!
                        .findViewById<TextView>(R.id.valueTextView).text = expiresIn
            }

        this.view?.findViewById<View>(R.id.dateRow)!!
                .findViewById<TextView>(R.id.keyTextView).text = getString(R.string.Date)
        this.view?.findViewById<View>(R.id.dateRow)!!
                .findViewById<TextView>(R.id.valueTextView).text = download?.startTimestamp?.b(DATE_FORMAT)

        this.view?.findViewById<View>(R.id.timeRow)!!
                .findViewById<TextView>(R.id.keyTextView).text = getString(R.string.Time)
        this.view?.findViewById<View>(R.id.timeRow)!!
                .findViewById<TextView>(R.id.valueTextView).text = download?.startTimestamp?.b(TIME_FORMAT)

        this.view?.findViewById<View>(R.id.sizeRow)!!
                .findViewById<TextView>(R.id.keyTextView).text = getString(R.string.Size)
        this.view?.findViewById<View>(R.id.sizeRow)!!
                .findViewById<TextView>(R.id.valueTextView).text = download?.prettySize

        // This row shows a copy icon in place of a value, so the checksum itself never appears on
        // screen.
        this.view?.findViewById<View>(R.id.copyRow)!!
                .findViewById<TextView>(R.id.keyTextView).text = getString(R.string.MD5)
        this.view?.findViewById<View>(R.id.copyRow)!!
                .findViewById<TextView>(R.id.valueTextView).visibility = View.GONE
        this.view?.findViewById<View>(R.id.copyRow)!!
                .findViewById<ImageView>(R.id.copyImageView).visibility = View.VISIBLE
        // The listener uses the download read at bind time, which may be null; the checksum copied
        // is then null.
        this.view?.findViewById<View>(R.id.copyRow)!!.setOnClickListener { copyChecksum(download, it) }

        this.view?.findViewById<View>(R.id.durationRow)!!
                .findViewById<TextView>(R.id.keyTextView).text = getString(R.string.Duration)
        this.view?.findViewById<View>(R.id.durationRow)!!
                .findViewById<TextView>(R.id.valueTextView).text = download?.duration

        this.view?.findViewById<View>(R.id.descriptionRow)!!
                .findViewById<TextView>(R.id.keyTextView).text = getString(R.string.Description)
        this.view?.findViewById<View>(R.id.descriptionRow)!!
                .findViewById<TextView>(R.id.valueTextView).text = download?.details?.videoDescription

        // A null download also hides the row, because its notes are null and so count as blank.
        if (download?.isBundle() == true || download?.details?.notes.isNullOrBlank())
            this.view?.findViewById<View>(R.id.notesRow)!!.visibility = View.GONE
        else {
            this.view?.findViewById<View>(R.id.notesRow)!!
                    .findViewById<TextView>(R.id.keyTextView).text = getString(R.string.Notes)
            this.view?.findViewById<View>(R.id.notesRow)!!
                    .findViewById<TextView>(R.id.valueTextView).text = download?.details?.notes
            this.view?.findViewById<View>(R.id.notesRow)!!.setOnClickListener { showNotesDialog(download, it) }
        }
    }

    private fun copyChecksum(download: Download?, view: View) {
        // The clipboard service is looked up through the host activity each time the row is
        // tapped.
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(CHECKSUM_LABEL, download?.details?.checksum))
        // The toast appears right after setPrimaryClip returns.
        Toast.makeText(activity, getString(R.string.ChecksumCopiedToClipboard), Toast.LENGTH_SHORT).show()
    }

    /**
     * The dialog view is kept on the activity. The input callback clears it before applying the
     * text the user entered.
     */
    private fun showNotesDialog(download: Download?, view: View) {
        (activity as DownloadsActivity).inputDialogView = DialogFactory.createSingleLineInputDialogView(
                requireActivity(),
                getString(R.string.Notes),
                download?.details?.notes
        ) { userInput: String ->
            (activity as DownloadsActivity).inputDialogView = null
            // This updates the details of the download captured when the row was bound, then
            // refreshes the row's value from those details.
            download?.details?.notes = userInput
            this.view?.findViewById<View>(R.id.notesRow)!!
                    .findViewById<TextView>(R.id.valueTextView).text = download?.details?.notes
        }
    }

}
