/*
 * Checks non-maximum suppression and IOU on 10x10 boxes: selection keeps boxes in falling
 * confidence, stops at the limit, and drops a box whose IOU with a kept one is above the
 * threshold.
 */
package com.dalvinex.verid.livenessdetection

import android.graphics.Rect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrePostProcessorTest {

    /**
     * The label is the box's left edge, so each box is told apart by where it sits.
     */
    private fun device(confidence: Float, left: Int) =
        DetectedSpoofDevice(left.toString(), "Spoof Device", confidence, Rect(left, 0, left + 10, 10), 0)

    @Test
    fun suppressionKeepsTheMostConfidentUpToTheLimit() {
        // Boxes 100 px apart never overlap, so only the limit of 15 cuts the list, keeping
        // confidences 0.20 down to 0.06.
        val boxes = ArrayList((1..20).map { device(it / 100f, it * 100) })
        val selected = PrePostProcessor.nonMaxSuppression(boxes, 15, 0.3f)
        assertEquals((20 downTo 6).map { it / 100f }, selected.map { it.confidence })
    }

    @Test
    fun suppressionDropsBoxesOverlappingAMoreConfidentOne() {
        // Offset by 5 the overlap is 1/3, above the threshold; offset by 6 it is 1/4.
        val boxes = arrayListOf(device(0.5f, 5), device(0.9f, 0), device(0.4f, 106), device(0.8f, 100))
        val selected = PrePostProcessor.nonMaxSuppression(boxes, 15, 0.3f)
        // The output is ordered by confidence, not by input order.
        assertEquals(listOf(0.9f, 0.8f, 0.4f), selected.map { it.confidence })
    }

    @Test
    fun iouOfAZeroAreaOrInvertedBoxIsZero() {
        // A box of zero width, and one whose right and bottom lie before its left and top, each
        // count as having no area.
        assertEquals(0f, PrePostProcessor.IOU(Rect(0, 0, 0, 10), Rect(0, 0, 10, 10)), 0f)
        assertEquals(0f, PrePostProcessor.IOU(Rect(0, 0, 10, 10), Rect(10, 10, 0, 0)), 0f)
    }
}
