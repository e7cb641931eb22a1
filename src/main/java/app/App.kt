package app

import android.app.Activity
import android.content.Context
import app.level.Level
import com.talderix.firebase.Logger
import log.LogLevel.INFO
import model.AppConfig
import model.LevelConfigs
import java.util.Locale

/**
 * The app's singleton: context, configuration and level table, set by MyApp at start-up.
 */
class App {
    companion object {
        const val TAG = "App"
        val instance = App()
    }

    lateinit var context: Context
    lateinit var config: AppConfig
    lateinit var levelConfigs: LevelConfigs
    var activity: Activity? = null
    val locale: Locale get() = context.resources.configuration.locales[0]

    /**
     * Set by disable(), e.g. after a crash or when required splits are missing; warmup and update
     * then do nothing.
     */
    var disabled = false
    var width = 0
    var height = 0
    var ratio = 0f

    fun disable() {
        disabled = true
        Logger.log(INFO, TAG, "disable")
    }

    fun onCreate() {
        Logger.log(INFO, TAG, "onCreate")
    }

    /**
     * Keeps the screen size and builds the level table, so that MainActivity finds it ready.
     */
    fun warmup(width: Int, height: Int, ratio: Float) {
        if (disabled) return
        this.width = width
        this.height = height
        this.ratio = ratio
        Logger.log(INFO, TAG, "warmup ${width}x$height ratio:$ratio levels:${Level.SELECTABLE_LEVELS.size}")
    }

    fun update() {
        if (disabled) return
        Logger.log(INFO, TAG, "update")
    }
}
