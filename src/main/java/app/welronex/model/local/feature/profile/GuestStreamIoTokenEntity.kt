/*
 * Immutable token record; only avatar is nullable, and expiresIn is a Long.
 */
package app.welronex.model.local.feature.profile

data class GuestStreamIoTokenEntity(
   val token:String,
    val expiresIn:Long,
    val id:String,
    val name:String,
    val username:String,
    val avatar:String?
)
