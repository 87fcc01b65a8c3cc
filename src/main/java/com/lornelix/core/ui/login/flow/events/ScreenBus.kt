package com.lornelix.core.ui.login.flow.events

import com.lornelix.core.util.event.ConsumableEvent
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The screen the login flow asks for. The last one is kept, so RootActivity shows it when it
 * subscribes again on resume; being consumable, it is shown once.
 */
object ScreenBus {
    private val screens = BehaviorSubject.create<ConsumableEvent<LoginScreen>>()

    fun post(screen: LoginScreen) = screens.onNext(ConsumableEvent(screen))

    fun observe(): Observable<ConsumableEvent<LoginScreen>> = screens
}
