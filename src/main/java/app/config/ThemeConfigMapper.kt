/*
 * An empty object with no members; AppConfig takes it as themeConfigMapper.
 */
package app.config

object ThemeConfigMapper
