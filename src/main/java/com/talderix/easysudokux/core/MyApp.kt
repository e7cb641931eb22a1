/*
 * Boots the application in two phases. The constructor fills App.instance with the context, the
 * app configuration and the level table. onCreate then checks for missing required splits, chains
 * a crash handler in front of any previous one and calls App.instance.onCreate. Each phase times
 * itself and logs the result, and a boot slower than 5000 ms is reported as an ANR. The crash
 * handler disables the app, records the throwable, tries to show a toast and hands the exception
 * on to the previous handler.
 */
package com.talderix.easysudokux.core

import android.app.Application
import android.graphics.Color
import android.os.Looper
import app.App
import app.Toasts
import app.config.AdsConfigCreator
import app.config.KeyBytes
import app.config.NativeLoader
import app.config.PrefFlagP
import app.config.PrefFlagQ
import app.config.PrefIntLevel
import app.config.PrefIntSetter
import app.config.PrefStore
import app.config.ProviderFactory
import app.config.PublicKeyLoader
import app.config.SnapshotFactory
import app.config.ThemeConfigMapper
import com.talderix.AnrException
import com.talderix.FirebaseToken
import com.talderix.easysudokux.R
import com.talderix.firebase.Logger
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory
import extension.Extension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.LogLevel.DEBUG
import log.LogLevel.INFO
import model.AppConfig
import model.LevelConfig
import model.LevelConfigs
import provider.ExtensionProvider
import puzzle.Area.*
import puzzle.GameKind.*
import puzzle.Symmetry
import util.Utils

/**
 * startNanos is taken during construction, so the boot time measured in onCreate covers everything
 * from object creation onward, including the init block.
 */
class MyApp : Application() {
    // Application creation time
    val startNanos = System.nanoTime()

    /**
     * This block runs in the constructor, before onCreate. The level table must therefore be
     * assigned here, before anything touches the Level enum, whose constants read it when the enum
     * is first loaded.
     */
    init {
        val start = System.currentTimeMillis()

        App.instance.context = this

        // The arguments are positional and their meaning comes from AppConfig's constructor order,
        // so inserting or reordering one shifts every later field.
        App.instance.config = AppConfig(
            PrefFlagP,
            "https://config.example/apps/config/easysudokux/esx1_cfg.txt",
            17,
            PrefIntLevel,
            PrefStore,
            PrefIntSetter,
            PrefFlagQ,
            ThemeConfigMapper,
            "A_ESX1.1118",
            Symmetry.DIAGONAL,
            -1,
            -1,
            Color.rgb(58, 50, 40),
            Color.rgb(58, 50, 40),
            "https://config.example/apps/config/easysudokux/esx1_crash_comp.php?token=",
            false,
            R.string.app_es_auto_pencilmark_explain_for_crbe,
            NativeLoader(this),
            AdsConfigCreator(this),
            R.string.app_name,
            "YOUR_API_KEY",
            arrayOf<Extension>(ExtensionProvider.create()),
            KeyBytes.primary,
            KeyBytes.secondary,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id1,
            R.string.app_game_level_ordinal_id2,
            R.string.app_game_level_ordinal_id3,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            R.string.app_game_level_ordinal_id0,
            false,
            false,
            false,
            ProviderFactory,
            PublicKeyLoader(this),
            SnapshotFactory(this)
        )

        // Every level number in this table is distinct, so Level.fromLevelNo resolves each number
        // to at most one entry.
        App.instance.levelConfigs = LevelConfigs(
            LevelConfig(-1, HOW_TO_PLAY, A_1, A_3, 3, R.string.app_crbe, false),
            LevelConfig(0, HOW_TO_PLAY, A_m1, A_m1, 4, R.string.app_crbe, true),
            LevelConfig(1, CRBE, A_00, A_00, 10000, R.string.app_crbe, true),
            LevelConfig(2, CRBE, A_1, A_1, 10000, R.string.app_crbe, true),
            LevelConfig(3, CRBE, A_1, A_2, 10000, R.string.app_crbe, true),
            LevelConfig(4, CRBE, A_2, A_2, 10000, R.string.app_crbe, true),
            LevelConfig(5, CRBE, A_3, A_3, 10000, R.string.app_crbe, true),
            LevelConfig(6, CRBE, A_3, A_3, 10000, R.string.app_crbe, true),
            LevelConfig(-7, HIDDEN_PAIR, E_1, E_1, 7000, R.string.app_crbe, false), // selectable = false
            LevelConfig(-8, CCM, F_1, F_1, 7000, R.string.app_crbe, false), // selectable = false
            LevelConfig(-9, NAKED_TRIPLE, G_1, G_1, 7000, R.string.app_crbe, false), // selectable = false
            LevelConfig(-10, HIDDEN_TRIPLE, H_1, H_1, 7000, R.string.app_crbe, false), // selectable = false
            LevelConfig(-11, QUAD, I_1, J_1, 7000, R.string.app_crbe, false), // selectable = false
            LevelConfig(-12, X_WING, K_1, K_1, 7000, R.string.app_crbe, false), // selectable = false
            LevelConfig(-13, SWORD_FISH, L_1, L_1, 7000, R.string.app_crbe, false), // selectable = false
            LevelConfig(-14, XY_WING, M_1, N_1, 7000, R.string.app_crbe, false), // selectable = false
            LevelConfig(-15, JELLY_FISH, O_1, O_1, 7000, R.string.app_crbe, false), // selectable = false
            LevelConfig(7, HOW_TO_PLAY, A_3, A_3, 1, R.string.app_more_games, false)
        )

        Logger.log(DEBUG, "MyApp", "init END:${System.currentTimeMillis() - start}ms (App.instance singleton, DI container)")
    }

