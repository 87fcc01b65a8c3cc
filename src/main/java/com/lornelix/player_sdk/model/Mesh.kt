/*
 * Turns a JSON mesh into a flat, non-indexed float array for GL, storing x, y and z for each of
 * the three corners of every face. The "faces" arrays hold indices into "verts". initBuffers must
 * run after loading to wrap the array in a FloatBuffer.
 */
package com.lornelix.player_sdk.model

import com.google.android.exoplayer2.util.GlUtil
import org.json.JSONArray
import org.json.JSONObject
import java.nio.FloatBuffer

class Mesh(meshData: JSONObject) {

    var verticies = FloatArray(0)
    var vertexBuffer: FloatBuffer? = null
    var numVerts = 0
    var numFaces = 0

    init {
        loadMeshData(meshData)
    }

    fun initBuffers() {
        vertexBuffer = GlUtil.createBuffer(verticies)
    }

    fun loadMeshData(meshData: JSONObject) {
        // If either array is missing, the method returns and keeps the previous values, which are
        // empty after construction.
        val verts = meshData.optJSONArray("verts") ?: return
        val faces = meshData.optJSONArray("faces") ?: return
        numVerts = verts.length()
        numFaces = faces.length()
        // For example, 2 faces give 2*3*3 = 18 floats, and only the first three indices of each
        // face are read.
        verticies = FloatArray(numFaces * 3 * 3)
        var fvIdx = 0
        for (fIdx in 0 until numFaces) {
            val faceVertices = faces.optJSONArray(fIdx)
            for (vIdx in 0..2) {
                val vert = verts.optJSONObject(faceVertices.optInt(vIdx))
                verticies[fvIdx++] = vert.optDouble("x").toFloat()
                verticies[fvIdx++] = vert.optDouble("y").toFloat()
                verticies[fvIdx++] = vert.optDouble("z").toFloat()
            }
        }
    }
}
