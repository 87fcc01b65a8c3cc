package com.lornelix.core.ui.login.biometric.prompt

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The biometric prompts the login activity is asked to show while it is in front.
 */
object PromptBus {
    private val requests = PublishSubject.create<PromptRequest>()

    fun post(request: PromptRequest) = requests.onNext(request)

    fun observe(): Observable<PromptRequest> = requests
}
