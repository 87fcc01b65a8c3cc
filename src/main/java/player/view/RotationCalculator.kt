package player.view

import com.lornelix.player_sdk.model.Mount
import com.lornelix.player_sdk.model.RegionType
import com.lornelix.player_sdk.model.ShaderType
import com.lornelix.player_sdk.model.Vector3
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Turns a pane's lookAt by a drag. The drag comes as a fraction of the whole view (see
 * ViewTouchController); a drag across a whole pane turns it by YAW_PER_PANE around the vertical
 * axis and tilts it by PITCH_PER_PANE. Panorama panes only turn.
 */
object RotationCalculator {

    private const val YAW_PER_PANE = PI
    private const val PITCH_PER_PANE = PI / 2

    /**
     * The tilt stops just short of straight up or down, where the turn would flip.
     */
    private const val MAX_PITCH = PI / 2 - 0.01

    fun computeRotationFromDistance(
        currentLookAt: Vector3,
        regionType: RegionType,
        mount: Mount,
        shaderType: ShaderType,
        positionRotation: Pair<Float, Float>
    ) {
        val length = sqrt(
            currentLookAt.x * currentLookAt.x + currentLookAt.y * currentLookAt.y + currentLookAt.z * currentLookAt.z
        ).toDouble()
        if (length == 0.0) return

        // A pane covers a half or a quarter of the view, so the same drag covers more of it.
        val (paneScaleX, paneScaleY) = when (regionType) {
            RegionType.SINGLE -> 1f to 1f
            RegionType.DOUBLE -> 1f to 2f
            RegionType.QUAD -> 2f to 2f
        }
        // The mount decides which way a drag turns the image.
        val direction = Vector3().apply { correction(mount) }

        val yawDelta = positionRotation.first * paneScaleX * direction.x * YAW_PER_PANE
        val pitchDelta = if (shaderType == ShaderType.PANORAMA) 0.0
        else positionRotation.second * paneScaleY * direction.y * PITCH_PER_PANE

        val yaw = atan2(currentLookAt.z.toDouble(), currentLookAt.x.toDouble()) + yawDelta
        val pitch = (asin((currentLookAt.y / length).coerceIn(-1.0, 1.0)) + pitchDelta)
            .coerceIn(-MAX_PITCH, MAX_PITCH)

        currentLookAt.x = (length * cos(pitch) * cos(yaw)).toFloat()
        currentLookAt.y = (length * sin(pitch)).toFloat()
        currentLookAt.z = (length * cos(pitch) * sin(yaw)).toFloat()
    }
}
