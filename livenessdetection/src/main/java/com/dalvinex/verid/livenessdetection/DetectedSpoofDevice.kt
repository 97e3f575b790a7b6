package com.dalvinex.verid.livenessdetection

import android.graphics.Rect

/**
 * Spoof device
 * @param id Device ID
 * @param label Device label
 * @param confidence Confidence score
 * @param bounds The device bounds
 * @param detectedClass The detected neural network class number
 */
data class DetectedSpoofDevice(
    val id: String,
    val label: String,
    val confidence: Float,
    val bounds: Rect,
    val detectedClass: Int) : Comparable<DetectedSpoofDevice> {
    /**
     * Higher confidence sorts first, so a sorted list starts with the most confident detection.
     * Equal confidence compares as 0, whatever the other fields are.
     */
    override fun compareTo(other: DetectedSpoofDevice): Int {
        if (confidence == other.confidence) {
            return 0
        }
        return if (confidence > other.confidence) -1 else 1
    }
}
