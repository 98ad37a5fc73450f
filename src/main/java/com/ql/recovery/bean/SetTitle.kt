/*
 * Mutable pair of a title and its string value, which UIMode.setList groups in lists.
 */
package com.ql.recovery.bean

data class SetTitle(var title:String,var value:String)
