/*
 * Shows a debug panel whose visibility and text lines follow the state of a view model that is
 * looked up when the view is attached to a window. On attach, the view model comes from the view
 * tree's store owner and is asked to refresh using the system ActivityManager. Its state flow is
 * then collected, and each value is written into the inflated binding. Detaching only clears the
 * view-model reference.
 */
package com.lornelix.core.component.preview.debug

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.binding.LocalRtspDebugBinding
import helpers.viewScope

/**
 * [EenLocalRTSPDebugView] is a debug view showing device, player pool and memory details.
 */
@SuppressLint("SetTextI18n")
class EenLocalRTSPDebugView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var viewModel: EenLocalRTSPDebugViewModel? = null
    private val binding: LocalRtspDebugBinding =
        LocalRtspDebugBinding.inflate(LayoutInflater.from(context), this, true)

    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    init {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {

                // If no store owner is found, viewModel stays null, so the refresh and the
                // collection below do nothing.
                viewModel =
                    findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it).get(EenLocalRTSPDebugViewModel::class.java) }

                viewModel?.refreshState(activityManager)

                collectState()
            }

            override fun onViewDetachedFromWindow(v: View) {
                viewModel = null
            }
        })
    }

    /**
     * Each attach launches another collection in viewScope.
     */
    private fun collectState() = viewScope.launch {
        // The view model is read once, when the coroutine starts.
        viewModel?.state?.collectLatest { state ->
            setUpTexts(state)
        }
    }

    private fun setUpTexts(state: EenLocalRTSPDebugViewModel.State) {
        binding.run {
            // The whole panel is hidden when the state is inactive, but the texts below are still
            // written.
            root.isVisible = state.isActive
            localIpInfo.text = state.globalIpAddress
            deviceInfo.text = state.deviceInfo
            processorInfo.text = state.processorInfo
            playerPoolInfo.text = state.playerPoolInfo
            // A null memory value prints literally, for example "Memory: null MB / null MB
            // (null%)".
            deviceMemory.text = "Memory: ${state.memory?.used} MB / ${state.memory?.total} MB (${state.memory?.percentage}%)"
            deviceRuntime.text = "Runtime: ${state.runtime?.used} MB / ${state.runtime?.total} MB (${state.runtime?.percentage}%)"
            deviceHeap.text = "Heap: ${state.heap?.used} MB / ${state.heap?.total} MB (${state.heap?.percentage}%)"
        }
    }
}
