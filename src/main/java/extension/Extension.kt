/*
 * A marker interface with no members; AppConfig holds an array of them.
 */
package extension

interface Extension
