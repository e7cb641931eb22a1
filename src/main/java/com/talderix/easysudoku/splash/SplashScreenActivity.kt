/*
 * Shows a full-screen logo and then hands off to the main screen. onCreate installs a custom view,
 * hides the system UI and locks the window to portrait. The view's first draw starts a background
 * coroutine that waits one second, warms up App.instance with the drawn size, starts MainActivity
 * and finishes this activity. The lifecycle callbacks only log, and key and back input are
 * swallowed, so the splash cannot be left early.
 */
package com.talderix.easysudoku.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import app.App
import com.talderix.AnrException
import com.talderix.easysudoku.MainActivity
import com.talderix.easysudokux.R
import com.talderix.firebase.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import log.LogLevel.INFO
import util.Utils

class SplashScreenActivity : Activity() {
    companion object {
        const val TAG = "SplashScreenActivity"
    }

    init {
        Logger.log(INFO, TAG, "init")
        // App.instance.activity is cleared as soon as the object is constructed, before onCreate
        // runs.
        App.instance.activity = null
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The timestamps around each step feed the log line below, and nanosecond differences are
        // divided by 1,000,000 to get milliseconds.
        val startNano = System.nanoTime()
        super.onCreate(savedInstanceState)
        Logger.log(INFO, TAG, "onCreate start")
        val newCiLogoView = CiLogoView(this)
        val newCiLogoViewNano = System.nanoTime()
        setContentView(newCiLogoView)
        val setContentViewNano = System.nanoTime()
        Utils.hideSystemUi(this)
        // Disable the animation of activity transition
        overridePendingTransition(0, 0)
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val setWindowFlagNano = System.nanoTime()
        val times = " newCiLogoView:${(newCiLogoViewNano - startNano) / 1000000}ms setContentView:${(setContentViewNano - newCiLogoViewNano) / 1000000}ms setWindowFlag:${(setWindowFlagNano - setContentViewNano) / 1000000}ms"
        val takenMs = (setWindowFlagNano - startNano) / 1000000
        val budgetMs = 5000L

        val msg = "onCreate END:${takenMs}ms" + times
        Logger.log(INFO, TAG, msg)
        // When setup takes more than 5000 ms, the slow start is also recorded as an AnrException,
        // not only logged.
        if (takenMs > budgetMs) {
            Logger.recordException(AnrException("take ${takenMs}ms >${budgetMs}ms $msg"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.log(INFO, TAG, "onDestroy")
    }

    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        val msg = "onKeyDown pressed keyCode:${keyCode} event:${event}"
        Logger.log(INFO, TAG, msg)
        // Returning true marks every key event as handled, so none of them reaches the default key
        // handling.
        return true
    }

    override fun onBackPressed() {
        // Do nothing; super is not called
    }

    override fun onPause() {
        super.onPause()
        Logger.log(INFO, TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        Logger.log(INFO, TAG, "onResume")
    }

    override fun onStop() {
        super.onStop()
        Logger.log(INFO, TAG, "onStop")
    }

    /**
     * The system UI is hidden again each time the window regains focus; losing focus does nothing
     * here.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            Logger.log(INFO, TAG, "hide system ui onWindowFocusChanged")
            Utils.hideSystemUi(this)
        }
    }

    /**
     * The View is built on the application context, but it keeps the activity so it can start and
     * finish screens. The logo bitmap is decoded once, at construction.
     */
    class CiLogoView(val activity: Activity) : View(activity.applicationContext) {
        val paint = Paint()
        val logo: Bitmap = BitmapFactory.decodeResource(resources, R.drawable.cilogo)
        val srcRect = Rect()
        val dstRect = Rect()
        /**
         * This flag makes sure the hand-off starts only once, even when onDraw runs several times.
         */
        var calledMainFlag = false

        init {
            paint.isFilterBitmap = true
            // Without this call the framework may skip onDraw, which is where the hand-off is
            // triggered.
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            Logger.log(INFO, TAG, "CiLogoView.onDraw start")
            val deviceWidth = width
            val deviceHeight = height
            val srcWidth = logo.width
            val srcHeight = logo.height
            val aspectRatioOfDevice = deviceHeight.toFloat() / deviceWidth.toFloat() // height/width
            var left: Int
            var top: Int
            var right: Int
            var bottom: Int
            // The logo is cropped to the view's aspect ratio so it fills the view without
            // stretching. Portrait example: a 1080x1920 view gives a ratio of 1.778, so a
            // 2000x2000 logo yields w = 1125 and left = 437, and the source rect is 437..1562 by
            // 0..2000. Landscape does the same on the height instead.
            if (deviceWidth < deviceHeight) {
                // vertical screen
                val w = srcHeight / aspectRatioOfDevice
                left = ((srcWidth - w) / 2.0F).toInt()
                top = 0
                right = left + w.toInt()
                bottom = srcHeight
            } else {
                // horizontal screen
                val h = srcWidth * aspectRatioOfDevice
                left = 0
                top = ((srcHeight - h) / 2.0F).toInt()
                right = srcWidth
                bottom = top + h.toInt()
            }
            srcRect.set(left, top, right, bottom) // for slicing a large logo
            dstRect.set(0, 0, deviceWidth, deviceHeight) // for fix on screen
            canvas.drawBitmap(logo, srcRect, dstRect, paint)
            if (!calledMainFlag) {
                calledMainFlag = true
                replaceActivityToMainActivity(deviceWidth, deviceHeight)
            } else {
                Logger.log(INFO, TAG, "CiLogoView.onDraw calledMainFlag is true")
            }
            Logger.log(INFO, TAG, "CiLogoView.onDraw end")
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            val height = MeasureSpec.getSize(heightMeasureSpec)
            Logger.log(INFO, TAG, "CiLogoView.onMeasure() :$width/$height")
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

        private fun replaceActivityToMainActivity(deviceWidth: Int, deviceHeight: Int) {
            // This runs on a Default-dispatcher thread, so the delay and warmup do not block the
            // UI thread. The scope is not tied to the activity's lifecycle.
            CoroutineScope(Dispatchers.Default).launch {
                // wait on screen for a while to enable user see the logo
                delay(1000L)

                Logger.log(INFO, TAG, "start warmup()")
                // The view's drawn size is passed as the screen size, and warmup finishes before
                // MainActivity is started.
                App.instance.warmup(deviceWidth, deviceHeight, 0.5f)
                Logger.log(INFO, TAG, "done warmup()")
                val intent = Intent(activity, MainActivity::class.java)
                Logger.log(INFO, TAG, "start MainActivity")
                activity.startActivity(intent)
                Logger.log(INFO, TAG, "done MainActivity")
                activity.finish()
                Logger.log(INFO, TAG, "finish SplashScreenActivity")

                Logger.log(INFO, TAG, "App.instance.update()")
                // This runs after the activity has already been asked to finish.
                App.instance.update()
            }
        }
    }
}
