// Stand-in for MoEngage's raw network response.
package com.moengage.core.internal.rest

sealed class NetworkResponse

class ResponseSuccess(val data: String) : NetworkResponse()

class ResponseFailure(val errorCode: Int, val errorMessage: String) : NetworkResponse()
