/*
 * Runs bridge creation in the background and reports each outcome to collectors of errors.
 */
package com.lornelix.core.ui.dashboard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.use_case.device.CreateBridgeUseCase
import com.lornelix.core.util.Outcome
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AddBridgeViewModel(
    private val createBridge: CreateBridgeUseCase = CreateBridgeUseCase(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) : ViewModel() {

    /**
     * There is no replay or buffer, so emit suspends until current collectors take the value, and
     * an outcome emitted with no collector is dropped.
     */
    private val mutableErrors = MutableSharedFlow<Outcome<Throwable>>()
    val errors: SharedFlow<Outcome<Throwable>> = mutableErrors.asSharedFlow()

    /**
     * Runs on Dispatchers.IO unless another dispatcher is injected.
     */
    fun create(name: String, connectId: String) = viewModelScope.launch(dispatcher) {
        val result = createBridge(name, connectId)
        mutableErrors.emit(result)
    }
}
