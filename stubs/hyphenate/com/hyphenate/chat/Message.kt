// Stand-in for the helpdesk chat SDK's message: a text with its direction, sender and receiver.
package com.hyphenate.chat

import com.hyphenate.helpdesk.model.AgentInfo

class Message(
    val text: String,
    val to: String,
    private val from: String?,
    private val direct: Direct,
    val agentInfo: AgentInfo? = null,
    val officialAccount: OfficialAccount? = null,
) {
    enum class Direct { SEND, RECEIVE }

    class OfficialAccount(val img: String?)

    fun direct(): Direct = direct

    fun from(): String? = from

    companion object {
        @JvmStatic
        fun createTxtSendMessage(text: String, to: String): Message =
            Message(text, to, ChatClient.getInstance().currentUserName(), Direct.SEND)
    }
}
