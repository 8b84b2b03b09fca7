/*
 * Records one progress state with a percent and an optional message, and can turn it into the
 * matching download result. The factories fix the percent: zero at the start, 100 on success or
 * error.
 */
package com.renletor.bbworld.models

data class Progress(
        val state: ProgressState,
        val percent: Int,
        val message:String?
) {
    companion object {
        fun initial(): Progress {
            return Progress(ProgressState.Loading, 0, null)
        }

        fun loading(percent: Int): Progress {
            return Progress(ProgressState.Loading, percent, null)
        }

        fun success(): Progress {
            return Progress(ProgressState.Success, 100, null)
        }

        fun error(message:String): Progress {
            return Progress(ProgressState.Error, 100, message)
        }
    }

    fun <T> toResult(data: T? = null): DownloadProgressResult<T> {
        return when(state) {
            ProgressState.Loading -> DownloadProgressResult.loading(percent)
            // Success needs data that is not null; with the default null, !! throws
            // NullPointerException.
            ProgressState.Success -> DownloadProgressResult.success<T>(data!!)
            // The message is dropped here, and isNetworkError is always false.
            ProgressState.Error -> DownloadProgressResult.error(false)
        }
    }
}
