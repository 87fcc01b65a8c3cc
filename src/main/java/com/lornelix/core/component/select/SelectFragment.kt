/*
 * Navigation destination that lists key/value options taken from its nav arguments. A tap on an
 * option publishes a Result under the caller's resultKey through the Fragment Result API, then
 * pops this screen. The toolbar's back action navigates up without publishing any result. Both
 * setup steps run from onViewCreated because binding is only non-null while the view exists.
 */
package com.lornelix.core.component.select

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import app.ui.binding.SelectBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.core.component.SpacingItemDecoration
import kotlinx.parcelize.Parcelize

class SelectFragment : BindingFragment<SelectBinding>(SelectBinding::inflate), SelectAdapter.ItemClickListener {

    private val navArgs: SelectFragmentArgs by navArgs()

    private fun setupRecycler() {
        with(binding!!.recyclerView) {
            // zip stops at the shorter of keys and values. toMap then lets a later duplicate key
            // overwrite an earlier one.
            val adapter = SelectAdapter(
                this@SelectFragment,
                navArgs.data.selected,
                navArgs.data.keys.zip(navArgs.data.values).toMap()
            )
            addItemDecoration(SpacingItemDecoration(0, 0, 0, 2.systemDpToPxInt()))
            setAdapter(adapter)
        }
    }

    private fun setupToolbar() {
        with(binding!!.toolbar) {
            listener = ToolbarListener()
            headerText = navArgs.data.title
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecycler()
    }

    override fun onItemClick(key: String, value: String, index: Int) {
        // The result key serves both as the listener's request key and as the bundle key of the
        // Result. The listener therefore reads the Result with the same string it registered. The
        // index is dropped.
        setFragmentResult(navArgs.data.resultKey, bundleOf(navArgs.data.resultKey to Result(key, value)))
        findNavController().popBackStack()
    }

    @Parcelize
    data class Result(
        val key: String,
        val value: String,
    ) : Parcelable

    private inner class ToolbarListener : EenToolbar.Listener {
        override fun onBackClick() {
            // Leaves without setting any result, so a listener receives nothing.
            findNavController().navigateUp()
        }

        override fun onSnapshotClick() = Unit
        override fun onSearchAreaClick() = Unit
        override fun onCustomStartClick() = Unit
        override fun onSearchCancel() = Unit
        override fun onTextButtonClick() = Unit
        override fun onSearchModeChanged(active: Boolean) = Unit
    }
}
