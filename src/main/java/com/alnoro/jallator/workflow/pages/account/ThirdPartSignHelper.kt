/*
 * Holds the third-party sign-in display settings. defaultInfo shows Google only and orders the
 * entries facebook, then google.
 */
package com.alnoro.jallator.workflow.pages.account

internal object ThirdPartSignHelper {
    data class ThirdPartInfo(
        var isHideAll: Boolean = false,
        var googleShow: Boolean = false,
        var faceBookShow: Boolean = false,
        var listSort: ArrayList<String> = ArrayList()
    )

    /**
     * One shared instance with var fields, so any change made through it is seen by every reader.
     */
    val defaultInfo: ThirdPartInfo = run {
        val listSort = ArrayList<String>()
        listSort.add("facebook")
        listSort.add("google")
        ThirdPartInfo().apply {
            googleShow= true
            this.listSort = listSort
        }
    }
}
