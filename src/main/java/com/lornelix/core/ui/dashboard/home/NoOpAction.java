/*
 * RxJava Action whose run method completes without doing anything.
 */
package com.lornelix.core.ui.dashboard.home;

public final class NoOpAction implements io.reactivex.functions.Action {
    @Override
    public final void run() {
    }
}
