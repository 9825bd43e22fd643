/*
 * Wraps remote config: setting defaults, a suspending fetch-and-activate with a Boolean outcome,
 * and typed key lookups.
 */
package app.welronex.domain.repository.firebase

interface RemoteConfigRepository {
    fun initDefaults()
    suspend fun fetchAndActivate():Boolean

    fun getString(key:String):String
    fun getBoolean(key:String):Boolean
    fun getLong(key:String):Long
}
