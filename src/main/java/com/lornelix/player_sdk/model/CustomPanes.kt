/*
 * Builds the fixed pane layouts behind each viewport. Every pane holds a field of view, a shader
 * name, width, height and x/y offsets as percentage strings, and a lookAt direction. createPanes
 * picks a layout by pane count, so it never returns the empty fisheye layout.
 */
package com.lornelix.player_sdk.model

class CustomPanes {

    companion object {

        /**
         * These are 1/√2 and 1/√3, so each lookAt vector below has length 1; for example, three
         * components of 1/√3 give 3 × 1/3 = 1.
         */
        private const val INV_SQRT_2 = 0.70710677f
        private const val INV_SQRT_3 = 0.57735026f

        // Near-zero z component used in place of zero
        private const val NEAR_ZERO_Z = 1E-4f

        /**
         * Two full-width, half-height panes stacked at y 0% and y 50%.
         */
        fun createDoublePanorama(): List<DataPane> {
            return listOf(
                DataPane(180.0f, "panorama", "100%", "50%", "0%", "0%", Vector3(x = INV_SQRT_2, y = -INV_SQRT_2, z = 0.0f)),
                DataPane(180.0f, "panorama", "100%", "50%", "0%", "50%", Vector3(x = 0.0f, y = 1.0f, z = -NEAR_ZERO_Z))
            )
        }

        /**
         * Fisheye uses no panes
         */
        fun createFisheye(): List<DataPane> {
            return listOf()
        }

        /**
         * A 2×2 grid of half-size panes at offsets (0%,0%), (50%,0%), (0%,50%) and (50%,50%), each
         * looking in a different direction.
         */
        fun createQuad(): List<DataPane> {
            return listOf(
                DataPane(70.0f, "sphere", "50%", "50%", "0%", "0%", Vector3(x = INV_SQRT_2, y = -INV_SQRT_2, z = NEAR_ZERO_Z)),
                DataPane(70.0f, "sphere", "50%", "50%", "50%", "0%", Vector3(x = INV_SQRT_3, y = -INV_SQRT_3, z = INV_SQRT_3)),
                DataPane(70.0f, "sphere", "50%", "50%", "0%", "50%", Vector3(x = INV_SQRT_3, y = -INV_SQRT_3, z = -INV_SQRT_3)),
                DataPane(70.0f, "sphere", "50%", "50%", "50%", "50%", Vector3(x = -INV_SQRT_3, y = -INV_SQRT_3, z = -INV_SQRT_3))
            )
        }

        /**
         * The panes of a viewport with [numViewports] panes: 2 gives the double panorama, 4 the
         * quad, any other count the single pane.
         */
        fun createPanes(numViewports: Int): List<DataPane> = when (numViewports) {
            2 -> createDoublePanorama()
            4 -> createQuad()
            else -> createSingle()
        }

         fun createSingle(): List<DataPane> {
            return listOf(
                DataPane(70.0f, "sphere", "100%", "100%", "0%", "0%", Vector3(x = INV_SQRT_2, y = -INV_SQRT_2, z = 0.0f))
            )
        }


    }
}
