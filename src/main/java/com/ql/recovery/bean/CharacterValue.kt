/*
 * A Gson-mapped character record with computed aliases over its fields. isCheck is transient, so
 * Gson skips it in both directions and it holds false after parsing.
 */
package com.ql.recovery.bean

import com.google.gson.annotations.SerializedName

/**
 * 人设。isSelected (in the user's list) and isCheck (reply being generated, never sent) are the
 * stored flags; selected / checked, avatarUrl and describe are other names for the same values.
 */
data class CharacterValue(
    @SerializedName("is_selected") var isSelected: Boolean,
    @SerializedName("created_at") var createdAt: String,
    var id: Int,
    var name: String,
    var img: String,
    var description: String?,
    var tags: List<Int>,
    var mode: Int,
    @SerializedName("scene_name") var scene: String,
    var used: Int,
    var sort: Int,
    @SerializedName("created_uid") var createdUid: Int,
    @SerializedName("updated_at") var updatedAt: String?,
    @Transient var isCheck: Boolean
) {
    var selected: Boolean
        /**
         * The JvmName renames keep these accessors from clashing on the JVM with isSelected's own
         * getter and setter.
         */
        @JvmName("getSelectedAlias") get() = isSelected
        @JvmName("setSelectedAlias") set(value) {
            isSelected = value
        }

    val checked: Boolean get() = isCheck

    val avatarUrl: String get() = img

    val describe: String get() = description ?: ""
}