    override fun onCreate() {
        val start  = System.nanoTime()

        // Stop right away when required splits are missing, e.g. the app was side loaded
        val split = MissingSplitsManagerFactory.create(this)
        // When this returns true, the app is disabled and the event is recorded. onCreate then
        // returns before super.onCreate, the crash handler and App.instance.onCreate run.
        if (split.disableAppIfMissingRequiredSplits()) {
            App.instance.disable()
            val msg = "onCreate END:${(System.nanoTime() - start) / 1000000}ms disableAppIfMissingRequiredSplits!! maybe side load. locale: ${App.instance.locale}"
            Logger.recordException(RuntimeException(msg))
            return
        }
        val endCheckStore = System.nanoTime()

        super.onCreate()

        // The previous default handler is kept and chained, so the handling installed earlier
        // still receives every uncaught exception.
        val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(previousHandler, this))
        val endUncaughtHandler = System.nanoTime()

        App.instance.onCreate()

        val end = System.nanoTime()
        // The boot is split into phases and each phase is logged in milliseconds. For example,
        // start at 120 ms, endCheckStore at 130, endUncaughtHandler at 131 and end at 400 log
        // preOnCreate 120, sideLoadCheck 10, uncaughtHandle 1 and App.instance#onCreate 269, with
        // bootUp 400.
        val times = " preOnCreate:${(start - startNanos) / 1000000}ms sideLoadCheck:${(endCheckStore - start) / 1000000}ms uncaughtHandle:${(endUncaughtHandler - endCheckStore) / 1000000}ms App.instance#onCreate:${(end - endUncaughtHandler) / 1000000}ms"
        val bootUpMs = (end - startNanos) / 1000000
        val msg = "onCreate END bootUp:${bootUpMs}ms" + times
        Logger.log(INFO, "MyApp", msg)
        if (bootUpMs > 5000) {
            Logger.recordAnr(AnrException("MyApp boot up takes ${bootUpMs}ms >5000ms $msg"))
        }
    }

    /**
     * This is installed as the process-wide default handler, so uncaught exceptions from any
     * thread arrive in uncaughtException.
     */
    class CrashHandler(private val previousHandler: Thread.UncaughtExceptionHandler?, val app: MyApp) :
        Thread.UncaughtExceptionHandler {
        /**
         * The flag is volatile so that a second crash on another thread sees the value set by the
         * first.
         */
        @Volatile
        var crashing = false
        override fun uncaughtException(thread: Thread, e: Throwable) {
            // The finally block forwards to the previous handler on every call, including a
            // repeated call that returns early at the crashing check.
            try {
                if (crashing) return
                crashing = true
                App.instance.disable()
                Logger.log(INFO, "CrashCompensation", "%%% Uncaught Exception %%%")
                Logger.log(INFO, "CrashCompensation", Utils.stackTrace(e))
                val firebaseToken = FirebaseToken("", FirebaseToken.format("Paste this Token to list.", 1118), "")
                Logger.logExtra(INFO, "ReportCrash", firebaseToken.value)
                Logger.recordCrash(e)

                Logger.crashReported = true

                // ===== notice to user
                CoroutineScope(Dispatchers.Default).launch {
                    // The coroutine runs on a Default-dispatcher worker that has no Looper.
                    // prepare gives that thread one so the toast can be posted, and loop then
                    // keeps the thread processing its message queue.
                    Looper.prepare()
                    Toasts.toaster.value.show(app, app.getString(R.string.app_runtime_exception))
                    Looper.loop()
                }
            } finally {
                // original
                previousHandler?.uncaughtException(thread, e)
            }
        }
    }
}
