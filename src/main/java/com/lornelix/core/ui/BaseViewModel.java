package com.lornelix.core.ui;

import androidx.lifecycle.v0_2;

import kz.d_2;

public class BaseViewModel extends v0_2 {

    /**
     * Subclasses add to this single container. g() calls f() on it.
     */
    @d_2
    public final io.reactivex.disposables.a_2 disposables = new io.reactivex.disposables.a_2();

    // Releases the held disposables
    @Override
    public void g() {
        disposables.f();
    }

    @d_2
    public final io.reactivex.disposables.a_2 getDisposables() {
        return disposables;
    }
}
