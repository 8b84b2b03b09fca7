/*
 * Lists the four empty-state kinds a value of this type can take.
 */
package com.renletor.bbworld.viewmodels

enum class EmptyType {
    None,
    NoBits,
    NoFavorites,
    NoResults
}
