/*
 * Runs network diagnostics on a bridge and shows the results as colored text, then lets the user
 * restart the run or send the report. Opening the view wires the header buttons and clicks Restart
 * at once, which shows the progress bar and starts a one-second timer. Each tick sends a netdiag
 * request through a BridgeManager built from the host activity's console manager. Replies arrive
 * on the main thread and move the shared status field forward, and each accepted output batch
 * replaces the on-screen text. A done reply stops all subscriptions and brings the buttons back,
 * and Send writes the shown text to a file and shares it.
 */
package com.lornelix.core.component.bridge_configurator.view

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.lornelix.core.component.bridge_configurator.BridgeManager
import com.lornelix.core.component.bridge_configurator.model.BridgeResponse
import com.lornelix.hanwha.android.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class DiagnosticsBridgeConfiguratorFragment(
    // The default gives the framework the no-argument constructor it recreates a fragment with;
    // the recreated activity then starts again at its login screen.
    private val bridgeSerialNumber: String? = null
) : Fragment() {

    /**
     * Moves only forward within one run, from PENDING to STARTED to RUNNING to DONE.
     * restartDiagnostics resets it to PENDING, and replies that do not fit the current state are
     * dropped.
     */
    private var status = Status.PENDING

    /**
     * Holds the timer and every request subscription. clear stops a run but leaves the container
     * usable for the next one, while dispose in onDestroy ends it for good.
     */
    private val compositeDisposable = CompositeDisposable()

    private lateinit var bridgeManager: BridgeManager

    /**
     * Holds only the batch last given to appendData, not a history of earlier batches.
     */
    private val lines: MutableList<String> = mutableListOf()

    enum class Status {
        PENDING, STARTED, RUNNING, DONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ) = inflater.inflate(R.layout.fragment_diagnostics_bridge_configurator, container, false)

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer and any pending request when the fragment is destroyed.
        compositeDisposable.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host must be a BridgeConfiguratorActivity, or this cast throws ClassCastException.
        val configuration =
            (activity as BridgeConfiguratorActivity).consoleManager
        bridgeManager = BridgeManager(listener = configuration)
        requireView().findViewById<TextView>(R.id.titleTextView).text =
            "${requireActivity().getString(R.string.NetworkDiagnostics)}"
        requireView().findViewById<LinearLayout>(R.id.backLinearLayout).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.backLinearLayout).setOnClickListener {
            activity?.onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.saveTextView).text =
            requireActivity().getString(R.string.Send)
        requireView().findViewById<TextView>(R.id.saveTextView).setOnClickListener {
            shareReport()
        }

        requireView().findViewById<TextView>(R.id.auxTextView).text =
            requireActivity().getString(R.string.Restart)
        requireView().findViewById<TextView>(R.id.auxTextView).setOnClickListener {
            restartDiagnostics()
        }

        // Clicking Restart here starts the first run as soon as the view exists, with no user
        // action.
        requireView().findViewById<TextView>(R.id.auxTextView).performClick()
    }

    private fun getUri(data: String): Uri {
        // Uses app-specific external storage, created on demand. mkdirs just returns false when
        // the folder already exists.
        val documentsPath = File(requireActivity().getExternalFilesDir(null), "LET").also {
            it.mkdirs()
        }

        // There is one file per serial number, overwritten on each send. A null serial puts the
        // text null in the name.
        val file = File(documentsPath, "${getString(R.string.NetworkDiagnostics)} - $bridgeSerialNumber.txt")

        FileOutputStream(file).use {
            it.write(data.toByteArray())
        }

        // The authority must match a FileProvider the app declares for this folder, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(
            requireActivity(),
            "${requireActivity().applicationContext.packageName}.provider",
            file
        )
    }

    private fun shareReport() {
        val intent = Intent(Intent.ACTION_SEND)

        val subject = "${requireActivity().getString(R.string.MobileBridgeConfigurator)}" +
                " ${requireActivity().getString(R.string.NetworkDiagnostics)}"

        // Takes the rendered text of the view, so the colors from appendData are lost and only the
        // words are sent.
        val content = buildString {
            append(requireActivity().getString(R.string.NetworkDiagnostics) + "\n")
            append("Bridge Serial Number: $bridgeSerialNumber" + "\n\n\n")
            append(requireView().findViewById<TextView>(R.id.diagnosticsTextView).text.toString())
        }

        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(requireContext().getString(R.string.support_email)))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // The body carries only the serial number, and the full report travels as the attached
        // file.
        intent.putExtra(Intent.EXTRA_TEXT, "Bridge Serial Number: $bridgeSerialNumber")
        // Lets the chosen app read the content URI returned by getUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(Intent.EXTRA_STREAM, getUri(content))

        startActivity(Intent.createChooser(intent, getString(R.string.ShareNetworkDiagnostics)))
    }

    private fun restartDiagnostics() {
        // Both buttons stay hidden during a run and are shown again only by an accepted done
        // reply.
        requireView().findViewById<TextView>(R.id.auxTextView).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.saveTextView).visibility = View.GONE
        status = Status.PENDING
        requireView().findViewById<ProgressBar>(R.id.headerProgressBar).visibility =
                View.VISIBLE

        // Replaces any earlier output with three intro lines, because appendData overwrites rather
        // than adds.
        appendData(
            data = listOf(
                getString(R.string.RunningNetworkDiagnostics),
                getString(R.string.ConnectedNetworkDiagnostics),
                getString(R.string.SendingRUNCommand)
            )
        )

        // Polls the bridge every second until the diagnostics report "done"
        compositeDisposable.add(
            Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .subscribe { fetchData() }
        )
    }

    private fun fetchData() {
        // Every tick sends the same netdiag command with arg start, and only the reply's status
        // shows how far the run has got.
        val fields = mapOf("arg" to "start")
        compositeDisposable.add(
            bridgeManager.request(
                command = "netdiag",
                classType = BridgeResponse::class.java,
                params = fields
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onStatusUpdate, ::onFetchError)
        )
    }

    /**
     * Failed requests are ignored, and the timer keeps firing, so the next tick tries again.
     */
    private fun onFetchError(error: Throwable) {}

    private fun onStatusUpdate(response: BridgeResponse) {
        when (response.status) {
            // A response without a status is handled like "started"
            null, "started" -> {
                // A repeated started reply is ignored, so it cannot move status back.
                if (status == Status.PENDING) {
                    status = Status.STARTED
                }
            }
            "running" -> {
                // Output counts only if the list is non-empty and its last line is non-empty, and
                // a running reply before started is dropped. For example, in STARTED the output
                // ["Ping", ""] is skipped, while ["Ping", "DNS Good"] moves to RUNNING.
                if ((status == Status.STARTED || status == Status.RUNNING) &&
                    (!response.output.isNullOrEmpty() && response.output?.last().isNullOrEmpty().not())
                ) {
                    status = Status.RUNNING
                    appendData(response.output!!)
                }
            }
            "done" -> {
                // Done is accepted only after at least one running reply. A done reply straight
                // after started is ignored, and polling goes on.
                if (status == Status.RUNNING &&
                    !response.output.isNullOrEmpty() && response.output?.last().isNullOrEmpty().not()
                ) {
                    status = Status.DONE
                    appendData(response.output!!)

                    requireView().findViewById<ProgressBar>(R.id.headerProgressBar).visibility =
                        View.GONE
                    // Clears the timer and any request still pending, which ends the polling.
                    compositeDisposable.clear()

                    requireView().findViewById<TextView>(R.id.saveTextView).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.auxTextView).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun appendData(data: List<String>) {
        lines.clear()
        lines.addAll(data)

        val builder = StringBuilder()
        lines.forEach {
            when {
                // Good is checked first, so a line holding both words turns green. For example,
                // "Gateway Good" becomes <p><font color=green>Gateway Good</font></p>.
                it.contains("Good") -> {
                    builder.append("<p><font color=green>")
                    builder.append(it)
                    builder.append("</font>")
                    builder.append("</p>")
                }
                it.contains("Bad") -> {
                    builder.append("<p><font color=red>")
                    builder.append(it)
                    builder.append("</font>")
                    builder.append("</p>")
                }
                else -> {
                    builder.append("<p>")
                    builder.append(it)
                    builder.append("</p>")
                }
            }
        }

        val toDisplay = builder.toString()
        val current = requireView().findViewById<TextView>(R.id.diagnosticsTextView).text.toString()

        // The flags overload of fromHtml exists from API 24, and older devices use the deprecated
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            requireView().findViewById<TextView>(R.id.diagnosticsTextView).text =
                Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            requireView().findViewById<TextView>(R.id.diagnosticsTextView).text =
                Html.fromHtml(builder.toString())
        }

        // current was read before the text was replaced, so the scroll runs only when the new
        // markup differs from the previously shown text.
        if (toDisplay != current) {
            // Posting defers the scroll until the new text is laid out, so fullScroll reaches the
            // real bottom.
            requireView().findViewById<ScrollView>(R.id.scrollView).post { scrollToBottom() }
        }
    }

    private fun scrollToBottom() {
        requireView().findViewById<ScrollView>(R.id.scrollView).fullScroll(ScrollView.FOCUS_DOWN)
    }
}
