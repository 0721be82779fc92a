/*
 * Hosts three pages in a NoScrollViewPager that is driven by a bottom radio group, and decides on
 * start and on each resume whether to send the user to VipActivity. Tab taps look up the checked
 * button's index and move the pager there. Page changes set the toolbar title from titleList and
 * check the matching button, so radio child order, titleList and fragments must share the same
 * indexes. requestMember asks the channel endpoint about this build flavor. When the first entry's
 * status is 1, it calls requestUserDetail with that entry's statusNum as the login limit.
 */
package com.garmevex.ltjlh.ui.activity.home

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toolbar
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.garmevex.ltjlh.R
import com.garmevex.ltjlh.base.BaseActivity
import com.garmevex.ltjlh.bean.ChannelBean
import com.garmevex.ltjlh.bean.UserDetailBean
import com.garmevex.ltjlh.constant.ApiConfig
import com.garmevex.ltjlh.ui.activity.VipActivity
import com.garmevex.ltjlh.ui.view.NoScrollViewPager
import com.garmevex.ltjlh.utils.APKVersionCodeUtils
import com.garmevex.ltjlh.utils.Logger
import com.garmevex.ltjlh.utils.OkHttpUtils
import com.garmevex.ltjlh.utils.SaveUtil
import com.google.gson.Gson
import org.json.JSONObject

class HomeActivity : BaseActivity() {
    private lateinit var viewPager: ViewPager
    /**
     * Index of the selected page, updated on every page change.
     */
    private var pos = 0
    private var userId = 0
    private lateinit var mTabRadioGroup: RadioGroup
    /**
     * Created once with the activity; getItem returns these same instances, and onActivityResult
     * forwards results to home3Fragment.
     */
    private var home3Fragment: Home3Fragment = Home3Fragment.newInstance()
    private var webViewFragment: HomeWebViewFragment = HomeWebViewFragment.newInstance()
    private var home4Fragment: Home4Fragment = Home4Fragment.newInstance()

    private lateinit var fragments: ArrayList<Fragment>

    override fun layoutId(): Int {
        return R.layout.activity_home
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)

    }

    override fun initData() {
        findViewById<TextView>(R.id.toolbar_title).text = ""
        requestMember()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume in addition to the call from initData, so the membership check, and
        // a possible VipActivity launch, repeat each time the user comes back to this screen.
        requestMember()
    }

    private fun requestUserDetail(num: Int) {
        val jsonObject = JSONObject()
        jsonObject.put("token", SaveUtil.token)
        Logger.d("test", "用户详情 json")
        OkHttpUtils.instance.postJson(ApiConfig.requestUserDetail, jsonObject.toString(), object : OkHttpUtils.HttpCallBack() {
            override fun onSuccess(data: JSONObject) {
                Logger.d("test", "用户详情 data:" + data)

                val userDetailBean = Gson().fromJson(data.toString(), UserDetailBean::class.java)

                // VipActivity opens only when member_time is null, login_num is at most num, and
                // is_tourist is not 1. For example, with statusNum 3, a non-tourist on login 2 is
                // sent there, but one on login 4 is not.
                if (userDetailBean.data.member_time == null && userDetailBean.data.login_num <= num) {
                    if (Integer.valueOf(userDetailBean.data.is_tourist) != 1){
                        val intent = Intent(this@HomeActivity,VipActivity::class.java)
                        intent.putExtra("login","login")
                        startActivity(intent)
                    }

                }


            }

            override fun onError(msg: String?) {
            }
        })
    }

    private fun requestMember() {
        //调用判断渠道
        val json = JSONObject()
        json.put("token", SaveUtil.token)
        json.put("app_id", 216)
        json.put("code", APKVersionCodeUtils.getFlavor())
        Logger.d("test", "判断会员+++++ json")
        OkHttpUtils.instance.postJson(ApiConfig.requestChannel, json.toString(), object : OkHttpUtils.HttpCallBack() {
            override fun onSuccess(data: JSONObject) {


                Logger.d("test", "判断会员+++++ data:" + data)

                val channelBean = Gson().fromJson(data.toString(), ChannelBean::class.java)
                // A null data field ends the check without a second request; otherwise only the
                // first entry of data is read.
                if (channelBean.data == null) {
                    return
                }
                val dataDean = channelBean.data.get(0)

                // That entry's statusNum becomes the login-count limit checked in
                // requestUserDetail; any other status skips the user-detail request entirely.
                if (dataDean.status == 1) {
                    requestUserDetail(dataDean.statusNum)
                }

            }

            override fun onError(msg: String?) {
            }
        })
    }

    private var permissionFlag = true
    private var PERMISSION_STATUS = 0

    override fun initView() {

        // Read by page position in onPageSelected; the pager has three pages, so only positions 0
        // to 2 are ever looked up.
        titleList = ArrayList()
        titleList.add("")
        titleList.add("文件库")
        titleList.add("文件库")
        titleList.add("我的")

        findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        fragments = ArrayList()
        fragments.add(home3Fragment)
        fragments.add(webViewFragment)
        fragments.add(home4Fragment)
        mTabRadioGroup = findViewById(R.id.tabs_rg)
        viewPager = findViewById<NoScrollViewPager>(R.id.vp2_fragment)


        mTabRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener)

        viewPager.adapter = MainPagerAdapter()
        // With the limit equal to the page count, every page stays attached. Together with the
        // empty destroyItem, this keeps each fragment's state across tab switches.
        viewPager.offscreenPageLimit = fragments.size

        //viewpager监听
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                pos = position
                findViewById<TextView>(R.id.toolbar_title).text = titleList.get(position)
                // Radio child i must be the button for page i; a child that is not a RadioButton
                // would fail this cast.
                val rb = mTabRadioGroup.getChildAt(position) as RadioButton
                rb.isChecked = true

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    override fun start() {
    }

    private lateinit var titleList: MutableList<String>

    private val mPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            pos = position
            findViewById<TextView>(R.id.toolbar_title).text = titleList.get(position)
            val rb = mTabRadioGroup.getChildAt(position) as RadioButton
            rb.isChecked = true
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    override fun onDestroy() {
        super.onDestroy()
        viewPager.removeOnPageChangeListener(mPageChangeListener)
    }

    /**
     * Finds the checked id's child index by scanning the group, so the button order in the layout
     * decides which page each button opens. An id that matches no child leaves the page unchanged.
     */
    private val mOnCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, checkedId ->
        val currentTabCount = group.childCount
        for (i in 0 until currentTabCount) {
            if (group.getChildAt(i).id == checkedId) {

                // When the page actually changes, this fires onPageSelected, which updates the
                // title and checks this same button again.
                viewPager.setCurrentItem(i)
                // Every branch hides the toolbar, so it stays hidden whichever tab is picked,
                // matching initView.
                when (i) {
                    0 -> findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                    1 -> findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                    2 -> findViewById<Toolbar>(R.id.toolbar).setVisibility(View.GONE)
                    3 -> findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
                }
                break
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results delivered to this activity are also passed on to the first page's fragment.
        home3Fragment.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The page order is fixed in getItem. Positions past 2 fall back to home3Fragment, though
     * getCount keeps positions within the size of fragments.
     */
    internal inner class MainPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getCount(): Int {
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> home3Fragment
                1 -> webViewFragment
                2 -> home4Fragment
                else -> home3Fragment
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Left empty so the pages are never destroyed
        }
    }
}
