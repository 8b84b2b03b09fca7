/*
 * MediatorLiveData watches its sources only while it is observed; before a source has a value,
 * block receives null for it.
 */
package com.renletor.bbworld.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A LiveData of block applied to the latest values of both sources, updated when either changes.
 */
fun <A, B, R> LiveData<A>.combineWith(other: LiveData<B>, block: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().also { result ->
        result.addSource(this) { result.value = block(it, other.value) }
        result.addSource(other) { result.value = block(value, it) }
    }
