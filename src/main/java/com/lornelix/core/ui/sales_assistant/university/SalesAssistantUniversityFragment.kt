/*
 * Shows a web page in the contentViewer view once the fragment's view exists, and acts as the
 * listener for its toolbar. Only the back action does work of its own, navigating up. The other
 * toolbar callbacks either do nothing or call the default implementations of EenToolbar.Listener.
 */
package com.lornelix.core.ui.sales_assistant.university

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.lornelix.core.component.EenToolbar
import app.ui.binding.SalesAssistantUniversityBinding
import com.lornelix.core.ui.BindingFragment

class SalesAssistantUniversityFragment : BindingFragment<SalesAssistantUniversityBinding>(SalesAssistantUniversityBinding::inflate), EenToolbar.Listener {
    companion object {
        /**
         * Loaded in onViewCreated, so each new view created for this fragment loads the page
         * again.
         */
        const val UNIVERSITY_URL = "https://university.example"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without this assignment, the overrides below receive no events from this toolbar.
        binding.toolbar.listener = this
        binding.contentViewer.loadUrl(UNIVERSITY_URL)
    }

    override fun onTextButtonClick() {

    }

    override fun onCustomStartClick() {

    }

    override fun onSearchIconClick(toolbar: EenToolbar) {
        super.onSearchIconClick(toolbar)
    }

    override fun onSearchModeChanged(enabled: Boolean) {

    }

    override fun onSearchValueChange(value: String) {
        super.onSearchValueChange(value)
    }

    override fun onSearchSubmit(query: String) {
        super.onSearchSubmit(query)
    }

    override fun onSearchCancel() {

    }

    override fun onSearchAreaClick() {

    }

    override fun onSnapshotClick() {

    }

    override fun onBackClick() {
        // Returns to the previous destination in the fragment's NavController.
        findNavController().navigateUp()
    }

    override fun onSortClick(view: View) {
        super.onSortClick(view)
    }

    override fun onMoreClick(view: View) {
        super.onMoreClick(view)
    }

    override fun onCustomClick(view: View) {
        super.onCustomClick(view)
    }
}
