/*
 * Pairs an integer id with a text value, both with defaults.
 */
package com.dravotor.tamil555beautytips

data class IdValueData(var id: Int = 0, var value: String = "")
