/*
 * Stores four two-dimensional double grids keyed by Segment, built from any of five input shapes:
 * float arrays, double arrays, nested lists, boxed Float arrays or boxed Double arrays. Each
 * constructor fills all four keys, which getSegment relies on. equals and hashCode compare grid
 * contents across all four segments.
 */
package com.dalvinex.verid.livenessdetection

class TransformResult {

    enum class Segment {
        LL,
        LH,
        HL,
        HH
    }

    /**
     * Every constructor sets all four keys, so no entry is missing after construction.
     */
    private val segments = mutableMapOf<Segment, Array<DoubleArray>>()

    constructor(imgLL: Array<FloatArray>,
                imgLH: Array<FloatArray>,
                imgHL: Array<FloatArray>,
                imgHH: Array<FloatArray>) {
        // Float rows are widened into new DoubleArrays, so later changes to the caller's floats
        // are not seen here.
        segments[Segment.LL] = imgLL.map { it.map { it .toDouble()}.toDoubleArray() }.toTypedArray()
        segments[Segment.LH] = imgLH.map { it.map { it .toDouble()}.toDoubleArray() }.toTypedArray()
        segments[Segment.HL] = imgHL.map { it.map { it .toDouble()}.toDoubleArray() }.toTypedArray()
        segments[Segment.HH] = imgHH.map { it.map { it .toDouble()}.toDoubleArray() }.toTypedArray()
    }

    constructor(imgLL: Array<DoubleArray>,
                imgLH: Array<DoubleArray>,
                imgHL: Array<DoubleArray>,
                imgHH: Array<DoubleArray>) {
        // The arrays are stored as given rather than copied, so the caller and this object share
        // rows and a write through either is seen by both.
        segments[Segment.LL] = imgLL
        segments[Segment.LH] = imgLH
        segments[Segment.HL] = imgHL
        segments[Segment.HH] = imgHH
    }

    constructor(imgLL: List<List<Double>>,
                imgLH: List<List<Double>>,
                imgHL: List<List<Double>>,
                imgHH: List<List<Double>>) {
        // Each inner list becomes a fresh DoubleArray; an empty outer list yields an empty grid.
        segments[Segment.LL] = imgLL.map { it.toDoubleArray() }.toTypedArray()
        segments[Segment.LH] = imgLH.map { it.toDoubleArray() }.toTypedArray()
        segments[Segment.HL] = imgHL.map { it.toDoubleArray() }.toTypedArray()
        segments[Segment.HH] = imgHH.map { it.toDoubleArray() }.toTypedArray()
    }

    constructor(imgLL: Array<Array<Float>>,
                imgLH: Array<Array<Float>>,
                imgHL: Array<Array<Float>>,
                imgHH: Array<Array<Float>>) {
        // Boxed Float values are unboxed and widened element by element into new arrays.
        segments[Segment.LL] = imgLL.map { it.map { it .toDouble()}.toDoubleArray() }.toTypedArray()
        segments[Segment.LH] = imgLH.map { it.map { it .toDouble()}.toDoubleArray() }.toTypedArray()
        segments[Segment.HL] = imgHL.map { it.map { it .toDouble()}.toDoubleArray() }.toTypedArray()
        segments[Segment.HH] = imgHH.map { it.map { it .toDouble()}.toDoubleArray() }.toTypedArray()
    }

    constructor(imgLL: Array<Array<Double>>,
                imgLH: Array<Array<Double>>,
                imgHL: Array<Array<Double>>,
                imgHH: Array<Array<Double>>) {
        // Boxed Doubles are unboxed into new primitive arrays.
        segments[Segment.LL] = imgLL.map { it.toDoubleArray() }.toTypedArray()
        segments[Segment.LH] = imgLH.map { it.toDoubleArray() }.toTypedArray()
        segments[Segment.HL] = imgHL.map { it.toDoubleArray() }.toTypedArray()
        segments[Segment.HH] = imgHH.map { it.toDoubleArray() }.toTypedArray()
    }

    fun getSegment(segment: Segment): Array<DoubleArray> {
        // The !! cannot fail after construction because all four keys are set; the held array
        // itself is returned, so callers can change its contents.
        return segments[segment]!!
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class and falls through to false, and subclasses are rejected
        // as well.
        if (other?.javaClass != javaClass) return false
        val result = other as TransformResult
        // Rows are compared by their values, not by reference
        Segment.values().forEach { segment ->
            if (!getSegment(segment).contentDeepEquals(result.getSegment(segment))) {
                return false
            }
        }
        return true
    }

    // Hashes the same contents that equals compares, so equal results hash alike.
    override fun hashCode(): Int {
        // Per-segment hashes are listed in LL, LH, HL, HH order, so which grid holds which
        // contents affects the result.
        return Segment.values().map { getSegment(it).contentDeepHashCode() }.hashCode()
    }
}
