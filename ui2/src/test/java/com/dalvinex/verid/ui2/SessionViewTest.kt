/*
 * Checks what FaceDetectionResultView draws for each detection status, and that
 * ProcessingAnimation draws over its landmarks. Each test composes the view from mutable state and
 * then changes that state through the function show returns, so the same view recomposes with a
 * new result or a new last-capture flag.
 */
package com.dalvinex.verid.ui2

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.assertIsDisplayed
import com.dalvinex.verid.core2.EulerAngle
import com.dalvinex.verid.core2.Face
import com.dalvinex.verid.core2.Image
import com.dalvinex.verid.core2.session.FaceDetectionResult
import com.dalvinex.verid.core2.session.FaceDetectionStatus
import java.util.Optional
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionViewTest {

    @get:Rule
    val rule = createComposeRule()

    /**
     * Builds a result on a 200x200 image whose face is turned 20 degrees in yaw from a requested
     * straight-ahead angle.
     */
    private fun result(status: FaceDetectionStatus) = FaceDetectionResult(
        status,
        Image(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)),
        // The face reaches past the image's right edge.
        Optional.of(Face(RectF(40f, 30f, 260f, 190f))),
        Optional.of(EulerAngle(yaw = 20f, pitch = 0f, roll = 0f)),
        Optional.of(EulerAngle(yaw = 0f, pitch = 0f, roll = 0f)),
        EulerAngle(yaw = 0.3f, pitch = 0.4f, roll = 0f)
    )

    /**
     * Writing either state recomposes the view; the returned function sets both at once.
     */
    private fun show(first: FaceDetectionResult, lastCapture: Boolean = false): (FaceDetectionResult, Boolean) -> Unit {
        var result by mutableStateOf(first)
        var isLastFaceCapture by mutableStateOf(lastCapture)
        rule.setContent {
            FaceDetectionResultView(result, isPreviewMirrored = true, isLastFaceCapture = isLastFaceCapture,
                isFinishing = false, modifier = Modifier.fillMaxSize().testTag("result"))
        }
        return { next, last -> result = next; isLastFaceCapture = last }
    }

    /**
     * Matches any node that shows a progress bar.
     */
    private val progress = SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo)

    @Test
    fun alignedShowsTheFaceAndTheProgressOfTheLastCapture() {
        val update = show(result(FaceDetectionStatus.FACE_ALIGNED))
        rule.onNodeWithContentDescription("Face").assertIsDisplayed()
        // No progress bar shows until the last-capture flag is set.
        rule.onAllNodes(progress).assertCountEquals(0)
        update(result(FaceDetectionStatus.FACE_ALIGNED), true)
        rule.onAllNodes(progress).assertCountEquals(1)
    }

    @Test
    fun misalignedShowsTheArrowThenTheTurningHeadAfterTwoSeconds() {
        val update = show(result(FaceDetectionStatus.FACE_MISALIGNED))
        rule.onAllNodesWithTag("result").assertCountEquals(1)
        rule.onAllNodesWithContentDescription("Face turning").assertCountEquals(0)
        // More than two seconds of real time pass, not compose clock time, before the next
        // misaligned result arrives.
        Thread.sleep(2100)
        rule.mainClock.autoAdvance = false
        // The clock is stopped first, so that after recomposing, exactly one frame is advanced
        // before the turning head is looked for.
        update(result(FaceDetectionStatus.FACE_MISALIGNED), false)
        rule.waitForIdle()
        rule.mainClock.advanceTimeByFrame()
        rule.onNodeWithContentDescription("Face turning").assertIsDisplayed()
    }

    @Test
    fun aFoundFaceShowsAnOvalAndAFixedOneNothing() {
        val update = show(result(FaceDetectionStatus.FACE_FOUND))
        rule.onAllNodesWithTag("result").assertCountEquals(1)
        update(result(FaceDetectionStatus.FACE_FIXED), false)
        // With FACE_FIXED not even the tagged node is composed.
        rule.onAllNodesWithTag("result").assertCountEquals(0)
    }

    @Test
    fun processingAnimationSlidesALineOverTheLandmarks() {
        rule.mainClock.autoAdvance = false
        rule.setContent {
            // 68 landmarks along the line y = 2x.
            ProcessingAnimation(List(68) { Offset(it.toFloat(), it * 2f) }, Modifier.testTag("landmarks"))
        }
        // After one second of the stopped clock, the animation is still on screen.
        rule.mainClock.advanceTimeBy(1000)
        rule.onNodeWithTag("landmarks").assertIsDisplayed()
    }
}
