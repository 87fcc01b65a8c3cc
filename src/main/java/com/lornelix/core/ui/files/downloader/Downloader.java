/*
 * Contract for starting a download, which returns a numeric id, then cancelling or observing it by
 * that id.
 */
package com.lornelix.core.ui.files.downloader;

import com.lornelix.core.model.file.MimeType;

import org.jetbrains.annotations.NotNull;

public interface Downloader {
    long enqueue(@NotNull String id, @NotNull String fileName, @NotNull MimeType mimeType);

    void cancel(long id);

    @NotNull DownloaderState observe(long id);
}
