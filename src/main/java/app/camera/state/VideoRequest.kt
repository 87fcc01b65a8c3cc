/*
 * Wraps VideoActivityArgs in a navigation event, and the secondary constructor builds those args
 * from a URL alone.
 */
package app.camera.state

import com.lornelix.core.ui.video.VideoActivityArgs

sealed class VideoRequest : NavigationEvent() {

    class OpenVideo(val args: VideoActivityArgs) : VideoRequest() {
        constructor(url: String) : this(args = VideoActivityArgs(url))
    }
}
