/*
 * UI settings: a scene, a release string, set images, SetTitle lists by key, purchType and integer
 * default sets by key.
 */
package com.ql.recovery.bean

data class UIMode(var scene:Scene,var release:String,var setImgs:List<String>,var setList:Map<String,List<SetTitle>>,var purchType:Int,var defaultSets:Map<String,List<Int>>)
