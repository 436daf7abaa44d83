/*
 * Shows the support chat inside this fragment. Each time the view is created, the chat library is
 * set up with a server URL and an unread-count listener, then given the current user, and only
 * then is its own chat screen placed in the child container. The library must be initialised
 * before getInstance and initUser are used, so these three steps have to stay in this order.
 */
package ru.dalravel.intercom.feature.chat

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.koin.UnreadCountListener
import dev.androidbroadcast.vbpd.viewBinding
import im.threads.business.UserInfoBuilder
import im.threads.ui.config.ConfigBuilder
import im.threads.ui.core.ThreadsLib
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.dalravel.intercom.App
import ru.dalravel.intercom.core.data.BuildConfig
import ru.dalravel.intercom.core.data.prefs.ApiPrefsSource
import ru.dalravel.intercom.feature.chat.databinding.FragmentChatBinding

/**
 * The support chat: the chat library's screen in the container, for the subscriber's phone with
 * the app's token. The library starts on the chat's first open; its server is the test
 * environment's endpoint once one is set.
 */
class ChatFragment : Fragment(R.layout.fragment_chat) {

    private val binding by viewBinding(FragmentChatBinding::bind)
    private val viewModel: ChatViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The default endpoint maps to the build's chat base URL; any other stored endpoint is
        // used as the chat server as it stands.
        val endpoint = get<ApiPrefsSource>().apiEndpoint
        val app = requireActivity().application as App
        ThreadsLib.init(
            ConfigBuilder(app)
                .serverBaseUrl(if (endpoint == ApiPrefsSource.DEFAULT_ENDPOINT) BuildConfig.EDNA_BASE_URL else endpoint)
                .unreadMessagesCountListener(UnreadCountListener(app))
        )
        // Without a user config the phone falls back to an empty string and the user name to null.
        val subscriber = viewModel.userConfig?.subscriber
        ThreadsLib.getInstance().initUser(
            UserInfoBuilder(subscriber?.phone.orEmpty())
                .setAuthData("Bearer", viewModel.token)
                .setUserName(subscriber?.getFullName())
        )
        // After recreation the child fragment manager restores the library's chat screen itself,
        // so the screen is added only on a first creation.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(binding.chatFragmentContainer.id, im.threads.ui.fragments.ChatFragment.newInstance())
                .commit()
        }
    }
}
