package app.welronex.testing

import android.content.Context
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.welronex.core.network.Resource
import app.welronex.data.di.db.DbModule
import app.welronex.data.di.feature.chat.ChatModule
import app.welronex.data.di.firebase.FirebaseModule
import app.welronex.data.repository.firebase.utils.FirestoreUtils
import app.welronex.domain.repository.firebase.PrivateChatFirebaseRepository
import app.welronex.model.remote.firebase.privatechat.PrivateChatParticipantEntity
import app.welronex.model.remote.wallet.request.CoinPurchaseRequest
import app.welronex.testing.host.BackendHost
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.tasks.await

/** A user of its own for this test (the backend stand-in outlives each test); returns its id. */
fun seedPerson(name: String, creator: Boolean = false, ratePerMin: Int = 0): Long =
    BackendHost.server.seedUser(
        username = "${name.lowercase()}_${System.nanoTime() % 1_000_000_000}", name = name,
        creator = creator, ratePerMin = ratePerMin,
    )

/** The user as a chat shows it. */
fun chatParticipant(userId: Long): PrivateChatParticipantEntity = BackendHost.server.withState { s ->
    val u = s.user(userId)!!
    PrivateChatParticipantEntity(u.id, u.username, u.name, u.avatar ?: "")
}

/** The chat repository another user's device holds (built by the app's Hilt module function). */
fun Context.otherDeviceChats(): PrivateChatFirebaseRepository =
    FirebaseModule.providePrivateChatFirebaseRepository(AppGraph(this).protoStore)

/** The app's REST chat repository for whoever is signed in (the app's Hilt module functions). */
fun Context.chatRepository() = AppGraph(this).let { g ->
    ChatModule.provideChatRepository(ChatModule.provideChatApi(g.retrofit), DbModule.provideWelroNexDatabase(this), g.preferences, g.tokenRefreshApi)
}

/** The other user sends [text] to [to] from their own device. */
fun Context.sendAs(from: Long, to: Long, text: String): String = runBlocking {
    otherDeviceChats().sendMessageToPrivateChat("", text, chatParticipant(from), chatParticipant(to)).getOrThrow()
}

/** A Firestore document of the chat database the app uses, as another device reads it. */
fun chatDocument(path: String): Map<String, Any?>? = runBlocking {
    val parts = path.split('/')
    var doc = FirebaseFirestore.getInstance("production").collection(parts[0]).document(parts[1])
    for (i in 2 until parts.size step 2) doc = doc.collection(parts[i]).document(parts[i + 1])
    doc.get().await().data
}

fun chatIdOf(a: Long, b: Long) = FirestoreUtils.generateChatId(a, b)

/** The signed-in user buys a coin bundle through the app's wallet repository; the test marks it paid in the backend. */
fun Context.buyCoins(userId: Long, bundleId: Int = 1) = runBlocking {
    val purchase = AppGraph(this@buyCoins).walletRepository.coinPurchase(CoinPurchaseRequest(bundleId, userId))
    check(purchase is Resource.Success && purchase.data != null) { "purchase: $purchase" }
    check(BackendHost.server.markPurchasePaid(purchase.data!!.id))
}

/** Taps the (first, or with [last] the last) clickable showing [text], scrolled into view first. */
fun ComposeTestRule.clickText(text: String, substring: Boolean = false, last: Boolean = false) {
    waitForText(text)
    val clickable = onAllNodes(hasText(text, substring = substring) and hasClickAction())
    val nodes = if (clickable.fetchSemanticsNodes().isNotEmpty()) clickable else onAllNodes(hasText(text, substring = substring), useUnmergedTree = true)
    val node = if (last) nodes.onLast() else nodes.onFirst()
    runCatching { node.performScrollTo() }
    waitForIdle()
    node.performClick()
    waitForIdle()
}

