/*
 * Turns video search attribute filters into ChipItem lists for the filter chip group, and into
 * readable summaries of person and vehicle filters. The describe functions build phrases from
 * filter fields and skip values that isSearchableValue rejects. The query chip builders wrap those
 * phrases in non-interactive chips, one per matching filter. The selection chip builders read
 * filters.value once when called, to preselect each chip. Their confirm callbacks pass the chosen
 * item ids to the set...AttributesFilter helpers, along with the same flow and reset callback, and
 * every category list ends with the shared cameras, locations, tags and region chips.
 */
package com.lornelix.core.ui.video_search.viewmodel

import com.lornelix.core.component.video_search.EenVideoSearchFilterChipGroup.ChipItem
import com.lornelix.core.component.video_search.ChipItemType
import com.lornelix.core.model.video_search.VideoSearchType
import com.lornelix.core.model.video_search.request.attributes.Attributes
import com.lornelix.core.util.capitalize
import com.lornelix.core.util.capitalizeWords
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Builds the phrase in the order gender, upperwear, lowerwear, details, and uses "Person" when
 * gender is empty or "*". Example: gender "*", ubcColor "red", lbcColor "blue" and
 * additionalDetails "" give "Person in red upperwear and blue lowerwear".
 */
fun describePersonFilter(filter: Attributes.PersonFilter): String {
    val sb = StringBuilder()

    sb.append(filter.gender.takeIf { it.isSearchableValue() } ?: "Person")
    sb.append(" ")

    filter.ubcColor.takeIf { it.isSearchableValue() }?.let { ubc ->
        sb.append("in $ubc upperwear ")
    }

    // The connector depends on whether an upperwear phrase was written: "and" joins the two
    // colors, otherwise "in" starts the clause. So gender "male" with only lbcColor "blue" reads
    // "Male in blue lowerwear".
    filter.lbcColor.takeIf { it.isSearchableValue() }?.let { lbc ->
        if (filter.ubcColor.takeIf { it.isSearchableValue() } != null) {
            sb.append("and ")
        } else {
            sb.append("in ")
        }
        sb.append(lbc)
        sb.append(" lowerwear ")
    }

    filter.additionalDetails.takeIf { it.isSearchableValue() }?.let { ad ->
        sb.append(ad)
        sb.append(" ")
    }

    // Each part is appended with a trailing space, and trim removes the last one. Only the first
    // character is titlecased, so "female" becomes "Female" while the rest keeps its case.
    return sb.toString().trim().replaceFirstChar { it.titlecase() }
}

/**
 * Builds the phrase in the order color, make, type, details, and skips unsearchable parts.
 * Example: color "red", make "*", type "" and additionalDetails "*" give "Red vehicle".
 */
fun describeVehicleFilter(filter: Attributes.VehicleFilter): String {
    val sb = StringBuilder()

    filter.color.takeIf { it.isSearchableValue() }?.let { color ->
        sb.append("$color ")
    }

    filter.make.takeIf { it.isSearchableValue() }?.let { make ->
        sb.append("$make ")
    }

    // append returns the builder, which is never null, so the run block runs only when type is
    // empty or "*". In that case "vehicle" stands in as the noun, so the phrase never ends on a
    // bare color or make.
    filter.type.takeIf { it.isSearchableValue() }?.let { type ->
        sb.append("$type ")
    } ?: run {
        filter.color.takeIf { it.isSearchableValue() }?.let {
            "vehicle ".capitalize()
        }
        sb.append("vehicle ")
    }

    filter.additionalDetails.takeIf { it.isSearchableValue() }?.let { ad ->
        sb.append("$ad ")
    }

    return sb.toString().trim().replaceFirstChar { it.titlecase() }
}

// "*" is the wildcard value and does not count as a search term
fun String.isSearchableValue(): Boolean {
    // An empty string is rejected before the wildcard check, so both "" and "*" count as no value.
    isEmpty().takeIf { it }?.let { return false }
    return this != "*"
}

/**
 * Maps each TextFilter, in list order, to a chip with no selection whose description is the text
 * with its words capitalized. Other filter kinds are ignored, so a list without text filters
 * yields no chips.
 */
fun getTextQueryChipItems(queryFilters: List<Attributes>): List<ChipItem> {
    return queryFilters.filterIsInstance<Attributes.TextFilter>().map { filter ->
        ChipItem(
            ChipItemType.NoSelection,
            VideoSearchType.Person,
            description = filter.text.capitalizeWords(),
            label = "",
            id = "text",
            onConfirm = { }
        )
    }
}

