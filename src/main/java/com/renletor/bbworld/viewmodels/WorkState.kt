package com.renletor.bbworld.viewmodels

/**
 * Progress of background work; RuntimeViewModel uses LOADING to reject overlapping requests.
 */
enum class WorkState {
    NONE,
    LOADING,
    ERROR
}
