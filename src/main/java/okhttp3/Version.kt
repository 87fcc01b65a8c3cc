/*
 * Exposes the library version as a compile-time constant string.
 */
package okhttp3

public object Version {

  public const val VERSION = "4.9.2"
}
