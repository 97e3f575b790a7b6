package com.dalvinex.verid.livenessdetection

import android.renderscript.Allocation
import android.renderscript.RenderScript
import kotlin.math.roundToInt

/**
 * The grayscale script's kernels, in place of the class that the RenderScript compiler would
 * generate from it. Each kernel reads inImage's RGBA pixels (inWidth x inHeight), weights R, G and
 * B into one unsigned luma byte, and writes the output allocation (its own X x Y) reoriented as the
 * EXIF orientation of its name. They run on the CPU through the allocations' own copy calls.
 */
internal class ScriptC_grayscale(@Suppress("UNUSED_PARAMETER") renderScript: RenderScript) {

    private lateinit var inImage: Allocation
    private var inWidth = 0
    private var inHeight = 0
    private var rWeight = 0f
    private var gWeight = 0f
    private var bWeight = 0f

    fun set_inImage(value: Allocation) { inImage = value }
    fun set_inWidth(value: Int) { inWidth = value }
    fun set_inHeight(value: Int) { inHeight = value }
    fun set_rWeight(value: Float) { rWeight = value }
    fun set_gWeight(value: Float) { gWeight = value }
    fun set_bWeight(value: Float) { bWeight = value }

    // Each kernel maps an output pixel (x, y) to the input pixel that it shows.
    fun forEach_grayscale(ain: Allocation, aout: Allocation) = kernel(aout) { x, y -> pixel(x, y) }
    fun forEach_flip_horizontal(ain: Allocation, aout: Allocation) =
        kernel(aout) { x, y -> pixel(inWidth - 1 - x, y) }
    fun forEach_rotate_180(ain: Allocation, aout: Allocation) =
        kernel(aout) { x, y -> pixel(inWidth - 1 - x, inHeight - 1 - y) }
    fun forEach_flip_vertical(ain: Allocation, aout: Allocation) =
        kernel(aout) { x, y -> pixel(x, inHeight - 1 - y) }
    fun forEach_transpose(ain: Allocation, aout: Allocation) = kernel(aout) { x, y -> pixel(y, x) }
    fun forEach_rotate_90(ain: Allocation, aout: Allocation) =
        kernel(aout) { x, y -> pixel(y, inHeight - 1 - x) }
    fun forEach_transverse(ain: Allocation, aout: Allocation) =
        kernel(aout) { x, y -> pixel(inWidth - 1 - y, inHeight - 1 - x) }
    fun forEach_rotate_270(ain: Allocation, aout: Allocation) =
        kernel(aout) { x, y -> pixel(inWidth - 1 - y, x) }

    private fun pixel(x: Int, y: Int) = (y * inWidth + x) * 4

    private inline fun kernel(aout: Allocation, source: (Int, Int) -> Int) {
        val rgba = ByteArray(inWidth * inHeight * 4)
        inImage.copyTo(rgba)
        val width = aout.type.x
        val height = aout.type.y
        val luma = ByteArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val i = source(x, y)
                val value = (rgba[i].toUnsignedDouble() * rWeight + rgba[i + 1].toUnsignedDouble() * gWeight +
                        rgba[i + 2].toUnsignedDouble() * bWeight).roundToInt()
                luma[y * width + x] = value.coerceIn(0, 255).toByte()
            }
        }
        aout.copyFrom(luma)
    }
}
