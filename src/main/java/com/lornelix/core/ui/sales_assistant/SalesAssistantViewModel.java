/*
 * Holds the Sales Assistant's current step in a StateFlow that starts as null. Observers can react
 * to step changes, and a null value shows that no step has been set yet.
 */
package com.lornelix.core.ui.sales_assistant;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SalesAssistantViewModel extends ViewModel {

    @org.jetbrains.annotations.NotNull
    public final MutableStateFlow<Integer> currentStep = StateFlowKt.MutableStateFlow(null);

    @org.jetbrains.annotations.Nullable
    public final Integer getCurrentStep() {
        return currentStep.getValue();
    }

    public final void setCurrentStep(int step) {
        currentStep.setValue(step);
    }
}
