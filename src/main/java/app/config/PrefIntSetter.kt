/*
 * An empty object with no members; AppConfig takes it as prefIntSetter.
 */
package app.config

object PrefIntSetter
