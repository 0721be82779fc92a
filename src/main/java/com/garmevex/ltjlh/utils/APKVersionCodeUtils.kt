package com.garmevex.ltjlh.utils

/**
 * Always gives official, whatever the build.
 */
object APKVersionCodeUtils {
    /** The app's channel name, what a flavoured build would set. */
    fun getFlavor(): String = "official"
}
