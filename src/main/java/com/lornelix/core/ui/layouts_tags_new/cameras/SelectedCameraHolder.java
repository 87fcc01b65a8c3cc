package com.lornelix.core.ui.layouts_tags_new.cameras;

public final class SelectedCameraHolder {

    /**
     * This field is static, so the getter and setter on any instance share one value, which may be
     * null.
     */
    @kz.e_2
    public static String selectedId;

    @kz.d_2
    public static final SelectedCameraHolder instance = new SelectedCameraHolder();


    @kz.e_2
    public final String getSelectedId() {
        return selectedId;
    }

    public final void setSelectedId(@kz.e_2 String value) {
        SelectedCameraHolder.selectedId = value;
    }




}
