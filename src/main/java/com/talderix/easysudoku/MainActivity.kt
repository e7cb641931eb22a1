package com.talderix.easysudoku

import android.app.Activity
import android.os.Bundle
import app.App

/**
 * The main screen that the splash hands off to.
 */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance.activity = this
    }
}
