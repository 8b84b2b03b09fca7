package com.renletor.bbworld.models.network.responses

import com.renletor.bbworld.models.Progress
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

class StreamResponse(private val response: ResponseBody) {

    private fun stream() = response.byteStream()

    private val byteCount = response.contentLength()

    /**
     * Emits initial, then one loading value per buffer read, then exactly one success or error.
     */
    suspend fun downloadToFile(file: File): Flow<Progress> =  flow {
        emit(Progress.initial())

        stream().use { input ->
            file.outputStream().use { output ->
                var bytesRead = 0
                var totalRead = 0L
                val buffer = ByteArray(1024)

                // Stop reading once more than the announced length has arrived; a body of unknown
                // length (-1) is read to its end
                while ((byteCount < 0 || totalRead <= byteCount) && ((input.read(buffer).also { bytesRead = it }) != -1)) {
                    output.write(buffer, 0, bytesRead)
                    totalRead += bytesRead

                    // Multiplying before dividing keeps integer division from truncating: 512 of
                    // 2048 bytes gives 51200 / 2048 = 25. An unknown length reports 0.
                    val percent = if (byteCount > 0) ((100 * totalRead) / byteCount).toInt() else 0
                    emit(Progress.loading(percent))
                }

                when {
                    byteCount < 0 ->
                        emit(Progress.success())
                    totalRead < byteCount ->
                        emit(Progress.error("Missing bytes"))
                    totalRead > byteCount ->
                        emit(Progress.error("Too many bytes"))
                    else ->
                        emit(Progress.success())
                }
            }
        }
    }
}
