// Stand-in for the helpdesk chat SDK's message helper: the agent who wrote a received message.
package com.hyphenate.helpdesk.model

import com.hyphenate.chat.Message

class AgentInfo(val nickname: String?, val avatar: String?)

object MessageHelper {
    @JvmStatic
    fun getAgentInfo(message: Message): AgentInfo? = message.agentInfo
}
