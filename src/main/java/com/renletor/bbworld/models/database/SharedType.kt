/*
 * Visibility options stored in each bit entity's sharedType field.
 */
package com.renletor.bbworld.models.database

enum class SharedType {
    PUBLIC, PRIVATE
}
