// Stand-in for MoEngage's InvalidEncryptionKeyException.
package com.moengage.core.exceptions

class InvalidEncryptionKeyException(message: String? = null) : Exception(message)
