/*
 * Shows a list of engineers fetched from the server and opens a detail screen when one is tapped.
 * initList posts the saved token and phone content, parses the reply with Gson into EngineerBean,
 * and copies its engineer entries into mList. mList is handed to the single EngineersAdapter that
 * initView attaches to the RecyclerView. Tapping a row sends that entry, serialized back to JSON,
 * to EngineersInfoSimpleActivity.
 */
package com.garmevex.ltjlh.ui.activity.home

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garmevex.ltjlh.R
import com.garmevex.ltjlh.base.BaseFragment
import com.garmevex.ltjlh.bean.EngineerBean
import com.garmevex.ltjlh.constant.ApiConfig
import com.garmevex.ltjlh.ui.activity.engineers.EngineersInfoSimpleActivity
import com.garmevex.ltjlh.ui.adapter.EngineersAdapter
import com.garmevex.ltjlh.utils.OkHttpUtils
import com.garmevex.ltjlh.utils.SaveUtil
import com.google.gson.Gson
import org.json.JSONObject

class Home3Fragment : BaseFragment() {
    companion object {
        fun newInstance(): Home3Fragment {

            return Home3Fragment()
        }
    }

    /**
     * Created together with the fragment, so initView and the network callback both work on this
     * one adapter instance, whichever of them runs first.
     */
    private var mAdapter = EngineersAdapter()

    val mList: MutableList<EngineerBean.DataDean.SwitchDean.EngineerDean> = ArrayList()

    override fun layoutId(): Int {
        return R.layout.layout_home_33
    }

    override fun initData() {
        initList()

    }

    /**
     * Without a saved token no request is sent, so the list stays empty and hideLoading is not
     * called from this method.
     */
    private fun initList() {
        val token = SaveUtil.token
        if (!token.isNullOrEmpty()) {

            val jsonObject = JSONObject()
            jsonObject.put("token", SaveUtil.token)
            jsonObject.put("content", SaveUtil.phoneContent)

            OkHttpUtils.instance.postJson(ApiConfig.engineerIndex, jsonObject.toString(), object : OkHttpUtils.HttpCallBack() {
                override fun onSuccess(data: JSONObject) {

                    val engineerBean = Gson().fromJson(data.toString(), EngineerBean::class.java)
                    hideLoading()

                    // Any status other than 1 returns early, leaving the previous rows in mList
                    // and the adapter untouched.
                    if (engineerBean.status != 1) {
                        return
                    }

                    // Cleared first so that a repeated load replaces the rows rather than
                    // appending to them.
                    mList.clear()
                    for (dean in engineerBean.data.switchX.engineer) {
                        mList.add(dean)

                    }
                    mAdapter.setList(mList)
                    mAdapter.notifyDataSetChanged()

                }

                override fun onError(msg: String?) {
                    hideLoading()
                }
            })
        }
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.engineers_recyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.engineers_recyclerView).adapter = mAdapter

        mAdapter.setOnItemClickListener(object : EngineersAdapter.OnItemClickListener {
            override fun onItemClick(pos: Int, item: EngineerBean.DataDean.SwitchDean.EngineerDean) {
                val intent = Intent(activity, EngineersInfoSimpleActivity::class.java)

                // The detail screen receives the whole entry as a JSON string under the "info"
                // key, not just an identifier.
                intent.putExtra("info", Gson().toJson(item))
                startActivity(intent)
            }
        })

    }

    override fun start() {
    }
}
