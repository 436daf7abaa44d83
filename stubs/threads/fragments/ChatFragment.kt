/*
 * Stand-in for the edna threads chat SDK's chat screen (im.threads); see ThreadsLib.kt. The
 * thread's messages (tag "threads_messages"), a field (tag "threads_input") and a send button
 * (tag "threads_send"); a sent message shows once the server has it.
 */
package im.threads.ui.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import im.threads.ui.core.ThreadsLib
import kotlin.concurrent.thread

/**
 * Each load runs its call and then refetches the thread on a background thread, then redraws the
 * list with client messages at the end. While its view lives, it is ThreadsLib's openChat, so new
 * unread messages reload it. With no user set, nothing loads or sends.
 */
class ChatFragment : Fragment() {
    private lateinit var messages: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        messages = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; tag = "threads_messages" }
        val input = EditText(context).apply { tag = "threads_input" }
        val send = Button(context).apply { text = "➤"; tag = "threads_send" }
        send.setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty()) {
                input.text = null
                load { lib, user -> lib.send(user, text) }
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ScrollView(context).apply { addView(messages) }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(LinearLayout(context).apply {
                addView(input, LinearLayout.LayoutParams(0, -2, 1f))
                addView(send)
            }, LinearLayout.LayoutParams(-1, -2))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ThreadsLib.getInstance().openChat = { load { _, _ -> } }
        load { _, _ -> }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ThreadsLib.getInstance().openChat = null
    }

    /** Runs [call] off the main thread, then shows the thread as the server has it. */
    private fun load(call: (ThreadsLib, im.threads.business.UserInfoBuilder) -> Unit) {
        val lib = ThreadsLib.getInstance()
        val user = lib.user ?: return
        thread {
            val thread = runCatching { call(lib, user); lib.messages(user) }.getOrNull() ?: return@thread
            view?.post {
                messages.removeAllViews()
                thread.forEach { (from, text) ->
                    messages.addView(TextView(requireContext()).apply {
                        this.text = text
                        gravity = if (from == "client") Gravity.END else Gravity.START
                    }, LinearLayout.LayoutParams(-1, -2))
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = ChatFragment()
    }
}
