/*
 * Checks MyApp's start-up and crash handling under Robolectric, reading results from App.instance,
 * the default uncaught-exception handler and the shadow log. A normal start fills App and installs
 * MyApp.CrashHandler. When splits are required but none are installed, App is disabled and no
 * handler is installed. The crash handler reports only the first crash, yet passes every crash on
 * to the handler that was the default before onCreate. The @After step resets App.disabled and
 * Logger.crashReported, the singleton state these tests change and would otherwise leak into the
 * next test.
 */
package com.talderix.easysudokux.core

import android.os.Bundle
import android.os.Looper
import app.App
import com.talderix.easysudokux.R
import com.talderix.firebase.Logger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyAppTest {
    private val app = RuntimeEnvironment.getApplication() as MyApp

    @After
    fun enableApp() {
        App.instance.disabled = false
        Logger.crashReported = false
    }

    /**
     * Returns, in logging order, the throwables that Logger wrote under its own tag with exactly
     * this message, such as recordCrash or recordException.
     */
    private fun recorded(what: String) = ShadowLog.getLogsForTag(Logger.TAG).filter { it.msg == what }.map { it.throwable }

    @Test
    fun startSetsUpAppAndInstallsCrashHandler() {
        assertSame(app, App.instance.context)
        assertEquals("A_ESX1.1118", App.instance.config.buildTag)
        assertEquals(7, App.instance.levelConfigs.houseAd.levelNo)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is MyApp.CrashHandler)
        assertTrue(ShadowLog.getLogsForTag("App").any { it.msg == "onCreate" })
        assertTrue(ShadowLog.getLogsForTag("MyApp").any { it.msg.startsWith("onCreate END bootUp:") })
        assertFalse(App.instance.disabled)
    }

    @Test
    fun missingRequiredSplitsDisableAppAndStopOnCreate() {
        // With splits marked as required and none installed, MissingSplitsManager returns true on
        // the next onCreate.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!.metaData =
            Bundle().apply { putBoolean("com.android.vending.splits.required", true) }
        // Cleared first, so the null check below shows that onCreate stopped before installing its
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(null)
        app.onCreate()
        assertTrue(App.instance.disabled)
        assertTrue(recorded("recordException").single().message!!.contains("disableAppIfMissingRequiredSplits"))
        assertNull(Thread.getDefaultUncaughtExceptionHandler())
    }

    @Test
    fun crashIsReportedOnceAndAlwaysForwarded() {
        val forwarded = mutableListOf<Throwable>()
        // Set before onCreate, so this handler is the one MyApp's handler passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> forwarded += e }
        app.onCreate()
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        val crash = IllegalStateException("first")
        val second = IllegalStateException("second")
        handler.uncaughtException(Thread.currentThread(), crash)
        handler.uncaughtException(Thread.currentThread(), second)

        assertTrue(App.instance.disabled)
        assertTrue(Logger.crashReported)
        assertTrue(ShadowLog.getLogsForTag("CrashCompensation").any { it.msg.contains("IllegalStateException: first") })
        // After two crashes there must be exactly one report line, which shows that the second
        // crash was not reported again.
        assertEquals("Paste this Token to list. 1118", ShadowLog.getLogsForTag("ReportCrash").single().msg)
        assertEquals(listOf(crash), recorded("recordCrash"))
        assertEquals(listOf(crash, second), forwarded)
        val deadline = System.currentTimeMillis() + 3000
        // The toast appears asynchronously, so it is polled for up to three seconds.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(app.getString(R.string.app_runtime_exception), ShadowToast.getTextOfLatestToast())
        // Quits every looper except the main one, so no extra looper keeps running after the test.
        ShadowLooper.getAllLoopers().filter { it != Looper.getMainLooper() }.forEach { it.quit() }
    }
}
