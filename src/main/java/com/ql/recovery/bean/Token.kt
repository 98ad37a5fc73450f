/*
 * Gson maps the JSON key access_token to accessToken, and type keeps its own name.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

data class Token(@SerializedName("access_token") var accessToken:String, var type:String)