/**
 * Builds one summary chip per PersonFilter, so several person filters give several chips, all with
 * the id "search".
 */
fun getPersonQueryChipItems(queryFilters: List<Attributes>): List<ChipItem> {
    return queryFilters.filterIsInstance<Attributes.PersonFilter>().map { filter ->
        ChipItem(
            ChipItemType.NoSelection,
            VideoSearchType.Person,
            description = describePersonFilter(filter),
            label = "",
            id = "search",
            onConfirm = { }
        )
    }
}

/**
 * Works like the person version but takes VehicleFilter entries and uses describeVehicleFilter for
 * the text. These chips also use the id "search".
 */
fun getVehicleQueryChipItems(queryFilters: List<Attributes>): List<ChipItem> {
    return queryFilters.filterIsInstance<Attributes.VehicleFilter>().map { filter ->
        ChipItem(
            ChipItemType.NoSelection,
            VideoSearchType.Person,
            description = describeVehicleFilter(filter),
            label = "",
            id = "search",
            onConfirm = { }
        )
    }
}

/**
 * onClick forwards the tapped chip's search type, Person or Vehicle, to onClickListener. onConfirm
 * does nothing on these two chips.
 */
fun getCamerasChipItems(
    filters: MutableStateFlow<List<Attributes>>,
    resetCallback: () -> Unit = { },
    onClickListener: (VideoSearchType) -> Unit = { },
): List<ChipItem> {
    val camerasCollapsedChipItems = listOf(
        ChipItem(
            ChipItemType.Clickable,
            VideoSearchType.Person,
            description = "Person",
            label = "Person",
            id = "person",
            onConfirm = { },
            onClick = { onClickListener(it) }
        ),
        ChipItem(
            ChipItemType.Clickable,
            VideoSearchType.Vehicle,
            description = "Vehicle",
            label = "Vehicle",
            id = "vehicle",
            onConfirm = { },
            onClick = { onClickListener(it) }
        )
    )

    // The result order is Person, Vehicle, Cameras, Locations, Tags, Region of interest.
    return camerasCollapsedChipItems + getSharedChipItems(filters, resetCallback)
}

/**
 * Puts a fixed Person header chip first, then the gender, upperwear and lowerwear chips, then the
 * shared chips that getPersonChipItems already appends.
 */
fun getCamerasPersonChipItems(
    filters: MutableStateFlow<List<Attributes>>,
    resetCallback: () -> Unit = { },
): List<ChipItem> {
    val personChipItem = listOf(
        ChipItem(
            ChipItemType.NoSelection,
            VideoSearchType.Person,
            description = "Person",
            label = "Person",
            id = "person",
            onConfirm = { }
        ),
    )

    return personChipItem + getPersonChipItems(filters, resetCallback)
}

/**
 * Works like the person version: a fixed Vehicle header chip, then the type, color and make chips,
 * then the shared chips.
 */
fun getCamerasVehicleChipItems(
    filters: MutableStateFlow<List<Attributes>>,
    resetCallback: () -> Unit = { },
): List<ChipItem> {
    val vehicleChipItem = listOf(
        ChipItem(
            ChipItemType.NoSelection,
            VideoSearchType.Vehicle,
            description = "Vehicle",
            label = "Vehicle",
            id = "vehicle",
            onConfirm = { }
        ),
    )

    return vehicleChipItem + getVehicleChipItems(filters, resetCallback)
}

/**
 * Each chip is preselected from the first filter of its kind in filters.value at call time. A
 * missing filter or an empty list gives null, so the chip shows no selection. Later changes to the
 * flow appear only after the list is built again.
 */
