/*
 * Opens the support chat the way a user does and checks it against the chat records BackendStub
 * keeps. setUp gives the subscriber a first name, signs in, waits for home's gate list, taps the
 * "Чат" row among the support card's children and waits until navigation reaches the chat
 * destination. messages reads the chat list through its threads_messages view tag, and the tests
 * compare it with backend.chats, with the chat library's user, or with the unread-count broadcast.
 */
package ru.dalravel.intercom.feature.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import im.threads.ui.core.ThreadsLib
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.dalravel.intercom.R
import ru.dalravel.intercom.main.MainActivity
import ru.dalravel.intercom.serveUntil
import ru.dalravel.intercom.signInOnline
import stubs.backend.BackendStub

/**
 * The support chat from home's support contacts, against the backend stand-in's chat server.
 */
@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private val phone = "79000000001"
    private lateinit var backend: BackendStub
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        backend = BackendStub().start()
        // Set before sign-in so that the chat user created afterwards carries this name, which the
        // first test asserts.
        backend.subscribers.getValue(phone).firstName = "Анна"
        signInOnline(backend, phone)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The gate list appearing is the sign that home has loaded.
        serveUntil { activity.findViewById<View>(R.id.rvGates) != null }
        val support = activity.findViewById<ViewGroup>(R.id.cvSupport)!!
        // Looks only at the card's direct children, for a TextView whose text is exactly "Чат".
        fun chatRow() = (0 until support.childCount).map { support.getChildAt(it) }.firstOrNull { (it as? TextView)?.text == "Чат" }
        serveUntil { chatRow() != null }
        chatRow()!!.performClick()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        serveUntil { navHost.navController.currentDestination?.id == R.id.chat }
    }

    @After
    fun tearDown() {
        stopKoin()
        backend.stop()
    }

    private fun messages(): List<String> {
        // Gives an empty list while the chat list is not yet in the view tree, so comparisons
        // inside serveUntil keep waiting rather than throwing.
        val list = activity.window.decorView.findViewWithTag<ViewGroup>("threads_messages") ?: return emptyList()
        // Every child is cast to TextView, so a row of any other type fails the test.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun theChatOpensFromHomesSupportContactsAsTheSubscriber() {
        backend.operatorReply(phone, "Здравствуйте, чем помочь?")
        serveUntil { messages() == listOf("Здравствуйте, чем помочь?") }
        // Exactly one chat exists on the server, keyed by the subscriber's phone.
        assertEquals(setOf(phone), backend.chats.keys)
        assertEquals("Анна", ThreadsLib.getInstance().user?.userName)
    }

    @Test
    fun aSentMessageReachesTheThreadAndShowsInTheList() {
        serveUntil { activity.window.decorView.findViewWithTag<View>("threads_input") != null }
        activity.window.decorView.findViewWithTag<EditText>("threads_input").setText("Не открывается калитка")
        activity.window.decorView.findViewWithTag<View>("threads_send").performClick()
        serveUntil { messages() == listOf("Не открывается калитка") }
        // The server stored the text as one message from "client".
        assertEquals(listOf("client" to "Не открывается калитка"), backend.chats.getValue(phone).map { it.from to it.text })
    }

    @Test
    fun anOperatorsReplyRaisesTheUnreadCountBroadcast() {
        // -1 means no broadcast has arrived yet, and it is also the value used when the extra is
        // missing.
        var unread = -1
        activity.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                unread = intent.getIntExtra("unread_cont_key", -1)
            }
        }, IntentFilter("unread_count_broadcast"), Context.RECEIVER_NOT_EXPORTED)
        backend.operatorReply(phone, "Мы проверим калитку")
        serveUntil { unread == 1 }
    }
}
