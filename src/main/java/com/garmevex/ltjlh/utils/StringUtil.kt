/*
 * True only for non-null, non-empty strings, as an extension or a plain function.
 */
package com.garmevex.ltjlh.utils

fun String?.isNotNull(): Boolean = !isNullOrEmpty()

@JvmName("isNotNullOf")
fun isNotNull(s: String?): Boolean = s.isNotNull()
