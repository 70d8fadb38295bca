/*
 * Runs on the plain JVM, without Robolectric, and tests the runtime.jvm helpers and
 * InstaResponse's equality after Gson parsing. The helpers covered are boxing of primitive
 * classes, copying a collection to an array when its size and its iteration disagree, and reuse of
 * a caller's array. The equality checks compare equals and hashCode for responses with and without
 * a graphql part.
 */
package com.s.status

import app.model.insta.InstaResponse
import com.google.gson.Gson
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import runtime.jvm.internal.collectionToArray
import runtime.jvm.internal.collectionToArrayTyped
import runtime.jvm.javaObjectType

class RuntimeJvmTest {

    /** A collection whose size is not what its iterator yields, as a concurrently changed one. */
    private class Claiming(private val claimed: Int, private val items: List<String>) : AbstractCollection<String>() {
        override val size get() = claimed
        override fun iterator() = items.iterator()
    }

    @Test
    fun javaObjectTypeBoxesPrimitivesAndKeepsOtherClasses() {
        assertEquals(listOf(java.lang.Integer::class.java, java.lang.Boolean::class.java, java.lang.Character::class.java, String::class.java),
                listOf(Int::class.javaObjectType, Boolean::class.javaObjectType, Char::class.javaObjectType, String::class.javaObjectType))
    }

    @Test
    fun collectionToArrayGrowsAndTrimsToWhatTheIteratorYields() {
        // With a claimed size of 2 and three items, the array grows to 3; with 3 claimed and one
        // item, it is trimmed to 1.
        assertArrayEquals(arrayOf("a", "b", "c"), collectionToArray(Claiming(2, listOf("a", "b", "c"))))
        assertArrayEquals(arrayOf("a"), collectionToArray(Claiming(3, listOf("a"))))
        // An empty iteration returns the same shared empty array as an empty list does, whatever
        // size is claimed.
        assertSame(collectionToArray(emptyList<String>()), collectionToArray(Claiming(1, emptyList())))
    }

    @Test
    fun collectionToArrayTypedReusesALargeEnoughArrayAndElseMakesOneOfItsType() {
        val large = arrayOf("x", "x", "x", "x")
        assertSame(large, collectionToArrayTyped(listOf("a", "b"), large))
        // The slot right after the last element is set to null, as Collection.toArray requires,
        // and the later slots keep their old contents.
        assertArrayEquals(arrayOf("a", "b", null, "x"), large)

        val made = collectionToArrayTyped(listOf("a", "b"), arrayOf<String>())
        assertArrayEquals(arrayOf("a", "b"), made)
        assertEquals(String::class.java, made.javaClass.componentType)
    }

    @Test
    fun responsesWithoutGraphqlAreEqualAndUnlikeOnesWithIt() {
        val gson = Gson()
        val none = gson.fromJson("{}", InstaResponse::class.java)
        val some = gson.fromJson("""{"graphql":{"data":{"media":"m"}}}""", InstaResponse::class.java)

        assertEquals(gson.fromJson("{}", InstaResponse::class.java), none)
        assertEquals(0, none.hashCode())
        assertNotEquals(none, some)
        assertEquals("m", some.graphql.data.media)
    }
}
