package com.lornelix.core.ui;

import androidx.lifecycle.ViewModel;

import org.jetbrains.annotations.NotNull;

public class BaseViewModel extends ViewModel {

    /**
     * Subclasses add to this single container. onCleared() clears it.
     */
    @NotNull
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    // Releases the held disposables
    @Override
    public void onCleared() {
        disposables.clear();
    }

    @NotNull
    public final io.reactivex.disposables.CompositeDisposable getDisposables() {
        return disposables;
    }
}
