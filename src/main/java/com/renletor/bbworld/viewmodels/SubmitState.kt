/*
 * States of a submit flow: idle, editing, loading, then success or failure.
 */
package com.renletor.bbworld.viewmodels

enum class SubmitState {
    None,
    Editing,
    Loading,
    Success,
    Failure,
}
