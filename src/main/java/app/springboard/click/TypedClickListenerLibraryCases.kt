package app.springboard.click

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of TypedClickListener that replay a library's own private/internal code. The served
// libraries already hold that code, and no project file constructs TypedClickListener with these case
// numbers. One function per case; only the "N ->" of the when-branch is left out.

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.graphics.shapes.StringBuildHelpers
import androidx.recyclerview.widget.RecyclerView
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.chad.library.adapter4.BaseQuickAdapter
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.calendar.info.CALSKU
import com.zalrolix.calendar.workflow.pages.selectsize.model.CALBookSizeInfo
import com.zalrolix.fp.commonbusiness.springboard.AppDiscoveryInfo
import com.zalrolix.fp.commonbusiness.springboard.AppDiscoveryZoneView
import com.zalrolix.fp.commonbusiness.springboard.AppLinks
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardDrawerListView
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardHelper
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardItem
import com.zalrolix.fp.commonbusiness.springboard.SpringBoardListView
import com.zalrolix.fp.commonbusiness.springboard.SprintBoardOrderEntity
import com.zalrolix.fp.commonbusiness.springboard.persistKeyMap
import com.zalrolix.fp.commonbusiness.springboard.trackKeyMap
import com.zalrolix.screens.mydeals.featured.FeaturedMyDealOverlayActivity
import com.zalrolix.screens.mydeals.upsell.MDProductFactory
import com.zalrolix.ucd.view.adapter.RSVPPhotoItemBinder
import com.zalrolix.ucd.view.adapter.TextItemBinder
import com.zalrolix.ucd.view.adapter.UnderlineTextItemBinder
import com.zalrolix.utils.IntentUtils
import com.zalrolix.utils.MDAmplitudeEventHelper
import com.zalrolix.wrenda.workflow.pages.chooseyourphotobook.view.CALBookSizeContentView
import com.zalrolix.wrenda.workflow.pages.chooseyourphotobook.view.CALBookSizeImageView
import org.json.JSONException
import org.json.JSONObject

/** TypedClickListener case 3: a private lambda of Braze's InAppMessageFullView */
internal fun TypedClickListener.case3(view: View) { InAppMessageFullView.i(owner as InAppMessageFullView, payload as View, view)}
