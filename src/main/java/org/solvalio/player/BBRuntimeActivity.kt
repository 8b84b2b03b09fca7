/*
 * Declares the same native methods but does not implement BBRuntimeInterface, so it cannot replace
 * it.
 */
package org.solvalio.player

class BBRuntimeActivity {
    external fun isBBDOCLoadable(): Boolean
    external fun setDataPath(dataPath: String)
    external fun getBBDOCVersion(): String?
    external fun isLandscapeOriented(): Boolean
}
