package model

import app.config.AdsConfigCreator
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
import extension.Extension
import puzzle.Symmetry

/**
 * The app's configuration, filled by MyApp with positional arguments in this order.
 */
class AppConfig(
    val prefFlagP: PrefFlagP,
    val configUrl: String,
    val configVersion: Int,
    val prefIntLevel: PrefIntLevel,
    val prefStore: PrefStore,
    val prefIntSetter: PrefIntSetter,
    val prefFlagQ: PrefFlagQ,
    val themeConfigMapper: ThemeConfigMapper,
    val buildTag: String,
    val symmetry: Symmetry,
    val primaryResId: Int,
    val secondaryResId: Int,
    val primaryColor: Int,
    val secondaryColor: Int,
    val crashCompensationUrl: String,
    val autoPencilmark: Boolean,
    val autoPencilmarkExplainRes: Int,
    val nativeLoader: NativeLoader,
    val adsConfigCreator: AdsConfigCreator,
    val appNameRes: Int,
    val apiKey: String,
    val extensions: Array<Extension>,
    val primaryKey: ByteArray,
    val secondaryKey: ByteArray,
    val levelOrdinalRes0: Int,
    val levelOrdinalRes1: Int,
    val levelOrdinalRes2: Int,
    val levelOrdinalRes3: Int,
    val levelOrdinalRes4: Int,
    val levelOrdinalRes5: Int,
    val levelOrdinalRes6: Int,
    val levelOrdinalRes7: Int,
    val levelOrdinalRes8: Int,
    val levelOrdinalRes9: Int,
    val levelOrdinalRes10: Int,
    val levelOrdinalRes11: Int,
    val levelOrdinalRes12: Int,
    val levelOrdinalRes13: Int,
    val levelOrdinalRes14: Int,
    val levelOrdinalRes15: Int,
    val levelOrdinalRes16: Int,
    val levelOrdinalRes17: Int,
    val levelOrdinalRes18: Int,
    val levelOrdinalRes19: Int,
    val featureFlag1: Boolean,
    val featureFlag2: Boolean,
    val featureFlag3: Boolean,
    val providerFactory: ProviderFactory,
    val publicKeyLoader: PublicKeyLoader,
    val snapshotFactory: SnapshotFactory
)
