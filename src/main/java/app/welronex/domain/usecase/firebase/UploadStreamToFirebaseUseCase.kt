package app.welronex.domain.usecase.firebase

import app.welronex.domain.repository.firebase.StreamFirebaseRepository
import app.welronex.model.remote.firebase.FirebaseStreamData
import javax.inject.Inject

class UploadStreamToFirebaseUseCase @Inject constructor(
    private val repository: StreamFirebaseRepository
) {
    /**
     * The stream payload is forwarded as is; nothing is checked or changed here.
     */
    suspend operator fun invoke(firebaseStreamData: FirebaseStreamData) {
        repository.uploadStream(firebaseStreamData)
    }
}
