/*
 * Shows a camera's input and output port icons, tinted by port state, and relays output taps and
 * status messages through a view model taken from the view tree. setIOPorts is the entry point: it
 * sets visibility, passes the camera and ports to the view model, and draws the icons at once. It
 * then restarts two collectors, so later port lists redraw the icons and messages appear as
 * snackbars. The view model is looked up again on each access, so every call that uses it does
 * nothing while no owner is attached.
 */
package com.lornelix.core.component.history_browser

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.IoPortsPanelBinding
import extensions.lifecycleScope
import com.lornelix.core.model.io.IOPort
import com.lornelix.core.model.io.IOPortStatus
import com.lornelix.hanwha.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class EenIOPortsPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding =
        IoPortsPanelBinding.inflate(LayoutInflater.from(context), this, true)

    private val viewModel: EenIOPortsPanelViewModel?
        get() = findViewTreeViewModelStoreOwner()?.let { ViewModelProvider(it).get(EenIOPortsPanelViewModel::class.java) }

    /**
     * Kept so setIOPorts can cancel the previous collector before starting a new one; without
     * this, each call would add another collector.
     */
    private var ioPortsJob: Job? = null
    private var ioMessageJob: Job? = null

    /**
     * Each message goes to IOPortMessageCollector, which shows it as a snackbar on this panel.
     */
    fun collectIOMessage() = lifecycleScope.launch {
        viewModel?.messages?.collect(IOPortMessageCollector(this@EenIOPortsPanel))
    }


    fun collectIOPorts() = lifecycleScope.launch {
        viewModel?.apply {
            // collectLatest drops an unfinished redraw when a newer port list arrives.
            ioPorts?.collectLatest {
                updatePortViews(it)
            }
        }

    }

    fun hide() {
        this.visibility = View.GONE
    }

    fun setIOPorts(cameraId: String, ioPorts: List<IOPort>) {
        // An empty list hides the whole panel, and the content follows; any port makes both
        // visible.
        visibility = if (ioPorts.isEmpty()) View.GONE else View.VISIBLE
        binding.content.visibility =
            if (visibility == View.VISIBLE) View.VISIBLE else View.GONE
        viewModel?.setCameraIdAndPorts(cameraId, ioPorts)
        // Draws at once rather than waiting for the flow's first emission.
        updatePortViews(ioPorts)
        ioPortsJob?.cancel()
        ioPortsJob = collectIOPorts()
        ioMessageJob?.cancel()
        ioMessageJob = collectIOMessage()
    }

    private fun updatePortViews(ioPorts: List<IOPort>) {
        // Input views
        val inputViews = listOf(binding.input)
        // Output views
        val outputViews = listOf(
            binding.output1,
            binding.output2,
            binding.output3,
            binding.output4
        )

        // Hide all port views before updating
        (inputViews + outputViews).forEach {
            // Hiding every slot first keeps unmatched slots hidden; for example, two output ports
            // leave output3 and output4 gone.
            it.visibility = View.GONE
        }

        updateInputPortViews(ioPorts, inputViews)
        updateOutputPortViews(ioPorts, outputViews)
    }

    fun show() {
        this.visibility = View.VISIBLE
    }

    private fun updatePortIcons(
        ioPorts: List<IOPort>,
        portType: IOPort.Type,
        views: List<AppCompatImageView>,
        defaultIconRes: Int,
        activeColorRes: Int,
        inactiveColorRes: Int,
        onPortClick: ((AppCompatImageView, IOPort) -> Unit)?
    ) {
        // Ports of the given type fill the views in list order; ports past the view count are
        // skipped, so a second input or a fifth output never appears.
        ioPorts
            .filter { it.type == portType }
            .forEachIndexed { index, port ->
                if (index < views.size) {
                    views[index].apply {
                        // Uses the type's default icon when the port has no rules icon.
                        setImageResource(port.rules?.icon?.iconRes ?: defaultIconRes)
                        visibility = View.VISIBLE
                        // The port's name describes its picture; an output's word under it says it.
                        contentDescription = port.name
                        // Any status other than ACTIVE, including a null status, gets the inactive
                        // color.
                        imageTintList = ContextCompat.getColorStateList(
                            this@EenIOPortsPanel.context,
                            if (port.status?.state == IOPortStatus.IOPortState.ACTIVE)
                                activeColorRes
                            else
                                inactiveColorRes
                        )

                        // Inputs pass null and have any old listener cleared; outputs get a
                        // listener that sends the tapped port to the view model.
                        if (onPortClick != null)
                            onPortClick(this, port)
                        else
                            setOnClickListener(null)
                    }
                }
            }
    }

    private fun updateInputPortViews(ioPorts: List<IOPort>, views: List<AppCompatImageView>) {
        updatePortIcons(ioPorts, IOPort.Type.INPUT, views, R.drawable.ic_dot, R.color.negative, R.color.secondary_medium, null)
    }

    private fun updateOutputPortViews(ioPorts: List<IOPort>, views: List<AppCompatImageView>) {
        updatePortIcons(
            ioPorts = ioPorts,
            portType = IOPort.Type.OUTPUT,
            views = views,
            defaultIconRes = R.drawable.ic_bell,
            activeColorRes = R.color.accent,
            inactiveColorRes = R.color.white
        ) { iconView, ioPort ->
            iconView.setOnClickListener {
                viewModel?.updateIOPort(ioPort)
            }
        }
    }

    /**
     * Forwards to the view model and does nothing while it is null.
     */
    fun setOutputPortActive(isActive: Boolean, portIndex: Int) {
        viewModel?.setOutputPortActive(isActive, portIndex)
    }

}
