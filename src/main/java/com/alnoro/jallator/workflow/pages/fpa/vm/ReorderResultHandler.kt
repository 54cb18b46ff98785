/*
 * A single-argument callback whose behaviour is fixed by the constructor that built it. The type
 * field records which constructor ran, and target holds either the activity or the fragment, which
 * invoke casts back. In the activity form, invoke opens the My Deals drawer list. In the fragment
 * form, invoke treats its argument as a photo slot and, when the flag is set, clears the
 * selection, deletes that slot from the design and ends object editing.
 */
package com.alnoro.jallator.workflow.pages.fpa.vm

import com.alnoro.jallator.workflow.pages.upsell.mydeals.MyDealsHelper
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.zalrolix.ucd.fragment.UCDUniversalDesignFragment
import com.zalrolix.ucd.model.AssetsObject
import com.zalrolix.ucd.model.BaseUCDPhotoSlot
import com.zalrolix.ucd.model.ObjectEditMode

class ReorderResultHandler : Function1<Any?, Unit> {
    val type: Int
    val target: Any
    val sendMail: Boolean

    constructor(activity: BaseActivity, sendMail: Boolean) {
        type = 0
        target = activity
        this.sendMail = sendMail
    }

    // The last flag only tells this constructor apart; its value is not used.
    constructor(sendMail: Boolean, fragment: UCDUniversalDesignFragment, unused: Boolean) {
        type = 1
        this.sendMail = sendMail
        target = fragment
    }

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val activity = target as BaseActivity
                // This cast only checks the argument, and anything other than a Boolean throws
                // ClassCastException.
                p1 as Boolean
                MyDealsHelper.getInstance().openMyDealsDrawerList(activity, sendMail)
            }
            else -> {
                val fragment = target as UCDUniversalDesignFragment
                val slot = p1 as BaseUCDPhotoSlot?
                if (sendMail) {
                    fragment.designViewModel.setSelectedObject(null)
                    val model = fragment.designViewModel
                    // The slot must also be an AssetsObject, and a null argument fails this cast
                    // when the flag is set.
                    model.applyObjectEdit(slot as AssetsObject, ObjectEditMode.Delete, false)
                    fragment.designViewModel.setObjectEditing(false)
                }
            }
        }
    }
}
