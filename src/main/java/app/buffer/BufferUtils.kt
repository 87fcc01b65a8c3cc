/*
 * Release disposes a DisposableBuffer; any other buffer is left untouched.
 */
package app.buffer

import java.nio.Buffer

fun Buffer.release() {
    if (this is DisposableBuffer) this.dispose()
}