fun ComposeTestRule.clickDescription(description: String) {
    waitUntil(15_000) { onAllNodes(hasContentDescription(description), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasContentDescription(description), useUnmergedTree = true).onFirst().performClick()
    waitForIdle()
}

fun ComposeTestRule.waitForNoText(text: String, timeoutMillis: Long = 15_000) = waitUntil(timeoutMillis) {
    onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isEmpty()
}

/** Types into the (first) text field. */
fun ComposeTestRule.typeText(text: String) {
    waitUntil(15_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasSetTextAction()).onFirst().performTextInput(text)
    waitForIdle()
}

/** Taps the unlabeled button right of the text field (a reply field's send button). */
fun ComposeTestRule.clickButtonRightOfField() {
    val field = onAllNodes(hasSetTextAction()).fetchSemanticsNodes().first().boundsInRoot
    val button = onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.boundsInRoot.left >= field.right - 1 && it.boundsInRoot.center.y in field.top..field.bottom }
        .maxBy { it.boundsInRoot.left }
    onAllNodes(SemanticsMatcher("node ${button.id}") { it.id == button.id }).onFirst().performClick()
    waitForIdle()
}

/** The index of the first text containing [text] on screen, top to bottom (-1 if none). */
fun ComposeTestRule.textIndex(text: String) = screenTexts().indexOfFirst { it.contains(text) }

/** Calls the backend as [userId] from that user's own device (a session of its own); returns the body. */
fun restAs(userId: Long, method: String, path: String, json: String? = null): String {
    val token = BackendHost.server.signIn(userId).accessToken
    val body = (json ?: "{}").takeIf { method != "GET" }?.toRequestBody("application/json".toMediaType())
    val request = Request.Builder().url(BackendHost.server.baseUrl + path)
        .header("Authorization", "Bearer $token").method(method, body).build()
    OkHttpClient().newCall(request).execute().use { response ->
        val text = response.body?.string().orEmpty()
        check(response.isSuccessful) { "$method $path as $userId: ${response.code} $text" }
        return text
    }
}

fun follow(who: Long, whom: Long) = restAs(who, "POST", "follows/$whom")

/** Starts MainActivity as the launcher does and runs [block]; on a failure prints the screen's texts and the app's recent logs, and names the texts in the error. */
fun ComposeTestRule.launchMain(block: (androidx.test.core.app.ActivityScenario<app.welronex.MainActivity>) -> Unit) {
    androidx.test.core.app.ActivityScenario.launch(app.welronex.MainActivity::class.java).use { scenario ->
        try {
            block(scenario)
        } catch (t: Throwable) {
            val texts = runCatching { screenTexts().toString() }.getOrElse { "none (${it.message?.lineSequence()?.first()})" }
            println("Screen texts at failure: $texts")
            Thread.getAllStackTraces().filter { (_, st) -> st.any { "welronex" in it.className || "datastore" in it.className || it.className.startsWith("backend.") || "HttpServer" in it.className || "sun.net.httpserver" in it.className } }
                .forEach { (t, st) -> println("THREAD ${t.name}: " + st.take(25).joinToString(" <- ")) }
            val noise = setOf("OverlayConfig", "WindowOnBackDispatcher", "PackageManager", "FileTestStorage")
            org.robolectric.shadows.ShadowLog.getLogs().filter { it.tag !in noise && !it.tag.startsWith("com.facebook") }
                .takeLast(150).forEach { println("LOG ${it.timeString} ${it.tag}: ${it.msg.take(300)} ${it.throwable ?: ""}") }
            // The summary of a run shows only the message and the failing lines, so the error carries what
            // the screen showed, at the lines where it failed.
            throw AssertionError("${t.message?.lineSequence()?.first()} | activity ${scenario.state}, screen texts: $texts", t).apply { stackTrace = t.stackTrace }
        }
    }
}

/** Taps the first button below the text [text] (for unlabeled buttons). */
fun ComposeTestRule.clickButtonBelow(text: String) {
    waitForText(text)
    val anchor = onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot
    val button = onAllNodes(hasClickAction()).fetchSemanticsNodes()
        .filter { it.boundsInRoot.top >= anchor.bottom - 1 && it.boundsInRoot.center.x in anchor.left - 400..anchor.right + 400 }
        .minBy { it.boundsInRoot.top }
    onAllNodes(SemanticsMatcher("node ${button.id}") { it.id == button.id }).onFirst().performClick()
    waitForIdle()
}

