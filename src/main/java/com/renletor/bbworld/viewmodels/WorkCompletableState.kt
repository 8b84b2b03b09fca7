package com.renletor.bbworld.viewmodels

/**
 * Progress of work that can end in an error or in success.
 */
enum class WorkCompletableState {
    NONE,
    LOADING,
    ERROR,
    SUCCESS
}
