/*
 * An empty object with no members; AppConfig takes it as prefStore.
 */
package app.config

object PrefStore
