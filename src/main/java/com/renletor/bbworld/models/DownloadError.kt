/*
 * The error outcome of a download, with a flag that defaults to false.
 */
package com.renletor.bbworld.models

class DownloadError<T>(val isNetworkError:Boolean = false): DownloadProgressResult<T>()
