/*
 * Checks the note screen opened from the dashboard's first two rows. It covers the text shown, the
 * bookmark toggle and how it follows database changes made elsewhere, sharing, the text size
 * dialog, night mode, and the banner and interstitial ads. Icons are compared by the drawable
 * resource each image button was last given, and interstitials by counting the log entries that
 * StartAppAd.showAd writes under its tag.
 */
package com.dravotor.tamil555beautytips

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class NotesActivityTest {
    @Before
    fun setUp() = freshDatabase()

    /**
     * Robolectric's shadow keeps the resource id a drawable was made from, which tells the outline
     * icon apart from the filled one.
     */
    private fun NotesActivity.icon(id: Int) = shadowOf(findViewById<ImageButton>(id).drawable).createdFromResId

    @Test
    fun showsTheTitleAndTextOfEachNote() {
        val face = openRow(0, NotesActivity::class.java).get()
        assertEquals("முகப்பொலிவுக்கு கடலை மாவு", face.text(R.id.tv_title))
        assertTrue(face.text(R.id.tv_content).startsWith("கடலை மாவுடன் சிறிது மஞ்சளும்"))
        val hair = openRow(1, NotesActivity::class.java).get()
        assertEquals("கூந்தல் வளர்ச்சிக்கு தேங்காய் எண்ணெய்", hair.text(R.id.tv_title))
        assertTrue(hair.text(R.id.tv_content).startsWith("தேங்காய் எண்ணெயை இளஞ்சூடாக்கி"))
    }

    @Test
    fun bookmarkButtonSavesAndRemovesAndIsReadOnResume() {
        val screen = openRow(0, NotesActivity::class.java)
        val notes = screen.get()
        val db = DataBaseHelper.getInstance(notes)
        assertEquals(R.drawable.ic_favourite, notes.icon(R.id.ib_addToFav))
        notes.tap(R.id.ib_addToFav)
        assertEquals(R.drawable.ic_favourite_fill, notes.icon(R.id.ib_addToFav))
        // Row 0 has id 1, so the bookmark is saved under 1.
        assertTrue(db.checkInBookmarks(1))

        db.removeFromBookmark(1)
        // The bookmark is removed without the screen knowing; the icon is expected back to the
        // outline after pause and resume, so the state is read again on resume.
        screen.pause().resume()
        assertEquals(R.drawable.ic_favourite, notes.icon(R.id.ib_addToFav))
        notes.tap(R.id.ib_addToFav)
        // After the resume, two taps add the bookmark and then remove it, leaving none.
        notes.tap(R.id.ib_addToFav)
        assertEquals(R.drawable.ic_favourite, notes.icon(R.id.ib_addToFav))
        assertFalse(db.checkInBookmarks(1))
    }

    @Test
    fun shareSendsTheNoteTextThroughAChooser() {
        val notes = openRow(1, NotesActivity::class.java).get()
        notes.tap(R.id.ib_share)
        val chooser = shadowOf(notes).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        // The chooser wraps a plain-text send whose text is the note's content.
        assertEquals(notes.text(R.id.tv_content), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun textSizePickerSetsTheTextAndTitleOnBothScreens() {
        val notes = openRow(0, NotesActivity::class.java).get()
        // The picker runs from 14 to 25, and the heading is set 4 above the picked size: 20 gives
        // 24 here, and 17 gives 21 for the exam's heading below.
        assertEquals(14..25, notes.pickTextSize(20))
        assertEquals(20f, notes.findViewById<TextView>(R.id.tv_content).textSize)
        assertEquals(24f, notes.findViewById<TextView>(R.id.tv_title).textSize)

        val mcq = openRow(2, McqActivity::class.java).get()
        assertEquals(14..25, mcq.pickTextSize(17))
        for (id in listOf(R.id.tv_question, R.id.rb_optionOne, R.id.rb_optionTwo, R.id.rb_optionThree, R.id.rb_optionFour))
            assertEquals(17f, mcq.findViewById<TextView>(id).textSize)
        assertEquals(21f, mcq.findViewById<TextView>(R.id.tv_ques).textSize)
    }

    @Test
    fun nightModeSwitchesColoursAndIconOnEachTap() {
        val notes = openRow(0, NotesActivity::class.java).get()
        // The lambdas read the colours when they are called, after each tap.
        val background = { (notes.findViewById<View>(R.id.rl_notes).background as ColorDrawable).color }
        val textColours = { listOf(R.id.tv_title, R.id.tv_content).map { notes.findViewById<TextView>(it).currentTextColor } }

        notes.tap(R.id.ib_nightMode)
        assertEquals(ContextCompat.getColor(notes, R.color.colorNightPrimary), background())
        val night = ContextCompat.getColor(notes, R.color.nightModeTextColor)
        assertEquals(listOf(night, night), textColours())
        assertEquals(R.drawable.ic_night_mode_fill, notes.icon(R.id.ib_nightMode))

        // The second tap turns night mode off again, with a white background and the light theme's
        // primary text colour.
        notes.tap(R.id.ib_nightMode)
        assertEquals(Color.WHITE, background())
        @Suppress("DEPRECATION")
        val day = ContextCompat.getColor(notes, android.R.color.primary_text_light)
        assertEquals(listOf(day, day), textColours())
        assertEquals(R.drawable.ic_night_mode, notes.icon(R.id.ib_nightMode))
    }

    @Test
    fun bannerShowsBelowTheContentAndButtonsButBackShowAnInterstitial() {
        val notes = openRow(0, NotesActivity::class.java).get()
        assertEquals(View.VISIBLE, notes.findViewById<View>(R.id.adView).visibility)
        val rules = (notes.findViewById<View>(R.id.sv).layoutParams as RelativeLayout.LayoutParams).rules
        // The scroll view sits above the banner, so the banner does not cover the note.
        assertEquals(R.id.adView, rules[RelativeLayout.ABOVE])

        // StartAppAd.showAd writes one log entry under that tag for each interstitial, so counting
        // the entries counts the interstitials shown.
        val interstitials = { ShadowLog.getLogsForTag("StartAppAd").size }
        for (id in listOf(R.id.ib_share, R.id.favourites_menu, R.id.ib_addToFav, R.id.ib_changeFont, R.id.ib_nightMode)) {
            val before = interstitials()
            notes.tap(id)
            // Each of these five buttons shows exactly one interstitial when tapped.
            assertEquals(before + 1, interstitials())
        }
        notes.tap(R.id.ib_back)
        // The back button adds no interstitial to the five and finishes the screen.
        assertEquals(5, interstitials())
        assertTrue(notes.isFinishing)
    }
}
