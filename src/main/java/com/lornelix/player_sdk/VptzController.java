/*
 * Controls VPTZ state through an enabled flag, a Mount and a DataViewport. It also sets rotation
 * and zoom per int index, and moveTo takes an index, a Float pair position and a Mount.
 */
package com.lornelix.player_sdk;

import com.lornelix.player_sdk.model.DataViewport;
import com.lornelix.player_sdk.model.Mount;
import com.lornelix.player_sdk.model.Vector3;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

public interface VptzController {
    boolean getVptzEnabled();

    void moveTo(int index, @NotNull Pair<Float, Float> position, @NotNull Mount mount);

    void setMount(@NotNull Mount mount);

    void setRotation(int index, @NotNull Vector3 rotation);

    void setVptzEnabled(boolean enabled);

    void setViewport(@NotNull DataViewport dataViewport);

    void setZoom(int index, float zoom);
}
