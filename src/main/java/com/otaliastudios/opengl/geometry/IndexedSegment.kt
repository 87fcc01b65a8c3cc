package com.otaliastudios.opengl.geometry

@Suppress("MemberVisibilityCanBePrivate")
class IndexedSegment(
        val firstIndex: Int,
        val secondIndex: Int,
        ix: Float, iy: Float,
        jx: Float, jy: Float)
    : SegmentF(ix, iy, jx, jy) {

    constructor(i: IndexedPointF, j: IndexedPointF)
            : this(i.index, j.index, i.x, i.y, j.x, j.y)

    /**
     * Shared endpoint indexes settle the answer before any geometric test, avoiding float
     * comparison for connected segments.
     */
    override fun intersects(other: SegmentF): Boolean {
        if (other is IndexedSegment) {
            // If they contain both the same indexes, they must intersect
            if (other.hasIndex(firstIndex) && other.hasIndex(secondIndex)) return true
            // If they contain one but not both of the same indexes, they must not
            if (other.hasIndex(firstIndex) || other.hasIndex(secondIndex)) return false
        }
        // Don't know, keep checking
        return super.intersects(other)
    }

    /**
     * True when the index matches either endpoint of this segment.
     */
    fun hasIndex(index: Int) = index == firstIndex || index == secondIndex
}