/** A small PNG in the app's cache, as a picked photo would be copied there. */
fun Context.photoFile(name: String = "photo.png"): java.io.File {
    val file = java.io.File(cacheDir, name)
    val bitmap = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
    file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    return file
}

/**
 * The creator's device sends a premium photo: uploads it (POST gifts/premium/create through the app's
 * use case, in the creator's session) and writes the chat message as the app does. Returns its message id.
 * The caller signs in its own user afterwards.
 */
fun Context.sendPremiumPhotoAs(creator: Long, receiver: Long, giftId: Int): String = runBlocking {
    storeSession(creator)
    val gift = BackendHost.server.withState { s -> s.gifts.first { it.id == giftId } }
    val created = app.welronex.domain.usecase.feature.chat.CreatePremiumGiftUseCase(chatRepository()).invoke(
        app.welronex.domain.usecase.feature.chat.CreatePremiumGiftUseCase.Params(
            photoFile(), creator.toInt(), receiver.toInt(), giftId, java.util.UUID.randomUUID().toString()
        )
    )
    check(created is Resource.Success) { "premium create: $created" }
    otherDeviceChats().sendPremiumGiftImageMessage(
        chatIdOf(creator, receiver), created.data.mediaUrl!!, created.data.messageId, chatParticipant(creator),
        PrivateChatParticipantEntity(gift.id.toLong(), gift.giftImage, gift.giftPrice.toString()), chatParticipant(receiver)
    ).getOrThrow()
    created.data.messageId
}

fun usernameOf(userId: Long): String = BackendHost.server.withState { s -> s.user(userId)!!.username }

/** Taps the nearest button right of the text [text] on its row (for unlabeled buttons). */
fun ComposeTestRule.clickRightOf(text: String) {
    waitForText(text)
    clickRightOf(onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot)
}

/** Taps the nearest button right of the element described as [description]. */
fun ComposeTestRule.clickRightOfDescription(description: String) {
    waitUntil(15_000) { onAllNodes(hasContentDescription(description), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
    clickRightOf(onAllNodes(hasContentDescription(description), useUnmergedTree = true).fetchSemanticsNodes().first().boundsInRoot)
}

/** The buttons right of the element described as [description], on its row (none while it is not shown). */
fun ComposeTestRule.buttonsRightOfDescription(description: String): List<SemanticsNode> =
    onAllNodes(hasContentDescription(description), useUnmergedTree = true).fetchSemanticsNodes().firstOrNull()?.let { buttonsRightOf(it.boundsInRoot) }.orEmpty()

private fun ComposeTestRule.buttonsRightOf(anchor: Rect): List<SemanticsNode> = onAllNodes(hasClickAction()).fetchSemanticsNodes()
    .filter { it.boundsInRoot.left >= anchor.right - 1 && it.boundsInRoot.center.y in anchor.top - 60..anchor.bottom + 60 }

private fun ComposeTestRule.clickRightOf(anchor: Rect) {
    val button = buttonsRightOf(anchor)
        .sortedWith(compareBy({ kotlin.math.abs(it.boundsInRoot.center.y - anchor.center.y).toInt() / 10 }, { it.boundsInRoot.left }))
        .first()
    onAllNodes(SemanticsMatcher("node ${button.id}") { it.id == button.id }).onFirst().performClick()
    waitForIdle()
}

/** The device's photo library (MediaStore) as the gallery pickers query it: one picture. */
class PhotoLibrary : android.content.ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): android.database.Cursor {
        val columns = projection ?: arrayOf(android.provider.MediaStore.Files.FileColumns._ID)
        return android.database.MatrixCursor(columns).apply {
            addRow(columns.map { column ->
                when (column) {
                    android.provider.MediaStore.Files.FileColumns._ID -> 1L
                    android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE -> android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                    android.provider.OpenableColumns.DISPLAY_NAME -> "library.png"
                    android.provider.OpenableColumns.SIZE -> photo.length()
                    else -> 0L
                }
            }.toTypedArray())
        }
    }
    override fun getType(uri: android.net.Uri) = "image/png"
    override fun openFile(uri: android.net.Uri, mode: String): android.os.ParcelFileDescriptor =
        android.os.ParcelFileDescriptor.open(photo, android.os.ParcelFileDescriptor.MODE_READ_ONLY)
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
    override fun delete(uri: android.net.Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        lateinit var photo: java.io.File

        /** Puts one photo in the library and lets the app read it, as a user who allowed photo access. */
        fun install(context: Context) {
            photo = context.photoFile("library.png")
            org.robolectric.Robolectric.setupContentProvider(PhotoLibrary::class.java, "media")
            startMlKit(context)
            org.robolectric.Shadows.shadowOf(context.applicationContext as android.app.Application).grantPermissions(
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
            )
        }
    }
}

