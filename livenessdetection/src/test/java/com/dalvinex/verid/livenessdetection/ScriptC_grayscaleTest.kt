/*
 * Checks the grayscale kernels by running them on small bitmaps and reading back the unsigned luma
 * bytes: one test checks the weighting of the channels, the other the pixel order that each of the
 * eight orientation kernels produces.
 */
package com.dalvinex.verid.livenessdetection

import android.graphics.Bitmap
import android.graphics.Color
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.Type
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScriptC_grayscaleTest {

    private val renderScript = RenderScript.create(RuntimeEnvironment.getApplication())
    private val script = ScriptC_grayscale(renderScript)

    /**
     * Loads the bitmap as the input allocation, makes a U8 output of the given width and height,
     * runs the kernel and returns its bytes read as 0 to 255.
     */
    private fun run(image: Bitmap, width: Int, height: Int, kernel: (Allocation, Allocation) -> Unit): List<Int> {
        script.set_inImage(Allocation.createFromBitmap(renderScript, image))
        script.set_inWidth(image.width)
        script.set_inHeight(image.height)
        val type = Type.Builder(renderScript, Element.U8(renderScript)).setX(width).setY(height).create()
        val output = Allocation.createTyped(renderScript, type)
        // The output allocation is passed as both arguments because the kernels read their pixels
        // from inImage and never from ain.
        kernel(output, output)
        return ByteArray(width * height).also { output.copyTo(it) }.map { it.toInt() and 0xFF }
    }

    @Test
    fun lumaWeightsTheChannels() {
        script.set_rWeight(0.299f)
        script.set_gWeight(0.587f)
        script.set_bWeight(0.114f)
        val image = Bitmap.createBitmap(intArrayOf(Color.rgb(100, 50, 200), Color.WHITE), 2, 1, Bitmap.Config.ARGB_8888)
        // 100 x 0.299 + 50 x 0.587 + 200 x 0.114 = 29.9 + 29.35 + 22.8 = 82.05, which rounds to
        // 82; white weights to 255.
        assertEquals(listOf(82, 255), run(image, 2, 1, script::forEach_grayscale))
    }

    @Test
    fun kernelsReorientAsTheirExifOrientation() {
        // With only red weighted, each output byte is the red value of the pixel it was taken
        // from, so the lists show where each pixel went.
        script.set_rWeight(1f)
        script.set_gWeight(0f)
        script.set_bWeight(0f)
        // 0  10 20
        // 30 40 50
        val image = Bitmap.createBitmap(IntArray(6) { Color.rgb(it * 10, 7, 9) }, 3, 2, Bitmap.Config.ARGB_8888)
        assertEquals(listOf(0, 10, 20, 30, 40, 50), run(image, 3, 2, script::forEach_grayscale))
        assertEquals(listOf(20, 10, 0, 50, 40, 30), run(image, 3, 2, script::forEach_flip_horizontal))
        assertEquals(listOf(50, 40, 30, 20, 10, 0), run(image, 3, 2, script::forEach_rotate_180))
        assertEquals(listOf(30, 40, 50, 0, 10, 20), run(image, 3, 2, script::forEach_flip_vertical))
        // The four kernels that swap axes need a 2x3 output for the 3x2 input.
        assertEquals(listOf(0, 30, 10, 40, 20, 50), run(image, 2, 3, script::forEach_transpose))
        // Output (x, y) takes input (y, 1 - x): the first row reads input (0, 1) = 30, then (0, 0)
        // = 0.
        assertEquals(listOf(30, 0, 40, 10, 50, 20), run(image, 2, 3, script::forEach_rotate_90))
        // Output (0, 0) takes input (2, 1), the bottom right pixel, 50.
        assertEquals(listOf(50, 20, 40, 10, 30, 0), run(image, 2, 3, script::forEach_transverse))
        assertEquals(listOf(20, 50, 10, 40, 0, 30), run(image, 2, 3, script::forEach_rotate_270))
    }
}
