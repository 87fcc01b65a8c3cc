/*
 * Builds SearchTermsListener callbacks that write search terms into a shared MutableStateFlow of
 * Attributes filters, with one public factory per filter field, each delegating to a private
 * updater. The list updaters (cameras, locations, tags, rois) drop one WILDCARD and replace the
 * matching filter in place, but add nothing when that filter is absent. The single-value updaters
 * take the first term and either merge it into the first VehicleFilter or PersonFilter via copy,
 * or append a new filter. Each updater stores a fresh list copy in filters.value and then runs
 * resetCallback; a single-value updater that gets no terms does neither.
 */
package com.lornelix.core.ui.video_search.viewmodel

import com.lornelix.core.model.video_search.request.attributes.Attributes
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Term meaning "any"; the list updaters strip it before storing the remaining terms.
 */
const val WILDCARD = "*"

/**
 * The returned listener captures filters and resetCallback, so every term change rewrites the same
 * flow; resetCallback defaults to doing nothing.
 */
fun setCamerasAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateCamerasFilter(filters, resetCallback, attributes) }

private fun updateCamerasFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  // remove drops only the first WILDCARD: ["*", "a"] gives ["a"], but ["*", "*"] still leaves
  // ["*"]; an empty list stays empty and is stored as is.
  val cameras = attributes.toMutableList().apply { remove(WILDCARD) }
  // Only the first CamerasFilter is considered; any later one is left untouched.
  val filter = filters.value.filterIsInstance<Attributes.CamerasFilter>().firstOrNull()
  // A new list is assigned rather than the current one being mutated, so the StateFlow sees a new
  // value; StateFlow compares by equality, so an unchanged copy emits nothing.
  filters.value =
    filters.value
      .toMutableList()
      .apply {
        // With no CamerasFilter present, the copy is stored unchanged, so cameras are only ever
        // replaced here, never added.
        filter?.let {
          val index = this.indexOf(it)
          this[index] = Attributes.CamerasFilter(cameras)
        }
      }

  // Runs after the flow is updated, so the callback observes the new filters.
  resetCallback()
}

fun setColorAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateColorFilter(filters, resetCallback, attributes) }

private fun updateColorFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  val filter = filters.value.filterIsInstance<Attributes.VehicleFilter>().firstOrNull()
  // With no terms the method returns before touching the flow, so resetCallback is skipped too;
  // only the first term is used.
  val color = attributes.firstOrNull() ?: return
  filters.value =
    filters.value
      .toMutableList()
      .apply {
        // The let block yields Unit, so the elvis add runs only when no VehicleFilter exists; copy
        // keeps the filter's other properties and changes only color.
        filter?.let {
          val index = this.indexOf(it)
          this[index] = it.copy(color = color)
        } ?: this.add(Attributes.VehicleFilter(color = color))
      }

  resetCallback()
}

fun setGenderAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateGenderFilter(filters, resetCallback, attributes) }

private fun updateGenderFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  val filter = filters.value.filterIsInstance<Attributes.PersonFilter>().firstOrNull()
  // As with color, an empty term list exits early, and terms after the first are ignored.
  val gender = attributes.firstOrNull() ?: return

  filters.value =
    filters.value
      .toMutableList()
      .apply {
        // An existing PersonFilter keeps its other properties and gets the new gender; otherwise a
        // PersonFilter built from gender alone is appended.
        filter?.let {
          val index = this.indexOf(it)
          this[index] = it.copy(gender = gender)
        } ?: this.add(Attributes.PersonFilter(gender))
      }

  resetCallback()
}

fun setLocationsAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateLocationsFilter(filters, resetCallback, attributes) }

private fun updateLocationsFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  // Same single-WILDCARD stripping as for cameras, e.g. ["*", "a"] becomes ["a"].
  val locations = attributes.toMutableList().apply { remove(WILDCARD) }
  val filter = filters.value.filterIsInstance<Attributes.LocationsFilter>().firstOrNull()
  filters.value =
    filters.value
      .toMutableList()
      .apply {
        // Only an existing LocationsFilter is replaced; when there is none, nothing is added.
        filter?.let {
          val index = this.indexOf(it)
          this[index] = Attributes.LocationsFilter(locations)
        }
      }
  resetCallback()
}

