package com.lornelix.player_sdk;

import com.lornelix.player_sdk.model.DataViewport;
import com.lornelix.player_sdk.model.Mount;
import com.lornelix.player_sdk.model.Vector3;

import kotlin.Pair;

import kz.d_2;

/**
 * moveTo, setRotation and setZoom address one target by index, while setMount and setViewport take
 * none.
 */
public interface VptzController {
    boolean getVptzEnabled();

    void moveTo(int index, @d_2 Pair<Float, Float> position, @d_2 Mount mount);

    void setMount(@d_2 Mount mount);

    void setRotation(int index, @d_2 Vector3 rotation);

    void setVptzEnabled(boolean enabled);

    void setViewport(@d_2 DataViewport dataViewport);

    void setZoom(int index, float zoom);
}
