/*
 * Keeps one nullable selected camera id in a static field. The getter, the setter and the instance
 * singleton all read and write that same shared value.
 */
package com.lornelix.core.ui.layouts_tags_new.cameras;

public final class SelectedCameraHolder {

    @org.jetbrains.annotations.Nullable
    public static String selectedId;

    @org.jetbrains.annotations.NotNull
    public static final SelectedCameraHolder instance = new SelectedCameraHolder();


    @org.jetbrains.annotations.Nullable
    public final String getSelectedId() {
        return selectedId;
    }

    public final void setSelectedId(@org.jetbrains.annotations.Nullable String value) {
        SelectedCameraHolder.selectedId = value;
    }




}
