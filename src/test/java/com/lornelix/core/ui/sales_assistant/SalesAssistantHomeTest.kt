/*
 * Drives the sales assistant end to end under Robolectric, starting each test from the app's
 * launch and a password login that lands on the sales assistant pager. Tests move by tapping home
 * grid cards by adapter position (1 sales materials, 2 documentation, 3 Genius, 4 supported
 * cameras, 5 sales assistance, 6 University) or pager tabs and the get-help button. They then
 * check laid-out texts, navigation destinations, and the state recorded by AppSession.server or
 * SessionManager. The helpers shown, homeCard, fileRow and waitFor step the main looper in 16 ms
 * slices so fragments attach and RecyclerView rows get bound before they are read. Global settings
 * a test changes (favorites, the storage root property, feed availability) are reset in setUp or
 * restored in a finally block.
 */
package com.lornelix.core.ui.sales_assistant

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FileRowBinding
import app.ui.binding.SalesAssistantHomeItemBinding
import com.lornelix.core.MainActivity
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.select.SelectFragment
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.ui.login.AppSession
import com.lornelix.core.ui.sales_assistant.explorer.SalesAssistantFileExplorerFragment
import com.lornelix.core.ui.sales_assistant.explorer.SalesAssistantFileViewerFragment
import com.lornelix.core.ui.sales_assistant.favorites.SalesAssistantFavoritesFragment
import com.lornelix.core.ui.sales_assistant.get_help.SalesAssistantGetHelpBottomSheetFragment
import com.lornelix.core.ui.sales_assistant.latest_news.SalesAssistantLatestNewsFragment
import com.lornelix.core.ui.sales_assistant.support_ticket.SupportTicketFragment
import com.lornelix.core.ui.sales_assistant.supported_cameras.SalesAssistantSupportedCamerasFragment
import com.lornelix.core.model.sales_assistant.FavoriteDocuments
import com.lornelix.hanwha.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubserver.SalesAssistant

