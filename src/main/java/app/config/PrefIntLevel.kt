/*
 * An empty object with no members; AppConfig takes it as prefIntLevel.
 */
package app.config

object PrefIntLevel
