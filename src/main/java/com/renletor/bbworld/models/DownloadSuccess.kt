/*
 * The finished outcome of a download, carrying the data it produced.
 */
package com.renletor.bbworld.models

class DownloadSuccess<T>(val data: T): DownloadProgressResult<T>()
