/*
 * Sharing states stored in each bit entity's sharedStatus field.
 */
package com.renletor.bbworld.models.database

enum class SharedStatus {
    APPROVED, PENDING, DECLINED, NONE
}
