/*
 * Checks when the home screen opens VipActivity. It never opens for a guest. It opens for a
 * logged-in user while the channel's statusNum allows, with "login" in the "login" extra. It stops
 * opening once statusNum is 0.
 */
package com.garmevex.ltjlh

import com.garmevex.ltjlh.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class MembershipTest : AppTestBase() {
    @Test
    fun vipOpensOnlyWithinTheChannelsLoginCount() {
        val home = startHome()
        waitUntil { "requestChannel" in server.calls }
        waitUntil(500)
        assertNull(shadowOf(home).nextStartedActivity)

        login()
        val member = shadowOf(startHome())
        waitUntil { member.peekNextStartedActivity() != null }
        val intent = member.nextStartedActivity
        assertEquals(VipActivity::class.java.name, intent.component!!.className)
        assertEquals("login", intent.getStringExtra("login"))
        // Lets both user-detail requests finish before the server data changes.
        waitUntil { server.calls.count { it == "requestUserDetail" } >= 2 }
        waitUntil(500)
        // Empties the started-activity queue so the last check sees only what the third home
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()

        server.data["channels"].asJsonObject["official"].asJsonObject.addProperty("statusNum", 0)
        val over = shadowOf(startHome())
        waitUntil { server.calls.count { it == "requestUserDetail" } >= 4 }
        waitUntil(500)
        assertNull(over.nextStartedActivity)
    }
}
