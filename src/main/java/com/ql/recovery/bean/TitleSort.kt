/*
 * Holds two mutable lists of strings, named job and love.
 */
package com.ql.recovery.bean

data class TitleSort(var job:List<String>,var love:List<String>)
