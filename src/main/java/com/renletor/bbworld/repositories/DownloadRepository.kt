/*
 * Keeps unpacked bits on disk and records them in the download table, serving a stored copy when
 * it is current and otherwise fetching, unzipping and recording a new one. getDownload is the
 * entry point. It wraps downloadBit, which wraps downloadFromUrlAndUnzip, and each is a cold Flow
 * that turns lower-level progress into DownloadProgressResult values. Stored bits are pruned in
 * two ways: by count, oldest downloadedAt first, or by size in megabytes, lowest updatedAt first.
 * Both remove the unpacked directory and then the row.
 */
package com.renletor.bbworld.repositories

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.renletor.bbworld.databases.DownloadDao
import com.renletor.bbworld.models.DownloadError
import com.renletor.bbworld.models.DownloadProgress
import com.renletor.bbworld.models.DownloadProgressResult
import com.renletor.bbworld.models.DownloadSuccess
import com.renletor.bbworld.models.ProgressState
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.database.Download
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.networking.services.BuildBoxService
import com.renletor.bbworld.utils.bytesToMegabytes
import com.renletor.bbworld.utils.size
import com.renletor.bbworld.utils.unzip
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DownloadRepository(
    private val service: BuildBoxService,
    private val downloadDao: DownloadDao
) {

    companion object {
        const val TAG = "DownloadRepository"
        /**
         * Count cap, enforced after each successful download by removeObsoleteDownloads.
         */
        const val MAX_DOWNLOADS = 3
        /**
         * Size cap in megabytes used by checkCacheSize, which takes the current total from its
         * caller.
         */
        const val MAX_CACHE_SIZE_MB = 500
    }

    /**
     * The getter queries the DAO on every access, so each read of totalDownloadSize builds a new
     * mapped LiveData.
     */
    private val downloads: LiveData<List<Download>> get() = downloadDao.liveData()

    /**
     * Sum of bytes over all rows; an empty table yields 0.
     */
    val totalDownloadSize: LiveData<Long>
        get() = downloads.map { list ->
            var total = 0L
            for (d in list) total += d.bytes
            total
        }

    /**
     * Deletes only the row; the unpacked files stay on disk.
     */
    suspend fun removeDownload(bit: Bit) {
        downloadDao.delete(bit.id)
    }

    private suspend fun removeObsoleteDownloads() {
        val downloads = downloadDao.getAll()

        // With 5 rows and a cap of 3, excess is 2, so the two entries with the earliest
        // downloadedAt are removed.
        val excess = downloads.size - MAX_DOWNLOADS
        if (excess <= 0) return

        Log.d(TAG, "More than $MAX_DOWNLOADS downloads found")
        val sorted = downloads.sortedBy { it.downloadedAt }

        for (i in 0 until excess) {
            val download = sorted[i]
            Log.d(TAG, "Removing download ${download.id}")

            File(download.path).deleteRecursively()
            downloadDao.delete(download)
        }
    }

    /**
     * Sets updatedAt to now, which moves the bit to the end of removeLruBits' order. Nothing
     * happens when there is no row or its path is gone.
     */
    suspend fun updateBitPlayTime(bitId: String) {
        getDownloadInfo(bitId)?.let {
            val updated = it.copy(updatedAt = System.currentTimeMillis())
            downloadDao.replace(updated)
        }
    }

    /**
     * Subtracts the megabytes freed by each removal. For example, a total of 620 with a removed
     * bit of 150 leaves 470, which ends the loop. The loop also ends once the table is empty.
     */
    suspend fun checkCacheSize(totalSize: Int) {
        var remaining = totalSize
        while (remaining > MAX_CACHE_SIZE_MB && downloadDao.getAll().isNotEmpty()) {
            remaining -= removeLruBits()
        }
    }

    /**
     * Removes the row with the smallest updatedAt together with its directory and returns its size
     * in megabytes, or 0 when there are no rows.
     */
    suspend fun removeLruBits(): Int {
        val downloads = downloadDao.getAll()
        val sorted = downloads.sortedBy { it.updatedAt }

        Log.d(TAG, "More than $MAX_CACHE_SIZE_MB MB downloads found")
        sorted.firstOrNull()?.let {
            Log.d(TAG, "Removing bit ${it.id}")
            File(it.path).deleteRecursively()
            downloadDao.delete(it)

            return bytesToMegabytes(it.bytes)
        }

        return 0
    }

    suspend fun getDownload(
        bit: Bit,
        tokenSet: TokenSet,
        downloadsDirectory: String
    ): Flow<DownloadProgressResult<Download>> {
        // Emits initial first, then one of three things: the stored download, an error, or the
        // results from downloadBit.
        return flow {
            emit(DownloadProgressResult.initial())
            getDownloadInfo(bit)?.let {
                emit(DownloadProgressResult.success(it))
                return@flow
            }

            val token = tokenSet.accessToken

            if (token == null) {
                Log.d(TAG, "token is null")
                emit(DownloadProgressResult.error())
                return@flow
            }

            // The new row is saved before pruning, so it counts toward MAX_DOWNLOADS. Pruning
            // sorts by downloadedAt, so the new row is the last one to go.
            downloadBit(bit, token, downloadsDirectory).collect {
                if (it is DownloadSuccess) {
                    downloadDao.replace(it.data)
                    removeObsoleteDownloads()
                }

                emit(it)
            }
        }
    }

    private suspend fun getDownloadInfo(bitId: String): Download? {
        return downloadDao.get(bitId)?.takeIf { File(it.path).exists() }
    }

    /**
     * A stored updatedAt lower than the bit's means the bit changed after it was downloaded, so
     * the row is not reused.
     */
    private suspend fun getDownloadInfo(bit: Bit): Download? {
        return downloadDao.get(bit.id)?.takeIf {
            it.updatedAt >= bit.updatedAt && File(it.path).exists()
        }
    }

    private suspend fun downloadBit(
        bit: Bit,
        token: String,
        downloadsDirectory: String
    ): Flow<DownloadProgressResult<Download>> {
        return flow {
            val destinationFile = File(downloadsDirectory, "${bit.id}.zip")

            // A response that is neither a success nor an ApiErrorResponse ends the flow without
            // emitting anything.
            val response = service.gamePlay(token, bit.id)
            if (response !is ApiSuccessResponse) {
                if (response is ApiErrorResponse) {
                    emit(DownloadProgressResult.error(response.isNetworkError))
                }

                return@flow
            }

            val bitInfo = response.body.payload.searchDataBit
            // Runtime is copied onto the bit so the Download row below can store it.
            bit.runtime = bitInfo!!.Runtime!!

            downloadFromUrlAndUnzip(response.body.payload.url!!, destinationFile).collect {
                if (it is DownloadSuccess) {
                    // Size is measured on the unpacked directory, not on the zip.
                    val fileSize = it.data.size()
                    val download = Download(
                        id = bit.id,
                        path = it.data.absolutePath,
                        downloadedAt = System.currentTimeMillis() / 1000,
                        updatedAt = bit.updatedAt,
                        bytes = fileSize,
                        runtime = bit.runtime
                    )

                    emit(DownloadProgressResult.success(download))
                } else if (it is DownloadProgress) {
                    emit(DownloadProgressResult.loading(it.percent))
                } else if (it is DownloadError) {
                    emit(DownloadProgressResult.error(it.isNetworkError))
                }
            }
        }
    }

    private suspend fun downloadFromUrlAndUnzip(
        url: String,
        zipFile: File
    ): Flow<DownloadProgressResult<File>> {
        return flow {
            val response = service.downloadBitZip(url)
            if (response !is ApiSuccessResponse) {
                if (response is ApiErrorResponse) {
                    emit(DownloadProgressResult.error(response.isNetworkError))
                }

                return@flow
            }

            response.body.downloadToFile(zipFile).collect {
                when (it.state) {
                    ProgressState.Success -> {
                        // A zip named abc.zip unpacks into a sibling directory named abc, and that
                        // directory becomes the stored path.
                        val outputDirectory = File(zipFile.parent, zipFile.nameWithoutExtension)
                        unzip(zipFile, outputDirectory).collect {
                            emit(it.toResult(outputDirectory))
                        }
                    }
                    ProgressState.Loading -> {
                        emit(DownloadProgressResult.loading(it.percent))
                    }
                    ProgressState.Error -> {
                        // The partial zip is deleted before the error is reported.
                        zipFile.delete()
                        emit(DownloadProgressResult.error())
                    }
                    else -> Unit
                }
            }
        }
    }
}
