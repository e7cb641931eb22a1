// Stand-in for Play Core's missing-splits check, which no registry here serves: it answers from
// the installed app's own package data.
package com.google.android.play.core.missingsplits

import android.content.Context
import android.content.pm.PackageManager

object MissingSplitsManagerFactory {
    fun create(context: Context) = MissingSplitsManager(context)
}

class MissingSplitsManager(private val context: Context) {
    /**
     * True when the app's meta-data com.android.vending.splits.required is true and the installed
     * app has none of its splits.
     */
    fun disableAppIfMissingRequiredSplits(): Boolean {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        val required = info.metaData?.getBoolean("com.android.vending.splits.required") == true
        return required && info.splitNames.isNullOrEmpty()
    }
}
