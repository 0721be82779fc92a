/*
 * Response carrying a status, a url and a pay_status code.
 */
package com.garmevex.ltjlh.bean

class Recoverurl(val status: Int, val url: String, val pay_status: Int)
