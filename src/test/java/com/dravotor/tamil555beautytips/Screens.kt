package com.dravotor.tamil555beautytips

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

// Helpers for the tests: the screens started as the app starts them, and what they show.

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(RuntimeEnvironment.getApplication(), type)) =
        Robolectric.buildActivity(type, intent).setup().also { idle() }

// Each test has a new application, so the database helper of an earlier test is dropped.
fun freshDatabase() =
        DataBaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)

// Lays a RecyclerView out on a tall screen, so that it has a child view for each row.
fun RecyclerView.laidOut() = apply {
    measure(0, 0)
    layout(0, 0, 480, 4000)
}

// The texts of the rows a RecyclerView lays out on the screen.
fun shownTitles(rv: RecyclerView): List<String> {
    rv.laidOut()
    return (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() }
}

// Taps a row of the dashboard's list and returns the intent that the tap sends.
fun DashboardActivity.tapRow(position: Int): Intent {
    findViewById<RecyclerView>(R.id.rv).laidOut().getChildAt(position).performClick()
    return shadowOf(this).nextStartedActivity
}

// Opens a row of the launcher's list in the screen that the row's intent names.
fun <T : Activity> openRow(position: Int, type: Class<T>) =
        launch(type, launch(DashboardActivity::class.java).get().tapRow(position))

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
fun Activity.text(id: Int) = window.decorView.text(id)
fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog
fun AlertDialog.text(id: Int) = window!!.decorView.text(id)

fun AlertDialog.press(button: Int) {
    getButton(button).performClick()
    idle()
}

// Taps the text size button, picks a size in the dialog and returns the picker's range.
fun Activity.pickTextSize(size: Int): IntRange {
    tap(R.id.ib_changeFont)
    val dialog = latestDialog()
    val custom = dialog.findViewById<ViewGroup>(android.support.v7.appcompat.R.id.custom)!!
    val picker = (custom.getChildAt(0) as ViewGroup).getChildAt(0) as NumberPicker
    picker.value = size
    dialog.press(AlertDialog.BUTTON_POSITIVE)
    return picker.minValue..picker.maxValue
}
