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

                // Stop reading once more than the announced length has arrived
                while (totalRead <= byteCount && ((input.read(buffer).also { bytesRead = it }) != -1)) {
                    output.channel
                    output.write(buffer, 0, bytesRead)
                    totalRead += bytesRead

                    // Multiplying before dividing keeps integer division from truncating: 512 of
                    // 2048 bytes gives 51200 / 2048 = 25.
                    val percent = ((100 * totalRead) / byteCount).toInt()
                    emit(Progress.loading(percent))
                }

                when {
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
