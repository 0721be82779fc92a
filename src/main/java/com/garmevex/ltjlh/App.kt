/*
 * Sets up process-wide state at launch: SaveUtil's preferences and stored token first, then the
 * chat client.
 */
package com.garmevex.ltjlh

import android.app.Application
import com.garmevex.ltjlh.utils.SaveUtil
import com.hyphenate.chat.ChatClient

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        SaveUtil.init(this)
        ChatClient.getInstance().init(this)
    }
}
