/*
 * Shows one note's title and body, loading the body from the database by the "parent_id" extra,
 * and gives toolbar buttons for back, share, bookmarks list, bookmark toggle, font size and night
 * mode. One onClick method dispatches every button tap. Bookmark state lives in the database and
 * is mirrored in isBookmarked: onResume re-reads it and each toggle flips it after writing. A
 * banner ad loads in onCreate, and an interstitial is shown on every button tap except back.
 */
package com.dravotor.tamil555beautytips

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.RelativeLayout

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.startapp.android.publish.adsCommon.StartAppAd
import kotlinx.android.synthetic.main.activity_notes.*

class NotesActivity : AppCompatActivity(), View.OnClickListener {
    // Database key for this note's content and bookmark row; it is 0 if the launching intent has
    // no "parent_id" extra.
    private var parentId = 0
    // Mirrors the database row. It is set in onResume and inverted after each save or remove, so
    // the next tap does the opposite action.
    private var isBookmarked = false
    // Nothing saves this value, so every new instance of the activity starts in day colours.
    private var isNightModeOn = false

    private lateinit var dbHelper: DataBaseHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notes)
        loadAds()

        dbHelper = DataBaseHelper.getInstance(this)

        parentId = intent.getIntExtra("parent_id", 0)
        val title = intent.getStringExtra("title") ?: ""

        tv_title.text = title
        // The content query takes the id as a string, so id 7 is passed as "7".
        tv_content.text = dbHelper.getNotesData(parentId.toString())

        ib_back.setOnClickListener(this)
        ib_share.setOnClickListener(this)
        favourites_menu.setOnClickListener(this)
        ib_addToFav.setOnClickListener(this)
        ib_changeFont.setOnClickListener(this)
        ib_nightMode.setOnClickListener(this)

        // When this screen was opened from the bookmark list, the button that opens that list is
        // hidden.
        if (intent.getBooleanExtra("isBookmarks", false)) {
            favourites_menu.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        // Every tap except back shows an interstitial first, including share, the font dialog and
        // night mode.
        if (v != ib_back) {
            StartAppAd.showAd(this)
        }
        if (v == ib_back) {
            onBackPressed()
        } else if (v == ib_share) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, tv_content.text.toString())
            startActivity(Intent.createChooser(intent, "Share Note"))
        } else if (v == favourites_menu) {
            val intent = Intent(this, DashboardActivity::class.java)
            intent.putExtra("isBookmarks", true)
            startActivity(intent)
        } else if (v == ib_addToFav) {

            // If the note is bookmarked (true), the row is removed, the icon is set to outline and
            // the flag becomes false. A second tap saves the row again with 0 and sets the filled
            // icon.
            if (isBookmarked) {
                dbHelper.removeFromBookmark(parentId)
                ib_addToFav.setImageResource(R.drawable.ic_favourite)
            } else {
                dbHelper.saveBookmark(parentId, 0)
                ib_addToFav.setImageResource(R.drawable.ic_favourite_fill)
            }

            isBookmarked = !isBookmarked
        } else if (v == ib_changeFont) {
            showFontSizeDialog()
        } else if (v == ib_nightMode) {
            setupNightMode()
        }
    }

    override fun onResume() {
        super.onResume()
        // The id is read from the intent again rather than from parentId, but it is the same
        // extra. Re-checking on every resume picks up bookmark changes made on another screen.
        isBookmarked = DataBaseHelper.getInstance(this)
                .checkInBookmarks(intent.getIntExtra("parent_id", 0))

        if (isBookmarked) {
            ib_addToFav.setImageResource(R.drawable.ic_favourite_fill)
        } else {
            ib_addToFav.setImageResource(R.drawable.ic_favourite)
        }
    }

    @Suppress("DEPRECATION")
    private fun showFontSizeDialog() {
        val parentLayout = LinearLayout(this)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        parentLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL)
        parentLayout.layoutParams = params

        val numberPicker = NumberPicker(this)
        numberPicker.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Sizes run from 14 to 25 sp. The picker opens at 14 rather than at the current size.
        numberPicker.minValue = 14
        numberPicker.maxValue = 25
        parentLayout.addView(numberPicker)

        val fontDialog: AlertDialog = AlertDialog.Builder(this)
                .setTitle("Select the Size of Text")
                .setView(parentLayout)
                .setPositiveButton("OK") { dialog, _: Int ->
                    tv_content.textSize = numberPicker.value.toFloat()
                    // The title is kept 4 sp larger, so picking 18 gives content 18 and title 22.
                    tv_title.textSize = numberPicker.value.toFloat() + 4
                    dialog?.dismiss()
                }.setNegativeButton("CANCEL") { dialog, _: Int ->
                    dialog?.dismiss()
                }.create()

        fontDialog.show()
    }

    @Suppress("DEPRECATION")
    private fun setupNightMode() {
        // Each call swaps between day colours (white background, light-theme text) and night
        // colours, then flips the flag.
        if (isNightModeOn) {
            rl_notes.setBackgroundColor(Color.WHITE)
            val textColor = ContextCompat.getColor(this, android.R.color.primary_text_light)
            tv_title.setTextColor(textColor)
            tv_content.setTextColor(textColor)
            ib_nightMode.setImageResource(R.drawable.ic_night_mode)
        } else {
            rl_notes.setBackgroundColor(ContextCompat.getColor(this, R.color.colorNightPrimary))
            val textColor = ContextCompat.getColor(this, R.color.nightModeTextColor)
            tv_title.setTextColor(textColor)
            tv_content.setTextColor(textColor)
            ib_nightMode.setImageResource(R.drawable.ic_night_mode_fill)
        }

        isNightModeOn = !isNightModeOn
    }

    private fun loadAds() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // The banner becomes visible only on a successful load. A failed load leaves its
                // visibility unchanged.
                adView.visibility = View.VISIBLE
                // Keep the scrolling content above the banner once it is shown
                val layoutParams = sv.layoutParams as RelativeLayout.LayoutParams
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.adView)
            }

            override fun onAdFailedToLoad(errorCode: Int) {

            }

            override fun onAdOpened() {

            }

            override fun onAdLeftApplication() {

            }

            override fun onAdClosed() {

            }
        }
    }
}
