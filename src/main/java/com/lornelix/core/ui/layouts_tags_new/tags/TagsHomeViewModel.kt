/*
 * Holds the selection and zoom state for a tags home screen: a snapshot of the tag list, the
 * selected tag with its list position, and each tag's pane column count, which is saved through
 * ZoomCacheDao. selectTag updates the selected-tag StateFlow and emits the previously selected tag
 * on a SharedFlow. onPinchZoom changes the selected tag's columns within 1..3 and saves them.
 * setTags must be called before selectTagAt or getCamerasSettings, because both index into that
 * snapshot.
 */
package com.lornelix.core.ui.layouts_tags_new.tags

import zoom.ZoomCacheDao
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.insertHeaderItem
import com.lornelix.core.api.tag.PaginatedTagApi
import com.lornelix.core.api.tag.TagApi
import com.lornelix.core.api.tag.TagRepositoryV3
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.cache.ZoomCache
import com.lornelix.core.model.device.Tag
import com.lornelix.core.model.user.User
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.layouts_tags_new.cameras.CamerasForTagSettings
import com.lornelix.core.ui.layouts_tags_new.cameras.MotionBoxCache
import com.lornelix.core.util.FirebaseEventsUtil
import com.lornelix.core.util.clamp
import com.lornelix.core.websocket.Annotation
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class TagsHomeViewModel @JvmOverloads constructor(
    database: VMSDatabase,
    private val zoomCacheDao: ZoomCacheDao = database.zoomCacheDao,
    api: TagApi = ApiClient.retrofit.create(TagApi::class.java),
    private val repository: PaginatedTagApi = TagRepositoryV3(database, api),
    private val sessionManager: SessionManager = SessionManager,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) : ViewModel() {

    private var cachedTagsFlow: Flow<PagingData<Tag>>? = null

    /**
     * Read once at construction, so a later account switch in the session is not reflected here.
     */
    private val accountId = sessionManager.user?.activeAccountId

    private var analyticsVisibilityInfo = User.AnalyticsVisibilityInfo()

    init {
        initAnalyticsSettings()
    }

    /**
     * Has no replay or buffer, so an emission with no active collector is dropped and is not
     * delivered later.
     */
    private val mutableTagChanges = MutableSharedFlow<TagToPosition?>()
    private val tagChanges: SharedFlow<TagToPosition?> = mutableTagChanges
    private val mutableSelectedTag = MutableStateFlow<TagToPosition?>(null)
    private val selectedTag: StateFlow<TagToPosition?> = mutableSelectedTag

    private var tags: List<Tag> = emptyList()

    /**
     * Falls back to "HH:mm:ss" when there is no user or the user has no pattern.
     */
    private var timestampPattern = sessionManager.user?.timestampPattern ?: "HH:mm:ss"

    /**
     * True for 1 or 2 columns; false when nothing is selected.
     */
    fun hasCustomPaneColumns(): Boolean =
        selectedTag.value?.tag?.let { it.getPaneColumns() != 3 } ?: false

    fun cacheAnnotation(annotation: Annotation?) {
        MotionBoxCache.cacheAnnotation(annotation)
    }

    /**
     * Throws if pos is outside the list last passed to setTags.
     */
    fun selectTagAt(pos: Int) = selectTag(tags[pos], pos)

    fun selectTag(new: Tag, position: Int) {
        // Compares with Tag equality, so selecting the same tag at a different position is also
        // ignored.
        if (selectedTag.value?.tag == new) return // tag already selected
        // Captured before the state changes below, so the emitted value is the previous selection
        // even if the coroutine runs later; it is null on the first selection.
        val oldSelectedTag = selectedTag.value
        saveLastTagInSession(new)
        viewModelScope.launch {
            mutableTagChanges.emit(oldSelectedTag)
        }

        mutableSelectedTag.value = TagToPosition(new, position)
    }

    fun saveLastTagInSession(tag: Tag) = viewModelScope.launch(dispatcher) {
        sessionManager.lastTag = tag.name
    }

    fun setTags(newSnapshot: List<Tag>) {
        this.tags = newSnapshot
    }

    fun updateZoomLevel(zoomLevel: Int) = viewModelScope.launch(dispatcher) {
        selectedTag.value?.let { selected ->
            val tagName = selected.tag.name
            // Without a session user, nothing is stored.
            val userId = sessionManager.user?.id ?: return@launch
            zoomCacheDao.insertOrReplace(ZoomCache(tagName, userId, zoomLevel))
        }
    }

    private suspend fun Tag.attachCachedZoomLevel(): Tag {
        // Uses the first cached row for this tag name; with no row, null is passed to
        // setPaneColumns.
        setPaneColumns(zoomCacheDao.getZoomCache(this.name).firstOrNull()?.zoomLevel)
        return this
    }

    fun onPinchZoom(scale: Int, onZoomLevelChanged: () -> Unit) {
        selectedTag.value?.let { selectedTag ->
            val newZoomLevel = (selectedTag.tag.getPaneColumns() + scale).clamp(1, 3)
            if (newZoomLevel == selectedTag.tag.getPaneColumns()) {
                return
            }
            FirebaseEventsUtil.logEvent(FirebaseEventsUtil.EventType.LAYOUT_PINCH_TO_ZOOM)
            updateZoomLevel(newZoomLevel)
            // Updates the in-memory tag directly, so getPaneColumns shows the new value before the
            // asynchronous database write finishes.
            selectedTag.tag.setPaneColumns(newZoomLevel)
            onZoomLevelChanged()
        }
    }

    fun getCamerasSettings(position: Int, allCamerasTag: Tag): CamerasForTagSettings {
        val tag = tags[position]
        // The tag is marked temporary only when it equals the supplied all-cameras tag.
        return buildCamerasSettings(tag, allCamerasTag == tag)
    }

    fun buildCamerasSettings(tag: Tag, isTemporaryTag: Boolean): CamerasForTagSettings {
        return CamerasForTagSettings(
            tag,
            timestampPattern,
            sessionManager.isQLStreamEnabled,
            isTemporaryTag,
            analyticsVisibilityInfo
        )
    }

    fun getAccountId(): String? = accountId

    /**
     * Returns the tag name saved by saveLastTagInSession.
     */
    fun getSessionUserId(): String? = sessionManager.lastTag

    fun getTagChanges(): SharedFlow<TagToPosition?> = tagChanges

    fun getSelectedTagState(): StateFlow<TagToPosition?> = selectedTag

    fun getTags(): List<Tag> = tags

    /**
     * The first call builds the flow and caches it, and later calls return that cached flow,
     * ignoring their headerItem. For each PagingData, the header's zoom level is read again from
     * the cache. FULLY_COMPLETE adds the header only once paging has reached the end on both the
     * local and remote sides.
     */
    fun getTagsFlow(headerItem: Tag): Flow<PagingData<Tag>> = cachedTagsFlow ?: repository.getTagsPaginated(null)
        .map { pagingData ->
            pagingData
                .insertHeaderItem(
                    terminalSeparatorType = TerminalSeparatorType.FULLY_COMPLETE,
                    item = headerItem.attachCachedZoomLevel()
                )
        }
        .cachedIn(scope = viewModelScope)
        .also { cachedTagsFlow = it }

    fun initAnalyticsSettings() = viewModelScope.launch {
        sessionManager.user?.getAnalyticsVisibilityInfo()?.let {
            analyticsVisibilityInfo = it
        }
    }

    fun hasMultiColumnLayout() = selectedTag.value?.tag?.let { it.getPaneColumns() != 1 } ?: false

    /**
     * False when nothing is selected.
     */
    fun isFirstPosition() = selectedTag.value?.position == 0

    data class TagToPosition(val tag: Tag, val position: Int)
}
