/*
 * An empty object with no members; AppConfig takes it as prefFlagQ.
 */
package app.config

object PrefFlagQ
