/*
 * Renders each multiple-choice question as a row that shows its four options with the correct one
 * checked, plus an explanation. Questions, options and answers are parallel lists read at the same
 * position, and an optional font size overrides the layout's text sizes.
 */
package com.dravotor.tamil555beautytips

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

/**
 * options and answers need an entry at every question position, and each options list needs at
 * least four items, or binding throws.
 */
class MCQAnswerAdapter(private val fontSize: Float,private val questions: List<IdValueData>, private val options: ArrayList<ArrayList<IdValueData>>, private val answers: ArrayList<IdValueData>) :
        RecyclerView.Adapter<MCQAnswerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.dialog_show_answer, parent, false)
        // The row layout's title view is hidden in every row.
        v.findViewById<TextView>(R.id.title).visibility=View.GONE
        return ViewHolder(v)
    }

    override fun getItemCount() = questions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A value of -1.0f keeps the layout's own sizes; otherwise a value of 14 gives the
        // question 18 sp and the options and explanation 14 sp.
        if(fontSize!=-1.0f) {
            holder.tv_question.textSize = fontSize+4
            holder.tv_explanation.textSize = fontSize
            (holder.rg_options.getChildAt(0) as RadioButton).textSize = fontSize
            (holder.rg_options.getChildAt(1) as RadioButton).textSize = fontSize
            (holder.rg_options.getChildAt(2) as RadioButton).textSize = fontSize
            (holder.rg_options.getChildAt(3) as RadioButton).textSize = fontSize
        }
        holder.tv_question.text = questions[position].value
        // Only the first four options are shown, filling the group's first four children, which
        // must be RadioButtons.
        val currentQuesOptions = options[position]
        (holder.rg_options.getChildAt(0) as RadioButton).text = currentQuesOptions[0].value
        (holder.rg_options.getChildAt(1) as RadioButton).text = currentQuesOptions[1].value
        (holder.rg_options.getChildAt(2) as RadioButton).text = currentQuesOptions[2].value
        (holder.rg_options.getChildAt(3) as RadioButton).text = currentQuesOptions[3].value
        // Check the option whose id matches the correct answer; with none, clear a reused row's check
        val index = currentQuesOptions.indexOfFirst { answers[position].id == it.id }
        if (index == -1) holder.rg_options.clearCheck()
        else (holder.rg_options.getChildAt(index) as RadioButton).isChecked = true
        // A blank answer value, including one with only whitespace, shows "No Explanation"
        // instead.
        holder.tv_explanation.text =
                if (answers[position].value.isBlank()) "No Explanation" else answers[position].value
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tv_question: TextView = itemView.findViewById(R.id.tv_question)
        val rg_options: RadioGroup = itemView.findViewById(R.id.rg_options)
        val tv_explanation: TextView = itemView.findViewById(R.id.tv_explanation)
    }
}
