package com.garmevex.ltjlh.constant

object ApiConfig {
    /** The server's base address: the system property api.base when set. */
    private val base get() = System.getProperty("api.base") ?: "https://api.app-host.example/"
    /**
     * These are getters, so a change to api.base takes effect on the next read.
     */
    val login get() = base + "login"
    val requestChannel get() = base + "requestChannel"
    val requestUserDetail get() = base + "requestUserDetail"
    val setRecoverurl get() = base + "setRecoverurl"
    val engineerIndex get() = base + "engineerIndex"
}
