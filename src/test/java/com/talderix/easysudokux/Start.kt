package com.talderix.easysudokux

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import com.talderix.easysudoku.splash.SplashScreenActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start, with Robolectric as the host: it creates MyApp from the manifest, launches
 * the launcher activity, draws the splash once as a phone's screen would and follows the hand-off.
 * Run with `mvn test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val view = splash.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        view.layout(0, 0, 1080, 1920)
        val screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(screen))
        val picture = File("target/splash.png").absoluteFile
        picture.outputStream().use { screen.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val deadline = System.currentTimeMillis() + 5000
        while (!splash.isFinishing && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val intent = shadowOf(splash).nextStartedActivity
        val next = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val open = Robolectric.buildActivity(next, intent).setup().get()

        println("splash: ${splash.javaClass.name}")
        println("picture: $picture")
        println("intent: ${intent.component!!.flattenToShortString()}")
        println("splash finishing: ${splash.isFinishing}")
        println("open: ${open.javaClass.name}")
    }
}
