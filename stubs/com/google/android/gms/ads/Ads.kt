// Stand-in for the Google Mobile Ads banner (AdView, AdRequest, AdListener): no ad service is
// reached. The banner shows a plain grey box and reports it as loaded once the view is attached.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
    open fun onAdOpened() {}
    open fun onAdLeftApplication() {}
    open fun onAdClosed() {}
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var adListener: AdListener? = null

    // The listener is told later, so one set just after loadAd hears of the load.
    fun loadAd(request: AdRequest) {
        post { adListener?.onAdLoaded() }
    }
}
