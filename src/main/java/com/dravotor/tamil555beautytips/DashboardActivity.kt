package com.dravotor.tamil555beautytips

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class DashboardActivity : AppCompatActivity() {
    // Opened with "isBookmarks" from the note screen, it lists the bookmarks instead of the
    // top-level items, and the flag is handed on to the screens it opens.
    private var isBookmarks = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isBookmarks = intent.getBooleanExtra("isBookmarks", false)
        if (savedInstanceState == null) {
            val helper = DataBaseHelper.getInstance(this)
            // Top-level notes and exams have parent id 0 in the database.
            val items = if (isBookmarks) helper.bookmarks else helper.getNotesMcqs("0")
            val fragment = ItemsFragment()
            fragment.arguments = Bundle().apply { putParcelableArrayList("data", items) }
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
        }
    }

    fun onItemSelected(id: Int, title: String, isMCQType: Boolean) {
        val intent = Intent(this, if (isMCQType) McqActivity::class.java else NotesActivity::class.java)
        intent.putExtra("parent_id", id)
        intent.putExtra("title", title)
        intent.putExtra("isBookmarks", isBookmarks)
        startActivity(intent)
    }
}
