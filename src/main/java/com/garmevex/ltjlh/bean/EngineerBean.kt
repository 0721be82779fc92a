/*
 * Engineer-list response as nested classes; SerializedName maps the JSON key "switch" onto the
 * field switchX for Gson.
 */
package com.garmevex.ltjlh.bean

import com.google.gson.annotations.SerializedName

class EngineerBean(val status: Int, val data: DataDean) {
    class DataDean(@SerializedName("switch") val switchX: SwitchDean) {
        class SwitchDean(val engineer: List<EngineerDean>) {
            class EngineerDean(val name: String, val avatar: String, val introduce: String)
        }
    }
}
