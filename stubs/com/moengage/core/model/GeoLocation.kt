// Stand-in for MoEngage's GeoLocation model.
package com.moengage.core.model

data class GeoLocation(val latitude: Double, val longitude: Double)
