// Stand-in for the StartApp interstitial: no ad service is reached; showing an ad only logs it.
package com.startapp.android.publish.adsCommon

import android.content.Context
import android.util.Log

object StartAppAd {
    fun showAd(context: Context) {
        Log.d("StartAppAd", "interstitial for " + context.javaClass.simpleName)
    }
}
