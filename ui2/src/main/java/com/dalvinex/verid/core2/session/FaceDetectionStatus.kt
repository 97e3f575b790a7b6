package com.dalvinex.verid.core2.session

/**
 * Status of a face detection in a session.
 */
enum class FaceDetectionStatus {
    /** A face was found, not yet aligned with the requested angle. */
    FACE_FOUND,
    /** The face is held at the requested angle. */
    FACE_FIXED,
    /** The face is aligned with the requested angle. */
    FACE_ALIGNED,
    /** The face is turned away from the requested angle. */
    FACE_MISALIGNED
}
