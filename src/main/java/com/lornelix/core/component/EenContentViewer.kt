/*
 * A FrameLayout that shows a WebView and hides it behind a loader until the new page first becomes
 * visible. loadUrl hands any cookies to the view model, shows the loader, hides the WebView and
 * starts the load. When the page first becomes visible, onPageCommitVisible sets pageCommitted and
 * swaps the two views back. Each onPageFinished calls scheduleReload, which has the view model
 * reload the page after a delay. The view model is fetched on attach and set to null on detach, so
 * cookie and reload requests are skipped while the view is detached.
 */
package com.lornelix.core.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import app.ui.binding.ViewContentViewerBinding
import com.lornelix.hanwha.android.R
import com.lornelix.core.model.Cookie
import app.view.ChangeListener

/**
 * Suppresses the lint warning raised by enabling JavaScript in the settings below.
 */
@SuppressLint("SetJavaScriptEnabled")
class EenContentViewer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ChangeListener {

    companion object {
        const val TAG = "EenContentViewer"
    }

    /**
     * Passing true attaches the inflated layout to this view, so the loader and the WebView become
     * its children.
     */
    private val binding = ViewContentViewerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Read once from the XML attributes in init, defaulting to false, and never changed
     * afterwards.
     */
    private var reloadDisabled: Boolean = false
    private var externalLinksEnabled: Boolean = false

    /**
     * Every use goes through a safe call, so work routed through the view model does nothing while
     * this is null.
     */
    private var viewModel: EenContentViewerViewModel? = null
    /**
     * Nothing shown here resets this flag, so after any page has become visible, scheduleReload
     * never queues another retry.
     */
    private var pageCommitted = false

    init {
        context.obtainStyledAttributes(attrs, R.styleable.EenContentViewer, defStyleAttr, 0).apply {
            reloadDisabled = getBoolean(R.styleable.EenContentViewer_disableReload, false)
            externalLinksEnabled = getBoolean(R.styleable.EenContentViewer_enableExternalLinks, false)
            // The TypedArray must be recycled once its values have been copied into the fields.
            recycle()
        }

        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Uses the nearest ViewModelStoreOwner, so re-attaching under the same owner
                // returns the same view model, along with any reload it still has pending.
                viewModel = this@EenContentViewer.findViewTreeViewModelStoreOwner()?.let {
                    ViewModelProvider(it)[EenContentViewerViewModel::class.java]
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewModel = null
            }
        })

        binding.webView.settings.apply {
            loadWithOverviewMode = true
            useWideViewPort = true
            builtInZoomControls = true
            displayZoomControls = false
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        binding.webView.webChromeClient = WebChromeProgressClient()
        binding.webView.webViewClient = object : WebViewClient() {
            // This step ends the loading state: the loader hides and the page shows.
            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                Log.d(TAG, "onPageCommitVisible()")
                pageCommitted = true
                binding.loader.visibility = View.INVISIBLE
                binding.webView.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                Log.d(TAG, "onPageFinished()")
                // If a load finishes before any commit, a retry is queued. The reload's own finish
                // repeats the check, so retries continue every RELOAD_DELAY_MS until a commit
                // happens.
                scheduleReload()
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d(TAG, "onPageStarted()")
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Returning true stops the WebView from loading the URL because an external app
                // handles it. Returning false lets the WebView navigate in place.
                return openExternalLink(request.url.toString())
            }
        }
    }

    fun openExternalLink(url: String): Boolean {
        if (externalLinksEnabled) {
            if (listOf("http:", "https:", "tel:", "mailto:").any { url.startsWith(it) }) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                context.startActivity(intent)
                return true
            }
        }
        return false
    }

    fun loadUrl(url: String, cookies: List<Cookie>? = null) {
        // Cookies are stored before loadUrl so the request can carry them. They are skipped when
        // cookies is null or the view is detached.
        cookies?.let { viewModel?.setCookies(it) }
        // The loader stays visible until onPageCommitVisible swaps it out.
        binding.loader.visibility = View.VISIBLE
        binding.webView.visibility = View.INVISIBLE
        binding.webView.loadUrl(url)
    }

    /**
     * ChangeListener callbacks are accepted but have no effect in this view.
     */
    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun onProgress(value: Int) {
    }

    // Retries the page after a delay until it has become visible, unless reloading is disabled
    fun scheduleReload() {
        // For example, if reloadDisabled is true or a page has already committed, nothing is
        // queued.
        if (!pageCommitted && !reloadDisabled) {
            viewModel?.reloadWithDelay {
                binding.webView.reload()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes every cookie in the process-wide CookieManager, including cookies not set
        // through this view.
        viewModel?.clearCookies()
    }
}
