package com.lornelix.core.ui.dashboard.home;

/**
 * run has an empty body, so invoking it has no effect.
 */
public final class NoOpAction implements km.a_2 {
    @Override
    public final void run() {
    }
}
