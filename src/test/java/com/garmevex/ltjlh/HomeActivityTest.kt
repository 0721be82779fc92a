/*
 * Checks the three-page home pager: page 0 is Home3Fragment with tab_home checked, tab_files shows
 * page 1 holding the web view, and tab_mine shows page 2, the Home4Fragment titled "我的".
 */
package com.garmevex.ltjlh

import android.widget.RadioButton
import android.widget.TextView
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import com.garmevex.ltjlh.ui.activity.home.Home3Fragment
import com.garmevex.ltjlh.ui.activity.home.Home4Fragment
import com.garmevex.ltjlh.ui.activity.home.HomeWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeActivityTest : AppTestBase() {
    @Test
    fun tabsShowTheirPages() {
        val home = startHome()
        val pager = home.findViewById<ViewPager>(R.id.vp2_fragment)
        assertEquals(3, pager.adapter!!.count)
        assertTrue(page(home, 0) is Home3Fragment)
        assertTrue(home.findViewById<RadioButton>(R.id.tab_home).isChecked)

        // The pager moves at once on the click, without a looper run.
        home.findViewById<RadioButton>(R.id.tab_files).performClick()
        assertEquals(1, pager.currentItem)
        assertNotNull((page(home, 1) as HomeWebViewFragment).requireView().findViewById<WebView>(R.id.webView))

        home.findViewById<RadioButton>(R.id.tab_mine).performClick()
        assertEquals(2, pager.currentItem)
        val mine = page(home, 2) as Home4Fragment
        // The title comes from tab_mine, set in Home4Fragment.initView.
        assertEquals("我的", mine.requireView().findViewById<TextView>(R.id.title_text).text.toString())
    }
}
