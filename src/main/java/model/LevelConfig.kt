/*
 * Plain holder for one level's settings; LevelConfigs groups eighteen of them by name.
 */
package model

import puzzle.Area
import puzzle.GameKind

class LevelConfig(
    val levelNo: Int,
    val kind: GameKind,
    val primaryLayout: Area,
    val secondaryLayout: Area,
    val limit: Int,
    val titleRes: Int,
    val selectable: Boolean
)
