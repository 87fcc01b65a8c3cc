package audiomodel

/**
 * How a two-way audio session failed.
 */
sealed class ErrorKind {
    object DeviceBusy : ErrorKind()
    object Network : ErrorKind()
    object Timeout : ErrorKind()
}
