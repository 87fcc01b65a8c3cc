/*
 * Pairs one layout pane with a camera as a single value with generated equality.
 */
package com.lornelix.core.ui.layouts_tags_new.layouts.edit

import com.lornelix.core.model.device.Camera
import com.lornelix.core.model.layout.LayoutPaneV3

public data class PaneWithCamera(
    public val pane: LayoutPaneV3,
    public val camera: Camera
)