/**
 * The sales assistant of a master account without permissions (sales.rep), each
 * from the app's start: logged in through the login screen, WelcomeViewModel opens the sales
 * assistant graph, whose pager shows the home grid, the latest news and the favorites. The
 * library, supported cameras and contacts come from the Firebase stand-ins' local data
 * (stubs/firebase), the feed and the support-ticket function from the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class SalesAssistantHomeTest {

    /**
     * Runs before each test so every test starts logged out with no favorites.
     */
    @Before
    fun setUp() {
        AppSession.loggedOut()
        // Favorites live on the process-wide SessionManager, so a star left by one test would
        // otherwise appear in another test's exact favorites list.
        SessionManager.favoriteDocuments = FavoriteDocuments()
    }

    @Test
    fun homeShowsTheMenuCards() {
        // Seven cards are counted, but only the titles of cards that are laid out can be read, so
        // just the first two are checked by text.
        val activity = logInSalesRep()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        // Partner resources, sales materials, documentation, Genius, supported cameras, sales
        // assistance and University.
        assertEquals(7, recycler.adapter?.itemCount)
        // Scrolling to card 1 and waiting for its holder makes sure the grid has laid out rows
        // before visibleTexts reads them.
        homeCard(activity, 1)
        val titles = AppSession.visibleTexts(recycler)
        listOf(R.string.PartnerResources, R.string.SalesMaterials)
            .forEach { assertTrue(titles.toString(), titles.contains(activity.getString(it))) }
        // The news tab's label belongs to the pager's tab row, outside the recycler, so the whole
        // window is searched.
        assertTrue(AppSession.visibleTexts(activity.window.decorView).contains(activity.getString(R.string.SalesAssistantLatestNewsTab)))
    }

    @Test
    fun browseAFolderAndMarkAndUnmarkAFavorite() {
        val activity = logInSalesRep()
        // Position 1 is the sales materials card.
        AppSession.tap(homeCard(activity, 1))  // Sales materials
        val explorer = shown<SalesAssistantFileExplorerFragment>(activity)
        val rows = explorer.binding.content
        // Folders first, then files, by name.
        waitFor({ rowTitles(rows).toString() }) { rowTitles(rows) == listOf("Datasheets", "Product Brochure") }

        // Opening the folder adds a second explorer while the first stays in the fragment manager,
        // so the accept filter below excludes the instance already held.
        AppSession.tap(fileRow(rows, 0).rootView.binding.content)
        val folder = shown<SalesAssistantFileExplorerFragment>(activity) { it !== explorer }
        waitFor({ rowTitles(folder.binding.content).toString() }) { rowTitles(folder.binding.content) == listOf("Bridge Datasheet", "Camera Datasheet") }

        // Rows are sorted by name, so position 1 is the camera datasheet, whose star is tapped.
        AppSession.tap(fileRow(folder.binding.content, 1).rootView.binding.favorite)
        assertTrue(AppSession.waitFor { SessionManager.favoriteDocuments.getAll().map { it.name } == listOf("Camera Datasheet") })

        // The favorites page lists it; its star removes it.
        repeat(2) { activity.onBackPressedDispatcher.onBackPressed() }
        // The two back presses above leave the folder and then the top-level explorer, which
        // brings back the pager.
        assertTrue(AppSession.waitForDestination(activity, R.id.salesAssistantFragment))
        val pager = shown<SalesAssistantFragment>(activity)
        AppSession.clickText(pager.requireView(), activity.getString(R.string.SalesAssistantFavoritesTab))
        // Pager pages are children of the pager fragment, so the search runs in its
        // childFragmentManager rather than the nav host's.
        val favorites = shown<SalesAssistantFavoritesFragment>(activity, pager)
        // The page reads the favorites again when it is resumed: a click before that could be undone by the read.
        assertTrue(AppSession.waitFor { favorites.isResumed })
        waitFor({ rowTitles(favorites.binding.content).toString() }) { rowTitles(favorites.binding.content) == listOf("Camera Datasheet") }
        AppSession.tap(fileRow(favorites.binding.content, 0).rootView.binding.favorite)
        // Both the stored favorites and the visible list must empty, which proves the star updated
        // the store and removed the row.
        assertTrue(AppSession.waitFor { SessionManager.favoriteDocuments.getAll().isEmpty() && favorites.binding.content.adapter?.itemCount == 0 })
    }

    @Test
    fun viewAndDownloadADocument() {
        val activity = logInSalesRep()
        // Position 2 is the documentation card, whose folder holds a single guide.
        AppSession.tap(homeCard(activity, 2))  // Documentation
        val explorer = shown<SalesAssistantFileExplorerFragment>(activity)
        waitFor({ rowTitles(explorer.binding.content).toString() }) { rowTitles(explorer.binding.content) == listOf("Installation Guide") }
        AppSession.tap(fileRow(explorer.binding.content, 0).rootView.binding.content)

        val viewer = shown<SalesAssistantFileViewerFragment>(activity)
        // The viewer's WebView is found inside its content view so its loaded address can be read
        // through the shadow.
        val page = AppSession.webView(viewer.binding.contentViewer)
        // A document is shown through the Drive viewer, with the file's storage address.
        waitFor({ "${shadowOf(page).lastLoadedUrl}" }) { shadowOf(page).lastLoadedUrl?.contains("Installation%2520Guide.pdf") == true }
        // The wait above looks for %2520 because the file's storage address already carries the
        // space as %20, and putting that address into a query parameter encodes the % itself as
        // %25.
        assertTrue(shadowOf(page).lastLoadedUrl!!.startsWith("http://drive.google.com/gview?embedded=true&url="))

        // The toolbar's download button saves a copy, then offers it to share or save.
        AppSession.tap(viewer.binding.toolbar.findViewById(R.id.img_custom))
        // A started activity for result is taken as the sign that the share-or-save offer was
        // launched after the download.
        assertTrue(AppSession.waitFor { shadowOf(activity).nextStartedActivityForResult != null })
        // The copy is written to the app's own external Downloads folder under the document's
        // name, and its text comes from the local storage fixture.
        val saved = activity.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)!!.resolve("Installation Guide.pdf")
        assertTrue(saved.readText().startsWith("Installation guide"))
    }

    @Test
    fun supportedCamerasListAndDetails() {
        val activity = logInSalesRep()
        // Position 4 is the supported cameras card.
        AppSession.tap(homeCard(activity, 4))
        val cameras = shown<SalesAssistantSupportedCamerasFragment>(activity)
        val list = cameras.binding.supportedCamerasRecyclerView
        // Waits for all three cameras and for row 1 to be bound; on timeout, the item count and
        // view lifecycle state are printed.
        waitFor({ "${list.adapter?.itemCount} ${cameras.viewLifecycleOwner.lifecycle.currentState}" }) { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(1) != null }
        assertTrue(AppSession.visibleTexts(list).toString(), AppSession.visibleTexts(list).containsAll(listOf("Axis", "P3265-LVE", "Hanwha", "XNV-8080R")))

        // Opens the second camera, whose details are checked next.
        AppSession.tap(list.findViewHolderForAdapterPosition(1)!!.itemView)
        assertTrue(AppSession.waitForDestination(activity, R.id.salesAssistantSupportedCameraDetailsFragment))
        waitFor({ AppSession.visibleTexts(activity.window.decorView).toString() }) {
            AppSession.visibleTexts(activity.window.decorView).containsAll(listOf("Hanwha", "XNV-8080R", "Night mode switch delay", "2592x1944"))
        }
        // Each value stands under its header.
        val texts = AppSession.visibleTexts(activity.window.decorView)
        // The texts are in screen order, so the value must sit at its header's index plus one. For
        // example, a header at index 5 needs its value at index 6, and a missing header (index -1)
        // would demand the value at index 0 and fail.
        listOf(R.string.KnownIssues to "Night mode switch delay", R.string.VideoResolution to "2592x1944")
            .forEach { (header, value) -> assertEquals(texts.toString(), texts.indexOf(activity.getString(header)) + 1, texts.indexOf(value)) }
    }

    @Test
    fun aSupportedCameraWithoutAMakeIsListedAndOpensItsOwnDetails() {
        // The library's list, with a camera whose make is left blank ahead of one that has it.
        val storage = java.nio.file.Files.createTempDirectory("storage").toFile()
        // The whole storage tree is copied to a temporary folder so the edit below leaves the
        // checked-in fixture untouched.
        java.io.File("stubs/firebase/storage").copyRecursively(storage)
        storage.resolve("sales-library.example/sales_assistant/camera_support/supported_cameras.json").writeText(
            """[{"Make": "", "Model": "Q-100", "Known issues": "Needs a manual stream address"}, {"Make": "Axis", "Model": "P3265-LVE"}]""")
        // Set before the activity starts, so the storage reads this test triggers use the edited
        // copy.
        System.setProperty(com.google.firebase.storage.FirebaseStorage.ROOT_PROPERTY, storage.path)
        // The finally block clears the property and deletes the copy even when an assertion fails,
        // so later tests read the default folder again.
        try {
            val activity = logInSalesRep()
            AppSession.tap(homeCard(activity, 4))
            val list = shown<SalesAssistantSupportedCamerasFragment>(activity).binding.supportedCamerasRecyclerView
            waitFor({ "${list.adapter?.itemCount}" }) { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
            assertTrue(AppSession.visibleTexts(list).toString(), AppSession.visibleTexts(list).containsAll(listOf("Q-100", "Axis")))

            // Row 0 is the camera with the blank make; its details must show its own model and
            // issue rather than the next camera's.
            AppSession.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
            assertTrue(AppSession.waitForDestination(activity, R.id.salesAssistantSupportedCameraDetailsFragment))
            waitFor({ AppSession.visibleTexts(activity.window.decorView).toString() }) {
                AppSession.visibleTexts(activity.window.decorView).containsAll(listOf("Q-100", "Needs a manual stream address"))
            }
        } finally {
            System.clearProperty(com.google.firebase.storage.FirebaseStorage.ROOT_PROPERTY)
            storage.deleteRecursively()
        }
    }

    @Test
    fun latestNewsFromTheFeedAndItsDetails() {
        val activity = logInSalesRep()
        val pager = shown<SalesAssistantFragment>(activity)
        AppSession.clickText(pager.requireView(), activity.getString(R.string.SalesAssistantLatestNewsTab))
        val news = shown<SalesAssistantLatestNewsFragment>(activity, pager)
        val list = news.binding.recyclerView
        // On timeout, the item count and the empty state's visibility are printed to tell an empty
        // feed from slow loading.
        waitFor({ "${list.adapter?.itemCount} ${news.binding.emptyState.visibility}" }) { list.findViewHolderForAdapterPosition(1) != null }
        val texts = AppSession.visibleTexts(list)
        // Each article's title and its date appear in the list row.
        assertTrue(texts.toString(), texts.containsAll(listOf("New cloud bridge for large sites", "2026-12-01", "Partner summit dates", "2026-11-13")))
        assertTrue(texts.toString(), texts.contains("The new bridge records up to 64 cameras on site and in the cloud."))

        AppSession.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(AppSession.waitForDestination(activity, R.id.salesAssistantLatestNewsDetailsFragment))
        waitFor({ AppSession.visibleTexts(activity.window.decorView).toString() }) {
            // The details body differs from the list's summary text and is matched by its start,
            // since more text may follow.
            AppSession.visibleTexts(activity.window.decorView).any { it.startsWith("The new bridge records up to 64 cameras.") }
        }
    }

    @Test
    fun anOpenedArticlesStateIsSavedWhenTheAppGoesToTheBackground() {
        val activity = logInSalesRep()
        val pager = shown<SalesAssistantFragment>(activity)
        AppSession.clickText(pager.requireView(), activity.getString(R.string.SalesAssistantLatestNewsTab))
        val list = shown<SalesAssistantLatestNewsFragment>(activity, pager).binding.recyclerView
        waitFor({ "${list.adapter?.itemCount}" }) { list.findViewHolderForAdapterPosition(0) != null }
        AppSession.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(AppSession.waitForDestination(activity, R.id.salesAssistantLatestNewsDetailsFragment))
        // Leaving the app saves the screen's state, which Android writes into a parcel.
        val state = android.os.Bundle()
        // Pausing, stopping and saving the newest activity controller mirrors the app going to the
        // background, and fills the bundle with the open article's state.
        AppSession.opened.last().pause().stop().saveInstanceState(state)
        // Writing the bundle into a parcel flattens every saved value; the test passes as long as
        // nothing throws, since no assertion follows.
        android.os.Parcel.obtain().apply { writeBundle(state); recycle() }
    }

    @Test
    fun latestNewsThatCannotBeFetchedShowsTheEmptyState() {
        // Feed availability is server state shared by all tests, so the finally block turns it
        // back on.
        SalesAssistant.setFeedAvailable(false)
        try {
            val activity = logInSalesRep()
            val pager = shown<SalesAssistantFragment>(activity)
            AppSession.clickText(pager.requireView(), activity.getString(R.string.SalesAssistantLatestNewsTab))
            val news = shown<SalesAssistantLatestNewsFragment>(activity, pager)
            assertTrue(AppSession.waitFor { news.binding.emptyState.visibility == View.VISIBLE })
            // No rows are shown while the empty state is visible.
            assertEquals(0, news.binding.recyclerView.adapter?.itemCount)
        } finally {
            SalesAssistant.setFeedAvailable(true)
        }
    }

    @Test
    fun geniusPortalOpensWithTheFirebaseCredentials() {
        val activity = logInSalesRep()
        // The host's part: the device already holds its push token (Firebase Messaging keeps it
        // in its own store; no Google service answers here). The store is read anew, from the
        // preferences of the Firebase app's context.
        com.google.firebase.messaging.FirebaseMessaging::class.java.getDeclaredField("store")
            .apply { isAccessible = true }.set(null, null)
        // The preferences are written through the same context the messaging store will read from
        // once its static field is cleared.
        val context = com.google.firebase.FirebaseApp.getInstance().applicationContext
        @Suppress("DEPRECATION")
        val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        // commit writes synchronously, so the entry is on disk before the tap below makes the
        // store read it.
        context.getSharedPreferences("com.google.android.gms.appid", android.content.Context.MODE_PRIVATE).edit()
            .putString("|T|000000000000|*", """{"token":"fcm-token-of-this-device","appVersion":"$versionCode","timestamp":${System.currentTimeMillis()}}""")
            .commit()
        // Position 3 is the Genius card.
        AppSession.tap(homeCard(activity, 3))
        assertTrue(AppSession.waitForDestination(activity, R.id.salesAssistantGeniusFragment))
        val page = AppSession.webView(shown<com.lornelix.core.ui.sales_assistant.genius.SalesAssistantGeniusFragment>(activity).requireView())
        // On timeout, the last loaded address and the latest toast text are printed.
        waitFor({ "${shadowOf(page).lastLoadedUrl} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}" }) {
            // The expected address carries the token written above and an empty username value.
            shadowOf(page).lastLoadedUrl == "https://assistant.example/?firebaseToken=fcm-token-of-this-device&username="
        }
    }

    @Test
    fun universityPortalOpensInTheViewer() {
        val activity = logInSalesRep()
        // Position 6 is the University card.
        AppSession.tap(homeCard(activity, 6))
        assertTrue(AppSession.waitForDestination(activity, R.id.salesAssistantUniversityFragment))
        val page = AppSession.webView(shown<com.lornelix.core.ui.sales_assistant.university.SalesAssistantUniversityFragment>(activity).requireView())
        waitFor({ "${shadowOf(page).lastLoadedUrl}" }) { shadowOf(page).lastLoadedUrl == "https://university.example" }
    }

    @Test
    fun getHelpShowsTheRegionsContactsAndOpensTheTicketForm() {
        val activity = logInSalesRep()
        // The get-help button sits on the pager's own view, not on a page.
        AppSession.tap(shown<SalesAssistantFragment>(activity).requireView().findViewById(R.id.get_help_button))
        val sheet = shown<SalesAssistantGetHelpBottomSheetFragment>(activity)
        // The device's country (US) picks the Americas contacts: sales first, support last.
        assertTrue(AppSession.waitFor { sheet.binding.salesDescription.text.toString() == "+1 512 555 0100" })
        assertEquals("+1 512 555 0199", sheet.binding.supportDescription.text.toString())

        // Calling sales asks for the phone permission first.
        AppSession.tap(sheet.binding.contactSalesContainer)
        // A tap on the sales contact is expected to request the phone permission rather than start
        // a call.
        assertTrue(AppSession.waitFor { shadowOf(activity).lastRequestedPermission?.requestedPermissions?.contains(android.Manifest.permission.CALL_PHONE) == true })

        // The sales-assistance card writes to sales instead.
        AppSession.tap(sheet.binding.close)
        assertTrue(AppSession.waitForDestination(activity, R.id.salesAssistantFragment))
        // Position 5 is the sales assistance card.
        AppSession.tap(homeCard(activity, 5))
        // Started activities are drained until the chooser appears; first throws if the sequence
        // ends without a chooser.
        val chooser = generateSequence { shadowOf(activity).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The subject is URL-encoded, with the space written as %20.
        assertEquals("mailto:sales@vendor.example?subject=Sales%20assistance", mail.data.toString())
    }

    @Test
    fun supportTicketIsRefusedUntilEveryFieldIsFilledThenSent() {
        val activity = logInSalesRep()
        AppSession.tap(shown<SalesAssistantFragment>(activity).requireView().findViewById(R.id.get_help_button))
        val sheet = shown<SalesAssistantGetHelpBottomSheetFragment>(activity)
        AppSession.tap(sheet.binding.contactTicketContainer)
        val form = shown<SupportTicketFragment>(activity)
        // The privacy policy's words in the acceptance row link to the policy.
        val policy = form.binding.privacyPolicyRow.findViewById<android.widget.TextView>(R.id.body).text as android.text.Spanned
        // single fails unless the acceptance text has exactly one link.
        val link = policy.getSpans(0, policy.length, android.text.style.URLSpan::class.java).single()
        assertEquals(SupportTicketFragment.PRIVACY_POLICY_URL, link.url)
        // The linked range must equal the privacy policy string, so only those words are linked.
        assertEquals(activity.getString(R.string.PrivacyPolicy), policy.substring(policy.getSpanStart(link), policy.getSpanEnd(link)))
        // The country is the device's, once the countries are read.
        assertTrue(AppSession.waitFor { form.binding.countryField.text == "United States" })
        type(form.binding.companyField, "Harbor Storage")
        type(form.binding.phoneField, "+1 555 0100")
        type(form.binding.issueField, "Camera offline")
        // The state is read from the ViewModel kept in the form fragment's own store.
        val model = ViewModelProvider(form)[com.lornelix.core.ui.sales_assistant.support_ticket.SupportTicketViewModel::class.java]
        // Products and contact methods must be loaded before picking, otherwise the picker has no
        // matching entry to click.
        waitFor({ model.state.value.toString() }) { model.state.value.products.isNotEmpty() && model.state.value.contactMethods.isNotEmpty() }
        pick(activity, form.binding.productField, "Cameras")
        pick(activity, form.binding.contactMethodField, "E-mail")
        // The form is looked up again after the pickers return, so the checks below use the
        // instance now on screen.
        val sheetForm = shown<SupportTicketFragment>(activity)

        // The privacy policy is not accepted yet: the form can't be sent.
        assertFalse(sheetForm.binding.submitButton.isEnabled)

        // Tapping the acceptance row's first child accepts the privacy policy.
        AppSession.tap((sheetForm.binding.privacyPolicyRow as ViewGroup).getChildAt(0))
        assertTrue(AppSession.waitFor { sheetForm.binding.submitButton.isEnabled })
        AppSession.tap(sheetForm.binding.submitButton)

        // Exactly one ticket must reach the server.
        assertTrue(AppSession.waitFor { AppSession.server.state().list("supportTickets").size == 1 })
        val ticket = AppSession.server.state().list("supportTickets")[0]
        // The e-mail is the signed-in user's; the form had no e-mail field filled by the test.
        assertEquals("sales.rep@example.com", ticket.get("email").asString)
        assertEquals("Cameras", ticket.get("product").asString)
        assertEquals("United States", ticket.get("country").asString)
        // The thank-you dialog shows and the form closes.
        assertTrue(AppSession.waitFor { AppSession.destination(activity) != R.id.supportTicketFragment })
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        assertTrue(AppSession.visibleTexts(dialog.window!!.decorView).contains(activity.getString(R.string.ThankYouForYourSupportRequest)))
    }

    // ---- helpers ----

    /** Waits (the main looper's clock moving on, so views are laid out) until [condition] holds. */
    private fun waitFor(state: () -> String, condition: () -> Boolean) {
        // Each poll advances the main looper by 16 ms so pending layout and posted work run, then
        // checks the condition. If it never holds, state() is printed before the assertion fails.
        assertTrue(AppSession.waitFor {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            condition()
        }.also { if (!it) println("not reached: " + state()) })
    }

    /** Signs the sales rep in (the browser sign-in's part, played by AppSession.logIn). */
    private fun logInSalesRep(): MainActivity {
        val activity = AppSession.start().get()
        // AppSession.logIn reports success as a boolean, which is asserted.
        assertTrue(AppSession.logIn(activity, "sales.rep@example.com", "sales-pass-1"))
        assertTrue(AppSession.waitForDestination(activity, R.id.salesAssistantFragment))
        return activity
    }

    /**
     * The nav host holds the destination fragments in its childFragmentManager.
     */
    private fun host(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host_fragment) as NavHostFragment

    /** The fragment of type [T] the screen shows (a destination, or a page of [parent]), once it has a view. */
    private inline fun <reified T : Fragment> shown(
        activity: MainActivity,
        parent: Fragment? = null,
        crossinline accept: (T) -> Boolean = { true },
    ): T {
        // Filled from inside the wait lambda and read after the assertion has passed, so the final
        // non-null assertion cannot fail.
        var found: T? = null
        assertTrue(T::class.java.simpleName + " " + host(activity).childFragmentManager.fragments, AppSession.waitFor {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            // Without a parent, destinations are searched; with one, its pages are.
            val fragments = (parent?.childFragmentManager ?: host(activity).childFragmentManager).fragments
            // lastOrNull takes the newest matching fragment that already has a view, so a fragment
            // whose view has not been created is skipped.
            found = fragments.filterIsInstance<T>().lastOrNull { it.view != null && accept(it) }
            found != null
        })
        return found!!
    }

    private fun homeCard(activity: MainActivity, position: Int): View {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)
        // findViewHolderForAdapterPosition returns null for rows not laid out, so the card is
        // scrolled into view and waited for first.
        recycler.scrollToPosition(position)
        waitFor({ "card $position of ${recycler.adapter?.itemCount}, ${recycler.height}" }) { recycler.findViewHolderForAdapterPosition(position) != null }
        @Suppress("UNCHECKED_CAST")
        val holder = recycler.findViewHolderForAdapterPosition(position) as BindingViewHolder<SalesAssistantHomeItemBinding>
        // The clickable card sits inside the item's custom view binding.
        return holder.binding.rootView.binding.card
    }

    @Suppress("UNCHECKED_CAST")
    private fun fileRow(rows: RecyclerView, position: Int): FileRowBinding {
        // Same scrolling and wait as homeCard, so the row's holder exists before it is cast.
        rows.scrollToPosition(position)
        waitFor({ "row $position of ${rows.adapter?.itemCount}" }) { rows.findViewHolderForAdapterPosition(position) != null }
        return (rows.findViewHolderForAdapterPosition(position) as BindingViewHolder<FileRowBinding>).binding
    }

    /**
     * mapNotNull skips positions without a bound holder, so an exact list match also means every
     * row is laid out.
     */
    @Suppress("UNCHECKED_CAST")
    private fun rowTitles(rows: RecyclerView): List<String> = (0 until (rows.adapter?.itemCount ?: 0)).mapNotNull {
        (rows.findViewHolderForAdapterPosition(it) as? BindingViewHolder<FileRowBinding>)?.binding?.rootView?.header
    }

    /** Types [text] into a form field that is on screen. */
    private fun type(field: com.lornelix.core.component.text_field.EenConditionTextField, text: String) {
        // Fails with AppSession.where's description if the field cannot be reached on screen.
        assertTrue(AppSession.where(field), AppSession.reachable(field))
        field.text = text
    }

    /** Opens a field's picker and chooses [value], as a tap on its row does. */
    private fun pick(activity: MainActivity, field: View, value: String) {
        // The field opens its picker only through its clickable area, which is tapped.
        AppSession.tap(field.findViewById(R.id.clickable_area))
        val picker = shown<SelectFragment>(activity)
        AppSession.clickText(picker.requireView(), value)
        // Choosing a value closes the picker and returns to the form, which is awaited before the
        // next step.
        assertTrue(AppSession.waitForDestination(activity, R.id.supportTicketFragment))
    }
}
