/*
 * Wraps the Room FileDao so that each call runs on a newly started thread, which gets the database
 * through AppDatabase.getDatabase every time. Results come back through the callback on that
 * worker thread, not on the caller's thread. Any UI work inside the callback must therefore be
 * posted to the main thread.
 */
package com.ql.recovery.model

import android.content.Context
import com.ql.recovery.bean.FileWithType
import com.ql.recovery.model.db.AppDatabase
import kotlin.concurrent.thread

object DBManager {
    fun insert(context: Context, file: FileWithType) {
        thread {
            val db = AppDatabase.getDatabase(context)
            val dao = db.fileDao()
            // This is an upsert keyed on album_name plus path. apply returns the row it was given,
            // which is never null, so run fires only when find returned null and the file is
            // inserted.
            dao.find(file.album_name, file.path)?.apply {
                dao.update(file)
            } ?: run {
                dao.insert(file)
            }
        }
    }

    fun find(context: Context, albumName: String, func: (list: MutableList<FileWithType>) -> Unit) {
        thread {
            val db = AppDatabase.getDatabase(context)
            val dao = db.fileDao()
            func.invoke(dao.find(albumName))
        }
    }

    fun find(context: Context, albumName: String, path: String, func: (fileWithType: FileWithType?) -> Unit) {
        thread {
            val db = AppDatabase.getDatabase(context)
            val dao = db.fileDao()
            func.invoke(dao.find(albumName, path))
        }
    }

    fun sort(context: Context, albumName: String, sortType: String, res: (list: List<FileWithType>) -> Unit) {
        thread {
            val db = AppDatabase.getDatabase(context)
            val dao = db.fileDao()
            // The sort key selects one of six DAO queries; for example, "size_desc" calls
            // findBySizeDesc. Any other string matches no branch, so res is never invoked.
            when (sortType) {
                "date_desc" -> res.invoke(dao.findByDateDesc(albumName))
                "date_asc" -> res.invoke(dao.findByDateAsc(albumName))
                "name_asc" -> res.invoke(dao.findByNameAsc(albumName))
                "name_desc" -> res.invoke(dao.findByNameDesc(albumName))
                "size_asc" -> res.invoke(dao.findBySizeAsc(albumName))
                "size_desc" -> res.invoke(dao.findBySizeDesc(albumName))
            }
        }
    }
}
