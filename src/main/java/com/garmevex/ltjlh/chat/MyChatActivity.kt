/*
 * The app's chat screen class, inheriting everything from the SDK's ChatActivity.
 */
package com.garmevex.ltjlh.chat

import com.hyphenate.helpdesk.easeui.ui.ChatActivity

class MyChatActivity : ChatActivity()
