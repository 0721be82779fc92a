/*
 * Checks the engineer list: a guest gets no rows and no engineerIndex call. After login three rows
 * appear, the loading view is hidden, and tapping the second row opens EngineersInfoSimpleActivity
 * with that engineer's name and introduction.
 */
package com.garmevex.ltjlh

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garmevex.ltjlh.ui.activity.engineers.EngineersInfoSimpleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class EngineersTest : AppTestBase() {
    @Test
    fun listsEngineersAndOpensOne() {
        val guest = startHome().findViewById<RecyclerView>(R.id.engineers_recyclerView)
        // Nothing to wait for, so the looper runs 500 ms to let any request happen before the
        // checks.
        waitUntil(500)
        assertEquals(0, guest.adapter!!.itemCount)
        assertFalse("engineerIndex" in server.calls)

        login()
        val home = startHome()
        val list = home.findViewById<RecyclerView>(R.id.engineers_recyclerView)
        waitUntil { list.childCount == 3 }
        assertEquals(View.GONE, home.findViewById<View>(R.id.loading).visibility)
        list.getChildAt(1).performClick()

        val intent = shadowOf(home).nextStartedActivity
        assertEquals(EngineersInfoSimpleActivity::class.java.name, intent.component!!.className)
        val info = Robolectric.buildActivity(EngineersInfoSimpleActivity::class.java, intent).setup().get()
        assertEquals("李工", info.findViewById<TextView>(R.id.engineer_name).text.toString())
        assertEquals("擅长数据恢复与文件修复", info.findViewById<TextView>(R.id.engineer_introduce).text.toString())
    }
}
