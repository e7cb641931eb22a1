/*
 * Checks Level's text and lookups under Robolectric. DAILY's label is read through the App context
 * that start-up fills in. The test also checks the string forms of other levels and the order of
 * the selectable list. fromLevelNo must map -8 to L08 and 7 to HOUSE_AD, and must return null for
 * 8.
 */
package app.level

import app.App
import app.level.Level.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LevelTest {
    @Test
    fun labels() {
        assertEquals("Level -1", DAILY.label(App.instance.context))
        assertEquals("Tutorial", TUTORIAL.toString())
        assertEquals("Level 3", L03.toString())
        assertEquals("More games", HOUSE_AD.toString())
    }

    @Test
    fun selectableLevelsAndLookUp() {
        assertEquals(listOf(TUTORIAL, L01, L02, L03, L04, L05, L06), Level.SELECTABLE_LEVELS.toList())
        assertEquals(L08, Level.fromLevelNo(-8))
        assertEquals(HOUSE_AD, Level.fromLevelNo(7))
        assertNull(Level.fromLevelNo(8))
    }
}
