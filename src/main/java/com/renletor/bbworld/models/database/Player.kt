package com.renletor.bbworld.models.database

/**
 * Plain class, so equality is by reference, not by id or gems.
 */
class Player(
    val id: String,
    val gems: Int
)
