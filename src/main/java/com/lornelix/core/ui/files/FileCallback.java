/*
 * Single-method callback, onDone, taking no arguments and returning nothing.
 */
package com.lornelix.core.ui.files;

public interface FileCallback {
    void onDone();
}
