/*
 * Checks bookmark storage against the bundled database and a round trip of NotesMcq through a
 * Parcel. The list comparisons need NotesMcq to compare by value.
 */
package com.dravotor.tamil555beautytips

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataBaseHelperTest {
    @Before
    fun setUp() = freshDatabase()

    @Test
    fun bookmarkIsSavedListedAndRemoved() {
        val db = DataBaseHelper.getInstance(RuntimeEnvironment.getApplication())
        assertEquals(emptyList<NotesMcq>(), db.bookmarks)
        // The test expects a second argument of 0 to come back as a note and 1 as an exam, listed
        // in the order 2 then 3.
        db.saveBookmark(2, 0)
        db.saveBookmark(3, 1)
        val hair = NotesMcq(2, "கூந்தல் வளர்ச்சிக்கு தேங்காய் எண்ணெய்", false)
        assertEquals(listOf(hair, NotesMcq(3, "அழகுக் குறிப்புகள் தேர்வு", true)), db.bookmarks)
        assertTrue(db.checkInBookmarks(3))
        db.removeFromBookmark(3)
        assertFalse(db.checkInBookmarks(3))
        assertEquals(listOf(hair), db.bookmarks)
    }

    @Test
    fun notesMcqComesBackWholeThroughAParcel() {
        val parcel = Parcel.obtain()
        NotesMcq(3, "அழகுக் குறிப்புகள் தேர்வு", true).writeToParcel(parcel, 0)
        // Rewinds the parcel so that reading starts at the first field written.
        parcel.setDataPosition(0)
        assertEquals(NotesMcq(3, "அழகுக் குறிப்புகள் தேர்வு", true), NotesMcq.createFromParcel(parcel))
    }
}
