/*
 * Mutable data holder that pairs an image string with a title string.
 */
package com.ql.recovery.bean

data class SceneValue(var img:String,var title:String)
