package com.mivoza.privatecall.ui.receiver.incomingcall.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.welronex.model.remote.privatecallresponse.AcceptCallRequest
import coil.compose.AsyncImage
import com.example.logger.SalsaLogger
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.mivoza.privatecall.ui.receiver.incomingcall.state.IncomingCallEvent
import com.mivoza.privatecall.ui.receiver.videocall.ui.PrivateVideoCallReceiverActivity
import com.mivoza.privatecall.ui.theme.WelroNexAppTheme
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(ComponentActivity::class)
class IncomingPrivateCallActivity : Hilt_IncomingPrivateCallActivity() {
    private val viewModel: IncomingCallViewModel by viewModels()
    var callHandled = false
    private val callId: String by lazy {
        intent.getStringExtra("callId") ?: ""
    }
    private val callerId by lazy {
        intent.getStringExtra("callerId") ?: ""
    }
    private val callerName by lazy {
        intent.getStringExtra("callerName") ?: "Unknown"
    }
    private val callerAvatar by lazy {
        intent.getStringExtra("callerAvatar")
    }
    private val receiverId: String by lazy { intent.getStringExtra("receiverId") ?: "" }
    private val ratePerMin: String by lazy { intent.getStringExtra("KEY_RATE_PER_MIN") ?: "" }
    private val isCreator: Boolean by lazy {
        intent.getBooleanExtra("IS_CREATOR", false)
    }
    private val useReceiverBalance: Boolean by lazy {
        intent.getBooleanExtra("KEY_USER_RECEIVER_BALANCE", false)
    }
    private val useCallerBalance: Boolean by lazy {
        intent.getBooleanExtra("KEY_USER_CALLER_BALANCE", false)
    }
    @OptIn(ExperimentalPermissionsApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        viewModel.markCallerBusyWithCallId(receiverId, callId)
        viewModel.startListeningToCallStatus(callId,receiverId)
        // Start auto-decline timeout (30 seconds)
        timeoutJob = CoroutineScope(Dispatchers.Main).launch {
            delay(30000)
            if (!callHandled && !isFinishing) {


                SalsaLogger.d("IncomingCallTimeout", "No response within 30s, auto-declining")
                viewModel.declineCall(callId)
            }
        }
        setContent {
            val navController = rememberNavController()
            val showIncomingUI = remember { mutableStateOf(true) }
            val permissions = rememberMultiplePermissionsState(
                listOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
            )
            val acceptCallState = viewModel.acceptCallResult.collectAsState()
            val declineCallState = viewModel.declineCallResult.collectAsState()

            LaunchedEffect(Unit) {
                permissions.launchMultiplePermissionRequest()
            }
            // Start listening once permissions are granted
            LaunchedEffect(permissions.allPermissionsGranted) {
                if (permissions.allPermissionsGranted) {
                    viewModel.startListeningToCallStatus(callId,receiverId)

                }
            }
            // Listen to event flow
            LaunchedEffect(Unit) {
                viewModel.eventState.collectLatest { event ->
                    when (event) {
                        is IncomingCallEvent.CallAccepted -> {
                            if (!callHandled) {
                                callHandled = true
                                viewModel.stopListeningToFirebaseCallStatus()
                                val intent = Intent(this@IncomingPrivateCallActivity, PrivateVideoCallReceiverActivity::class.java).apply {
                                    putExtra("KEY_CALL_ID", callId)
                                    putExtra("KEY_CALLER_ID", callerId)
                                    putExtra("KEY_CALLER_NAME", callerName)
                                    putExtra("KEY_CALLER_AVATAR", callerAvatar)
                                    putExtra("KEY_CALLER_STREAM_ID", event.callerStreamId)
                                    putExtra("KEY_RECEIVER_ID", receiverId)
                                    putExtra("KEY_RECEIVER_STREAM_ID", event.receiverStreamId)
                                    putExtra("KEY_CHAT_ID", "chatId")
                                    putExtra("KEY_IS_CALLER", false)
                                    putExtra("isCreator", isCreator)
                                    putExtra("KEY_RATE_PER_MIN", ratePerMin)
                                    putExtra("KEY_USER_RECEIVER_BALANCE", useReceiverBalance)
                                    putExtra("KEY_USER_CALLER_BALANCE", useCallerBalance)
                                }
                                startActivity(intent)
                                finish()
                            }
                        }
                        is IncomingCallEvent.CallEndedByCaller,
                        is IncomingCallEvent.CallEndedByReceiver -> {
                            if (!callHandled) {
                                callHandled = true
                                viewModel.stopListeningToFirebaseCallStatus()
                                finishAndRemoveTask()
                            }
                        }
                        else -> Unit
                    }
                }
            }

            LaunchedEffect(declineCallState.value) {
                declineResultEffect(context = this@IncomingPrivateCallActivity, result = declineCallState)
            }

            WelroNexAppTheme {
                NavHost(
                    navController = navController,
                    startDestination = "incoming_call_screen",
                    modifier = Modifier.fillMaxSize()
                ) {
                    composable("incoming_call_screen") {
                        if (showIncomingUI.value) {
                            FullScreenIncomingCallUI(
                                callerName = callerName,
                                callerAvatar = callerAvatar,
                                onAccept = {
                                    showIncomingUI.value = false
                                    viewModel.acceptCall(
                                        AcceptCallRequest(
                                            userId = receiverId,
                                            callId = callId
                                        )
                                    )
                                },
                                onReject = {
                                    showIncomingUI.value = false
                                    viewModel.declineCall(callId)
                                }
                            )
                        }
                    }
                }
            }
        }
    }
    private var timeoutJob: Job? = null
    override fun onDestroy() {
        super.onDestroy()
        timeoutJob?.cancel()
        if (!callHandled) {
            viewModel.declineCall(callId)
            viewModel.stopListeningToFirebaseCallStatus()
        }
    }
    @Composable
    fun FullScreenIncomingCallUI(
        callerName: String,
        callerAvatar: String?,
        onAccept: () -> Unit,
        onReject: () -> Unit
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            if (!callerAvatar.isNullOrEmpty()) {
                AsyncImage(
                    model = callerAvatar,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                )
            }

            Text(
                text = "INCOMING CALL",
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 48.dp),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium
            )

            Text(
                text = callerName,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 16.dp),
                color = Color.White,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                IconButton(
                    onClick = onReject,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 40.dp, bottom = 60.dp)
                        .size(80.dp)
                        .background(Color.Red, shape = CircleShape)
                ) {}

                IconButton(
                    onClick = onAccept,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 40.dp, bottom = 60.dp)
                        .size(80.dp)
                        .background(Color.Green, shape = CircleShape)
                ) {}
            }
        }
    }
}