/** Picks the library's photo in the app's gallery picker (a sheet over the screen: the last window). */
fun ComposeTestRule.pickLibraryPhoto() {
    waitForText("Use Photo or Video")
    fun tiles(): List<SemanticsNode> {
        val sheet = onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().last()
        val grid = generateSequence(listOf(sheet)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten()
            .firstOrNull { SemanticsActions.ScrollToIndex in it.config } ?: return emptyList()
        return grid.children.filter { SemanticsActions.OnClick in it.config }
    }
    waitUntil(15_000) { tiles().isNotEmpty() }
    val tile = tiles().first()
    onAllNodes(SemanticsMatcher("node ${tile.id}") { it.id == tile.id }).onFirst().performClick()
    waitForIdle()
    clickText("Use Photo or Video")
}

/** Taps the rightmost button of the top bar (for unlabeled ones). */
fun ComposeTestRule.clickTopRightButton() {
    val nodes = onAllNodes(hasClickAction()).fetchSemanticsNodes()
    val top = nodes.minOf { it.boundsInRoot.top }
    val button = nodes.filter { it.boundsInRoot.top < top + 40 }.maxBy { it.boundsInRoot.right }
    onAllNodes(SemanticsMatcher("node ${button.id}") { it.id == button.id }).onFirst().performClick()
    waitForIdle()
}

/** Replaces the text of the [index]th text field on screen (0 = the first). */
fun ComposeTestRule.replaceText(index: Int, text: String) {
    waitUntil(15_000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size > index }
    onAllNodes(hasSetTextAction())[index].performTextReplacement(text)
    waitForIdle()
}

/** Answers the system photo picker the app just opened with the library's photo, as the user picking it. */
fun androidx.test.core.app.ActivityScenario<app.welronex.MainActivity>.answerPhotoPicker() = onActivity { activity ->
    val shadow = org.robolectric.Shadows.shadowOf(activity)
    val request = shadow.nextStartedActivityForResult ?: error("no picker was opened")
    val photo = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
    shadow.receiveResult(request.intent, android.app.Activity.RESULT_OK, android.content.Intent().setData(photo))
}

/**
 * ML Kit as a merged manifest would start it for the app (the app's manifest lacks the library entries):
 * its component service with the registrars of ML Kit common and vision common, then its init provider.
 */
fun startMlKit(context: Context) {
    val registrar = "com.google.firebase.components.ComponentRegistrar"
    org.robolectric.Shadows.shadowOf(context.packageManager).addOrUpdateService(android.content.pm.ServiceInfo().apply {
        packageName = context.packageName
        name = "com.google.mlkit.common.internal.MlKitComponentDiscoveryService"
        metaData = android.os.Bundle().apply {
            putString("com.google.firebase.components:com.google.mlkit.common.internal.CommonComponentRegistrar", registrar)
            putString("com.google.firebase.components:com.google.mlkit.vision.common.internal.VisionCommonRegistrar", registrar)
        }
    })
    if (runCatching { com.google.mlkit.common.sdkinternal.MlKitContext.getInstance() }.isFailure) {
        org.robolectric.Robolectric.setupContentProvider(
            com.google.mlkit.common.internal.MlKitInitProvider::class.java, "${context.packageName}.mlkitinitprovider"
        )
    }
}
