package com.lornelix.core.ui.files.downloader;

import com.lornelix.core.model.file.MimeType;

import kz.d_2;

public interface DownloadManager2 {
    /**
     * The returned long is the id to pass to cancel and observe.
     */
    long enqueue(@d_2 String id, @d_2 String fileName, @d_2 MimeType mimeType);

    void cancel(long id);

    @d_2 DownloaderState observe(long id);
}
