/*
 * Runs a multiple-choice quiz for the parent id passed in the launching intent, showing one
 * question at a time with four radio options. onCreate loads every question's options and answer
 * row up front into parallel lists indexed by question position. Next and Previous call
 * saveSelection before moving currentQuestionNumber and then updateQuestion, which restores any
 * earlier pick with loadSelection. Moving past the last question opens the score dialog, which can
 * swap the quiz views for a list of all questions, options and answers. A font size picked in a
 * dialog is applied to the quiz views and passed to that answer list.
 */
package com.dravotor.tamil555beautytips

import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

import kotlinx.android.synthetic.main.activity_mcqs.*

class McqActivity : AppCompatActivity(), View.OnClickListener {
    // Counts questions answered at least once; changing an existing answer leaves it unchanged.
    private var totalQuesAttempted = 0
    // Zero-based index into questions, options, answers and selectedAnswers, kept between 0 and
    // questions.size - 1.
    private var currentQuestionNumber: Int = 0
    private val questions = ArrayList<IdValueData>()
    private val options = ArrayList<ArrayList<IdValueData>>()
    private val answers = ArrayList<IdValueData>()
    // Index of the chosen option per question, -1 when unanswered
    private val selectedAnswers = Array(10) { -1 }
    // Stays -1 until the font dialog is confirmed, and that value is what the answer list receives
    // if it is never changed.
    private var fontSize = -1f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mcqs)
        loadAds()
        b_prev.isEnabled = false
        val helper = DataBaseHelper.getInstance(this)
        // Falls back to parent id 0 when the intent carries no extra.
        val parentId = intent.getIntExtra("parent_id", 0)
        questions.addAll(helper.getQuestions(parentId.toString()))
        for (question in questions) {
            options.add(helper.getOptions(question.id.toString()))
            answers.add(helper.getAnswer(question.id.toString()))
        }
        // With no questions, the activity closes before updateQuestion could index an empty list.
        if (questions.isEmpty()) {
            Toast.makeText(this, "No Questions found!!", Toast.LENGTH_SHORT).show()
            finish()
        } else
            updateQuestion()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ib_changeFont -> showFontSizeDialog()
            R.id.b_next -> {
                // Saving must come before the index changes, because saveSelection writes to the
                // slot of the current question.
                saveSelection()
                currentQuestionNumber++
                b_prev.isEnabled = currentQuestionNumber != 0
                if (currentQuestionNumber == questions.size) {
                    // Moves the index back to the last question, so the score dialog and any later
                    // taps still use a valid position.
                    currentQuestionNumber--
                    finishTest()
                } else
                    updateQuestion()
            }
            R.id.b_prev -> {
                // Previous is only enabled when the index is above zero, so this stays
                // non-negative.
                saveSelection()
                currentQuestionNumber--
                b_prev.isEnabled = currentQuestionNumber != 0
                b_next.isEnabled = currentQuestionNumber != questions.size - 1
                updateQuestion()
            }
            R.id.b_showAnswer -> {
                // Each question needs at least four options, because children 0 to 3 are filled
                // directly.
                val currentQuesOptions = options[currentQuestionNumber]
                val dialogView = layoutInflater.inflate(R.layout.dialog_show_answer, RelativeLayout(this))
                (dialogView.findViewById<TextView>(R.id.tv_question)).text = questions[currentQuestionNumber].value
                val rg = dialogView.findViewById<RadioGroup>(R.id.rg_options)
                (rg.getChildAt(0) as RadioButton).text = currentQuesOptions[0].value
                (rg.getChildAt(1) as RadioButton).text = currentQuesOptions[1].value
                (rg.getChildAt(2) as RadioButton).text = currentQuesOptions[2].value
                (rg.getChildAt(3) as RadioButton).text = currentQuesOptions[3].value
                // The correct option is the one whose id equals the answer row's id; the answer
                // row's value holds the explanation text. With no such option none is checked.
                val index = currentQuesOptions.indexOfFirst { answers[currentQuestionNumber].id == it.id }
                (rg.getChildAt(index) as RadioButton?)?.isChecked = true
                (dialogView.findViewById<TextView>(R.id.tv_explanation)).text = if (answers[currentQuestionNumber].value.isBlank()) "No Explanation" else answers[currentQuestionNumber].value
                val builder = AlertDialog.Builder(this)
                builder.setView(dialogView)
                builder.setPositiveButton("Ok") { _, _ -> }
                builder.create().show()
            }
        }
    }

    // loadSelection runs first so a restored check appears together with the new question's text.
    private fun updateQuestion() {
        loadSelection()
        val currentQuesOptions = options[currentQuestionNumber]
        tv_questionNumber.text = getString(R.string.question_no, currentQuestionNumber + 1)
        tv_questionsAttempted.text = getString(R.string.question_count, totalQuesAttempted, questions.size)
        tv_question.text = questions[currentQuestionNumber].value
        rb_optionOne.text = currentQuesOptions[0].value
        rb_optionTwo.text = currentQuesOptions[1].value
        rb_optionThree.text = currentQuesOptions[2].value
        rb_optionFour.text = currentQuesOptions[3].value
    }

    // Stores the checked button's position within the radio group, not its view id, so
    // loadSelection can use getChildAt. With nothing checked, any earlier stored choice is kept.
    private fun saveSelection() {
        if (rg_options.checkedRadioButtonId != -1) {
            // Only a question's first answer raises the attempted count. For example, answering
            // question 2 and then changing it still counts as one.
            if (selectedAnswers[currentQuestionNumber] == -1) totalQuesAttempted++
            selectedAnswers[currentQuestionNumber] = rg_options.indexOfChild(rg_options.findViewById(rg_options.checkedRadioButtonId))
            // Clearing the check keeps the group empty for the next question unless loadSelection
            // restores a stored choice.
            rg_options.clearCheck()
        }
    }

    private fun loadSelection() {
        if (selectedAnswers[currentQuestionNumber] != -1)
            (rg_options.getChildAt(selectedAnswers[currentQuestionNumber]) as RadioButton).isChecked = true
    }

    private fun finishTest() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Exam Over!").setMessage(getString(R.string.scored, marks, questions.size))
                .setPositiveButton("SHOW ANSWERS") { _, _ ->
                    rv_answers.layoutManager = LinearLayoutManager(this)
                    // The adapter receives the lists themselves and the current font size;
                    // changeFontSize later calls notifyDataSetChanged on it.
                    rv_answers.adapter = MCQAnswerAdapter(fontSize, questions, options, answers)
                    cv_header.visibility = View.GONE
                    cv_question.visibility = View.GONE
                    rv_answers.visibility = View.VISIBLE
                }
                .setNegativeButton("FINISH") { _, _ -> this@McqActivity.finish() }
        // Cannot be dismissed without choosing, so the user must pick a button.
        builder.setCancelable(false)
        builder.create().show()
    }

    // Counts answered questions whose chosen option id equals the answer id. For example, with
    // selections [1, -1, 0], a first answer matching option 1 and a third matching option 2, marks
    // is 1.
    private val marks: Int
        get() = (0..questions.size - 1)
                .filter { selectedAnswers[it] != -1 }
                .count { options[it][selectedAnswers[it]].id == answers[it].id }

    private fun showFontSizeDialog() {
        val view = LinearLayout(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        }
        val np = NumberPicker(this).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Sizes run from 14 to 25 and are applied as scaled pixels by TextView.textSize.
            minValue = 14
            maxValue = 25
        }
        view.addView(np)
        val fontDialog = AlertDialog.Builder(this)
                .setTitle("Select the Size of Text")
                .setView(view)
                .setPositiveButton("OK") { dialog, _ ->
                    fontSize = np.value.toFloat()
                    // Only OK updates fontSize; Cancel leaves the current size unchanged.
                    changeFontSize()
                    dialog?.dismiss()
                }.setNegativeButton("CANCEL") { dialog, _ ->
                    dialog?.dismiss()
                }.create()
        fontDialog.show()
    }

    // tv_ques gets four more than the other views, so picking 18 gives 18 for the question and
    // options and 22 for tv_ques.
    private fun changeFontSize() {
        (findViewById<TextView>(R.id.tv_question)).textSize = fontSize
        (findViewById<RadioButton>(R.id.rb_optionOne)).textSize = fontSize
        (findViewById<RadioButton>(R.id.rb_optionTwo)).textSize = fontSize
        (findViewById<RadioButton>(R.id.rb_optionThree)).textSize = fontSize
        (findViewById<RadioButton>(R.id.rb_optionFour)).textSize = fontSize
        (findViewById<TextView>(R.id.tv_ques)).textSize = fontSize + 4
        // Null-safe because the answer list has no adapter until Show Answers is tapped.
        rv_answers.adapter?.notifyDataSetChanged()
    }

    private fun loadAds() {
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // The listener is set after loadAd is called. Once an ad loads, the ad view becomes
        // visible and the answer list is laid out above it.
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                adView.visibility = View.VISIBLE
                (rv_answers.layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.ABOVE, R.id.adView)
            }
        }

    }
}
