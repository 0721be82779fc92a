/*
 * Checks booking from the files page. While the chat client has no user, a file link is consumed
 * yet sends and opens nothing. After login() the link sends "预约" plus its decoded name to the
 * service conversation and opens MyChatActivity, whose screen shows the name as title, then the
 * phone, the text and an avatar.
 */
package com.garmevex.ltjlh

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.garmevex.ltjlh.chat.MyChatActivity
import com.garmevex.ltjlh.ui.activity.home.HomeWebViewFragment
import com.garmevex.ltjlh.utils.SaveUtil
import com.google.gson.JsonObject
import com.hyphenate.chat.ChatClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ChatTest : AppTestBase() {
    @Test
    fun bookingLinkSendsTheNameAndOpensTheChat() {
        server.data.addProperty("pay_status", 2)
        // statusNum 0 keeps the VIP screen from opening, as MembershipTest shows, so the only
        // started activity checked later is the chat.
        server.data["channels"].asJsonObject["official"].asJsonObject.addProperty("statusNum", 0)
        // The token comes straight from the stub server, so the app has a token while the chat
        // client has no user.
        val token = server.answer("login", JsonObject().apply { addProperty("phone", "13700000000") })!!
        SaveUtil.setToken(token["data"].asJsonObject["token"].asString)
        val home = startHome()
        val fragment = page(home, 1) as HomeWebViewFragment
        val webView = fragment.requireView().findViewById<WebView>(R.id.webView)
        waitUntil { fragment.ifUrls == 2 && fragment.imgStr.isNotEmpty() }
        assertEquals(server.data["avatar"].asString, fragment.imgStr)
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://file.app-host.example/张工"))
        assertNull(shadowOf(home).nextStartedActivity)
        val conversation = ChatClient.getInstance().chatManager().getConversation("YOUR_KEFU_IM_NUMBER")
        assertTrue(conversation.isEmpty())

        // login() logs the chat client in as 13800000000, the sender shown in the chat row.
        login()
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "https://file.app-host.example/%E5%BC%A0%E5%B7%A5")
        assertEquals("预约张工", conversation.single().text)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MyChatActivity::class.java.name, intent.component!!.className)

        val chat = Robolectric.buildActivity(MyChatActivity::class.java, intent).setup().get()
        // The stub chat screen: child 0 is the title, child 1 the first message row of avatar,
        // nick and text.
        val screen = chat.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        assertEquals("张工", (screen.getChildAt(0) as TextView).text.toString())
        val row = screen.getChildAt(1) as ViewGroup
        assertEquals("13800000000", (row.getChildAt(1) as TextView).text.toString())
        assertEquals("预约张工", (row.getChildAt(2) as TextView).text.toString())
        assertNotNull((row.getChildAt(0) as ImageView).drawable)
    }
}
