/*
 * Keeps the panes built from the viewport data and drives their look direction, field of view and
 * drawing. applyScreenProperties rebuilds the panes for a screen size, so move, zoom and draw find
 * nothing until it has run. draw groups the panes by shader name, so each shader is bound once and
 * its panes are drawn against texture unit 0. Region ids are mapped to panes according to how many
 * panes exist.
 */
package com.lornelix.player_sdk.model

import android.opengl.GLES20
import player.view.RotationCalculator

internal class Viewport(
    val data: DataViewport
) {
    var panes: MutableList<Pane> = mutableListOf()

    private val MIN_FOV = 30.0f
    private val MAX_FOV = 120.0f

    fun move(regionId: Int, newLookAt: Vector3) {
        panes.getOrNull(regionId)?.data?.lookAt = newLookAt
    }

    fun move(regionId: Int, distance: Pair<Float, Float>, mount: Mount) {
        val pane = getPaneByRegionOrNull(regionId)
        if (pane != null) {
            RotationCalculator.computeRotationFromDistance(
                currentLookAt = pane.data.lookAt,
                regionType = data.regionType,
                mount = mount,
                shaderType = pane.data.shaderType,
                positionRotation = distance
            )
        }
    }

    /**
     * With one pane, every region maps to pane 0. With two panes, regions 0 and 1 map to pane 0
     * and regions 2 and up map to pane 1, so region 3 gives pane 1. Otherwise the id is used as
     * the index, and an out-of-range id yields null.
     */
    private fun getPaneByRegionOrNull(regionId: Int): Pane? = this.panes.getOrNull(
        when (this.panes.size) {
            1 -> 0
            2 -> if (regionId > 1) 1 else 0
            else -> regionId
        }
    )


    /**
     * We need to set viewport values
     * so we can pass them into the shaders
     */
    fun applyScreenProperties(width: Float, height: Float) {
        // Clearing first makes repeated calls, such as after a resize, replace the panes instead
        // of appending to them.
        panes.clear()
        DataPane.copyToPercentageValues(data.panes).forEach { ppData ->
            panes.add(Pane(width, height, ppData))
        }
    }

    fun draw(shaders: HashMap<String, Shader>, sourceTexId: Int, sourceTexType: Int) {
        // This local map shadows the field. It groups panes by shader name and keeps their order
        // within each group.
        val panes = hashMapOf<String, ArrayList<Pane>>()
        this.panes.forEach { p ->
            val currentList = panes[p.data.shaderName]
            if (currentList == null) {
                panes[p.data.shaderName] = arrayListOf(p)
            } else {
                currentList.add(p)
            }
        }
        for (shaderName in panes.keys) {
            // Panes whose shader name has no entry in shaders are not drawn.
            val shader = shaders[shaderName] ?: continue
            shader.bind()
            // Set the active texture unit to texture unit 0.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)

            // Bind the texture to this unit.
            GLES20.glBindTexture(sourceTexType, sourceTexId)

            // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
            GLES20.glUniform1i(shader.textureHandle, 0)

            panes[shaderName]?.forEach { pane ->
                pane.bind(shader)
                pane.draw(shader)
            }
        }
    }

    fun scaleFov(currentFOV: Float, zoomDelta: Float): Float {
        // A delta above 1 narrows the view, so 90 / 2 = 45. A delta below 1 widens it, so 90 / 0.5
        // = 180, which is clamped to 120. A zero delta gives Infinity under float division, which
        // is also clamped to 120.
        var newFOV = currentFOV / zoomDelta
        if (newFOV > MAX_FOV) {
            newFOV = MAX_FOV
        } else if (newFOV < MIN_FOV) {
            newFOV = MIN_FOV
        }
        return newFOV
    }

    fun zoom(regionId: Int, zoomDelta: Float) {
        val pane = getPaneByRegionOrNull(regionId)
        if (pane != null) {
            pane.data?.let {
                it.fov = scaleFov(it.fov, zoomDelta)
            }
        }
    }
}
