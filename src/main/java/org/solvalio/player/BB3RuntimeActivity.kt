/*
 * Implements BBRuntimeInterface with JNI-backed methods, so calls fail until their native code is
 * loaded.
 */
package org.solvalio.player

class BB3RuntimeActivity: BBRuntimeInterface {
    external override fun isBBDOCLoadable(): Boolean
    external override fun setDataPath(dataPath: String)
    external override fun getBBDOCVersion(): String?
    external override fun isLandscapeOriented(): Boolean
}
