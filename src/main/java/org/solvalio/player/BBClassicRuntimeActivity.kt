/*
 * Another JNI-backed BBRuntimeInterface implementation; JNI resolves its native functions by this
 * class's name unless registered explicitly.
 */
package org.solvalio.player

class BBClassicRuntimeActivity: BBRuntimeInterface {
    external override fun isBBDOCLoadable(): Boolean
    external override fun setDataPath(dataPath: String)
    external override fun getBBDOCVersion(): String?
    external override fun isLandscapeOriented(): Boolean
}
