// Stand-in for MoEngage's parsed network result.
package com.moengage.core.internal.model

sealed class NetworkResult

class ResultSuccess(val data: Any) : NetworkResult()

class ResultFailure(val data: Any? = null) : NetworkResult()
