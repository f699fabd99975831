/*
 * Walks the exam screen opened from the dashboard's third row: moving between its four questions,
 * the choice and attempt count kept for each question, the answer dialog, the score dialog and the
 * answer list that follows it. Helpers find a question's right option by its text in rightOptions,
 * so the tests hold whatever order the questions come in. An emptied answers table and an item
 * without questions show how the screen handles missing data.
 */
package com.dravotor.tamil555beautytips

import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class McqActivityTest {
    // The right option of each question in the bundled database; the third has no explanation.
    private val rightOptions = mapOf(
            "முகப்பொலிவுக்கு கடலை மாவுடன் எதைக் கலக்கலாம்?" to "மஞ்சள்",
            "கூந்தல் வளர்ச்சிக்கு உதவும் எண்ணெய் எது?" to "தேங்காய் எண்ணெய்",
            "கண்களுக்குக் கீழ் உள்ள கருவளையம் நீங்க எதை வைக்கலாம்?" to "வெள்ளரிக்காய்த் துண்டுகள்",
            "உதடு வெடிப்பைத் தடுக்க எதைப் பூசலாம்?" to "தேன்")
    /**
     * The four option buttons in screen order, used to read option texts and to pick one to click.
     */
    private val optionIds = listOf(R.id.rb_optionOne, R.id.rb_optionTwo, R.id.rb_optionThree, R.id.rb_optionFour)

    @Before
    fun setUp() = freshDatabase()

    private fun exam() = openRow(2, McqActivity::class.java).get()
    private fun McqActivity.checkedId() = findViewById<RadioGroup>(R.id.rg_options).checkedRadioButtonId
    private fun View.checkedText(): String {
        val group = findViewById<RadioGroup>(R.id.rg_options)
        // When nothing is checked the id is -1, the lookup gives null, and the null-safe call
        // turns that into the text "null".
        return group.findViewById<RadioButton>(group.checkedRadioButtonId)?.text.toString()
    }
    /**
     * Clicks the first option whose text does or does not equal the right option of the question
     * on screen; with right false, that is the first wrong option.
     */
    private fun McqActivity.choose(right: Boolean) = optionIds.map { findViewById<RadioButton>(it) }
            .first { (it.text == rightOptions[text(R.id.tv_question)]) == right }.performClick()

    @Test
    fun nextAndPrevStepThroughFourOptionQuestions() {
        val mcq = exam()
        val seen = mutableListOf<String>()
        for (number in 1..4) {
            assertEquals("Question $number", mcq.text(R.id.tv_questionNumber))
            assertEquals(number > 1, mcq.findViewById<View>(R.id.b_prev).isEnabled)
            assertEquals(4, optionIds.map { mcq.text(it) }.filter { it.isNotBlank() }.toSet().size)
            seen += mcq.text(R.id.tv_question)
            if (number < 4) mcq.tap(R.id.b_next)
        }
        // The questions are compared as sets, so the test does not fix their order.
        assertEquals(rightOptions.keys, seen.toSet())
        mcq.tap(R.id.b_prev)
        assertEquals(seen[2], mcq.text(R.id.tv_question))
    }

    @Test
    fun eachQuestionKeepsItsChoiceAndCountsAsAttemptedOnce() {
        val mcq = exam()
        assertEquals("Attempted: 0 / 4", mcq.text(R.id.tv_questionsAttempted))
        mcq.tap(R.id.rb_optionTwo)
        mcq.tap(R.id.b_next)
        assertEquals("Attempted: 1 / 4", mcq.text(R.id.tv_questionsAttempted))
        assertEquals(-1, mcq.checkedId())
        mcq.tap(R.id.rb_optionThree)
        mcq.tap(R.id.b_prev)
        assertEquals(R.id.rb_optionTwo, mcq.checkedId())
        mcq.tap(R.id.rb_optionFour)
        mcq.tap(R.id.b_next)
        // Question 1 changed from option two to four, yet the count rose only by question 2's
        // answer, to 2 and not 3, so a changed answer is not counted again.
        assertEquals(R.id.rb_optionThree, mcq.checkedId())
        assertEquals("Attempted: 2 / 4", mcq.text(R.id.tv_questionsAttempted))
        mcq.tap(R.id.b_prev)
        assertEquals(R.id.rb_optionFour, mcq.checkedId())
    }

    @Test
    fun showAnswerChecksTheRightOptionWithItsExplanation() {
        val mcq = exam()
        for (number in 1..4) {
            val question = mcq.text(R.id.tv_question)
            mcq.tap(R.id.b_showAnswer)
            val dialog = latestDialog().window!!.decorView
            assertEquals(question, dialog.text(R.id.tv_question))
            assertEquals(rightOptions[question], dialog.checkedText())
            val noExplanation = question.contains("கருவளையம்")
            // Only the question matched by that substring is expected to show the "No Explanation"
            // text; each other question shows its own explanation.
            assertEquals(noExplanation, dialog.text(R.id.tv_explanation) == "No Explanation")
            latestDialog().press(DialogInterface.BUTTON_POSITIVE)
            mcq.tap(R.id.b_next)
        }
    }

    @Test
    fun lastNextShowsTheScoreThenTheAnswersOrCloses() {
        val mcq = exam()
        // Two right, one wrong and one left unanswered score 2.
        mcq.choose(true)
        mcq.tap(R.id.b_next)
        mcq.choose(true)
        mcq.tap(R.id.b_next)
        mcq.choose(false)
        mcq.tap(R.id.b_next)
        // The fourth question is skipped, and next on the last question ends the exam instead of
        // moving on.
        mcq.tap(R.id.b_next)
        val result = latestDialog()
        assertEquals("Exam Over!", result.text(android.support.v7.appcompat.R.id.alertTitle))
        assertEquals("You scored 2 out of 4", result.text(android.R.id.message))
        result.press(DialogInterface.BUTTON_POSITIVE)
        // The positive button hides the question card and shows every question in the answer list
        // with its right option checked.
        assertEquals(View.GONE, mcq.findViewById<View>(R.id.cv_question).visibility)
        val answers = mcq.findViewById<RecyclerView>(R.id.rv_answers).laidOut()
        assertEquals(View.VISIBLE, answers.visibility)
        assertEquals(4, answers.childCount)
        for (i in 0 until answers.childCount) {
            val row = answers.getChildAt(i)
            assertEquals(rightOptions[row.text(R.id.tv_question)], row.checkedText())
            assertNotEquals("", row.text(R.id.tv_explanation))
        }
        assertFalse(mcq.isFinishing)

        // On a second screen, four nexts with nothing chosen reach the score dialog with 0, and
        // the negative button closes the screen.
        val again = exam()
        repeat(4) { again.tap(R.id.b_next) }
        assertEquals("You scored 0 out of 4", latestDialog().text(android.R.id.message))
        latestDialog().press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(again.isFinishing)
    }

    @Test
    fun answersWithoutAMatchingOptionShowNoneChecked() {
        // Empties the answers table before the screen opens, so no question has a right option to
        // check or an explanation to show.
        DataBaseHelper.getInstance(RuntimeEnvironment.getApplication()).writableDatabase.delete("mcq_answers", null, null)
        val mcq = exam()
        mcq.tap(R.id.b_showAnswer)
        val dialog = latestDialog().window!!.decorView
        assertEquals(-1, dialog.findViewById<RadioGroup>(R.id.rg_options).checkedRadioButtonId)
        assertEquals("No Explanation", dialog.text(R.id.tv_explanation))
        latestDialog().press(DialogInterface.BUTTON_POSITIVE)
        // Three nexts reach the last question, and the fourth brings up the score dialog, whose
        // positive button leads to the answer list.
        repeat(4) { mcq.tap(R.id.b_next) }
        latestDialog().press(DialogInterface.BUTTON_POSITIVE)
        val answers = mcq.findViewById<RecyclerView>(R.id.rv_answers).laidOut()
        assertEquals(4, answers.childCount)
        for (i in 0 until answers.childCount)
            assertEquals(-1, answers.getChildAt(i).findViewById<RadioGroup>(R.id.rg_options).checkedRadioButtonId)
    }

    @Test
    fun examWithoutQuestionsSaysSoAndCloses() {
        val context = RuntimeEnvironment.getApplication()
        // Id 1 is a note, which has no questions, so the screen shows a toast and finishes at
        // once; no title is sent.
        val intent = Intent(context, McqActivity::class.java).putExtra("parent_id", 1)
        val mcq = launch(McqActivity::class.java, intent).get()
        assertEquals("No Questions found!!", ShadowToast.getTextOfLatestToast())
        assertTrue(mcq.isFinishing)
    }

    @Test
    fun bannerKeepsTheAnswerListAboveIt() {
        val mcq = exam()
        assertEquals(View.VISIBLE, mcq.findViewById<View>(R.id.adView).visibility)
        val rules = (mcq.findViewById<View>(R.id.rv_answers).layoutParams as RelativeLayout.LayoutParams).rules
        // The list's layout rule names the banner as the view it sits above, so the banner does
        // not cover the last answers.
        assertEquals(R.id.adView, rules[RelativeLayout.ABOVE])
    }
}
