package com.talderix

/**
 * The token that a crash log carries: its three parts in order.
 */
class FirebaseToken(prefix: String, body: String, suffix: String) {
    val value = prefix + body + suffix

    companion object {
        fun format(text: String, number: Int) = "$text $number"
    }
}
