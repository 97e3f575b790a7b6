/*
 * Checks that Head3DView shows the turning head and calls onFinish only once the time from
 * Head3DViewHelper has passed, by moving the test clock by hand.
 */
package com.dalvinex.verid.ui2

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.unit.IntSize
import com.dalvinex.verid.core2.EulerAngle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Head3DViewTest {

    @get:Rule
    val rule = createComposeRule()

    @Test
    fun headTurnsToTheEndAngleThenFinishes() {
        val start = EulerAngle(yaw = -20f, pitch = 10f, roll = 0f)
        val end = EulerAngle(yaw = 20f, pitch = -10f, roll = 0f)
        // hypot(40, 20) = 44.72 degrees at 30 ms each gives 1342 ms.
        val duration = Head3DViewHelper.getAnimationDuration(start, end).toLong()
        var finished = 0
        // With automatic advance off, the clock moves only when the test advances it.
        rule.mainClock.autoAdvance = false
        rule.setContent {
            Head3DView(startAngle = start, endAngle = end, size = IntSize(300, 400), onFinish = { finished++ })
        }
        rule.onNodeWithContentDescription("Face turning").assertIsDisplayed()
        rule.mainClock.advanceTimeBy(duration / 2)
        assertEquals(0, finished)
        // Together the clock has moved 1.5 times the duration, so the turn has ended and onFinish
        // has run at least once.
        rule.mainClock.advanceTimeBy(duration)
        assertTrue(finished > 0)
    }
}
