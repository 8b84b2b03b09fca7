/*
 * Declares five steps whose ordinals follow their declaration order.
 */
package com.renletor.bbworld.ui.fragments

enum class CYOAStep {
    Initial,
    UserInput,
    AIConfirmation,
    UserResponse,
    Submission
}
