/*
 * Answers permission questions by checking whether the permission string given at construction
 * contains a fixed key as a substring. A null string denies every permission.
 */
package com.lornelix.core.util;

import kotlin.text.StringsKt;

public final class PermissionChecker {
    @org.jetbrains.annotations.Nullable
    public final String permission;

    public PermissionChecker(@org.jetbrains.annotations.Nullable String permission) {
        this.permission = permission;
    }

    public final boolean canEditCameras() {
        String permission = this.permission;
        // The third argument, false, makes the match case-sensitive, so "EDIT_CAMERAS" does not
        // grant this permission.
        return permission != null ? StringsKt.contains(permission, "edit_cameras", false) : false;
    }

    public final boolean hasAccountSuperuser() {
        String permission = this.permission;
        return permission != null ? StringsKt.contains(permission, "account_superuser", false) : false;
    }

    public final boolean canExportVideo() {
        String permission = this.permission;
        return permission != null ? StringsKt.contains(permission, "export_video", false) : false;
    }

    public final boolean canEditCameraOnOff() {
        String permission = this.permission;
        return permission != null ? StringsKt.contains(permission, "edit_camera_on_off", false) : false;
    }

    public final boolean canEditLocationGroup() {
        String permission = this.permission;
        return permission != null ? StringsKt.contains(permission, "edit_location_group", false) : false;
    }

    public final boolean canEditMotionAreas() {
        String permission = this.permission;
        return permission != null ? StringsKt.contains(permission, "edit_motion_areas", false) : false;
    }

    public final boolean canEditUsers() {
        String permission = this.permission;
        return permission != null ? StringsKt.contains(permission, "edit_users", false) : false;
    }

    public final boolean isSuperuser() {
        String permission = this.permission;
        // Uses the same key as hasAccountSuperuser, so both always return the same answer for any
        // string.
        return permission != null ? StringsKt.contains(permission, "account_superuser", false) : false;
    }

    public final boolean canEditAllAndAdd() {
        String permission = this.permission;
        // Keys with the is_ prefix are matched as written, prefix included, so "edit_all_and_add"
        // alone does not match.
        return permission != null ? StringsKt.contains(permission, "is_edit_all_and_add", false) : false;
    }

    public final boolean canEditCameraLessBilling() {
        String permission = this.permission;
        return permission != null ? StringsKt.contains(permission, "is_edit_camera_less_billing", false) : false;
    }
}
