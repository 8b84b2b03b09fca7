/*
 * unzip is a cold Flow, so nothing is extracted until it is collected, and each collection unpacks
 * the zip again; size gives a plain file's own length.
 */
package com.renletor.bbworld.utils

import com.renletor.bbworld.models.Progress
import java.io.File
import java.io.IOException
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * Bytes of this file, or of every file under this directory.
 */
fun File.size(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }

/**
 * Unpacks zip into outDir: initial, one loading value per entry, then success, or an error when
 * the zip can't be read or written out.
 */
fun unzip(zip: File, outDir: File): Flow<Progress> = flow {
    emit(Progress.initial())
    // A file that isn't a zip makes ZipFile throw ZipException, an IOException, which the catch
    // turns into an error value.
    ZipFile(zip).use { zipFile ->
        val entries = zipFile.entries().toList()
        entries.forEachIndexed { i, entry ->
            val file = File(outDir, entry.name)
            if (entry.isDirectory) {
                file.mkdirs()
            } else {
                file.parentFile?.mkdirs()
                zipFile.getInputStream(entry).use { input -> file.outputStream().use { input.copyTo(it) } }
            }
            // Integer percentage: three entries give 33, 66 and 100.
            emit(Progress.loading(100 * (i + 1) / entries.size))
        }
    }
    emit(Progress.success())
}.catch { if (it is IOException) emit(Progress.error(it.message ?: "Unzip failed")) else throw it }
