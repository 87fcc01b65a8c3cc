/*
 * Declares an empty final class with no fields or methods.
 */
package com.lornelix.core.component.video_search;

public final class VideoSearchMarkerA {
}
