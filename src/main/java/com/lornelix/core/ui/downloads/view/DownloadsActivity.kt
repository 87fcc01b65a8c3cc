/*
 * Shows the user's video downloads in two tabs, Downloads for items that have not expired and
 * Requests for items that have, and lets the user open, save, restart or cancel each one. onCreate
 * sets up the views, then the DownloadsViewModel observers, then a Fetch download engine, then a
 * ten-second polling timer. It asks the view model for the account and the download list only when
 * it does not already hold them. Each poll result passes through onNewDownloads into
 * viewModel.downloads, whose observer splits, shows and counts the items. The CompositeDisposable,
 * the Fetch instance and its listener are shared by these steps and released together in
 * onDestroy.
 */
package com.lornelix.core.ui.downloads.view

import android.Manifest
import android.app.DownloadManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lornelix.core.SideMenuController
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.dialog.DialogFactory
import com.lornelix.core.model.download.Download
import com.lornelix.core.ui.downloads.DownloadAdapter
import com.lornelix.core.ui.downloads.DownloadFetchListener
import com.lornelix.core.ui.downloads.viewmodel.DownloadsViewModel
import com.lornelix.core.util.app.AppServices
import com.lornelix.core.util.events.model.AccountEvents
import com.lornelix.core.util.events.model.CameraEvents
import com.lornelix.core.util.events.send
import com.lornelix.hanwha.android.R
import com.tonyodev.fetch2.DefaultFetchNotificationManager
import com.tonyodev.fetch2.DownloadNotification
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Receives row taps from DownloadAdapter through the OnItemClickListener overrides below, because
 * initView hands this activity to the adapter.
 */
