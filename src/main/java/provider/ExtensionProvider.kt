/*
 * Each call to create returns a new anonymous Extension that has no behaviour.
 */
package provider

import extension.Extension

object ExtensionProvider {
    fun create(): Extension = object : Extension {}
}