fun getSharedChipItems(
    filters: MutableStateFlow<List<Attributes>>,
    resetCallback: () -> Unit = {},
): List<ChipItem> {
    return listOf(
        ChipItem(
            type = ChipItemType.MultiSelection,
            videoSearchType = VideoSearchType.Cameras,
            description = "Cameras",
            label = "Cameras",
            strings = filters.value.filterIsInstance<Attributes.CamerasFilter>().firstOrNull()?.cameras?.ifEmpty { null },
            id = "cameras",
            onConfirm = { items ->
                setCamerasAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        ),
        ChipItem(
            type = ChipItemType.MultiSelection,
            videoSearchType = VideoSearchType.Locations,
            description = "Locations",
            label = "Locations",
            strings = filters.value.filterIsInstance<Attributes.LocationsFilter>().firstOrNull()?.locations?.ifEmpty { null },
            id = "locations",
            onConfirm = { items ->
                setLocationsAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        ),
        ChipItem(
            type = ChipItemType.MultiSelection,
            videoSearchType = VideoSearchType.Tags,
            description = "Tags",
            label = "Tags",
            strings = filters.value.filterIsInstance<Attributes.TagsFilter>().firstOrNull()?.tags?.ifEmpty { null },
            id = "tags",
            onConfirm = { items ->
                setTagsAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        ),
        ChipItem(
            type = ChipItemType.MultiSelection,
            videoSearchType = VideoSearchType.Rois,
            description = "Region of interest",
            label = "Region of interest",
            strings = filters.value.filterIsInstance<Attributes.RoisFilter>().firstOrNull()?.rois?.ifEmpty { null },
            id = "rois",
            onConfirm = { items ->
                setRoisAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        )
    )
}

/**
 * Each chip is preselected with the matching field of the first VehicleFilter, wrapped in a
 * one-element list. The field value is used as is, with no empty or wildcard check. Note that the
 * type chip's id is "class".
 */
fun getVehicleChipItems(filters: MutableStateFlow<List<Attributes>>, resetCallback: () -> Unit = { }): List<ChipItem> {
    return listOf(
        ChipItem(
            type = ChipItemType.SingleSelection,
            videoSearchType = VideoSearchType.Vehicle,
            description = "Any type",
            label = "Type",
            strings = filters.value.filterIsInstance<Attributes.VehicleFilter>().firstOrNull()?.type?.let { listOf(it) },
            id = "class",
            onConfirm = { items ->
                setTypeAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        ),
        ChipItem(
            type = ChipItemType.SingleSelection,
            videoSearchType = VideoSearchType.Vehicle,
            description = "Any color",
            label = "Color",
            strings = filters.value.filterIsInstance<Attributes.VehicleFilter>().firstOrNull()?.color?.let { listOf(it) },
            id = "color",
            onConfirm = { items ->
                setColorAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        ),
        ChipItem(
            type = ChipItemType.SingleSelection,
            videoSearchType = VideoSearchType.Vehicle,
            description = "Any make",
            label = "Make",
            strings = filters.value.filterIsInstance<Attributes.VehicleFilter>().firstOrNull()?.make?.let { listOf(it) },
            id = "make",
            onConfirm = { items ->
                setMakeAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        )
    ) + getSharedChipItems(filters, resetCallback)
}

/**
 * Works like getVehicleChipItems, but for the PersonFilter fields gender, ubcColor and lbcColor.
 * The two clothing chips also set a title, and each chip sends its chosen ids to its own set
 * helper.
 */
fun getPersonChipItems(filters: MutableStateFlow<List<Attributes>>, resetCallback: () -> Unit = { }): List<ChipItem> {
    return listOf(
        ChipItem(
            type = ChipItemType.SingleSelection,
            videoSearchType = VideoSearchType.Person,
            description = "Any gender",
            label = "Gender",
            strings = filters.value.filterIsInstance<Attributes.PersonFilter>().firstOrNull()?.gender?.let { listOf(it) },
            id = "gender",
            onConfirm = { items ->
                setGenderAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        ),
        ChipItem(
            type = ChipItemType.SingleSelection,
            videoSearchType = VideoSearchType.Person,
            description = "Any upperwear color",
            title = "upperwear",
            label = "Upperwear color",
            strings = filters.value.filterIsInstance<Attributes.PersonFilter>().firstOrNull()?.ubcColor?.let { listOf(it) },
            id = "ubcColor",
            onConfirm = { items ->
                setUpperWearColorAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        ),
        ChipItem(
            type = ChipItemType.SingleSelection,
            videoSearchType = VideoSearchType.Person,
            description = "Any lowerwear color",
            title = "lowerwear",
            label = "Lowerwear color",
            strings = filters.value.filterIsInstance<Attributes.PersonFilter>().firstOrNull()?.lbcColor?.let { listOf(it) },
            id = "lbcColor",
            onConfirm = { items ->
                setLowerWearColorAttributesFilter(filters, resetCallback).onSearchTermsChanged(items.map { it.id })
            }
        )
    ) + getSharedChipItems(filters, resetCallback)
}
