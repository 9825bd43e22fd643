/*
 * Distinguishes a profile photo upload from any other photo upload.
 */
package unnamed

sealed class PhotoUploadType {
    data object ProfilePhoto : PhotoUploadType()
    data object OtherPhoto : PhotoUploadType()
}
