/*
 * ViewModel for a save-video screen that keeps the user's choices (download type, playback speed,
 * notes, description, interval) and runs three requests through HistoryBrowserClient. Each request
 * posts Loading to its own LiveData, then Success or Error. getNearestVideo finds an interval of
 * at most eight hours near a timestamp. checkVideoAvailability fetches videos for a chosen
 * interval and, on success, adopts that interval. requestDownloadVideo submits a download body.
 * Every subscription joins one CompositeDisposable, which onCleared disposes so pending callbacks
 * no longer post results.
 */
package com.lornelix.core.ui.history_browser.save;

import com.lornelix.core.model.history_browser.VideoInterval;
import com.lornelix.core.ui.history_browser.save.playback_speed.PlaybackSpeedOption;
import com.lornelix.core.ui.history_browser.util.TimeUtils;
import com.lornelix.core.util.ClientProvider;
import com.lornelix.core.util.DataState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import org.joda.time.DateTime;

public final class SaveVideoVM extends androidx.lifecycle.ViewModel {
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<com.lornelix.core.util.DataState<java.lang.Object>> _requestDownload = new androidx.lifecycle.MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<com.lornelix.core.util.DataState<java.util.List<com.lornelix.core.model.history_browser.Video>>> _videos = new androidx.lifecycle.MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.MutableLiveData<com.lornelix.core.util.DataState<com.lornelix.core.model.history_browser.VideoInterval>> _nearestVideo = new androidx.lifecycle.MutableLiveData<>();
    @org.jetbrains.annotations.NotNull()
    public final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    @org.jetbrains.annotations.NotNull()
    public final com.lornelix.core.ui.history_browser.api.HistoryBrowserClient client;
    /**
     * Not read by any method in this class; callers set and query it through the accessors.
     */
    public boolean initialized;
    @org.jetbrains.annotations.Nullable()
    public java.lang.String timezone;
    @org.jetbrains.annotations.Nullable()
    public com.lornelix.core.ui.history_browser.save.DownloadType selectedDownloadType;
    @org.jetbrains.annotations.NotNull()
    public com.lornelix.core.ui.history_browser.save.playback_speed.PlaybackSpeedOption selectedSpeed;
    @org.jetbrains.annotations.Nullable()
    public java.lang.String notes;
    @org.jetbrains.annotations.NotNull()
    public com.lornelix.core.model.history_browser.VideoInterval videoInterval;
    @org.jetbrains.annotations.NotNull()
    public java.lang.String description;
    
    public SaveVideoVM() {
        super();
        client = new com.lornelix.core.ui.history_browser.api.HistoryBrowserClient(ClientProvider.Companion.getInstance().getApiService());
        // Defaults give the non-null fields values before the screen sets them: normal speed, an
        // empty description, and a near-zero-length interval at construction time.
        selectedSpeed = PlaybackSpeedOption.X1;
        videoInterval = new VideoInterval(DateTime.now(), DateTime.now());
        description = "";
    }
    
    public final boolean getInitialized() {
        return initialized;
    }
    
    public final void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getTimezone() {
        return timezone;
    }
    
