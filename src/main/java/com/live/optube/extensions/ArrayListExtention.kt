/*
 * Copies any list's elements into a new, separate ArrayList.
 */
package com.live.optube.extensions

fun <T> List<T>.toArrayList(): ArrayList<T> = ArrayList(this)
