package com.lornelix.core.ui.login.coordinator

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

/**
 * Runs work off the main thread; clearing [compositeDisposable] drops work not yet started.
 */
class BackgroundRunner(private val compositeDisposable: CompositeDisposable) {

    fun execute(block: () -> Unit) {
        Completable.fromAction(block)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { it.printStackTrace() })
            .addTo(compositeDisposable)
    }
}
