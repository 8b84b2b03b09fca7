/*
 * Shared contract for the native runtimes; the version may be null.
 */
package org.solvalio.player

interface BBRuntimeInterface {
    fun isBBDOCLoadable(): Boolean
    fun setDataPath(dataPath: String)
    fun getBBDOCVersion(): String?
    fun isLandscapeOriented(): Boolean
}
