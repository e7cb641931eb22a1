/*
 * Gathers one LevelConfig for each named slot: daily, tutorial, fifteen numbered levels and
 * houseAd. App.levelConfigs holds it, and MyAppTest expects houseAd's levelNo to be 7.
 */
package model

class LevelConfigs(
    val daily: LevelConfig,
    val tutorial: LevelConfig,
    val level01: LevelConfig,
    val level02: LevelConfig,
    val level03: LevelConfig,
    val level04: LevelConfig,
    val level05: LevelConfig,
    val level06: LevelConfig,
    val level07: LevelConfig,
    val level08: LevelConfig,
    val level09: LevelConfig,
    val level10: LevelConfig,
    val level11: LevelConfig,
    val level12: LevelConfig,
    val level13: LevelConfig,
    val level14: LevelConfig,
    val level15: LevelConfig,
    val houseAd: LevelConfig
)
