/*
 * An unchecked exception whose only content is the message passed in.
 */
package com.talderix

class AnrException(message: String) : RuntimeException(message)
