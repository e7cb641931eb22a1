/*
 * An empty object with no members; AppConfig takes it as prefFlagP.
 */
package app.config

object PrefFlagP
