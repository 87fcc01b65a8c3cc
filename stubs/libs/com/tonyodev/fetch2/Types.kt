// Stand-in for Fetch2's enums (com.tonyodev.fetch2:fetch2, not served here): Priority, NetworkType, EnqueueAction, Status and Error, with the library's values.
package com.tonyodev.fetch2

enum class Priority(val value: Int) {
    LOW(-1), NORMAL(0), HIGH(1);
}

enum class NetworkType(val value: Int) {
    GLOBAL_OFF(-1), ALL(0), WIFI_ONLY(1), UNMETERED(2);
}

/** What enqueue does when a download of the same file already exists. */
enum class EnqueueAction(val value: Int) {
    REPLACE_EXISTING(0), INCREMENT_FILE_NAME(1), DO_NOT_ENQUEUE_IF_EXISTING(2), UPDATE_ACCORDINGLY(3);
}

enum class Status(val value: Int) {
    NONE(0), QUEUED(1), DOWNLOADING(2), PAUSED(3), COMPLETED(4), CANCELLED(5), FAILED(6), REMOVED(7), DELETED(8), ADDED(9);
}

enum class Error(val value: Int) {
    UNKNOWN(-1),
    NONE(0),
    FILE_NOT_CREATED(1),
    CONNECTION_TIMED_OUT(2),
    UNKNOWN_HOST(3),
    HTTP_NOT_FOUND(4),
    WRITE_PERMISSION_DENIED(5),
    NO_NETWORK_CONNECTION(7),
    EMPTY_RESPONSE_FROM_SERVER(8),
    REQUEST_WITH_FILE_PATH_ALREADY_EXIST(14),
    REQUEST_NOT_SUCCESSFUL(15),
    UNKNOWN_IO_ERROR(16);

    /** The exception behind the error, when there was one. */
    var throwable: Throwable? = null
}
