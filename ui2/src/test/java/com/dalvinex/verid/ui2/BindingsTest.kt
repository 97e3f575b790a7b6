/*
 * Inflates each generated view binding of the module's layouts and reads one bound view from each,
 * then checks the error that bind gives for a view lacking a required child.
 */
package com.dalvinex.verid.ui2

import androidx.activity.ComponentActivity
import com.dalvinex.verid.ui2.databinding.ActivityFailureBinding
import com.dalvinex.verid.ui2.databinding.ActivityResultErrorBinding
import com.dalvinex.verid.ui2.databinding.ActivitySessionBinding
import com.dalvinex.verid.ui2.databinding.ActivitySessionCameraxBinding
import com.dalvinex.verid.ui2.databinding.FragmentGuideBinding
import com.dalvinex.verid.ui2.databinding.FragmentVeridSessionBinding
import com.dalvinex.verid.ui2.databinding.PageViewActivityBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * A ComponentActivity is built and set up only to supply a layout inflater.
     */
    private val inflater = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().layoutInflater

    @Test
    fun layoutsInflateAndBindTheirViews() {
        // Reading a field is enough, because inflate fails if the layout lacks the view the
        // binding needs.
        ActivityFailureBinding.inflate(inflater).errorTextView
        assertEquals("Retry", ActivityResultErrorBinding.inflate(inflater).retryButton.text.toString())
        ActivitySessionBinding.inflate(inflater).detectedFaceView
        ActivitySessionCameraxBinding.inflate(inflater).faceImages
        assertEquals("Next", FragmentGuideBinding.inflate(inflater).buttonRight.text.toString())
        val session = FragmentVeridSessionBinding.inflate(inflater)
        // The layout's root carries the container's id itself, so the binding holds one view under
        // both names.
        assertSame(session.root, session.sessionFragmentContainer)
        PageViewActivityBinding.inflate(inflater).viewPager
    }

    @Test
    fun bindNamesTheFirstMissingView() {
        val failure = ActivityFailureBinding.inflate(inflater).root
        // Binding a layout that lacks retryButton throws NullPointerException whose message names
        // the missing view's resource.
        val error = assertThrows(NullPointerException::class.java) { ActivityResultErrorBinding.bind(failure) }
        assertEquals("Missing required view with ID: com.dalvinex.verid.ui2:id/retryButton", error.message)
    }
}
