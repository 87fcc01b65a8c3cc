/*
 * Holds the genius URL as observable state and loads it on request through GetGeniusUrlUseCase.
 * The screen collects urlState, which is null until the first fetch, then Loading, then whatever
 * result the use case returns.
 */
package com.lornelix.core.ui.sales_assistant.genius

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.use_case.sales_assistant.GetGeniusUrlUseCase
import com.lornelix.core.util.ThrowableResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SalesAssistantGeniusViewModel(
    private val getGeniusUrlUseCase:  GetGeniusUrlUseCase = GetGeniusUrlUseCase()
):ViewModel() {
    private val mutableUrlState = MutableStateFlow<ThrowableResult<String>?>(null)
    val urlState: StateFlow<ThrowableResult<String>?> = mutableUrlState.asStateFlow()

    /**
     * Returns the launched Job; viewModelScope runs on the main thread, so the check and the
     * Loading assignment cannot interleave between two calls.
     */
    fun fetchFirebaseCredentials() = viewModelScope.launch {
        // A fetch is already in progress
        if (mutableUrlState.value == ThrowableResult.ThrowableLoading)
            return@launch
        // Set before the suspending call so any call arriving while it waits hits the early return
        // above.
        mutableUrlState.value = ThrowableResult.ThrowableLoading
        mutableUrlState.value = getGeniusUrlUseCase()
    }
}
