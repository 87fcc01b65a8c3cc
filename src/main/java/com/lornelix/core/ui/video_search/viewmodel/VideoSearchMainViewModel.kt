/*
 * Holds the state of a video search screen for one chosen date. Camera, person and vehicle hits
 * are fetched in three separate coroutines through the repository. Each fetch writes its own slot
 * of one immutable Status kept in a MutableStateFlow. A slot is null while its fetch runs, then
 * holds the response, or an empty response after any exception. The mapping methods turn finished
 * responses into preview items.
 */
package com.lornelix.core.ui.video_search.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lornelix.core.api.VideoSearchApiV3
import com.lornelix.core.api.video_search.repository.HitsRepositoryV3
import com.lornelix.core.api.video_search.repository.VideoSearchRepository
import com.lornelix.core.db.VMSDatabase
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.model.video_search.response.CamerasHitsResponse
import com.lornelix.core.model.video_search.response.GroupsHitsResponse
import com.lornelix.core.model.video_search.response.SortType
import com.lornelix.core.network.v3.ApiClient
import com.lornelix.core.ui.video_search.model.VideoSearchPreviewItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.ui.DateTimeUtil

class VideoSearchMainViewModel @JvmOverloads constructor(
  database: VMSDatabase,
  videoSearchAPIV3: VideoSearchApiV3 = ApiClient.retrofit.create(VideoSearchApiV3::class.java),
  private val hitsRepository: VideoSearchRepository = HitsRepositoryV3(database, videoSearchAPIV3),
) : ViewModel() {
  private val state = MutableStateFlow(Status())
  /**
   * Collectors get the flow as a read-only SharedFlow. Because it is a StateFlow, new collectors
   * get the latest Status, and a copy equal to the current value is not emitted again.
   */
  val uiState: SharedFlow<Status> = state

  fun changeDateTime(date: DateTime) =
    viewModelScope.launch {
      // A fresh Status clears all three slots at once, so results from the previous date are never
      // shown next to the new date.
      state.value = Status(dateTime = date)
      // Each call only launches a coroutine, so the three fetches run concurrently and finish in
      // any order.
      fetchCameras()
      fetchPeople()
      fetchVehicles()
    }

  fun fetchCameras() =
    viewModelScope.launch {
      // Null marks this slot as loading, and hasResults returns false until every slot is filled.
      state.value = state.value.copy(cameras = null)
      try {
        val cameras = hitsRepository.getCamerasHits(time = state.value.dateTime)
        state.value = state.value.copy(cameras = cameras)
      } catch (e: Exception) {
        // A failed search is shown as an empty response, so the slot still leaves the loading
        // state.
        state.value = state.value.copy(cameras = CamerasHitsResponse())
      }
    }

  fun fetchPeople() =
    viewModelScope.launch {
      state.value = state.value.copy(people = null)
      try {
        // People are searched from the current dateTime with a person filter, newest first.
        val people =
          hitsRepository.getGroupsHits(
            from = state.value.dateTime,
            attributes = listOf(Attributes.PersonFilter()),
            sortType = SortType.TimestampDescending,
          )
        state.value = state.value.copy(people = people)
      } catch (e: Exception) {
        state.value = state.value.copy(people = GroupsHitsResponse())
      }
    }

  fun fetchVehicles() =
    viewModelScope.launch {
      state.value = state.value.copy(vehicles = null)
      try {
        val vehicles =
          hitsRepository.getGroupsHits(
            from = state.value.dateTime,
            attributes = listOf(Attributes.VehicleFilter()),
            sortType = SortType.TimestampDescending,
          )
        state.value = state.value.copy(vehicles = vehicles)
      } catch (e: Exception) {
        state.value = state.value.copy(vehicles = GroupsHitsResponse())
      }
    }

  /**
   * Only the three slots are re-fetched; dateTime stays as it is.
   */
  fun refreshAll() {
    fetchPeople()
    fetchVehicles()
    fetchCameras()
  }

  // True only once all three searches have finished and none of them returned any results.
  fun hasResults(): Boolean {
    // Destructuring follows the Status constructor order: dateTime, people, vehicles, cameras.
    val (_, people, vehicles, cameras) = state.value
    return if (people == null || vehicles == null || cameras == null) {
      false
    } else {
      people.results.isNullOrEmpty() && cameras.results.isNullOrEmpty() && vehicles.results.isNullOrEmpty()
    }
  }

  data class Status(
    val dateTime: DateTime = DateTimeUtil.endOfDay(DateTime()),
    val people: GroupsHitsResponse? = null,
    val vehicles: GroupsHitsResponse? = null,
    val cameras: CamerasHitsResponse? = null,
  )

  /**
   * Each camera result becomes one item, built from the first hit of that result. For example,
   * count 3 with hits [h1, h2] gives one item at h1's time with repeats 3. A missing timezone
   * falls back to the device default. A null results list gives an empty list.
   */
  fun mapCameras(camerasHitsResponse: CamerasHitsResponse): List<VideoSearchPreviewItem> =
    camerasHitsResponse.results?.map {
      val hit = it.hits?.firstOrNull()

      VideoSearchPreviewItem(
        timestamp = DateTime.parse(hit?.timestamp),
        timezone = DateTimeZone.forID(hit?.cameraDetails?.timezone ?: DateTimeZone.getDefault().id),
        cameraId = hit?.cameraDetails?.cameraId,
        description = hit?.cameraDetails?.cameraName,
        utcOffset = hit?.cameraDetails?.utcOffset ?: 0,
        repeats = it.count ?: 0,
        type = VideoSearchPreviewItem.Type.Cameras,
      )
    } ?: listOf()

  /**
   * Each group result maps straight to one item, and repeats keeps its default.
   */
  fun mapGroups(groupsHitsResponse: GroupsHitsResponse): List<VideoSearchPreviewItem> =
    groupsHitsResponse.results?.map {
      VideoSearchPreviewItem(
        timestamp = DateTime.parse(it.timestamp),
        timezone = DateTimeZone.forID(it.cameraDetails?.timezone ?: DateTimeZone.getDefault().id),
        cameraId = it.cameraDetails?.cameraId,
        description = it.cameraDetails?.cameraName,
        utcOffset = it.cameraDetails?.utcOffset ?: 0,
        type = VideoSearchPreviewItem.Type.Groups,
      )
    } ?: listOf()
}
