/*
 * Defines the app's fixed set of levels as enum entries. Each entry copies its fields from a
 * LevelConfig in App.instance.levelConfigs when the enum class is first loaded, so those configs
 * must already be assigned by then. Callers get a localized label, the selectable subset and
 * lookup by level number.
 */
package app.level

import android.content.Context
import app.App
import com.talderix.easysudokux.R
import model.LevelConfig
import puzzle.Area
import puzzle.GameKind

/**
 * Each constant reads its config only once, during enum initialization, so later changes to
 * App.instance.levelConfigs do not reach these entries.
 */
enum class Level(
    config: LevelConfig
) {
    DAILY(App.instance.levelConfigs.daily),
    TUTORIAL(App.instance.levelConfigs.tutorial),
    L01(App.instance.levelConfigs.level01),
    L02(App.instance.levelConfigs.level02),
    L03(App.instance.levelConfigs.level03),
    L04(App.instance.levelConfigs.level04),
    L05(App.instance.levelConfigs.level05),
    L06(App.instance.levelConfigs.level06),
    L07(App.instance.levelConfigs.level07),
    L08(App.instance.levelConfigs.level08),
    L09(App.instance.levelConfigs.level09),
    L10(App.instance.levelConfigs.level10),
    L11(App.instance.levelConfigs.level11),
    L12(App.instance.levelConfigs.level12),
    L13(App.instance.levelConfigs.level13),
    L14(App.instance.levelConfigs.level14),
    L15(App.instance.levelConfigs.level15),
    HOUSE_AD(App.instance.levelConfigs.houseAd)
    ;
    // ===== counterpart of LevelConfig >>>
    val levelNo: Int = config.levelNo
    val kind: GameKind = config.kind
    val primaryLayout: Area = config.primaryLayout
    val secondaryLayout: Area = config.secondaryLayout
    val limit: Int = config.limit
    val titleRes: Int = config.titleRes
    val selectable: Boolean = config.selectable
    // <<< counterpart of LevelConfig =====

    fun label(context: Context): String {
        // DAILY and the numbered levels format levelNo into the same string resource, while
        // TUTORIAL and HOUSE_AD use fixed strings.
        return when (this) {
            DAILY -> context.getString(R.string.app_level_no, levelNo)
            TUTORIAL -> context.getString(R.string.app_tutorial)
            HOUSE_AD -> context.getString(R.string.app_more_games)
            else -> context.getString(R.string.app_level_no, levelNo)
        }
    }

    override fun toString() = label(App.instance.context)

    companion object {
        // This array is built once, in declaration order, and holds only entries whose config has
        // selectable set to true.
        val SELECTABLE_LEVELS: Array<Level> = Level.values()
            .filter { it.selectable }
            .toTypedArray()

        // This does a linear search and returns the first entry with a matching levelNo, or null
        // when no config has that number.
        fun fromLevelNo(levelNo: Int): Level? {
            return Level.values().find { it.levelNo == levelNo }
        }
    }
}
