package com.dalvinex.verid.core2

/**
 * Angle of a face, in degrees.
 */
data class EulerAngle(val yaw: Float, val pitch: Float, val roll: Float)
