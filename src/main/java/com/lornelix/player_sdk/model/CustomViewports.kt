/*
 * Pairs each pane layout from CustomPanes with a fixed identifier string and a display name to
 * form the four built-in viewports.
 */
package com.lornelix.player_sdk.model

class CustomViewports {

    companion object {
        /**
         * A getter, so each read builds new viewports and new pane lists, in the order quad,
         * panorama, single, fisheye.
         */
        val all get() = listOf(createQuad(), createPanorama(), createSingle(), createFisheye())

        fun createFisheye(): DataViewport {
            return DataViewport("04b93608-9381-4489-b5b0-525b61e71d49", "Fisheye", CustomPanes.createFisheye())
        }

        fun createPanorama(): DataViewport {
            return DataViewport("68c522a3-e0bd-4896-947e-45cb869a8193", "Panorama", CustomPanes.createDoublePanorama())
        }

        fun createQuad(): DataViewport {
            return DataViewport("49921611-68a2-4641-87c2-b901495098bf", "Quad", CustomPanes.createQuad())
        }

        fun createSingle(): DataViewport {
            return DataViewport("60002a6f-c9e7-49a1-b033-1e1710d3dd5b", "Single", CustomPanes.createSingle())
        }
    }
}
