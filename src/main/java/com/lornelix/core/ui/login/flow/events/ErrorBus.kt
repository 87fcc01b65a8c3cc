package com.lornelix.core.ui.login.flow.events

import com.lornelix.core.model.VMSError
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Errors of the login flow, for the screen on display.
 */
object ErrorBus {
    private val errors = PublishSubject.create<VMSError>()

    fun post(error: VMSError) = errors.onNext(error)

    fun observe(): Observable<VMSError> = errors
}
