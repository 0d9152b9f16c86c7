/*
 * Room database with one entity table at schema version 1. fileDao gives access to its records,
 * and instance is a shared static slot.
 */
package com.ralmedex.converter.compress.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import unnamed.EntityRecord;
import unnamed.FileDao;

@Database(entities = {EntityRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    public abstract FileDao fileDao();
}
