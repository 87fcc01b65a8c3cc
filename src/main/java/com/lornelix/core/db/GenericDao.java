/*
 * Room DAO base that gives any entity type T insert, update, delete and bulk insert; three of the
 * insert methods overwrite a row whose key already exists.
 */
package com.lornelix.core.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import org.jetbrains.annotations.NotNull;

@Dao
public interface GenericDao<T> {
    @Insert(onConflict=OnConflictStrategy.REPLACE)
    void insert(T obj);

    /**
     * Unlike the insert methods, this only changes existing rows; a row with no matching primary
     * key is left absent.
     */
    @Update
    void update(T obj);

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    void insertOrReplace(T obj);

    @Insert(onConflict=OnConflictStrategy.REPLACE)
    void insertAll(@NotNull T... obj);

    @Delete
    void delete(T obj);
}
