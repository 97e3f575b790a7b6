package com.dalvinex.verid.core2.session

import android.graphics.RectF
import com.dalvinex.verid.core2.EulerAngle
import com.dalvinex.verid.core2.Face
import com.dalvinex.verid.core2.Image
import java.util.Optional

/**
 * Result of a face detection in a session's image.
 * @param offsetAngleFromBearing How far the face is turned from the angle requested of it
 */
class FaceDetectionResult(
    val status: FaceDetectionStatus,
    val image: Image,
    val face: Optional<Face>,
    val faceAngle: Optional<EulerAngle>,
    val requestedAngle: Optional<EulerAngle>,
    val offsetAngleFromBearing: EulerAngle
) {
    val faceBounds: Optional<RectF>
        get() = face.map { it.bounds }
}
