/*
 * Room DAO for the FileWithType table, with the implementation generated by Room. Lookups filter
 * on album_name, and the pair of album_name and path selects a single row, which DBManager uses to
 * choose between update and insert. Six queries return an album sorted by last_modified_date,
 * title or size. All calls block, so callers such as DBManager run them off the main thread.
 */
package com.ql.recovery.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.ql.recovery.bean.FileWithType

@Dao
interface FileDao {

    /**
     * With no onConflict given, Room aborts and throws on a primary-key clash.
     */
    @Insert
    fun insert(file: FileWithType)

    /**
     * Rows are matched by the entity's primary key, and passing no arguments changes nothing.
     */
    @Update()
    fun update(vararg files: FileWithType)

    @Delete()
    fun delete(vararg files: FileWithType)

    @Query("select * from FileWithType")
    fun getAll(): MutableList<FileWithType>

    @Query("select * from FileWithType where album_name = :albumName")
    fun find(albumName: String): MutableList<FileWithType>

    /**
     * When several rows share the pair, Room returns the first result row; no match gives null.
     */
    @Query("select * from FileWithType where album_name = :albumName and path = :path")
    fun find(albumName: String, path: String): FileWithType?

    @Query("delete from FileWithType")
    fun delete()

    @Query("select * from FileWithType where album_name = :albumName order by last_modified_date desc")
    fun findByDateDesc(albumName: String): MutableList<FileWithType>

    @Query("select * from FileWithType where album_name = :albumName order by last_modified_date asc")
    fun findByDateAsc(albumName: String): MutableList<FileWithType>

    /**
     * SQLite's default BINARY collation sorts uppercase first, so "Zoo" comes before "apple".
     */
    @Query("select * from FileWithType where album_name = :albumName order by title desc")
    fun findByNameDesc(albumName: String): MutableList<FileWithType>

    @Query("select * from FileWithType where album_name = :albumName order by title asc")
    fun findByNameAsc(albumName: String): MutableList<FileWithType>

    /**
     * Rows with equal size come back in no guaranteed order.
     */
    @Query("select * from FileWithType where album_name = :albumName order by size desc")
    fun findBySizeDesc(albumName: String): MutableList<FileWithType>

    @Query("select * from FileWithType where album_name = :albumName order by size asc")
    fun findBySizeAsc(albumName: String): MutableList<FileWithType>

}
