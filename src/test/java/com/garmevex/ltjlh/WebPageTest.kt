/*
 * Checks the files page and login. The web view loads the server's url. While logged out, a
 * file-host link is consumed and opens LoginActivity, while another host's link is left to the
 * WebView. An empty phone gives a toast and no request. After login and a pause and resume, a file
 * link opens FunctionActivity titled with the link's decoded last segment.
 */
package com.garmevex.ltjlh

import android.webkit.WebView
import android.widget.TextView
import com.garmevex.ltjlh.ui.activity.home.FunctionActivity
import com.garmevex.ltjlh.ui.activity.home.HomeActivity
import com.garmevex.ltjlh.ui.activity.login.LoginActivity
import com.garmevex.ltjlh.utils.SaveUtil
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WebPageTest : AppTestBase() {
    @Test
    fun loadsTheServersPageAndRoutesFileLinks() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val webView = page(home, 1).requireView().findViewById<WebView>(R.id.webView)
        val web = shadowOf(webView)
        waitUntil { web.lastLoadedUrl == server.data["url"].asString }
        assertEquals(server.data["url"].asString, web.lastLoadedUrl)

        // true means the app handles the link itself instead of the WebView loading it.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, "https://file.app-host.example/photo"))
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(webView, "https://www.app-host.example/about"))

        val loginScreen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        loginScreen.findViewById<TextView>(R.id.login_button).performClick()
        // 300 ms of looper time, so any request sent would already appear in server.calls.
        waitUntil(300)
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        assertFalse("login" in server.calls)
        assertFalse(loginScreen.isFinishing)
        login("13900000000")
        // Asks the stub server directly whether the token stored by login() is accepted.
        val detail = server.answer("requestUserDetail", JsonObject().apply { addProperty("token", SaveUtil.getToken()) })
        assertEquals(1, detail!!["status"].asInt)

        // Runs onPause and onResume on the same home screen; the test then waits for two
        // setRecoverurl calls before the link tap.
        controller.pause().resume()
        waitUntil { server.calls.count { it == "setRecoverurl" } >= 2 }
        waitUntil(300)
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, "https://file.app-host.example/%E6%95%B0%E6%8D%AE"))
        val function = shadowOf(home).nextStartedActivity
        assertEquals(FunctionActivity::class.java.name, function.component!!.className)
        val screen = Robolectric.buildActivity(FunctionActivity::class.java, function).setup().get()
        assertEquals("数据", screen.findViewById<TextView>(R.id.title_text).text.toString())
    }
}
