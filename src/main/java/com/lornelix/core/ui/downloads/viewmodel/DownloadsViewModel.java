package com.lornelix.core.ui.downloads.viewmodel;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;
import androidx.core.net.UriKt;
import androidx.lifecycle.MutableLiveData;

import com.lornelix.core.data_manager.SessionManager;
import com.lornelix.core.model.account.AccountResponse;
import com.lornelix.core.model.download.Download;
import com.lornelix.core.model.download.DownloadRequest;
import com.lornelix.core.model.user.User;
import com.lornelix.core.network.ClientConfig;
import com.lornelix.core.ui.downloads.api.DownloadClient;
import com.lornelix.core.util.AppContainer;
import com.lornelix.core.util.FirebaseEventsUtil;
import com.lornelix.core.util.PermissionsUtil;
import com.lornelix.hanwha.android.R;
import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Extras;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

@kotlin.Metadata(d1 = "\0\u008a\u0001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010 \n\u0002\b\n\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\n\u0018\0 D2\u00020\u0001:\u0003DEFB\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\"\u0010+\u001a\u00020,2\u0006\u0010-\u001a\u00020.2\u0012\u0010/\u001a\u000e\u0012\u0004\u0012\u00020\u0014\u0012\u0004\u0012\u00020\u00140\u0013J&\u00100\u001a\u00020,2\u0006\u00101\u001a\u00020\u00152\u0006\u00102\u001a\u0002032\u0006\u00104\u001a\u0002052\u0006\u00106\u001a\u000207J\u000e\u00108\u001a\u00020,2\u0006\u00109\u001a\u00020:J\u0016\u0010;\u001a\u00020,2\u0006\u00102\u001a\u0002032\u0006\u00109\u001a\u00020:J\u0012\u0010<\u001a\u0004\u0018\u00010=2\u0006\u0010>\u001a\u00020\u0014H\u0002J\u0012\u0010?\u001a\u00020\u00142\b\u0010@\u001a\u0004\u0018\u00010=H\u0002J\u000e\u0010A\u001a\u00020\u00142\u0006\u0010>\u001a\u00020\u0014J\u000e\u0010B\u001a\u00020,2\u0006\u00109\u001a\u00020:J\u0016\u0010C\u001a\u00020,2\u0006\u00109\u001a\u00020:2\u0006\u00101\u001a\u00020\u0015R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u000e\u0010\u000b\u001a\u00020\fX\u0082\u0004\u00a2\u0006\u0002\n\0R\u001f\u0010\r\u001a\u0010\u0012\f\u0012\n \u000f*\u0004\u0018\u00010\u00060\u00060\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u0010\u0010\u0011R#\u0010\u0012\u001a\u0014\u0012\u0010\u0012\u000e\u0012\u0004\u0012\u00020\u0014\u0012\u0004\u0012\u00020\u00150\u00130\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0011R\u001f\u0010\u0017\u001a\u0010\u0012\f\u0012\n \u000f*\u0004\u0018\u00010\u00180\u00180\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u0019\u0010\u0011R\u001d\u0010\u001a\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00150\u001b0\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u001c\u0010\u0011R\u001f\u0010\u001d\u001a\u0010\u0012\f\u0012\n \u000f*\u0004\u0018\u00010\u00060\u00060\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\u001e\u0010\u0011R\u001f\u0010\u001f\u001a\u0010\u0012\f\u0012\n \u000f*\u0004\u0018\u00010\u00060\u00060\u000e\u00a2\u0006\b\n\0\u001a\u0004\b \u0010\u0011R\u0017\u0010!\u001a\b\u0012\u0004\u0012\u00020\u00180\u000e\u00a2\u0006\b\n\0\u001a\u0004\b\"\u0010\u0011R\u001f\u0010#\u001a\u0010\u0012\f\u0012\n \u000f*\u0004\u0018\u00010\u00180\u00180\u000e\u00a2\u0006\b\n\0\u001a\u0004\b$\u0010\u0011R\u001f\u0010%\u001a\u0010\u0012\f\u0012\n \u000f*\u0004\u0018\u00010&0&0\u000e\u00a2\u0006\b\n\0\u001a\u0004\b'\u0010\u0011R\u0017\u0010(\u001a\b\u0012\u0004\u0012\u00020)0\u000e\u00a2\u0006\b\n\0\u001a\u0004\b*\u0010\u0011\u00a8\u0006G", d2 = {"Lcom/lornelix/core/ui/downloads/viewmodel/DownloadsViewModel;", "Landroidx/lifecycle/AndroidViewModel;", "application", "Landroid/app/Application;", "(Landroid/app/Application;)V", "accountFetched", "", "getAccountFetched", "()Z", "setAccountFetched", "(Z)V", "client", "Lcom/lornelix/core/ui/downloads/api/DownloadClient;", "downloadPermission", "Landroidx/lifecycle/MutableLiveData;", "kotlin.jvm.PlatformType", "getDownloadPermission", "()Landroidx/lifecycle/MutableLiveData;", "downloads", "", "", "Lcom/lornelix/core/model/download/Download;", "getDownloads", "downloadsCount", "", "getDownloadsCount", "downloadsFromTimer", "", "getDownloadsFromTimer", "historyPermission", "getHistoryPermission", "livePermission", "getLivePermission", "message", "getMessage", "requestsCount", "getRequestsCount", "section", "Lcom/lornelix/core/ui/downloads/viewmodel/DownloadsViewModel$Section;", "getSection", "status", "Lcom/lornelix/core/ui/downloads/viewmodel/DownloadsViewModel$Status;", "getStatus", "copyFileToDownloads", "", "uri", "Landroid/net/Uri;", "extras", "enqueueDownload", "download", "context", "Landroid/content/Context;", "downloadAdapter", "Lcom/lornelix/core/ui/downloads/DownloadAdapter;", "fetch", "Lcom/tonyodev/fetch2/Fetch;", "fetchDownloads", "compositeDisposable", "Lio/reactivex/disposables/CompositeDisposable;", "getAccount", "getDateUTC", "Ljava/util/Date;", "timestamp", "getTimestamp", "dateUTC", "getTimestampUTC", "refreshDownloads", "restartDownload", "Companion", "Section", "Status", "core_WExampleRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
public final class DownloadsViewModel extends androidx.lifecycle.AndroidViewModel {
    @org.jetbrains.annotations.NotNull()
    public final com.lornelix.core.ui.downloads.api.DownloadClient client;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<com.lornelix.core.ui.downloads.viewmodel.DownloadsViewModel.Section> section;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<com.lornelix.core.ui.downloads.viewmodel.DownloadsViewModel.Status> status;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.util.Map<java.lang.String, com.lornelix.core.model.download.Download>> downloads;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.util.List<com.lornelix.core.model.download.Download>> downloadsFromTimer;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Integer> message;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Integer> downloadsCount;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Integer> requestsCount;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Boolean> downloadPermission;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Boolean> historyPermission;
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Boolean> livePermission;
    public boolean accountFetched = false;
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String TAG = "DownloadsViewModel";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String KEY_NAME = "key";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String FILENAME_KEY = "filename";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String MIME_TYPE_KEY = "mimeType";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String SIZE_KEY = "size";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String MIME_VIDEO_MP4 = "video/mp4";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String MIME_APPLICATION_ZIP = "application/zip";
    @org.jetbrains.annotations.NotNull()
    public static final java.lang.String DATE_FORMAT = "yyyyMMddHHmmss.SSS";
    @org.jetbrains.annotations.NotNull()
    public static final com.lornelix.core.ui.downloads.viewmodel.DownloadsViewModel.Companion Companion = new Companion();
    
    public DownloadsViewModel(@org.jetbrains.annotations.NotNull()
    android.app.Application application) {
        super(application);
        ClientConfig clientConfig = AppContainer.Companion.getInstance().getClientConfig();
        client = new DownloadClient(clientConfig);
        section = new MutableLiveData<>(Section.DOWNLOADS);
        status = new MutableLiveData<>();
        downloads = new MutableLiveData<>();
        downloadsFromTimer = new MutableLiveData<>();
        message = new MutableLiveData<>();
        downloadsCount = new MutableLiveData<>(0);
        requestsCount = new MutableLiveData<>(0);
        downloadPermission = new MutableLiveData<>(false);
        historyPermission = new MutableLiveData<>(false);
        livePermission = new MutableLiveData<>(false);
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<com.lornelix.core.ui.downloads.viewmodel.DownloadsViewModel.Section> getSection() {
        return section;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<com.lornelix.core.ui.downloads.viewmodel.DownloadsViewModel.Status> getStatus() {
        return status;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.util.Map<java.lang.String, com.lornelix.core.model.download.Download>> getDownloads() {
        return downloads;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.util.List<com.lornelix.core.model.download.Download>> getDownloadsFromTimer() {
        return downloadsFromTimer;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Integer> getMessage() {
        return message;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Integer> getDownloadsCount() {
        return downloadsCount;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Integer> getRequestsCount() {
        return requestsCount;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Boolean> getDownloadPermission() {
        return downloadPermission;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Boolean> getHistoryPermission() {
        return historyPermission;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<java.lang.Boolean> getLivePermission() {
        return livePermission;
    }
    
    public final boolean getAccountFetched() {
        return accountFetched;
    }
    
    public final void setAccountFetched(boolean accountFetched) {
        this.accountFetched = accountFetched;
    }
    
    public final void fetchDownloads(@org.jetbrains.annotations.NotNull()
    io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        status.setValue(Status.LOADING);
        compositeDisposable.add(client.getDownloads()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(downloadList -> {
                    List<Download> retained = new ArrayList<>();
                    for (Download download : downloadList) {
                        if (!download.getOutOfRetention()) {
                            retained.add(download);
                        }
                    }
                    Map<String, Download> downloadsByKey = new LinkedHashMap<>();
                    for (Download download : retained) {
                        download.setSeenByUser(true);
                        downloadsByKey.put(download.getKey(), download);
                    }
                    getDownloads().setValue(downloadsByKey);
                    getStatus().setValue(Status.READY);
                }, error -> {
                    getMessage().setValue(R.string.InternalError);
                    getStatus().setValue(Status.READY);
                }));
    }
    
    public final void refreshDownloads(@org.jetbrains.annotations.NotNull()
    io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        compositeDisposable.add(client.getDownloads()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(downloadList -> getDownloadsFromTimer().setValue(Download.Companion.filterOutOfRetention(downloadList)),
                        error -> {
                        }));
    }
    
    public final void restartDownload(@org.jetbrains.annotations.NotNull()
    io.reactivex.disposables.CompositeDisposable compositeDisposable, @org.jetbrains.annotations.NotNull()
    com.lornelix.core.model.download.Download download) {
        String notes = download.getDetails().getNotes();
        DownloadRequest request = new DownloadRequest(download.getDetails().getCameraId(), download.getDetails().getStartTimestamp(),
                download.getDetails().getEndTimeStamp(), download.getDetails().getVideoDescription(),
                download.getDetails().getTimestampEnabled(), download.getDetails().getPlaybackSpeed(),
                download.getDetails().getDownloadType(),
                notes == null ? "" : notes);
        compositeDisposable.add(client.requestDownload(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> getMessage().setValue(R.string.DownloadRequestedAgain),
                        error -> getMessage().setValue(R.string.InternalError)));
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getTimestamp(@org.jetbrains.annotations.NotNull()
    java.lang.String timestamp) {
        return getTimestampUTC(getDateUTC(timestamp));
    }
    
    @org.jetbrains.annotations.NotNull()
    private final java.lang.String getTimestampUTC(@org.jetbrains.annotations.Nullable()
    java.util.Date dateUTC) {
        if (dateUTC == null) {
            return "";
        }
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(dateUTC);
    }
    
    public final void copyFileToDownloads(@org.jetbrains.annotations.NotNull()
    android.net.Uri uri, @org.jetbrains.annotations.NotNull()
    java.util.Map<java.lang.String, java.lang.String> extras) {
        try {
            File file = UriKt.toFile(uri);
            Context context = getApplication();
            String filename = extras.get(FILENAME_KEY);
            String mimeType = extras.get(MIME_TYPE_KEY);
            String size = extras.get(SIZE_KEY);
            ContentResolver contentResolver = context.getContentResolver();
            Uri targetUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put("_display_name", filename);
                values.put("mime_type", mimeType);
                targetUri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
            } else {
                File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                targetUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                        new File(downloadsDirectory, filename));
            }
            if (targetUri != null) {
                try (OutputStream outputStream = contentResolver.openOutputStream(targetUri);
                     BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file.getAbsoluteFile()))) {
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer, 0, 1024);
                        if (read == -1) {
                            break;
                        }
                        if (outputStream == null) {
                            continue;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    if (outputStream != null) {
                        outputStream.flush();
                    }
                    inputStream.close();
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }
    
    public final void getAccount(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    io.reactivex.disposables.CompositeDisposable compositeDisposable) {
        AccountResponse response = SessionManager.INSTANCE.getAccount();
        if (response != null) {
            getDownloadPermission().setValue(new PermissionsUtil(response.getAccountPermissions()).hasDownloadPermission(context));
            getLivePermission().setValue(new PermissionsUtil(response.getAccountPermissions()).hasLivePermission());
            getHistoryPermission().setValue(new PermissionsUtil(response.getAccountPermissions()).hasHistoryPermission());
        } else {
            User user = SessionManager.INSTANCE.getUser();
            if (user != null) {
                String activeAccountId = user.getActiveAccountId();
                if (activeAccountId != null) {
                    compositeDisposable.add(client.getAccount(activeAccountId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(accountResponse -> {
                                SessionManager.INSTANCE.setAccount(accountResponse);
                                getDownloadPermission().setValue(new PermissionsUtil(String.valueOf(accountResponse == null ? null
                                        : accountResponse.getAccountPermissions())).hasDownloadPermission(context));
                                if (accountResponse != null) {
                                    getLivePermission().setValue(new PermissionsUtil(accountResponse.getAccountPermissions()).hasLivePermission());
                                    getHistoryPermission().setValue(new PermissionsUtil(accountResponse.getAccountPermissions()).hasHistoryPermission());
                                }
                                setAccountFetched(true);
                            }, error -> {
                            }));
                }
            }
        }
    }
    
    public final void enqueueDownload(@org.jetbrains.annotations.NotNull()
    com.lornelix.core.model.download.Download download, @org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.NotNull()
    com.lornelix.core.ui.downloads.DownloadAdapter downloadAdapter, @org.jetbrains.annotations.NotNull()
    com.tonyodev.fetch2.Fetch fetch) {
        message.setValue(R.string.DownloadStarted);
        // The event is logged with its optional second argument left at its default.
        FirebaseEventsUtil.logEvent$default(FirebaseEventsUtil.INSTANCE, FirebaseEventsUtil.EventType.DOWNLOADS_DOWNLOAD_CLICK, null, 2, null);
        downloadAdapter.markDownloading(download.getKey());
        downloadAdapter.setProgress(download.getKey(), 0);
        String filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + download.getFilename();
        Request request = new Request(download.getDetails().getDownloadUrl(), filePath);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        request.setEnqueueAction(EnqueueAction.REPLACE_EXISTING);
        request.setTag(download.getKey());
        Map<String, String> requestExtras = new LinkedHashMap<>();
        requestExtras.put(KEY_NAME, download.getKey());
        requestExtras.put(FILENAME_KEY, download.getFilename());
        requestExtras.put(MIME_TYPE_KEY, download.isBundle() ? MIME_APPLICATION_ZIP : MIME_VIDEO_MP4);
        requestExtras.put(SIZE_KEY, download.getDetails().getDownloadSizeBytes());
        request.setExtras(new Extras(requestExtras));
        download.setDownloadId(request.getId());
        fetch.enqueue(request,
                enqueued -> Log.d(TAG, "Download Fetch Completed: " + enqueued),
                error -> getMessage().setValue(R.string.InternalError));
    }
    
    private final java.util.Date getDateUTC(java.lang.String timestamp) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(timestamp);
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    @kotlin.Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u0004\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002j\u0002\b\u0003j\u0002\b\u0004\u00a8\u0006\u0005", d2 = {"Lcom/lornelix/core/ui/downloads/viewmodel/DownloadsViewModel$Section;", "", "(Ljava/lang/String;I)V", "DOWNLOADS", "REQUESTS", "core_WExampleRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public static enum Section {
        DOWNLOADS,
        REQUESTS;
        
        Section() {
        }
    }
    
    @kotlin.Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\b\u0004\b\u0086\u0001\u0018\u00002\b\u0012\u0004\u0012\u00020\u00000\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002j\u0002\b\u0003j\u0002\b\u0004\u00a8\u0006\u0005", d2 = {"Lcom/lornelix/core/ui/downloads/viewmodel/DownloadsViewModel$Status;", "", "(Ljava/lang/String;I)V", "LOADING", "READY", "core_WExampleRelease"}, k = 1, mv = {1, 5, 1}, xi = 48)
    public static enum Status {
        LOADING,
        READY;
        
        Status() {
        }
    }
    
    public static final class Companion {
        
        public Companion() {
            super();
        }
    }
}
