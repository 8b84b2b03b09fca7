/*
 * Sealed root of the download outcomes. Its companion factories build the DownloadProgress,
 * DownloadSuccess and DownloadError subclasses, so a when over a result can cover every case.
 */
package com.renletor.bbworld.models

sealed class DownloadProgressResult<T> {

    companion object {

        fun <T> success(data: T): DownloadSuccess<T> {
            return DownloadSuccess<T>(data)
        }
        fun <T> initial(): DownloadProgress<T> {
            return DownloadProgress<T>(0)
        }

        fun <T> loading(percent: Int): DownloadProgress<T> {
            return DownloadProgress<T>(percent)
        }

        fun <T> error(isNetworkError: Boolean = false): DownloadError<T> {
            return DownloadError<T>(isNetworkError)
        }
    }
}
