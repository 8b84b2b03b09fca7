/*
 * Generic Room operations that the entity DAOs inherit, each in single, list and vararg form.
 * insert skips rows whose key already exists and replace overwrites them, while update and delete
 * match existing rows by primary key.
 */
package com.renletor.bbworld.databases

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {

    /**
     * A conflicting insert is dropped without error, so callers that need the new row must delete
     * first or use replace.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entity: T)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(entities: List<T>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(vararg entity: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace(entity: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace(entities: List<T>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replace(vararg entity: T)

    @Update
    suspend fun update(vararg entity: T)

    @Update
    suspend fun update(entities: List<T>)

    @Update
    suspend fun update(entity: T)

    @Delete
    suspend fun delete(entity: T)

    @Delete
    suspend fun delete(entities: List<T>)

    @Delete
    suspend fun delete(vararg entity: T)
}