fun setLowerWearColorAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateLowerWearColorFilter(filters, resetCallback, attributes) }

private fun updateLowerWearColorFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  // Gender, lower wear and upper wear updaters all edit the same first PersonFilter, so each call
  // changes only its own field on it.
  val filter = filters.value.filterIsInstance<Attributes.PersonFilter>().firstOrNull()
  val color = attributes.firstOrNull() ?: return

  filters.value =
    filters.value
      .toMutableList()
      .apply {
        filter?.let {
          val index = this.indexOf(it)
          this[index] = it.copy(lbcColor = color)
        } ?: this.add(Attributes.PersonFilter(lbcColor = color))
      }

  resetCallback()
}

fun setMakeAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateMakeFilter(filters, resetCallback, attributes) }

private fun updateMakeFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  val filter = filters.value.filterIsInstance<Attributes.VehicleFilter>().firstOrNull()
  // Make, color and type all edit the first VehicleFilter, so setting make leaves an earlier color
  // or type intact.
  val make = attributes.firstOrNull() ?: return

  filters.value =
    filters.value
      .toMutableList()
      .apply {
        filter?.let {
          val index = this.indexOf(it)
          this[index] = it.copy(make = make)
        } ?: this.add(Attributes.VehicleFilter(make = make))
      }

  resetCallback()
}

fun setUpperWearColorAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateUpperWearColorFilter(filters, resetCallback, attributes) }

private fun updateUpperWearColorFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  val filter = filters.value.filterIsInstance<Attributes.PersonFilter>().firstOrNull()
  val color = attributes.firstOrNull() ?: return

  filters.value =
    filters.value
      .toMutableList()
      .apply {
        // Replaces ubcColor on the existing PersonFilter, or appends one carrying only ubcColor.
        filter?.let {
          val index = this.indexOf(it)
          this[index] = it.copy(ubcColor = color)
        } ?: this.add(Attributes.PersonFilter(ubcColor = color))
      }

  resetCallback()
}

fun setTypeAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateTypeFilter(filters, resetCallback, attributes) }

private fun updateTypeFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  val filter = filters.value.filterIsInstance<Attributes.VehicleFilter>().firstOrNull()
  // Empty terms return early without calling resetCallback; terms beyond the first are dropped.
  val type = attributes.firstOrNull() ?: return

  filters.value =
    filters.value
      .toMutableList()
      .apply {
        filter?.let {
          val index = this.indexOf(it)
          this[index] = it.copy(type = type)
        } ?: this.add(Attributes.VehicleFilter(type = type))
      }

  resetCallback()
}

fun setTagsAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateTagsFilter(filters, resetCallback, attributes) }

private fun updateTagsFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  // Keeps every term except the first WILDCARD occurrence.
  val tags = attributes.toMutableList().apply { remove(WILDCARD) }
  val filter = filters.value.filterIsInstance<Attributes.TagsFilter>().firstOrNull()
  filters.value =
    filters.value
      .toMutableList()
      .apply {
        // As with cameras, only an existing TagsFilter is replaced in place.
        filter?.let {
          val index = this.indexOf(it)
          this[index] = Attributes.TagsFilter(tags)
        }
      }

  resetCallback()
}

fun setRoisAttributesFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit = {},
): SearchTermsListener =
  SearchTermsListener { attributes -> updateRoisFilter(filters, resetCallback, attributes) }

private fun updateRoisFilter(
  filters: MutableStateFlow<List<Attributes>>,
  resetCallback: () -> Unit,
  attributes: List<String>,
) {
  // Same first-WILDCARD removal, so input ["*"] yields a RoisFilter with an empty list.
  val rois = attributes.toMutableList().apply { remove(WILDCARD) }
  val filter = filters.value.filterIsInstance<Attributes.RoisFilter>().firstOrNull()

  filters.value =
    filters.value
      .toMutableList()
      .apply {
        // Without a RoisFilter the stored list equals the old one, and the flow does not emit.
        filter?.let {
          val index = this.indexOf(it)
          this[index] = Attributes.RoisFilter(rois)
        }
      }

  // Called even when nothing changed, since this updater has no early return.
  resetCallback()
}
