/*
 * Names a new camera, nests its settings, and leaves tags null unless given.
 */
package com.lornelix.core.model.bridge.request

data class AddCameraRequest(var name: String,
                            var settings: AddCameraSettingsRequest,
                            var tags: Array<String>? = null)
