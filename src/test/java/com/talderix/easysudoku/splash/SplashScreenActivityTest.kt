/*
 * Drives the splash activity under Robolectric and checks what it does from the outside. Each test
 * builds a fresh splash and takes the first child of its content view as the logo view. The tests
 * draw that view onto an offscreen bitmap to trigger work tied to drawing. They check a single
 * hand-off to MainActivity, with the view's size and ratio left in App. They also check a
 * full-screen portrait window that keeps the screen on and swallows Back, and how the logo's
 * source rectangle is cropped.
 */
package com.talderix.easysudoku.splash

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.App
import com.talderix.easysudoku.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    private val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
    private val logoView = splash.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as SplashScreenActivity.CiLogoView

    private fun draw() = logoView.draw(Canvas(Bitmap.createBitmap(logoView.width, logoView.height, Bitmap.Config.ARGB_8888)))

    @Suppress("DEPRECATION")
    private fun systemUiHidden() = logoView.rootView.systemUiVisibility and
        (View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0

    @Test
    fun handsOffToMainActivityOnceAfterFirstDraw() {
        // The draw itself starts nothing at once, so the hand-off is awaited by polling for up to
        // three seconds until the splash is finishing.
        draw()
        assertNull(shadowOf(splash).peekNextStartedActivity())
        val deadline = System.currentTimeMillis() + 3000
        while (!splash.isFinishing && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals(listOf(logoView.width, logoView.height), listOf(App.instance.width, App.instance.height))
        assertEquals(0.5f, App.instance.ratio, 1e-6f)

        // A second draw after the hand-off must not start MainActivity again; the 1.5 s sleep
        // gives it time to do so if it were going to.
        draw()
        Thread.sleep(1500)
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }

    @Suppress("DEPRECATION")
    @Test
    fun windowIsFullScreenPortraitKeptOnAndIgnoresKeys() {
        assertTrue(systemUiHidden())
        // Clearing the flags and then regaining window focus must hide the system bars again.
        logoView.rootView.systemUiVisibility = 0
        splash.onWindowFocusChanged(true)
        assertTrue(systemUiHidden())
        assertTrue(splash.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON != 0)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, splash.requestedOrientation)
        // onKeyDown returns true for Back, and onBackPressed must still leave the splash running.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        splash.onBackPressed()
        assertFalse(splash.isFinishing)
    }

    @Test
    fun logoIsCroppedToTheViewsAspectRatio() {
        logoView.calledMainFlag = true
        logoView.layout(0, 0, 1080, 1920)
        draw()
        // For a 1080x1920 view the crop is 562 wide and 1000 high (218 to 780), so width over
        // height is 0.562, close to the view's 1080/1920 = 0.5625. The landscape case below swaps
        // the axes.
        assertEquals(Rect(218, 0, 780, 1000), logoView.srcRect)
        logoView.layout(0, 0, 1920, 1080)
        draw()
        assertEquals(Rect(0, 218, 1000, 780), logoView.srcRect)
    }
}
