/*
 * Screen that lists the information rows passed in its navigation arguments. navArgs builds
 * InformationFragmentArgs lazily from the fragment's arguments. onViewCreated registers the
 * fragment as the toolbar listener, drops rows whose text is null and gives the rest to an
 * InformationAdapter. Of the toolbar callbacks, only back does anything: it navigates up.
 */
package com.lornelix.core.ui.settings.information

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.lornelix.core.component.EenToolbar
import app.ui.binding.InformationBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.systemDpToPxInt
import com.lornelix.core.component.SpacingItemDecoration

class InformationFragment :
    BindingFragment<InformationBinding>(InformationBinding::inflate),
    EenToolbar.Listener {

    private val args by navArgs<InformationFragmentArgs>()

    override fun onSnapshotClick() {
        // NOOP
    }

    override fun onCustomStartClick() {
        // NOOP
    }

    override fun onSearchAreaClick() {
        // NOOP
    }

    override fun onSearchCancel() {
        // NOOP
    }

    override fun onSearchModeChanged(enabled: Boolean) {
        // NOOP
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }

    override fun onTextButtonClick() {
        // NOOP
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setListener(this)
        // Rows with a null text are removed here, so a missing value hides its row instead of
        // showing it empty.
        val items =
            args.data.data.filter {
                it.second != null
            }
        val adapter = InformationAdapter(items)
        binding.recycler.adapter = adapter
        // The spacing value is given as 2 and converted by systemDpToPxInt before it is passed as
        // the last argument.
        binding.recycler.addItemDecoration(SpacingItemDecoration(0, 0, 0, 2.systemDpToPxInt()))
    }
}
