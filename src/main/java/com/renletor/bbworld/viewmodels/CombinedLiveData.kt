/*
 * Merges two WorkState sources into one value. An ERROR on either side wins; otherwise LOADING
 * wins if either side is loading; otherwise the result is NONE. Each source observer stores its
 * latest value and then recomputes the result from both. removeSource throws, so neither source
 * can be detached.
 */
package com.renletor.bbworld.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinedLiveData(source1: LiveData<WorkState>, source2: LiveData<WorkState>) :
    MediatorLiveData<WorkState?>() {
    private var data1 = WorkState.NONE
    private var data2 = WorkState.NONE

    public override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        super.addSource(source, onChanged)
    }

    public override fun <S : Any?> removeSource(toRemove: LiveData<S>) {
        throw UnsupportedOperationException()
    }

    init {
        super.addSource(source1) { data ->
            data1 = data
            // Example: LOADING with ERROR gives ERROR, and LOADING with NONE gives LOADING. Any
            // pair without ERROR or LOADING gives NONE.
            setValue(
                if (data1 == WorkState.NONE && data2 == WorkState.NONE) WorkState.NONE else if (data1 != WorkState.ERROR && data2 != WorkState.ERROR) if (data1 == WorkState.LOADING || data2 == WorkState.LOADING) WorkState.LOADING else WorkState.NONE else WorkState.ERROR
            )
        }
        super.addSource(source2) { data ->
            data2 = data
            setValue(
                if (data1 == WorkState.NONE && data2 == WorkState.NONE) WorkState.NONE else if (data1 != WorkState.ERROR && data2 != WorkState.ERROR) if (data1 == WorkState.LOADING || data2 == WorkState.LOADING) WorkState.LOADING else WorkState.NONE else WorkState.ERROR
            )
        }
    }
}
