package com.lornelix.core.use_case.sales_assistant

import android.app.Application
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.sales_assistant.FavoriteDocuments
import com.lornelix.core.ui.sales_assistant.FirebaseNode
import com.lornelix.core.ui.sales_assistant.FirebaseNodeCache
import com.lornelix.core.ui.sales_assistant.explorer.SalesAssistantFileExplorerViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The sales library's tree, as FetchFirebaseNodeContentUseCase builds it from Firebase Storage
 * (here the storage stand-in's local folder): each folder's files, then its subfolders with their
 * own content, cached by path; and the favorites kept in the session, which mark the nodes of the
 * next listing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FetchFirebaseNodeContentUseCaseTest {

    private val fetch = FetchFirebaseNodeContentUseCase(dispatcher = Dispatchers.Unconfined)
    private val rootPath = "/sales_assistant/product_library/EN/partner_resources"

    @Before
    fun setUp() {
        FirebaseNodeCache.remove(rootPath)
        SessionManager.favoriteDocuments = FavoriteDocuments()
    }

    private fun load(folder: FirebaseNode.Folder = FirebaseNode.Folder.PartnerResources): FirebaseNode = runBlocking {
        var loaded: FirebaseNode? = null
        fetch(folder, onError = { throw it }) { loaded = it }
        loaded!!
    }

    @Test
    fun folderTreeListsFilesThenSubfoldersWithTheirContentAndIsCached() {
        val root = load()

        assertEquals(rootPath, root.reference.path)
        assertEquals(listOf("Deal Registration", "Partner Program Guide", "Logos"), root.children.map { it.name() })
        assertEquals(listOf(false, false, true), root.children.map { it.isFolder })
        val logo = root.children[2].children.single()
        assertEquals("Partner Logo.png", logo.fileName)
        assertEquals(FirebaseNode.FileType.IMAGE, logo.fileType)
        assertSame(root.children[2], logo.parent)
        assertSame(logo, root.findNode("$rootPath/Logos/Partner Logo.png"))
        assertEquals(listOf("Partner Logo"), root.search("logo").filter { !it.isFolder }.map { it.name() })

        // The next fetch of the folder is the cached tree.
        assertSame(root, load())
        assertSame(root.children[2], FirebaseNodeCache["$rootPath/Logos"])
    }

    @Test
    fun favoritesMarkTheNodesOfTheNextListingUntilRemoved() = runBlocking {
        val guide = load().children[1]
        UpdateFavoriteDocumentUseCase(dispatcher = Dispatchers.Unconfined).updateFavorite(guide, true, FirebaseNode.Folder.PartnerResources)
        assertTrue(guide.isFavorite)
        assertEquals(listOf("$rootPath/Partner Program Guide.pdf"), SessionManager.favoriteDocuments.getAll().map { it.path })

        // A refreshed listing (cache dropped, as the pull to refresh does) marks it from the session.
        SalesAssistantFileExplorerViewModel().clearFolderCache(FirebaseNode.Folder.PartnerResources)
        val reloaded = load()
        assertTrue(reloaded.children[1].isFavorite)
        assertFalse(reloaded.children[0].isFavorite)

        val left = RemoveFavoriteDocumentUseCase(dispatcher = Dispatchers.Unconfined).removeFavorite(guide.reference.path)
        assertTrue(left.isEmpty())
        assertTrue(SessionManager.favoriteDocuments.getAll().isEmpty())
    }
}