    public final void setTimezone(@org.jetbrains.annotations.Nullable()
    java.lang.String timezone) {
        this.timezone = timezone;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.LiveData<com.lornelix.core.util.DataState<java.lang.Object>> getRequestDownload() {
        return _requestDownload;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final com.lornelix.core.ui.history_browser.save.DownloadType getSelectedDownloadType() {
        return selectedDownloadType;
    }
    
    public final void setSelectedDownloadType(@org.jetbrains.annotations.Nullable()
    com.lornelix.core.ui.history_browser.save.DownloadType selectedDownloadType) {
        this.selectedDownloadType = selectedDownloadType;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.lornelix.core.ui.history_browser.save.playback_speed.PlaybackSpeedOption getSelectedSpeed() {
        return selectedSpeed;
    }
    
    public final void setSelectedSpeed(@org.jetbrains.annotations.NotNull()
    com.lornelix.core.ui.history_browser.save.playback_speed.PlaybackSpeedOption selectedSpeed) {
        this.selectedSpeed = selectedSpeed;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final java.lang.String getDescription() {
        return description;
    }
    
    public final void setDescription(@org.jetbrains.annotations.NotNull()
    java.lang.String description) {
        this.description = description;
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getNotes() {
        return notes;
    }
    
    public final void setNotes(@org.jetbrains.annotations.Nullable()
    java.lang.String notes) {
        this.notes = notes;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.lornelix.core.model.history_browser.VideoInterval getVideoInterval() {
        return videoInterval;
    }
    
    public final void setVideoInterval(@org.jetbrains.annotations.NotNull()
    com.lornelix.core.model.history_browser.VideoInterval videoInterval) {
        this.videoInterval = videoInterval;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.LiveData<com.lornelix.core.util.DataState<com.lornelix.core.model.history_browser.VideoInterval>> getNearestVideo() {
        return _nearestVideo;
    }
    
    @org.jetbrains.annotations.NotNull()
    public final androidx.lifecycle.LiveData<com.lornelix.core.util.DataState<java.util.List<com.lornelix.core.model.history_browser.Video>>> getVideos() {
        return _videos;
    }
    
    /**
     * Does nothing, not even posting Loading, when either argument is null. Example: a timestamp
     * of 12:00 queries 04:00 to 12:00, and the nearest interval chosen from that list is trimmed
     * to eight hours if longer.
     */
    public final void getNearestVideo(@org.jetbrains.annotations.Nullable()
    java.lang.String cameraId, @org.jetbrains.annotations.Nullable()
    java.lang.String timestamp) {
        if (cameraId != null && timestamp != null) {
            // Parsed once and used both as the query window's end and as the reference point for
            // choosing the nearest interval.
            DateTime startDate = TimeUtils.INSTANCE.parseTimestamp(timestamp);
            // Posted before the request so the screen can show progress while the IO-thread call
            // runs.
            _nearestVideo.postValue(DataState.Loading.INSTANCE);
            // Search the eight hours before the requested timestamp.
            Disposable disposable = client.getVideos(cameraId, TimeUtils.INSTANCE.formatTimestamp(startDate.minusHours(8)), TimeUtils.INSTANCE.formatTimestamp(startDate))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(list -> {
                        // A null result means the list held nothing usable near the timestamp,
                        // which leads to the NoVideoFound error below.
                        VideoInterval interval = TimeUtils.INSTANCE.findNearestInterval(list, startDate);
                        if (interval != null) {
                            // Example: an interval from 01:00 to 11:00 gives a limit of 09:00,
                            // which is before 11:00, so it becomes 03:00 to 11:00. An interval
                            // from 06:00 to 11:00 gives 14:00 and is left unchanged.
                            DateTime limit = interval.getStart().plusHours(8);
                            // Keep at most the last eight hours of the interval.
                            if (limit != null && limit.isBefore(interval.getEnd())) {
                                interval = new VideoInterval(interval.getEnd().minusHours(8), interval.getEnd());
                            }
                        }
                        // Raw type so that one variable can hold both the Success and the Error
                        // branch.
                        DataState result;
                        if (interval != null) {
                            result = new DataState.Success<>(interval);
                        } else {
                            // The message is empty, so observers should tell this case apart by
                            // the cause's type, not its text.
                            result = new DataState.Error(new NoVideoFound(""));
                        }
                        _nearestVideo.postValue(result);
                    }, error -> {
                        // Raw type: the error state carries no value type.
                        ((androidx.lifecycle.MutableLiveData) _nearestVideo).postValue(new DataState.Error(error));
                    });
            // Tracked so onCleared can stop the callback from posting after the ViewModel is gone.
            DisposableKt.addTo(disposable, compositeDisposable);
        }
    }
    
    /**
     * Loading and errors go only to the videos stream. The interval is adopted only on success, so
     * a failed check leaves videoInterval unchanged.
     */
    public final void checkVideoAvailability(@org.jetbrains.annotations.NotNull()
    java.lang.String cameraId, @org.jetbrains.annotations.NotNull()
    com.lornelix.core.model.history_browser.VideoInterval interval) {
        String start = TimeUtils.INSTANCE.formatTimestamp(interval.getStart());
        String end = TimeUtils.INSTANCE.formatTimestamp(interval.getEnd());
        _videos.postValue(DataState.Loading.INSTANCE);
        Disposable disposable = client.getVideos(cameraId, start, end)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    // Runs on the main thread because of observeOn, which is why the plain setter
                    // is used here without extra synchronization.
                    setVideoInterval(interval);
                    // Republished as the nearest interval so observers of that stream see the
                    // confirmed range. It is posted before the list, so observers of both streams
                    // get the interval first.
                    _nearestVideo.postValue(new DataState.Success<>(interval));
                    _videos.postValue(new DataState.Success<>(list));
                }, error -> {
                    ((androidx.lifecycle.MutableLiveData) _videos).postValue(new DataState.Error(error));
                });
        DisposableKt.addTo(disposable, compositeDisposable);
    }
    
    @java.lang.Override()
    protected void onCleared() {
        super.onCleared();
        // Cancels any pending getVideos or downloadVideo callbacks so they no longer post into
        // LiveData after the screen is cleared.
        compositeDisposable.dispose();
    }
    
    /**
     * The download call emits no value, so the success callback takes no argument and only signals
     * completion.
     */
    public final void requestDownloadVideo(@org.jetbrains.annotations.NotNull()
    com.lornelix.core.ui.history_browser.save.api.DownloadVideoBody body) {
        _requestDownload.postValue(DataState.Loading.INSTANCE);
        Disposable disposable = client.downloadVideo(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                    _requestDownload.postValue(new DataState.Success<>(new Object()));
                }, error -> {
                    ((androidx.lifecycle.MutableLiveData) _requestDownload).postValue(new DataState.Error(error));
                });
        DisposableKt.addTo(disposable, compositeDisposable);
    }
    
    /**
     * A Throwable subclass carrying only a message, intended for a DataState.Error cause.
     */
    public static final class DownloadFailed extends java.lang.Throwable {
        
        public DownloadFailed(@org.jetbrains.annotations.NotNull()
        java.lang.String message) {
            super(message);
        }
    }
    
    /**
     * Used as the Error cause when getNearestVideo finds no interval; it is created with an empty
     * message there.
     */
    public static final class NoVideoFound extends java.lang.Throwable {
        
        public NoVideoFound(@org.jetbrains.annotations.NotNull()
        java.lang.String message) {
            super(message);
        }
    }
}
