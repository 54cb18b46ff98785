/*
 * Forwards a click on a sweepstake drawer row to the adapter's handleItemClick, passing the bound
 * item and view holder.
 */
package app.taldavia

import android.view.View

import com.zalrolix.fp.commonbusiness.sweepstake.SweepStakeItem
import com.zalrolix.fp.commonbusiness.sweepstake.TaldaviaDrawerView

class SweepstakeClickListener(
    private val adapter: TaldaviaDrawerView.Adapter,
    private val item: SweepStakeItem?,
    private val holder: TaldaviaDrawerView.Adapter.ViewHolder,
    private val type: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            // item is nullable but is asserted non-null here, so clicking a row bound with a null
            // item throws NullPointerException.
            0 -> adapter.handleItemClick(item!!, holder)
            else -> adapter.handleItemClick(item!!, holder)
        }
    }
}
