package app.map.layers

import android.content.Context
import h.u0_2
import java.io.IOException
import java.io.InputStream
import app.streetview.c_2
import org.xmlpull.v1.XmlPullParserException
import yi.b_2
import yi.d_2
import yi.e_2
import yi.f_2
import zi.k_2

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
    map: c_2,
    @u0_2 resourceId: Int,
    context: Context,
    markerManager: d_2 = d_2(map),
    polygonManager: e_2 = e_2(map),
    polylineManager: f_2 = f_2(map),
    groundOverlayManager: b_2 = b_2(map),
    imagesCache: k_2.b_2? = null,
) = bj.f_2(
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
    map: c_2,
    stream: InputStream,
    context: Context,
    markerManager: d_2 = d_2(map),
    polygonManager: e_2 = e_2(map),
    polylineManager: f_2 = f_2(map),
    groundOverlayManager: b_2 = b_2(map),
    imagesCache: k_2.b_2? = null,
) = bj.f_2(
    map,
    stream,
    context,
    markerManager,
    polygonManager,
    polylineManager,
    groundOverlayManager,
    imagesCache,
)
