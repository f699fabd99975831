package com.dravotor.tamil555beautytips

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Starts the app as the launcher would and prints the titles its list shows:
// mvn -B -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = launch(type, intent).get()
        println("Started " + type.simpleName + "; its list shows:")
        shownTitles(activity.findViewById(R.id.rv)).forEach { println("  " + it) }
    }
}
