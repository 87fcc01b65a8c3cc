/*
 * Shows one news entry that arrives as a navigation argument. On view creation the toolbar gets
 * the entry's title and back handling. The image is then loaded with Glide, and the body text is
 * set with a link handler. Tapping a link opens the in-app browser with that URL and the entry's
 * title. Of the toolbar callbacks, only onBackClick does anything.
 */
package com.lornelix.core.ui.sales_assistant.latest_news

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.lornelix.core.component.EenToolbar
import app.ui.binding.SalesAssistantLatestNewsDetailsBinding
import com.lornelix.core.ui.BindingFragment
import com.lornelix.hanwha.android.R

class SalesAssistantLatestNewsDetailsFragment : BindingFragment<SalesAssistantLatestNewsDetailsBinding>(
    SalesAssistantLatestNewsDetailsBinding::inflate), EenToolbar.Listener {

    /**
     * The arguments are parsed lazily on first access, and navArgs throws if the fragment was
     * created without arguments.
     */
    private val args: SalesAssistantLatestNewsDetailsFragmentArgs by navArgs()

    private fun setUpDetails() {
        // Glide loads the image asynchronously from the entry's URL and sets it into binding.image
        // when the load finishes.
        Glide.with(binding.root.context).load(args.latestNews.contentImageUrl).into(binding.image)
        binding.content.text = args.latestNews.content
        // Link taps go to this callback, which receives the tapped URL and navigates to the
        // browser action with that URL and the news title.
        binding.content.movementMethod =
            LinkClickMovementMethod { url ->
                findNavController().navigate(
                    ActionBrowserDirections.actionBrowser(
                        url,
                        args.latestNews.title
                    )
                )
            }
    }

    private fun setUpToolbar(): EenToolbar = binding.toolbar.apply {
        listener = this@SalesAssistantLatestNewsDetailsFragment
        headerText = args.latestNews.title
        // Long news titles can wrap to two lines in the header.
        headerMaxLines = 2
        headerTextAppearance = R.style.Subtitle2
    }

    override fun onBackClick() {
        findNavController().navigateUp()
    }

    /**
     * The remaining toolbar callbacks do nothing on this screen.
     */
    override fun onSnapshotClick() = Unit
    override fun onSearchCancel() = Unit
    override fun onSearchAreaClick() = Unit
    override fun onTextButtonClick() = Unit
    override fun onCustomStartClick() = Unit
    override fun onSearchModeChanged(active: Boolean) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()
        setUpDetails()
    }
}
