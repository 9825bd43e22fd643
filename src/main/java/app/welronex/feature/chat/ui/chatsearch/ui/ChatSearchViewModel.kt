/*
 * Drives a chat search screen. Text from QueryChanged events goes into a query flow. After a 300
 * ms pause, and only if the text changed, that flow asks the use case for a new paged list of
 * private chats, cached in viewModelScope. At startup the view model waits for a user id that is
 * not zero and stores it in state. Navigation events reach the UI as one-off UiEvents through
 * sendEvent.
 */
package app.welronex.feature.chat.ui.chatsearch.ui

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.welronex.core.common.viewmodel.BaseViewModel
import app.welronex.core.common.viewmodel.UiEvent
import app.welronex.domain.repository.preference.WelroNexProtoDataStoreRepository
import app.welronex.domain.usecase.feature.chat.GetPrivateChatListUseCase
import app.welronex.feature.chat.ui.chat.state.ChatEvent
import app.welronex.feature.chat.ui.chatsearch.state.ChatSearchState
import app.welronex.feature.chatdetails.navigation.ChatDetailsNavigation
import app.welronex.model.local.feature.chat.PrivateChatListItemEntity
import app.welronex.model.remote.feature.chat.request.PrivateChatListRequest
import com.example.logger.SalsaLogger
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

@HiltViewModel
class ChatSearchViewModel @Inject constructor(
    private val getPrivateChatListUseCase: GetPrivateChatListUseCase,
    private val protoBuff: WelroNexProtoDataStoreRepository
) : BaseViewModel<ChatSearchState, ChatEvent>() {

    /**
     * Starts empty, so the first collection makes a request with an empty query once 300 ms have
     * passed.
     */
    private val _query = MutableStateFlow("")
    /**
     * Each new query starts again from page 1, with a page size of 20.
     */
    private val initialPage = 1
    private val pageSize = 20

    // Debounced search query, reloading the first page of private chats on each change
    val privateChatPagingData: Flow<PagingData<PrivateChatListItemEntity>> = _query
        .debounce(300)
        .distinctUntilChanged()
        .flatMapLatest { query ->
            getPrivateChatListUseCase(
                PrivateChatListRequest(
                    query.ifBlank { "" },
                    initialPage,
                    pageSize
                )
            )
        }
        .cachedIn(viewModelScope)

    override fun defaultState(): ChatSearchState = ChatSearchState()

    init {
        // The signed-in user's id tells the other participant of each chat apart.
        viewModelScope.launch {
            // first suspends until a state with a non-zero id arrives, skipping any with id 0.
            // Only that first id is stored, and later changes are not followed.
            val userId = protoBuff.getUserState().first { it.id != 0L }.id
            commit { copy(currentUserId = userId) }
        }
    }

    override fun onEvent(event: ChatEvent) {
        when (event){
            is ChatEvent.OnInitScreen -> {

            }

            is ChatEvent.GetPrivateChatList -> {

            }

            is ChatEvent.QueryChanged -> {
                // Setting the value starts the debounced search. The raw text is also put in state
                // at once, so the field shows it before the 300 ms delay ends.
                _query.value = event.query
                commit { copy(searchQuery = event.query) }
            }

            is ChatEvent.NavigateToChatDetailsScreen -> {
                viewModelScope.launch{
                    SalsaLogger.d("TAG", "ChatSearchScreenContent: here in line no 67 ")
                    // The selected chat's info goes with the navigation event to the chat details
                    // route.
                    sendEvent(UiEvent.Navigate(ChatDetailsNavigation.ChatDetails.route, event.chatInfo, ChatDetailsNavigation.ChatDetails.route))
                }
            }

            is ChatEvent.NavigateToOtherScreen -> {

                SalsaLogger.d("TAG", "ChatSearchScreenContent: here in line no 78 ")
            }

            is ChatEvent.OnLeaveScreen -> {
                SalsaLogger.d("TAG", "ChatSearchScreenContent: here in line no 81 ")
                sendEvent(UiEvent.NavigateBack)
            }


            else -> {}
        }
    }
}
