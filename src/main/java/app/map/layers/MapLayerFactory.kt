package app.map.layers

import android.content.Context
import androidx.annotation.RawRes
import java.io.IOException
import java.io.InputStream
import com.google.android.gms.maps.GoogleMap
import org.xmlpull.v1.XmlPullParserException
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.maps.android.data.Renderer

// ---------------------------------------------------------------------------
// Factory
// ---------------------------------------------------------------------------

/**
 * Creates a layer on [map] from the raw resource [resourceId].
 * The managers default to new ones bound to [map] and [imagesCache] defaults to null,
 * so callers only pass what differs.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun createFromResource(
    map: GoogleMap,
    @RawRes resourceId: Int,
    context: Context,
    markerManager: MarkerManager = MarkerManager(map),
    polygonManager: PolygonManager = PolygonManager(map),
    polylineManager: PolylineManager = PolylineManager(map),
    groundOverlayManager: GroundOverlayManager = GroundOverlayManager(map),
    imagesCache: Renderer.ImagesCache? = null,
) = com.google.maps.android.data.kml.KmlLayer(
    map,
    resourceId,
    context,
    markerManager,
    polygonManager,
    polylineManager,
    groundOverlayManager,
    imagesCache,
)

/** Stream counterpart of [createFromResource]. */
@Throws(IOException::class, XmlPullParserException::class)
fun createFromStream(
    map: GoogleMap,
    stream: InputStream,
    context: Context,
    markerManager: MarkerManager = MarkerManager(map),
    polygonManager: PolygonManager = PolygonManager(map),
    polylineManager: PolylineManager = PolylineManager(map),
    groundOverlayManager: GroundOverlayManager = GroundOverlayManager(map),
    imagesCache: Renderer.ImagesCache? = null,
) = com.google.maps.android.data.kml.KmlLayer(
    map,
    stream,
    context,
    markerManager,
    polygonManager,
    polylineManager,
    groundOverlayManager,
    imagesCache,
)
