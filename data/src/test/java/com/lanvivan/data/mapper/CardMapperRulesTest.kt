/*
 * Checks LibraryCardMapper, AudioCardMapper and the entity extension functions on single entities,
 * with no Android runtime. The tests cover how state strings pick a domain state or drop the card,
 * and how isPublic, null and empty values are read. They also check which defaults fill a request
 * body, and that a domain card comes back unchanged after a trip to the entity and back.
 */
package com.lanvivan.data.mapper

import com.lanvivan.data.local.entity.table.AudioCardEntity
import com.lanvivan.data.local.entity.table.LibraryCardEntity
import com.lanvivan.data.local.entity.table.ViewingEntity
import com.lanvivan.domain.model.ICard
import com.lanvivan.domain.model.LibraryCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The branching rules of the card mappers that the library and its sync rest on. */
class CardMapperRulesTest {

    @Test
    fun libraryCardEntityToDomainMapsStatesVisibilityAndEmptyValues() {
        // 'reading' maps to IN_PROGRESS, and with isPublic true the card is not hidden. A null
        // progress reads as 0, while a zero size and an empty chapterUuid both read as null.
        val card = LibraryCardMapper.entityToDomain(
            LibraryCardEntity(uuid = "c1", state = "reading", isPublic = true, progress = null, sizeBytes = 0L, chapterUuid = "")
        )!!
        assertEquals(ICard.State.IN_PROGRESS, card.state)
        assertFalse(card.isHidden)
        assertEquals(0, card.progress)
        assertNull(card.sizeBytes)
        assertNull(card.chapterUuid)

        assertTrue(LibraryCardMapper.entityToDomain(LibraryCardEntity(uuid = "c2", state = "pending", isPublic = false))!!.isHidden)
        // A 'removed' state yields null instead of a card, while an unknown state such as 'lost'
        // throws IllegalArgumentException.
        assertNull(LibraryCardMapper.entityToDomain(LibraryCardEntity(uuid = "c3", state = "removed")))
        try {
            LibraryCardMapper.entityToDomain(LibraryCardEntity(uuid = "c4", state = "lost"))
            throw AssertionError("an unknown state maps")
        } catch (expected: IllegalArgumentException) {
        }
    }

    @Test
    fun audioCardStatesMapBetweenEntityDomainAndModel() {
        // For audio cards, the entity state 'to_listen' is PENDING in the domain and 'pending'
        // toward the server.
        assertEquals(ICard.State.PENDING, AudioCardMapper.entityToDomain(AudioCardEntity(uuid = "a1", state = "to_listen"))!!.state)
        assertNull(AudioCardMapper.entityToDomain(AudioCardEntity(uuid = "a2", state = "removed")))
        assertEquals("pending", AudioCardMapper.entityStateToModel("to_listen"))
    }

    @Test
    fun entitiesBecomeRequestBodiesWithTheirDefaults() {
        // A null isPublic goes out as false, and a null cfi goes out as an empty string.
        val dto = LibraryCardEntity(uuid = "c1", state = "finished", isPublic = null, cfi = null, fragment = "f1").toLibraryCardDto()
        assertEquals("finished", dto.state)
        assertFalse(dto.`public`)
        assertEquals("", dto.cfi)
        assertEquals("f1", dto.fragment)

        // Positions 0 and null both go out as 1, and 4 goes out as 5. This fits the stored
        // position plus one, with null counted as 0.
        assertEquals(1, ViewingEntity(uuid = "v1", position = 0).toViewingModel().position)
        assertEquals(5, ViewingEntity(uuid = "v2", position = 4).toViewingModel().position)
        assertEquals(1, ViewingEntity(uuid = "v3", position = null).toViewingModel().position)
    }

    @Test
    fun aSavedLibraryCardReadsBackAsItWas() {
        val card = LibraryCard(
            "c1", 40, ICard.State.IN_PROGRESS, false, 1L, 2L, 0L, null, null, null, null,
            null, 3, false, 0L, "cycle"
        )
        // domainToEntity gets 0L as its second argument here, and the card compares equal after
        // the round trip.
        assertEquals(card, LibraryCardMapper.entityToDomain(LibraryCardMapper.domainToEntity(card, 0L)))
    }
}
