/*
 * User-detail response; member_time is the only field typed as nullable.
 */
package com.garmevex.ltjlh.bean

class UserDetailBean(val status: Int, val data: Data) {
    class Data(val member_time: String?, val login_num: Int, val is_tourist: String, val avatar: String)
}
