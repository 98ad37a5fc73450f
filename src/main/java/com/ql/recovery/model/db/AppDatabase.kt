package com.ql.recovery.model.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.ql.recovery.bean.FileWithType
import com.ql.recovery.config.Config
import com.ql.recovery.model.dao.FileDao

@Database(entities = [FileWithType::class], exportSchema = true, version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun fileDao(): FileDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The fast path reads the volatile field without locking. Building happens under the
            // companion object's lock.
            return instance ?: synchronized(this) {
                // applicationContext keeps the singleton from holding on to an Activity. The field is
                // read again under the lock, so a second caller gets the instance the first built.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, Config.ROOM_DB_NAME)
                        .fallbackToDestructiveMigration()
                        .build()
                        .apply {
                            instance = this
                        }
            }
        }

        var migration2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {

            }
        }
    }

}
