/*
 * Draws face-detection feedback for a capture session in Compose. FaceDetectionResultView picks a
 * view from the detection status: a cropped face in an oval when the face is aligned, or a
 * direction arrow when it is misaligned. It adds a Head3DView once misalignment has lasted over
 * two seconds, and otherwise draws a pulsing oval while face bounds exist. parentSize is state
 * shared across recompositions: the arrow's or oval's onSizeChanged writes it, and the arrow and
 * head view read it. ProcessingAnimation sweeps one white line between landmark points through
 * LandmarkCanvas.
 */
package com.dalvinex.verid.ui2

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.dalvinex.verid.core2.ImageUtils
import com.dalvinex.verid.core2.session.FaceDetectionResult
import com.dalvinex.verid.core2.session.FaceDetectionStatus
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

@Suppress("WeakerAccess")
@Composable
fun FaceDetectionResultView(
    faceDetectionResult: FaceDetectionResult,
    isPreviewMirrored: Boolean,
    isLastFaceCapture: Boolean,
    isFinishing: Boolean,
    modifier: Modifier
) {
    // Stays IntSize.Zero until a canvas reports its size; until then DirectionArrow has zero
    // length and collapses to the origin.
    var parentSize by remember {
        mutableStateOf(IntSize.Zero)
    }
    // Start time of the current misaligned streak, in wall-clock milliseconds; cleared by any
    // other status and by Head3DView's onFinish.
    var latestMisalignTime by remember {
        mutableStateOf<Long?>(null)
    }
    if (faceDetectionResult.status != FaceDetectionStatus.FACE_MISALIGNED) {
        latestMisalignTime = null
    }
    when (faceDetectionResult.status) {
        FaceDetectionStatus.FACE_ALIGNED -> {
            var faceImage = ImageUtils.cropImageToFace(
                faceDetectionResult.image.provideBitmap(),
                faceDetectionResult.face.get()
            )
            // Flips the crop horizontally with a -1 x-scale so it matches a mirrored preview; the
            // false argument turns off bitmap filtering.
            if (isPreviewMirrored) {
                val m = Matrix()
                m.setScale(-1f, 1f)
                faceImage = Bitmap.createBitmap(
                    faceImage, 0, 0,
                    faceImage.width, faceImage.height,
                    m, false
                )
            }
            AnimatedVisibility(
                visible = !isFinishing,
                modifier = modifier,
                exit = scaleOut()
            ) {
                Box(
                    modifier = modifier.clip(
                        GenericShape { size, _ ->
                            val width = size.width
                            val height = size.height
                            addOval(
                                Rect(
                                    (size.width - width) / 2f,
                                    (size.height - height) / 2f,
                                    width,
                                    height
                                )
                            )
                        }
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        bitmap = faceImage.asImageBitmap(),
                        contentDescription = "Face",
                        modifier = modifier,
                        contentScale = ContentScale.Crop
                    )
                    // Overlays a centred spinner on the face while the final capture is in
                    // progress.
                    if (isLastFaceCapture) {
                        CircularProgressIndicator(
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            }
        }
        // A fixed face draws nothing.
        FaceDetectionStatus.FACE_FIXED -> {

        }
        FaceDetectionStatus.FACE_MISALIGNED -> {
            // The first misaligned frame stores its own time. For example, a streak starting at
            // 10000 is checked again at 12500, and 10000 < 10500 shows the head. The check runs
            // only when this composable recomposes.
            val now = System.currentTimeMillis()
            val misalignTime = latestMisalignTime ?: now
            latestMisalignTime = misalignTime
            if (misalignTime < now - 2000L) {
                // The head view needs both the current face angle and the requested angle; if
                // either Optional is empty the chain yields null and nothing is drawn.
                faceDetectionResult.faceAngle.map {
                    if (faceDetectionResult.requestedAngle.isPresent) {
                        Pair(it, faceDetectionResult.requestedAngle.get())
                    } else {
                        null
                    }
                }.orElse(null)?.let { angles ->
                    Head3DView(
                        startAngle = angles.first,
                        endAngle = angles.second,
                        size = parentSize,
                        onFinish = { latestMisalignTime = null },
                        modifier = modifier
                    )
                }
            }
            // The arrow is drawn on every misaligned frame, and its size callback is what fills
            // parentSize for the arrow itself and for Head3DView.
            DirectionArrow(
                faceDetectionResult = faceDetectionResult,
                parentSize = parentSize,
                modifier = modifier.onSizeChanged {
                    parentSize = it
                }
            )
        }
        else -> {
            if (faceDetectionResult.faceBounds.isPresent) {
                val infiniteTransition = rememberInfiniteTransition()
                val density = LocalDensity.current
                // Stroke width swings between 10dp and 16dp over one second, reversing each cycle
                // to give a pulse.
                val strokeWidth = infiniteTransition.animateFloat(
                    initialValue = with(density) {
                        10.dp.toPx()
                    },
                    targetValue = with(density) {
                        16.dp.toPx()
                    },
                    animationSpec = infiniteRepeatable(tween(1000, easing = EaseInOut), RepeatMode.Reverse)
                )
                val ovalColour = MaterialTheme.colorScheme.primary
                // drawOval without size or offset fills the canvas bounds; this canvas also
                // updates parentSize.
                Canvas(modifier = modifier.onSizeChanged { parentSize = it }) {
                    drawOval(
                        color = ovalColour,
                        style = androidx.compose.ui.graphics.drawscope.Stroke(width = strokeWidth.value)
                    )
                }
            }
        }
    }

}

/**
 * Reads landmarks 17 and 18 plus the last two entries, so the list needs at least 19 points. Over
 * two seconds it moves a line from the 17–18 segment to the last segment, then restarts.
 */
@Composable
fun ProcessingAnimation(landmarks: List<Offset>, modifier: Modifier) {
    val infiniteTransition = rememberInfiniteTransition()
    val landmark by infiniteTransition.animateValue(
        initialValue = Pair(landmarks[17], landmarks[18]),
        targetValue = Pair(landmarks[landmarks.size-2], landmarks[landmarks.size-1]),
        typeConverter = TwoWayConverter<Pair<Offset, Offset>, AnimationVector4D>(
            convertToVector = { AnimationVector4D(it.first.x, it.first.y, it.second.x, it.second.y) },
            convertFromVector = { Pair(Offset(it.v1, it.v2), Offset(it.v3, it.v4)) }
        ),
        animationSpec = infiniteRepeatable(tween(2000), RepeatMode.Restart)
    )
    val landmarkIndexes = listOf(21,26,30,35,41,47,59,67)
    val density = LocalDensity.current
    val strokeWidth = with(density) {
        6.dp.toPx()
    }
    LandmarkCanvas(landmark.first, landmark.second, strokeWidth, modifier.fillMaxSize())
}

/**
 * Draws one round-capped white line from start to end across the whole available area.
 */
@Composable
fun LandmarkCanvas(
    start: Offset,
    end: Offset,
    strokeWidth: Float,
    modifier: Modifier
) {
    Canvas(
        modifier = modifier.fillMaxSize(),
        onDraw = {
            drawLine(Color.White, start, end, strokeWidth = strokeWidth, cap = StrokeCap.Round)
        }
    )
}

/**
 * Draws a white arrow near the centre of the parent, pointing along the face's offset from the
 * bearing, with yaw as x and pitch as y.
 */
@Composable
fun DirectionArrow(
    faceDetectionResult: FaceDetectionResult,
    parentSize: IntSize,
    modifier: Modifier
) {
    val offsetAngle = faceDetectionResult.offsetAngleFromBearing
    val angleRad: Float =
        atan2(offsetAngle.pitch, offsetAngle.yaw)
    // Twice the offset magnitude scales the shaft; for example, yaw 0.3 and pitch 0.4 give 2 × 0.5
    // = 1.0.
    val directionRatio = (hypot(offsetAngle.yaw, offsetAngle.pitch)*2.0).toFloat()
    val arrowLength: Float = parentSize.width/5f
    // The shaft is clamped to 0.75–1.7 arrow lengths. With a 500px width the arrow length is 100,
    // so ratio 1.0 gives 100 and ratio 0.2 is raised to 75.
    val lineLength: Float = (arrowLength * directionRatio).coerceAtLeast(arrowLength * 0.75f).coerceAtMost(arrowLength*1.7f)
    val arrowAngleRad: Float = Math.toRadians(40.0).toFloat()

    // Calculate the coordinates for the tip of the arrow
    val tipX =
        parentSize.width / 2f + arrowLength / 2 * cos(angleRad)
    val tipY =
        parentSize.height / 2f + arrowLength / 2 * sin(angleRad)

    // Calculate the coordinates for the two points of the arrow
    val point1X: Float =
        tipX + arrowLength * 0.6f * cos(angleRad + PI.toFloat() - arrowAngleRad)
    val point1Y = tipY + arrowLength * 0.6f * sin(angleRad + PI.toFloat() - arrowAngleRad)
    val point2X: Float =
        tipX + arrowLength * 0.6f * cos(angleRad + PI.toFloat() + arrowAngleRad)
    val point2Y = tipY + arrowLength * 0.6f * sin(angleRad + PI.toFloat() + arrowAngleRad)
    // The shaft runs back from the tip along the reverse direction for lineLength.
    val lineX: Float = tipX + lineLength * cos(angleRad + PI.toFloat())
    val lineY: Float = tipY + lineLength * sin(angleRad + PI.toFloat())

    val path = Path().apply {
        moveTo(point1X, point1Y)
        lineTo(tipX, tipY)
        lineTo(point2X, point2Y)
        // Starting a new subpath keeps the shaft from joining the second barb point.
        moveTo(tipX, tipY)
        lineTo(lineX, lineY)
    }

    Canvas(modifier = modifier) {
        // The stroke is 3.8% of the canvas width, so the line weight scales with the view.
        val stroke = size.width * 0.038f
        drawPath(path, Color.White, style = androidx.compose.ui.graphics.drawscope.Stroke(
            width = stroke, cap = StrokeCap.Round, join = StrokeJoin.Round
        ))
    }
}
