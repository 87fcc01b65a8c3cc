package com.lornelix.core.ui.login.flow.events

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Carries the login events from the screens (through RootActivity) to LoginCoordinator.
 */
object LoginEventBus {
    private val events = PublishSubject.create<LoginEvent>()

    fun post(event: LoginEvent) = events.onNext(event)

    fun observe(): Observable<LoginEvent> = events
}
