// Stand-in for MoEngage's request interceptor handler (none are registered here).
package com.moengage.core.internal.rest.interceptor

interface InterceptorRequestHandler
