package com.renletor.bbworld.repositories

import android.content.Context
import com.renletor.bbworld.StandIn
import com.renletor.bbworld.databases.DownloadDao
import com.renletor.bbworld.models.DownloadError
import com.renletor.bbworld.models.DownloadSuccess
import com.renletor.bbworld.models.Progress
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.Bit
import com.renletor.bbworld.models.network.responses.StreamResponse
import com.renletor.bbworld.utils.size
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.asResponseBody
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DownloadRepositoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() {
            StandIn.server
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun aZipSentWithoutItsLengthIsDownloadedWhole() = runBlocking {
        val file = File.createTempFile("bit", ".zip")
        // A content length of -1 means the length is unknown; the file must still get every byte,
        // and the last progress item must be success.
        val body = Buffer().writeUtf8("zip bytes").asResponseBody(null, -1)
        assertEquals(Progress.success(), StreamResponse(body).downloadToFile(file).toList().last())
        assertEquals("zip bytes", file.readText())
    }

    @Test
    fun aPlayedBitIsDownloadedUnzippedAndRecorded() = runBlocking {
        // Restores a lasting token lifetime in case the shared server was left at 0.
        StandIn.server.setAccessTokenLifetime(3600)
        val (access, refresh) = StandIn.server.signIn("player@example.com", "secret")
        val koin = GlobalContext.get()
        val bit = Bit("bit-cave-runner", "Cave Runner")

        // Measured in seconds to match downloadedAt, so the window before..now covers a second
        // boundary.
        val before = System.currentTimeMillis() / 1000
        val results = koin.get<DownloadRepository>()
            .getDownload(bit, TokenSet(access, refresh), koin.get<Context>().filesDir.path).toList()

        val download = (results.last() as DownloadSuccess).data
        assertTrue(download.downloadedAt in before..System.currentTimeMillis() / 1000) // to the second
        assertEquals("BB3", download.runtime)
        // The zip was unpacked: the folder at path holds game.bbdoc, whose text starts with
        // "version=".
        assertTrue(File(download.path, "game.bbdoc").readText().startsWith("version="))
        // The recorded byte count equals the unpacked folder's size as given by size().
        assertEquals(File(download.path).size(), download.bytes)
        // Played again, the recorded copy is used.
        val again = koin.get<DownloadRepository>()
            .getDownload(bit, TokenSet(access, refresh), koin.get<Context>().filesDir.path).toList()
        // The second call returns the same record, downloadedAt included.
        assertEquals(download, (again.last() as DownloadSuccess).data)
    }

    @Test
    fun onlyTheNewestDownloadsAreKept() = runBlocking {
        val (access, refresh) = StandIn.server.signIn("keeper@example.com", "secret")
        val koin = GlobalContext.get()
        // Downloaded one after another in this order, so the first is the oldest.
        val ids = listOf("bit-cave-runner", "bit-block-logic", "bit-tide-tales", "bit-sky-hopper")

        val paths = ids.map {
            val results = koin.get<DownloadRepository>()
                .getDownload(Bit(it, it), TokenSet(access, refresh), koin.get<Context>().filesDir.path).toList()
            (results.last() as DownloadSuccess).data.path
        }

        // After four downloads only the last three rows remain, and the first one is gone.
        assertEquals(ids.drop(1).toSet(), koin.get<DownloadDao>().getAll().map { it.id }.toSet())
        // The dropped download's folder is removed from disk as well.
        assertEquals(listOf(false, true, true, true), paths.map { File(it).exists() })
    }

    @Test
    fun aPricedBitWithTooFewGemsIsNeitherDownloadedNorPaid() = runBlocking {
        val (access, refresh) = StandIn.server.signIn("short@example.com", "secret")
        // 29 gems against a price of 30 leaves the user one gem short.
        StandIn.server.setGems("short@example.com", 29)
        val koin = GlobalContext.get()
        val dir = koin.get<Context>().filesDir

        val results = koin.get<DownloadRepository>()
            .getDownload(Bit("bit-neon-drift", "Neon Drift", bitPrice = 30), TokenSet(access, refresh), dir.path).toList()

        assertTrue(results.last() is DownloadError)
        assertTrue(koin.get<DownloadDao>().getAll().isEmpty())
        // Neither the folder nor the zip is left under filesDir.
        assertFalse(File(dir, "bit-neon-drift").exists() || File(dir, "bit-neon-drift.zip").exists())
        // The balance is still 29, so nothing was charged.
        assertEquals(29, StandIn.server.gems("short@example.com"))
    }
}
