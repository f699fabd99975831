/*
 * Drives the dashboard both as the launcher screen and as the bookmark list, checking the titles
 * it shows and the intent each row tap sends. The bookmark path runs through the note screen: its
 * bookmark button writes to the database, its bookmarks button starts the dashboard with the flag
 * set, and the flag comes back to the note opened from that list.
 */
package com.dravotor.tamil555beautytips

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {
    /**
     * The three top-level titles in the order the dashboard lists them; the first test expects
     * their database ids to be 1, 2 and 3.
     */
    private val face = "முகப்பொலிவுக்கு கடலை மாவு"
    private val hair = "கூந்தல் வளர்ச்சிக்கு தேங்காய் எண்ணெய்"
    private val exam = "அழகுக் குறிப்புகள் தேர்வு"

    @Before
    fun setUp() = freshDatabase()

    @Test
    fun listsTopLevelItemsAndOpensNotesAndExams() {
        val dashboard = launch(DashboardActivity::class.java).get()
        assertEquals(listOf(face, hair, exam), shownTitles(dashboard.findViewById(R.id.rv)))

        val note = dashboard.tapRow(0)
        assertEquals(NotesActivity::class.java.name, note.component!!.className)
        assertEquals(1, note.getIntExtra("parent_id", 0))
        assertEquals(face, note.getStringExtra("title"))

        // Row 2 is the exam, so its tap starts the exam screen with id 3 instead of the note
        // screen.
        val mcq = dashboard.tapRow(2)
        assertEquals(McqActivity::class.java.name, mcq.component!!.className)
        assertEquals(3, mcq.getIntExtra("parent_id", 0))
        assertEquals(exam, mcq.getStringExtra("title"))
    }

    @Test
    fun bookmarksButtonListsBookmarkedNotes() {
        val notes = openRow(1, NotesActivity::class.java).get()
        assertEquals(View.VISIBLE, notes.findViewById<View>(R.id.favourites_menu).visibility)
        notes.tap(R.id.ib_addToFav)
        notes.tap(R.id.favourites_menu)

        val sent = shadowOf(notes).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, sent.component!!.className)
        assertTrue(sent.getBooleanExtra("isBookmarks", false))
        val bookmarks = launch(DashboardActivity::class.java, sent).get()
        assertEquals(listOf(hair), shownTitles(bookmarks.findViewById(R.id.rv)))
        val opened = launch(NotesActivity::class.java, bookmarks.tapRow(0)).get()
        assertEquals(hair, opened.text(R.id.tv_title))
        // A note opened from the bookmark list gets the flag in its intent, and the test expects
        // it to hide its bookmarks button.
        assertEquals(View.GONE, opened.findViewById<View>(R.id.favourites_menu).visibility)
    }
}
