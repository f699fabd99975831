/*
 * Lists NotesMcq items passed in the arguments and hands a tapped item's id, title and MCQ flag to
 * the hosting DashboardActivity.
 */
package com.dravotor.tamil555beautytips

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_items.*

class ItemsFragment : Fragment() {
    var notesMcqs: List<NotesMcq> = arrayListOf()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_items, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If there are no arguments or no "data" list, an empty list is used and the view shows
        // zero rows.
        notesMcqs = (arguments?.getParcelableArrayList("data")) ?: arrayListOf()
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = NotesMcqsAdapter(object : NotesMcqsAdapter.NotesMcqsListener {
            // The position indexes the same list that was given to the adapter; the host must be a
            // DashboardActivity or the cast throws.
            override fun onItemSelect(position: Int) {
                (activity as DashboardActivity).onItemSelected(
                        notesMcqs[position].id,
                        notesMcqs[position].title,
                        notesMcqs[position].isMCQType
                )
            }
        }, notesMcqs)
    }
}
