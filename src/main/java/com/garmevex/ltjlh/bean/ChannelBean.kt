/*
 * Response shape: a status and a nullable list of status and statusNum pairs.
 */
package com.garmevex.ltjlh.bean

class ChannelBean(val status: Int, val data: List<DataDean>?) {
    class DataDean(val status: Int, val statusNum: Int)
}
