// Stand-in for MoEngage's request method.
package com.moengage.core.internal.rest

enum class RequestType { POST }
