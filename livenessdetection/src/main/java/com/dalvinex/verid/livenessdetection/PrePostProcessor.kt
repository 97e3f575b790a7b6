/*
 * Turns the flat output of a single-class box detector into boxes in image coordinates and prunes
 * overlapping boxes. outputsToNMSPredictions reads fixed rows of six floats, keeps rows scoring
 * above 0.3, converts each centre and size to scaled corners, and hands the list to
 * nonMaxSuppression, which compares boxes with IOU. SpoofDeviceDetector reads the mutable input
 * size and normalisation arrays, so changing them changes resizing and scaling for every caller.
 */
package com.dalvinex.verid.livenessdetection

import android.graphics.Rect
import java.util.ArrayList
import java.util.Arrays

object PrePostProcessor {
    var NO_MEAN_RGB = floatArrayOf(0.0f, 0.0f, 0.0f)
    var NO_STD_RGB = floatArrayOf(1.0f, 1.0f, 1.0f)
    var mInputWidth = 640
    var mInputHeight = 640
    private const val mOutputRow = 25200 // number of detection rows in the model output
    private const val mOutputColumn = 6 // x, y, width, height, score and 1 class probability
    private const val mThreshold = 0.3f // score above which a detection is generated
    private const val mNmsLimit = 15

    fun nonMaxSuppression(
        boxes: ArrayList<DetectedSpoofDevice>,
        limit: Int,
        threshold: Float
    ): ArrayList<DetectedSpoofDevice> {

        // Sorts the caller's list in place by DetectedSpoofDevice's own ordering; that order
        // decides which of two overlapping boxes is kept.
        boxes.sort()
        val selected = ArrayList<DetectedSpoofDevice>()
        val active = BooleanArray(boxes.size)
        Arrays.fill(active, true)
        var numActive = active.size
        var done = false
        var i = 0
        while (i < boxes.size && !done) {
            if (active[i]) {
                val boxA = boxes[i]
                selected.add(boxA)
                // The limit is checked after adding, so a non-positive limit still returns one box
                // for non-empty input.
                if (selected.size >= limit) break
                for (j in i + 1 until boxes.size) {
                    if (active[j]) {
                        val boxB = boxes[j]
                        // A later box overlapping a kept box by more than threshold is dropped for
                        // the rest of the pass.
                        if (IOU(boxA.bounds, boxB.bounds) > threshold) {
                            active[j] = false
                            numActive -= 1
                            if (numActive <= 0) {
                                done = true
                                break
                            }
                        }
                    }
                }
            }
            i++
        }
        return selected
    }

    fun IOU(a: Rect, b: Rect): Float {
        val areaA = ((a.right - a.left) * (a.bottom - a.top)).toFloat()
        // A box with zero or inverted area gives 0.
        if (areaA <= 0.0) return 0.0f
        val areaB = ((b.right - b.left) * (b.bottom - b.top)).toFloat()
        if (areaB <= 0.0) return 0.0f
        val intersectionMinX: Float = Math.max(a.left, b.left).toFloat()
        val intersectionMinY: Float = Math.max(a.top, b.top).toFloat()
        val intersectionMaxX: Float = Math.min(a.right, b.right).toFloat()
        val intersectionMaxY: Float = Math.min(a.bottom, b.bottom).toFloat()
        val intersectionArea = Math.max(intersectionMaxY - intersectionMinY, 0.0f) *
                Math.max(intersectionMaxX - intersectionMinX, 0.0f)
        // E.g. (0,0,10,10) and (5,0,15,10): areas 100 each, intersection 5 by 10 = 50, result 50 /
        // 150 ≈ 0.33.
        return intersectionArea / (areaA + areaB - intersectionArea)
    }

    fun outputsToNMSPredictions(
        outputs: FloatArray,
        imgScaleX: Float,
        imgScaleY: Float,
        startX: Float,
        startY: Float
    ): ArrayList<DetectedSpoofDevice> {
        val results: ArrayList<DetectedSpoofDevice> = ArrayList()
        var id = 0
        for (i in 0 until mOutputRow) {
            // Reads 25200 rows of 6 floats, so outputs must hold at least 151200 values; column 4
            // is the score.
            if (outputs[i * mOutputColumn + 4] > mThreshold) {
                val x = outputs[i * mOutputColumn]
                val y = outputs[i * mOutputColumn + 1]
                val w = outputs[i * mOutputColumn + 2]
                val h = outputs[i * mOutputColumn + 3]

                // With scale 2, centre (320, 320) and size 100 by 50 give left 540, top 590, right
                // 740, bottom 690.
                val left = imgScaleX * (x - w / 2)
                val top = imgScaleY * (y - h / 2)
                val right = imgScaleX * (x + w / 2)
                val bottom = imgScaleY * (y + h / 2)

                var max = outputs[i * mOutputColumn + 5]
                var cls = 0
                // With one class column, the loop runs once and cls stays 0.
                for (j in 0 until 1) {
                    if (outputs[i * mOutputColumn + 5 + j] > max) {
                        max = outputs[i * mOutputColumn + 5 + j]
                        cls = j
                    }
                }
                val rect =
                    Rect((startX + left).toInt(), (startY + top).toInt(), (startX + right).toInt(), (startY + bottom).toInt())
                val result = DetectedSpoofDevice(
                    (id++).toString(),
                    "Spoof Device",
                    outputs[i * mOutputColumn + 4],
                    rect,
                    cls
                )
                results.add(result)
            }
        }
        // Ids are assigned before suppression, so the returned ids can have gaps; the score
        // threshold is also used as the IoU threshold.
        return nonMaxSuppression(
            results,
            mNmsLimit,
            mThreshold
        )
    }
}
