/*
 * Decodes percent-encoded text as UTF-8; a plus sign becomes a space.
 */
package com.garmevex.ltjlh.utils

import java.net.URLDecoder

object URLEncodeing {
    fun toURLDecoder(s: String): String = URLDecoder.decode(s, "UTF-8")
}
