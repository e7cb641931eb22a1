/*
 * An empty object with no members; AppConfig takes it as providerFactory.
 */
package app.config

object ProviderFactory