class DownloadsActivity :
    AppCompatActivity(),
    DownloadAdapter.OnItemClickListener {
    /**
     * Built in initView. It must exist before initFetcher runs, because DownloadFetchListener is
     * constructed with it.
     */
    private lateinit var downloadAdapter: DownloadAdapter
    /**
     * Assigned in initFetcher. The notification manager's getFetchInstanceForNamespace returns
     * this field, so it has to be set before Fetch calls back into that manager.
     */
    private lateinit var fetch: Fetch
    private lateinit var fetchListener: DownloadFetchListener
    /**
     * Carries the tapped item across the permission dialog, because onRequestPermissionsResult
     * receives no download of its own. It is not cleared after use.
     */
    private var downloadRequested: Download? = null

    /**
     * Passed to every view-model load and to the polling timer, so a single dispose in onDestroy
     * stops all of them.
     */
    private val compositeDisposable = CompositeDisposable()

    companion object {
        const val TAG = "DownloadsActivity"
        // Compared against requestCode in onRequestPermissionsResult to recognise the storage
        // request.
        const val REQUEST_CODE_WRITE_STORAGE = 100
    }

    /**
     * Public so that other code can register an open dialog. onBackPressed hides the dialog and
     * clears this field before it does anything else.
     */
    var inputDialogView: View? = null

    /**
     * The order matters. initView creates the adapter that the observers and initFetcher use.
     * Because the view model is obtained with viewModels(), it outlives recreation of the
     * activity, so the two checks below skip loads that have already been done.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_downloads)

        initView()
        initViewModel()
        initFetcher()
        initFetchDownloadsTimer()

        if (!viewModel.accountFetched) {
            viewModel.getAccount(this, compositeDisposable)
        }

        // Any status other than READY starts a full load, including a null status when nothing has
        // been requested yet.
        if (viewModel.status.value != DownloadsViewModel.Status.READY) {
            viewModel.fetchDownloads(compositeDisposable)
        }
    }
    /**
     * Lazily created on first access, which happens inside initViewModel, so its position after
     * onCreate does not matter.
     */
    private val viewModel: DownloadsViewModel by viewModels()

    /**
     * Initialize our view
     * */
    private fun initView() {
        // Builds the drawer with DOWNLOADS marked as the selected entry. onBackClicked,
        // onItemClicked and onBackPressed open, disable and re-enable it.
        sideMenuController = SideMenuController(
            this,
            compositeDisposable,
            SideMenuController.ButtonSelected.DOWNLOADS,
            findViewById(
                R.id.drawerLayout
            )
        )

        /*
        Header
         */
        findViewById<View>(R.id.headerMenu).findViewById<TextView>(R.id.titleTextView).text =
            getString(R.string.Downloads)
        // The header's back area either pops a fragment or opens the drawer. See onBackClicked.
        findViewById<View>(R.id.headerMenu).findViewById<ConstraintLayout>(R.id.backConstraintLayout)
            .setOnClickListener {
                onBackClicked(it)
            }

        /*
        Tabs
         */
        findViewById<View>(R.id.downloadsButton).findViewById<TextView>(R.id.labelTextView).text =
            getString(R.string.Downloads)
        findViewById<View>(R.id.requestsButton).findViewById<TextView>(R.id.labelTextView).text =
            getString(R.string.Requests)
        findViewById<View>(R.id.downloadsButton).isVisible = true
        findViewById<View>(R.id.requestsButton).isVisible = true
        // The tab handlers only set viewModel.section. The section observer does the re-rendering.
        findViewById<View>(R.id.downloadsButton).setOnClickListener { onDownloadsTabClicked(it) }
        findViewById<View>(R.id.requestsButton).setOnClickListener { onRequestsTabClicked(it) }

        /*
        RecyclerView
         */
        downloadAdapter = DownloadAdapter(this, this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        // The list's change animations are turned off just below, so rows updated on every poll
        // redraw in place instead of cross-fading.
        findViewById<RecyclerView>(R.id.recyclerView).adapter = downloadAdapter
        (findViewById<RecyclerView>(R.id.recyclerView).itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false

        // This button is only visible on the empty Requests screen (see updateEmptyScreen).
        findViewById<Button>(R.id.emptyButton).setOnClickListener { onEmptyButtonClicked(it) }
    }

    /**
     * Initialize our ViewModel
     * */
    private fun initViewModel() {
        // All observers are bound to this activity's lifecycle. A section change re-posts
        // downloads, which in turn drives onDownloadsChanged and the badge counts.
        viewModel.section.observe(this) { onSectionChanged(it) }
        viewModel.downloads.observe(this) { onDownloadsChanged(it) }
        viewModel.downloadsFromTimer.observe(this) { onNewDownloads(it) }
        viewModel.message.observe(this) { showToastMessage(it) }
        viewModel.status.observe(this) { onStatusChanged(it) }
        viewModel.downloadsCount.observe(this) { onDownloadsBadgeChanged(it) }
        viewModel.requestsCount.observe(this) { onRequestsBadgeChanged(it) }
    }

    /**
     * interval emits 0, 1, 2, … every ten seconds, starting ten seconds after subscription rather
     * than at once. Ticks are handled on the main thread, and the subscription ends when
     * compositeDisposable is disposed.
     */
    private fun initFetchDownloadsTimer() {
        compositeDisposable.add(
            Observable.interval(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { onDownloadTimerTick(it) },
        )
    }

    /**
     * The header icon shows a back arrow while a DownloadFragment is stacked (set in
     * onItemClicked) and a menu icon otherwise. This handler matches that by popping the fragment
     * or opening the drawer.
     */
    private fun onBackClicked(view: View) {
        if (supportFragmentManager.backStackEntryCount > 0) {
            onBackPressed()
        } else {
            sideMenuController.openDrawer()
        }
    }

    /**
     * Writing the LiveData value triggers onSectionChanged through the observer set in
     * initViewModel.
     */
    private fun onDownloadsTabClicked(view: View) {
        viewModel.section.value = DownloadsViewModel.Section.DOWNLOADS
    }

    private fun onRequestsTabClicked(view: View) {
        viewModel.section.value = DownloadsViewModel.Section.REQUESTS
    }

    /**
     * Configures Fetch to run at most three downloads at once through the app's shared OkHttp
     * client. Its notifications open the system download list when tapped.
     */
    private fun initFetcher() {
        (AppServices.getInstance().networkModule.okHttpClient).also { okHttpClient ->

            val fetchConfiguration =
                FetchConfiguration.Builder(this)
                    .setDownloadConcurrentLimit(3)
                    .setHttpDownloader(OkHttpDownloader(okHttpClient))
                    .setNotificationManager(object : DefaultFetchNotificationManager(this) {
                        // Lets the default manager fill in the notification first, then replaces
                        // its tap action with a PendingIntent (request code 0) for
                        // DownloadManager.ACTION_VIEW_DOWNLOADS.
                        override fun updateNotification(
                            notificationBuilder: NotificationCompat.Builder,
                            downloadNotification: DownloadNotification,
                            context: Context,
                        ) {
                            super.updateNotification(notificationBuilder, downloadNotification, context)
                            notificationBuilder.setContentIntent(
                                PendingIntent.getActivity(
                                    context,
                                    0,
                                    Intent(DownloadManager.ACTION_VIEW_DOWNLOADS),
                                    0,
                                ),
                            )
                        }

                        // Every namespace resolves to this activity's own fetch field.
                        override fun getFetchInstanceForNamespace(namespace: String): Fetch {
                            return fetch
                        }
                    })
                    .build()

            fetch = Fetch.Impl.getInstance(fetchConfiguration)
            fetch.h()
            fetch.f()
            // The listener is built with fetch, the adapter and the view model, then registered.
            // onDestroy removes it before closing fetch.
            fetchListener = DownloadFetchListener(fetch, downloadAdapter, viewModel)
            fetch.addListener(fetchListener)
        }
    }

    /**
     * When downloadPermission is null nothing happens. When it is true the storage permission is
     * checked before saving. When it is false the user only sees a toast.
     */
    override fun onDownloadClicked(download: Download) {
        viewModel.downloadPermission.value?.let {
            if (it) {
                checkStoragePermission(download)
            } else {
                Toast.makeText(
                    this,
                    getString(R.string.UserDoesNotHavePermissionToSaveVideo),
                    Toast.LENGTH_SHORT,
                )
                    .show()
            }
        }
    }

    private lateinit var sideMenuController: SideMenuController

    /**
     * Closes this screen, then sends an AccountScreenRequest for the active account. The !! throws
     * if there is no current user or no active account id.
     */
    private fun onEmptyButtonClicked(view: View) {
        finish()
        val activeAccountId: String =
            SessionManager.getCurrentUser()?.activeAccountId!!
        AccountEvents.AccountScreenRequest(activeAccountId, "layouts", "3.1.6").send()
    }

    /**
     * Disposing first stops the polling timer and any pending view-model work. The listener is
     * then detached before fetch is closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        fetch.removeListener(fetchListener)
        fetch.close()
    }

    /**
     * Back is handled in priority order: close the drawer, else hide the registered dialog, else
     * pop a DownloadFragment and restore the header. When none of these applies, super is not
     * called, so back does not leave the activity.
     */
    override fun onBackPressed() {
        if (sideMenuController.closeDrawer()) {
            return
        }
        if (inputDialogView != null) {
            DialogFactory.hideDialog(this, inputDialogView!!)
            inputDialogView = null
            return
        }
        // Undoes what onItemClicked changed: the title, the menu icon and the disabled drawer.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            findViewById<View>(R.id.headerMenu).findViewById<TextView>(R.id.titleTextView).text =
                getString(R.string.Downloads)
            findViewById<View>(R.id.headerMenu).findViewById<ImageView>(R.id.menuImageView)
                .setImageResource(R.drawable.ic_menu)
            sideMenuController.enableDrawer()
        }
    }

    /**
     * Marks the row as seen, then asks for a camera snapshot at the download's start time,
     * converted by the view model. Both permission values use !!, so this throws if either has not
     * been loaded yet.
     */
    override fun onImageClicked(download: Download) {
        downloadAdapter.markAsSeen(download.key)

        val snapshotRequest = CameraEvents.CameraSnapshotRequest(
            download.details.cameraId,
            timestamp = viewModel.getTimestamp(download.details.startTimestamp),
            allowAll = viewModel.historyPermission.value!!,
            livePermission = viewModel.livePermission.value!!,
        )
        snapshotRequest.send()
    }

    /**
     * Restarting is left entirely to the view model and is tied to this activity's disposables.
     */
    override fun onRestartClicked(download: Download) {
        viewModel.restartDownload(compositeDisposable, download)
    }

    /**
     * The adapter row is updated straight away. Fetch is only called when the item has a
     * downloadId, and toInt() keeps only the low 32 bits of that Long.
     */
    override fun onCancelClicked(download: Download) {
        Toast.makeText(this, getString(R.string.DownloadCancelled), Toast.LENGTH_SHORT).show()
        downloadAdapter.cancelDownload(download.key)
        download.downloadId?.let {
            fetch.i(it.toInt())
        }
    }

    /**
     * Opens the detail view. The header takes the item's description and a back-arrow icon, the
     * drawer is disabled, and DownloadFragment is added to the back stack so that onBackPressed
     * can reverse all of this.
     */
    override fun onItemClicked(download: Download) {
        val view = findViewById<View>(R.id.headerMenu)
        view.findViewById<TextView>(R.id.titleTextView).text = download.details.videoDescription
        view.findViewById<ImageView>(R.id.menuImageView).setImageResource(R.drawable.ic_arrow_back)
        sideMenuController.disableDrawer()
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainerView, DownloadFragment.newInstance(download))
            .addToBackStack(null)
            .commit()
        Log.d(TAG, "Download Key: ${download.key}")
        downloadAdapter.markAsSeen(download.key)
    }

    /**
     * If the Android version is equal or higher than Marshmallow, a permission is required to write to external storage
     * */
    private fun checkStoragePermission(download: Download) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The download is stored before the request because the result arrives later in
            // onRequestPermissionsResult.
            downloadRequested = download
            this.requestPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ),
                REQUEST_CODE_WRITE_STORAGE,
            )
        } else {
            // Below Marshmallow no runtime permission is asked for, so the download is enqueued
            // straight away.
            viewModel.enqueueDownload(download, this, downloadAdapter, fetch)
        }
    }

    /**
     * Result to requesting permissions to write to external storage
     * */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read, since just one permission is requested. An empty result
        // array, a denial or a different request code all lead to the toast.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadRequested?.let {
                viewModel.enqueueDownload(it, this, downloadAdapter, fetch)
            }
        } else {
            Toast.makeText(this, R.string.NoPermissionsGranted, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Merges a poll result into the current map by key. A matched item whose updateStatus(old)
     * returns true triggers a single success toast, however many items match. An unmatched item
     * gets a blue dot. For example, old {a, b} and new [b, c]: b is compared, c is marked, and a
     * disappears. If no map exists yet, nothing is compared or marked.
     */
    private fun onNewDownloads(newDownloads: List<Download>) {
        viewModel.downloads.value?.let { oldDownloads ->
            var showSuccess = false
            newDownloads.forEach { newDownload ->
                oldDownloads[newDownload.key]?.let { oldDownload ->
                    if (newDownload.updateStatus(oldDownload)) {
                        showSuccess = true
                    }
                } ?: run {
                    newDownload.showBlueDot = true
                }
            }
            if (showSuccess) {
                Toast.makeText(this, R.string.RequestSucceeded, Toast.LENGTH_SHORT).show()
            }
        }

        // associateBy keeps the last item for a duplicated key. Assigning the map drives
        // onDownloadsChanged.
        viewModel.downloads.value = newDownloads.associateBy { it.key }
    }

    /**
     * The tick number is ignored. Each tick just asks the view model to refresh.
     */
    private fun onDownloadTimerTick(value: Long) {
        viewModel.refreshDownloads(compositeDisposable)
    }

    /**
     * The progress bar is visible only while the status is LOADING. READY, null and any other
     * status hide it.
     */
    private fun onStatusChanged(status: DownloadsViewModel.Status?) {
        when (status) {
            DownloadsViewModel.Status.LOADING -> {
                findViewById<View>(R.id.progressBar).isVisible = true
            }
            DownloadsViewModel.Status.READY -> {
                findViewById<View>(R.id.progressBar).isVisible = false
            }
            else -> {
                findViewById<View>(R.id.progressBar).isVisible = false
            }
        }
    }

    private fun showToastMessage(value: Int) {
        Toast.makeText(this, value, Toast.LENGTH_SHORT).show()
    }

    /**
     * A count of zero or below hides the badge. Any positive count shows it with the number.
     */
    private fun onDownloadsBadgeChanged(value: Int) {
        if (value > 0) {
            findViewById<View>(R.id.downloadsButton).findViewById<View>(R.id.badgeView).isVisible =
                true
            findViewById<View>(R.id.downloadsButton).findViewById<TextView>(R.id.badgeTextView).isVisible =
                true
            findViewById<View>(R.id.downloadsButton).findViewById<TextView>(R.id.badgeTextView).text =
                value.toString()
        } else {
            findViewById<View>(R.id.downloadsButton).findViewById<View>(R.id.badgeView).isVisible =
                false
            findViewById<View>(R.id.downloadsButton).findViewById<TextView>(R.id.badgeTextView).isVisible =
                false
        }
    }

    private fun onRequestsBadgeChanged(value: Int) {
        if (value > 0) {
            findViewById<View>(R.id.requestsButton).findViewById<View>(R.id.badgeView).isVisible =
                true
            findViewById<View>(R.id.requestsButton).findViewById<TextView>(R.id.badgeTextView).isVisible =
                true
            findViewById<View>(R.id.requestsButton).findViewById<TextView>(R.id.badgeTextView).text =
                value.toString()
        } else {
            findViewById<View>(R.id.requestsButton).findViewById<View>(R.id.badgeView).isVisible =
                false
            findViewById<View>(R.id.requestsButton).findViewById<TextView>(R.id.badgeTextView).isVisible =
                false
        }
    }

    /**
     * Items are marked seen before the counts are taken, so the visible tab's badge always ends at
     * zero. Example: five items, two of them expired and one of those unseen, on the Downloads
     * tab, gives downloadsCount 0 and requestsCount 1, and the app counter receives 5.
     */
    private fun onDownloadsChanged(downloads: Map<String, Download>) {
        val items = downloads.entries.map { it.value }

        val downloads = items.filter { !it.hasExpired() }
        val requests = items.filter { it.hasExpired() }

        // The !! throws if section is null when downloads change.
        when (viewModel.section.value!!) {
            DownloadsViewModel.Section.DOWNLOADS -> {
                downloadAdapter.setItems(downloads)
                downloads.forEach { it.seenByUser = true }
                updateEmptyScreen(downloads.size, DownloadsViewModel.Section.DOWNLOADS)
            }
            DownloadsViewModel.Section.REQUESTS -> {
                downloadAdapter.setItems(requests)
                requests.forEach { it.seenByUser = true }
                updateEmptyScreen(requests.size, DownloadsViewModel.Section.REQUESTS)
            }
            else -> {}
        }

        viewModel.downloadsCount.value = downloads.filter { !it.seenByUser }.size
        viewModel.requestsCount.value = requests.filter { !it.seenByUser }.size

        AppServices.getInstance().downloadsCounter.update(items.size)
    }

    /**
     * The selected tab is disabled and given an opaque background, and the other tab is enabled
     * and made transparent. Re-assigning downloads to itself re-fires the observer so the list is
     * split again for the new tab. When downloads is null, nothing is re-posted.
     */
    private fun onSectionChanged(section: DownloadsViewModel.Section?) {
        when (section) {
            DownloadsViewModel.Section.DOWNLOADS -> {
                Log.d(TAG, "Downloads selected")
                findViewById<View>(R.id.downloadsButton).isEnabled = false
                findViewById<View>(R.id.requestsButton).isEnabled = true
                findViewById<View>(R.id.downloadsButton).background.alpha = 255
                findViewById<View>(R.id.requestsButton).background.alpha = 0
            }
            DownloadsViewModel.Section.REQUESTS -> {
                Log.d(TAG, "Requests selected")
                findViewById<View>(R.id.downloadsButton).isEnabled = true
                findViewById<View>(R.id.requestsButton).isEnabled = false
                findViewById<View>(R.id.downloadsButton).background.alpha = 0
                findViewById<View>(R.id.requestsButton).background.alpha = 255
            }
            else -> {
                Log.d(TAG, "Unknown section")
            }
        }
        viewModel.downloads.value?.let { downloads -> viewModel.downloads.value = downloads }
    }

    /**
     * A count of zero swaps the list for the empty layout. Only the Requests version shows the
     * button that leads away to the account screen.
     */
    private fun updateEmptyScreen(count: Int, section: DownloadsViewModel.Section) {
        findViewById<View>(R.id.emptyConstraintLayout).isVisible = count == 0
        findViewById<View>(R.id.recyclerView).isVisible = count > 0

        when (section) {
            DownloadsViewModel.Section.DOWNLOADS -> {
                findViewById<TextView>(R.id.emptyTitleTextView).text =
                    getString(R.string.NoAvailableDownloadsYet)
                findViewById<TextView>(R.id.emptyDescriptionTextView).text =
                    getString(R.string.NoAvailableDownloadsDescription)
                findViewById<Button>(R.id.emptyButton).isVisible = false
            }
            DownloadsViewModel.Section.REQUESTS -> {
                findViewById<TextView>(R.id.emptyTitleTextView).text =
                    getString(R.string.NoDownloadRequestsYet)
                findViewById<TextView>(R.id.emptyDescriptionTextView).text =
                    getString(R.string.NoDownloadRequestsDescription)
                findViewById<Button>(R.id.emptyButton).isVisible = true
            }
            else -> {}
        }
    }

    /**
     * Public so that other code, such as a stacked fragment, can change the header. A null
     * argument leaves that element as it is.
     */
    fun updateToolbar(title: String? = null, imageResource: Int? = null) {
        title?.let { findViewById<View>(R.id.headerMenu).findViewById<TextView>(R.id.titleTextView).text = it }
        imageResource?.let { findViewById<View>(R.id.headerMenu).findViewById<ImageView>(R.id.menuImageView).setImageResource(it) }
    }
}
