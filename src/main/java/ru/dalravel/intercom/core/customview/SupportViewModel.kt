package ru.dalravel.intercom.core.customview

import android.content.Intent
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalravel.intercom.core.domain.interactors.SupportInteractor
import ru.dalravel.intercom.core.domain.interactors.UserInteractor
import ru.dalravel.intercom.core.domain.model.PolicyDto
import ru.dalravel.intercom.core.domain.model.SupportContactDto
import ru.dalravel.intercom.feature.home.model.OpenChatEvent

class SupportViewModel(
    private val supportInteractor: SupportInteractor,
    private val userInteractor: UserInteractor,
) : ViewModel() {

    val supportContacts: StateFlow<SupportContactDto?> =
        supportInteractor.supportContactsFlow.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** The privacy policy's and the user agreement's pages; null until the server names them. */
    val consentState = MutableStateFlow<PolicyDto?>(null)

    /** The newest version the server names, for the log-in screen's version line. */
    val latestVersion = MutableStateFlow<String?>(null)

    private val _eventOpenChat = Channel<OpenChatEvent>(Channel.CONFLATED)
    val eventOpenChat = _eventOpenChat.receiveAsFlow()

    /** A failed fetch keeps the stored contacts; the policy's pages come with them. */
    fun refreshSupportContacts() {
        viewModelScope.launch {
            try {
                supportInteractor.refresh()
            } catch (e: Exception) {
            }
            runCatching { supportInteractor.getPolicy() }.onSuccess { consentState.value = it }
        }
    }

    fun loadLatestVersion() {
        viewModelScope.launch { latestVersion.value = runCatching { userInteractor.getLatestVersion() }.getOrNull() }
    }

    /**
     * The chat row as home's decides: "open-chat" opens the chat once the subscriber's config
     * loads, "open-modal" or a failed load tells the chat is unavailable with the support phone.
     * Signed out (the log-in screen) there is no subscriber to chat as, and no config is asked for.
     */
    fun onChatClick() {
        val contacts = supportContacts.value?.contacts.orEmpty()
        val phone = contacts.firstOrNull { it.type == SupportContactDto.Type.CALL_PHONE }
        val chatAction = contacts.firstOrNull { it.type == SupportContactDto.Type.CHAT }?.value
        val unavailable = OpenChatEvent(false, phone?.value.orEmpty(), phone?.description ?: phone?.value.orEmpty())
        viewModelScope.launch {
            when (chatAction) {
                "open-modal" -> _eventOpenChat.send(unavailable)
                "open-chat" -> _eventOpenChat.send(
                    unavailable.copy(
                        isChatAvailable = !userInteractor.token.isNullOrEmpty() &&
                            runCatching { userInteractor.fetchUserConfig() }.isSuccess
                    )
                )
            }
        }
    }

    /**
     * The text with the policy's and the agreement's words as links in linkColor; a tap hands the
     * page's view intent to its action. A word the text lacks stays plain.
     */
    fun linkifyPolicy(
        text: String,
        policyText: String,
        agreementText: String,
        policy: PolicyDto,
        linkColor: Int,
        onPolicyClick: (Intent) -> Any?,
        onAgreementClick: (Intent) -> Any?,
    ): Spannable {
        val spannable = SpannableString(text)
        listOf(
            Triple(policyText, policy.policy, onPolicyClick),
            Triple(agreementText, policy.userAgreement, onAgreementClick),
        ).forEach { (word, url, onClick) ->
            val start = text.indexOf(word)
            if (start < 0) return@forEach
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    onClick(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = linkColor
                }
            }, start, start + word.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
