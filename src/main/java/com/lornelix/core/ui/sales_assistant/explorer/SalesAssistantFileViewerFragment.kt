/*
 * Shows a sales-assistant file in a web content viewer and lets the user download and share it. On
 * view creation it sets up the toolbar, starts collecting the view model's file-content and
 * share-state flows, then asks the view model to fetch the file at the navigation path. The loaded
 * URL goes into the viewer. The toolbar's custom click asks the view model to download into the
 * app's external downloads folder. A successful share state opens a chooser offering share targets
 * plus a save-as picker, and the picked destination receives a copy of the remembered file.
 */
package com.lornelix.core.ui.sales_assistant.explorer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ShareCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.SalesAssistantFileViewerBinding
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.util.ThrowableResult.Error as ThrowableError
import com.lornelix.core.util.ThrowableResult.ThrowableLoading
import com.lornelix.core.util.ThrowableResult.Success as ThrowableSuccess
import com.lornelix.core.util.getFileUri
import com.lornelix.hanwha.android.R
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SalesAssistantFileViewerFragment :
    BindingFragment<SalesAssistantFileViewerBinding>(SalesAssistantFileViewerBinding::inflate),
    EenToolbar.Listener {
    private val viewModel by viewModels<SalesAssistantFileViewerViewModel>()
    private val args by navArgs<FileViewerFragmentArgs>()
    /**
     * Set by shareFile so the activity-result callback, which only gets a URI, knows which file to
     * copy; stays null until a share succeeds.
     */
    private var pendingFile: File? = null

    /**
     * Only an OK result carrying a data URI triggers a copy, so a share target that returns no URI
     * leaves nothing to write.
     */
    private val shareLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data ?: return@registerForActivityResult
            pendingFile?.let { annotatedFile ->
                copyFileToUri(uri, annotatedFile)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        collectUrl()
        collectShareRequest()
        viewModel.fetchFile(args.path)
    }

    /**
     * Bound to the view lifecycle, so collection stops when the view is destroyed. Every non-null
     * state clears or shows the progress bar, and an error only shows a generic toast.
     */
    private fun collectShareRequest() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.shareState.collectLatest { result ->
            when (result) {
                is ThrowableLoading -> binding.progressBar.showProgress()
                is ThrowableSuccess -> {
                    binding.progressBar.hideProgress()
                    shareFile(result.data.file, result.data.firebaseNode)
                }

                is ThrowableError -> {
                    binding.progressBar.hideProgress()
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.InternalError),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

                null -> Unit
            }
        }
    }

    private fun collectUrl() = viewLifecycleOwner.lifecycleScope.launch {
        viewModel.fileContent.collectLatest {
            // Drops emissions that arrive after the fragment is detached, and a null URL leaves
            // the viewer unchanged.
            if (!isAdded) return@collectLatest
            binding.contentViewer.loadUrl(it ?: return@collectLatest)
        }
    }

    private fun setupView() {
        with(binding) {
            toolbar.listener = this@SalesAssistantFileViewerFragment
            toolbar.headerText = args.fileName
        }

    }

    private fun copyFileToUri(
        uri: Uri,
        file: File
    ) {
        // If openOutputStream returns null, the inner let skips the copy. Both streams are closed
        // by use even if copying throws.
        val outStream = requireActivity().contentResolver.openOutputStream(uri)
        file.inputStream().use { inStream ->
            outStream.use { stream ->
                stream?.let { inStream.copyTo(it) }
            }
        }
    }

    private fun shareFile(file: File, firebaseNode: FirebaseNode) {
        pendingFile = file
        val requireActivity = requireActivity()
        // The share chooser is wrapped in a second chooser that lists the create-document intent
        // as an extra initial option, so saving appears beside share targets. Either path returns
        // to shareLauncher.
        val shareIntent = ShareCompat.IntentBuilder(requireActivity)
            .setType(firebaseNode.getMimeType())
            .setStream(requireActivity.getFileUri(file))
            .createChooserIntent()

        val openIntent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = firebaseNode.getMimeType()
            putExtra(Intent.EXTRA_TITLE, file.name)
        }

        shareLauncher.launch(
            Intent.createChooser(shareIntent, requireActivity.getString(R.string.Sharing)).apply {
                putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(openIntent))
            }
        )
    }

    override fun onSnapshotClick() {
    }

    override fun onTextButtonClick() {

    }

    override fun onSearchAreaClick() {
    }

    override fun onSearchModeChanged(isSearchMode: Boolean) {
    }

    override fun onBackClick() {
        findNavController().popBackStack()
    }

    override fun onCustomClick(view: View) {
        // getExternalFilesDir returns null when external storage is unavailable, and then the
        // click does nothing.
        val downloadDir = view.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: return
        viewModel.download(args.path, downloadDir)
    }

    override fun onCustomStartClick() {
    }

    override fun onSearchCancel() {
    }

}
