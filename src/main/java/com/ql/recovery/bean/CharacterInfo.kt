package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

/**
 * 人设分类：标题顺序与各分类的人设
 */
data class CharacterInfo(
    @SerializedName("title_sort") var titleSort: TitleSort?,
    @SerializedName("res_data") var resData: ResData?
)
