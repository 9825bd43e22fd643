// Stand-in for MoEngage's network request exceptions.
package com.moengage.core.internal.exception

class NetworkRequestDisabledException(message: String? = null) : Exception(message)

class NetworkRequestFailedException(message: String? = null) : Exception(message)
