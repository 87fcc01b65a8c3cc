package com.lornelix.core.ui.sales_assistant.supported_cameras

import com.lornelix.core.model.camera.CameraSpec
import com.google.gson.reflect.TypeToken

/**
 * A Gson TypeToken for deserializing a list of camera specifications.
 */
class CameraSpecListTypeToken : TypeToken<List<CameraSpec>>()
