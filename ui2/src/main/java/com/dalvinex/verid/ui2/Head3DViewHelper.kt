package com.dalvinex.verid.ui2

import com.dalvinex.verid.core2.EulerAngle
import kotlin.math.hypot
import kotlin.math.roundToInt

/**
 * Timing and images of the turning 3D head.
 */
object Head3DViewHelper {

    private const val MILLISECONDS_PER_DEGREE = 30f
    private const val YAW_STEP = 20
    private const val PITCH_STEP = 10
    private const val MAX_YAW = 20
    private const val MAX_PITCH = 10

    /**
     * Milliseconds to turn the head from one angle to the other: 30 for each degree between them.
     */
    fun getAnimationDuration(startAngle: EulerAngle, endAngle: EulerAngle): Int {
        return (hypot(endAngle.yaw - startAngle.yaw, endAngle.pitch - startAngle.pitch) * MILLISECONDS_PER_DEGREE).roundToInt()
    }

    /**
     * Path in the assets of the head image nearest the angle: yaw in steps of 20 and pitch in steps
     * of 10 degrees, each up to its largest image.
     */
    fun getHeadImageNameAtAngle(angle: EulerAngle): String {
        val yaw = ((angle.yaw / YAW_STEP).roundToInt() * YAW_STEP).coerceIn(-MAX_YAW, MAX_YAW)
        val pitch = ((angle.pitch / PITCH_STEP).roundToInt() * PITCH_STEP).coerceIn(-MAX_PITCH, MAX_PITCH)
        return "head3d/yaw${yaw}_pitch${pitch}.png"
    }
}
