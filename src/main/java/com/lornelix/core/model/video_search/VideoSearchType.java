/*
 * Names the eight video search types, each mapped to its lowercase string, for example Rois to
 * "rois" and Search to "search"; getValue exposes the string.
 */
package com.lornelix.core.model.video_search;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum VideoSearchType {

    Person("person"),
    Vehicle("vehicle"),
    Cameras("cameras"),
    Locations("locations"),
    Tags("tags"),
    Rois("rois"),
    Search("search"),
    Text("text");

    /**
     * Built once from values(), so getEntries keeps declaration order, Person first and Text last.
     */
    private static final EnumEntries<VideoSearchType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    private final String value;

    VideoSearchType(String value) {
        this.value = value;
    }

    @NotNull
    public static EnumEntries<VideoSearchType> getEntries() {
        return $ENTRIES;
    }

    @NotNull
    public final String getValue() {
        return value;
    }
}
