/*
 * postEvent sends event.name, so renaming or recasing a constant changes the event name recorded.
 */
package com.renletor.bbworld.utils

/**
 * The events sent to Mixpanel; each goes out under its own name.
 */
enum class MixPanelEvents {
    AppLaunched,
    playBit,
    genAIEnter,
    genAIExit,
    genAIPrompt,
    genAIGenerate,
    genAIImagesComplete,
    genAISoundComplete,
    genAIBBDocComplete,
    genAIComplete
}
