/*
 * Holds one file record that Room stores as a table row and that can be passed between components
 * as a Parcelable.
 */
package com.ql.recovery.bean

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.parcelize.Parcelize

/**
 * An id of 0 lets Room generate one on insert; name and date are stored in the columns title and
 * last_modified_date.
 */
@Parcelize
@Entity
data class FileWithType(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "title") var name: String,
    var path: String,
    var album_name: String,
    var size: Long,
    @ColumnInfo(name = "last_modified_date") var date: Long,
    var type: String,
    var from: String = "",
    var check: Boolean = false
) : Parcelable
