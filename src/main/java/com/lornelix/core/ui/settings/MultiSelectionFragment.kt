/*
 * Shows a list of selectable items taken from the navigation arguments and hands the list back
 * when the user leaves. The toolbar back button and system back both call submitSelection. It
 * posts the recycler's current items as a fragment result under the arguments' request key, then
 * navigates up.
 */
package com.lornelix.core.ui.settings

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import com.lornelix.core.component.select.EenMultiSelectionRecyclerView
import com.lornelix.core.ui.BindingFragment
import app.ui.binding.MultiSelectionBinding
import java.io.Serializable

class MultiSelectionFragment : BindingFragment<MultiSelectionBinding>(MultiSelectionBinding::inflate), EenToolbar.Listener {

    val args: MultiSelectionFragmentArgs by navArgs()

    /**
     * Wraps the item list so the whole selection travels as a single Serializable bundle value.
     */
    class Result(val data: List<EenMultiSelectionRecyclerView.Item>) : Serializable


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setListener(this)
        binding.toolbar.headerText = args.data.name

        // System back also delivers the current selection
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            // Bound to viewLifecycleOwner, so this callback is removed when the view is destroyed.
            override fun handleOnBackPressed() {
                submitSelection()
            }
        })

        applyInitialSelection()
    }

    fun submitSelection() {
        // The pair's first element serves as both the result key and the bundle key, so a listener
        // reads Result under the same requestKey it registered for.
        val result = args.data.requestKey to Result(binding.optionsRecycler.items)
        setFragmentResult(result.first, bundleOf(result))
        findNavController().navigateUp()
    }

    fun applyInitialSelection() {
        // Runs from onViewCreated, so each recreated view reloads the items from the arguments.
        binding.optionsRecycler.submitItems(args.data.options)
    }

    override fun onBackClick() {
        submitSelection()
    }

    /**
     * The remaining toolbar callbacks do nothing on this screen.
     */
    override fun onTextButtonClick() {
    }

    override fun onSnapshotClick() {
    }

    override fun onCustomStartClick() {
    }

    override fun onSearchCancel() {
    }

    override fun onSearchAreaClick() {
    }

    override fun onSearchModeChanged(isSearch: Boolean) {
    }
}
