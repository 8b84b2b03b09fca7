/*
 * The three states a Progress can be in; toResult maps each one to a result.
 */
package com.renletor.bbworld.models

enum class ProgressState{
    Loading,
    Success,
    Error,
}
