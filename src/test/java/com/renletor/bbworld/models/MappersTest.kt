/*
 * Checks that network models parsed by Gson from the server's JSON map onto Room rows and domain
 * models field by field. One bit JSON feeds several mappers. Its ISO timestamps must arrive as
 * epoch milliseconds, its nested price and creator name are flattened, and its first shared
 * document supplies the type and status. The tests also cover a bit with no creator, a premium bit
 * whose shared documents come as a single object, and an account response with no screen name.
 */
package com.renletor.bbworld.models

import android.app.Application
import com.google.gson.Gson
import com.renletor.bbworld.models.database.GlobalBit
import com.renletor.bbworld.models.database.OwnedBit
import com.renletor.bbworld.models.database.SharedStatus
import com.renletor.bbworld.models.database.SharedType
import com.renletor.bbworld.models.network.BBDoc
import com.renletor.bbworld.models.network.Bit
import com.renletor.bbworld.models.network.Category
import com.renletor.bbworld.models.network.PremiumBit
import com.renletor.bbworld.models.network.responses.AccountResponse
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MappersTest {
    private val gson = Gson()
    /**
     * The same instants as CreatedAt and UpdatedAt in the JSON below, as milliseconds, which is
     * the form the mappers store.
     */
    private val created = Instant.parse("2024-01-10T09:00:00Z").toEpochMilli()
    private val updated = Instant.parse("2024-01-11T10:30:00Z").toEpochMilli()

    /**
     * Keys are capitalised as the server sends them; the price sits in BBWorldBitPrice and the
     * creator's name in Creator.ScreenName.
     */
    private val bitJson = """{"Id":"b1","UserId":"u1","DisplayName":"Cave Runner","Runtime":"BB3",
        "BackButtonPosition":"left","ThumbnailUrl":"t.png","Bytes":2048,"Like":12,"Play":340,"Active":true,
        "CreatedAt":"2024-01-10T09:00:00Z","UpdatedAt":"2024-01-11T10:30:00Z",
        "BBWorldBitPrice":{"BitId":"b1","Price":25},"Creator":{"Id":"c1","ScreenName":"PixelFox"},
        "BBWorldSharedBBDocs":[{"Type":"PRIVATE","Status":"PENDING"}]}"""

    @Test
    fun worldApiBitsMapOntoTheirTables() {
        // toGlobalDBModel takes the list index, 4, as an argument. In the row the play count 340
        // comes before the like count 12, followed by creator PixelFox, price 25 and the shared
        // document's PRIVATE and PENDING.
        assertEquals(
            GlobalBit("b1", "Cave Runner", "BB3", "t.png", 2048, 340, 12, created, updated, "PixelFox", 25, 4,
                SharedType.PRIVATE, SharedStatus.PENDING),
            gson.fromJson(bitJson, Bit::class.java).toGlobalDBModel(4)
        )

        // The owned row keeps the same fields without creator, price or index.
        assertEquals(
            OwnedBit("b1", "Cave Runner", "BB3", "t.png", 2048, 340, 12, created, updated, SharedType.PRIVATE, SharedStatus.PENDING),
            gson.fromJson(bitJson, BBDoc::class.java).toOwnedDBModel()
        )

        // Mapping a category gives each of its bits the category id "cat", along with the creator
        // and price.
        val category = gson.fromJson("""{"id":"cat","description":"d","name":"Action","bits":[$bitJson]}""", Category::class.java).toDBModel()
        assertEquals("cat", category.bits.single().categoryId)
        assertEquals(listOf("PixelFox", 25), listOf(category.bits.single().creator, category.bits.single().price))

        val found = gson.fromJson(bitJson, Bit::class.java).toDomainBit()
        // bytes is a Long, 2048L, and updatedAt is in milliseconds.
        assertEquals(listOf("PixelFox", 25, 2048L, updated), listOf(found.creator, found.bitPrice, found.bytes, found.updatedAt))
        // A bit without its creator maps with no creator name.
        val anonymous = gson.fromJson(bitJson.replace(""","Creator":{"Id":"c1","ScreenName":"PixelFox"}""", ""), Bit::class.java)
        // The missing creator becomes an empty string, not null.
        assertEquals("", anonymous.toDomainBit().creator)
    }

    @Test
    fun premiumBitsAndTheAccountMapOntoTheirTables() {
        // Here BBWorldSharedBBDocs is a single object rather than an array, and the premium mapper
        // reads its APPROVED status.
        val premium = gson.fromJson(
            bitJson.replace("""[{"Type":"PRIVATE","Status":"PENDING"}]""", """{"Type":"PUBLIC","Status":"APPROVED"}"""),
            PremiumBit::class.java
        ).toPremiumDBModel()
        // playCount is a Long (340L), while the price and like count stay Ints.
        assertEquals(listOf(25, 340L, 12, SharedStatus.APPROVED), listOf(premium.bitPrice, premium.playCount, premium.likeCount, premium.sharedStatus))

        // The JSON has no screen name, so the row's screenName is "".
        val account = gson.fromJson(
            """{"currentPlan":{"DisplayName":"Free","Free":true},"currentUsedStorageSpace":100,"email":"e@example.com",
            "id":"u1","exportCount":2,"memberSince":5,"storageLimit":1000}""",
            AccountResponse::class.java
        ).toDBModel()
        assertEquals(listOf("u1", "", "Free", 100L, 1000L), listOf(account.id, account.screenName, account.planName, account.storageUsed, account.storageLimit))
        // An unlimited plan (no storage limit) has used no share of it.
        val unlimited = com.renletor.bbworld.models.database.Account("u1", "", "e@example.com", 5, "Pro", 2, 100, 0)
        // With 100 used against a limit of 0, the percentage is 0 rather than a division by zero.
        assertEquals(0, com.renletor.bbworld.models.domain.Account.fromDBModel(unlimited).percentCloudStorageUsed)
    }
}
