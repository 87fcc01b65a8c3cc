package com.lornelix.player_sdk

import com.lornelix.hanwha.android.R

/**
 * Raw resources of the player: the dewarp shaders and their meshes.
 */
object RawResources {
    object DewarpResources {
        val sphereVertex = R.raw.sphere_vertex_shader
        val sphereFragment = R.raw.sphere_fragment_shader
        val sphereMesh = R.raw.sphere_mesh
        val panoramaVertex = R.raw.panorama_vertex_shader
        val panoramaFragment = R.raw.panorama_fragment_shader
        val panoramaMesh = R.raw.panorama_mesh
    }
}
