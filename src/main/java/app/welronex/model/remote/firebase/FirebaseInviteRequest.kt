/*
 * Declares an empty request type with no properties or behaviour.
 */
package app.welronex.model.remote.firebase

class FirebaseInviteRequest
