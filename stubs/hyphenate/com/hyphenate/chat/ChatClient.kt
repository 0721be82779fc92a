// Stand-in for the helpdesk chat SDK's client (its server is not rebuilt): keeps the login and the sent messages on this device.
package com.hyphenate.chat

import android.content.Context
import android.content.SharedPreferences

class ChatClient private constructor() {
    private lateinit var preferences: SharedPreferences
    private var chatManager = ChatManager()

    fun init(context: Context) {
        preferences = context.getSharedPreferences("chat", Context.MODE_PRIVATE)
        chatManager = ChatManager()
    }

    fun login(name: String) = preferences.edit().putString("user", name).apply()

    fun isLoggedInBefore(): Boolean = preferences.contains("user")

    fun currentUserName(): String? = preferences.getString("user", null)

    fun chatManager(): ChatManager = chatManager

    companion object {
        private val instance = ChatClient()

        @JvmStatic
        fun getInstance(): ChatClient = instance
    }
}

class ChatManager {
    private val conversations = HashMap<String, MutableList<Message>>()

    fun sendMessage(message: Message?) {
        if (message != null) getConversation(message.to).add(message)
    }

    fun getConversation(id: String): MutableList<Message> = conversations.getOrPut(id) { ArrayList() }
}
