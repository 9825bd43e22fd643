// Stand-in for the Prirador SDK's Tuple pair.
package com.prirador.dto

data class Tuple<out A, out B>(val first: A?, val second: B?)
