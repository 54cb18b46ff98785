package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Color
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.PostedUiRunnable
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.TextObject
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.utils.hasAddPhoto
import kotlin.jvm.internal.Ref

/**
 * The calendar designer's grid of pages: position 0 is the "add photos" cell, then one cell per
 * page — the cover (sub template id 0) first, the inner pages in order (a month's photo page with
 * its linked grid page below it, see [UCDCalendarView]) and the back cover (id 1) last. A tap on a
 * page's photo or text is told to [callback] with the page number (position - 1) and the page; a
 * tap on an empty photo slot asks for a photo ([onItemClick]) and the first cell for several
 * ([onAddPhotoClick]).
 */
class UCDDragAdapter(
    val context: Context,
    var data: UCDFullData?,
    var uiState: UCDViewModelUIState,
    var initParam: BaseUCDInitParam,
    var onItemClick: () -> Unit,
    var onAddPhotoClick: () -> Unit,
) : BaseAdapter() {

    /** Told when pages have been moved, so the designer redraws. */
    var onItemMoved: (() -> Unit)? = null

    /** Told (page number, photo, text, page) when a photo or text of a page is tapped. */
    var callback: ((Int, PhotoObject?, TextObject?, UCDSubTemplate?) -> Unit)? = null

    /** Told (page number, null, null, page as shown) when photos of a page were swapped by dragging. */
    var itemCallback: ((Int, PhotoObject?, TextObject?, UCDSubTemplate?) -> Unit)? = null

    /** The space between two cells of the grid, in pixels. */
    val itemSpacing: Int = context.resources.getDimensionPixelSize(R.dimen.dp_10)

    /** The width of one of the grid's two columns. */
    val availableWidth: Int
        get() = DeviceUtil.getScreenWidth(context) / 2

    var itemWidth: Int = availableWidth - itemSpacing
    var itemHeight: Int = itemWidth

    /** The pages shown in the cells: the sub templates that are not another page's linked page. */
    private fun pages(): List<UCDSubTemplate> {
        val subTemplates = data?.ucdTemplate?.subTemplates.orEmpty()
        val linkedIds = subTemplates.mapNotNull { it.idLinked }.toSet()
        val pages = subTemplates.filter { it.id == null || it.id !in linkedIds }
        val cover = pages.filter { it.id == 0 }
        val back = pages.filter { it.id == 1 }
        return cover + pages.filter { it.id != 0 && it.id != 1 } + back
    }

    override fun getCount(): Int = pages().size + 1

    override fun getItem(position: Int): Any? = if (position == 0) null else pages().getOrNull(position - 1)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_ADD else TYPE_PAGE

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return if (position == 0) addPhotoCell(convertView) else pageCell(position)
    }

    private fun addPhotoCell(convertView: View?): View {
        val cell = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER
            setBackgroundColor(ADD_CELL_COLOR)
            setTextColor(Color.DKGRAY)
            text = "+"
            textSize = 32f
            val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean = true
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    onAddPhotoClick()
                    return true
                }
            })
            setOnTouchListener(TouchListenerDispatcher(detector, 0))
        }
        cell.layoutParams = AbsListView.LayoutParams(itemWidth, itemHeight)
        return cell
    }

    private fun pageCell(position: Int): View {
        // A page view keeps the callbacks of its first binding, so each page gets a new cell.
        val cell = UCDDragGridItemView(context, null).apply {
            val pageView = UCDCalendarView(context)
            pageView.id = R.id.ucd_page_view
            addView(pageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
        }
        cell.layoutParams = AbsListView.LayoutParams(availableWidth, AbsListView.LayoutParams.WRAP_CONTENT)
        val page = pages().getOrNull(position - 1)
        cell.setIndex(position - 1)
        cell.setPhotoSlotCount(page?.photoObjects?.size ?: 0)
        cell.setHasPhotoAdded(page?.photoObjects?.any { it.hasAddPhoto() } == true)
        cell.setIsTextOnly(page?.photoObjects.isNullOrEmpty() && !page?.textObjects.isNullOrEmpty())

        val pageView = cell.findViewById<UCDCalendarView>(R.id.ucd_page_view)
        val ref = Ref.ObjectRef<UCDCalendarView>()
        ref.element = pageView
        pageView.textClick = UCDDragItemCallback(this, position, ref, 0)
        pageView.photoClicked = UCDDragItemCallback(this, position, ref, 1)
        pageView.addPhoto = { photo ->
            UCDDragItemCallback(this, position, ref, 2).invoke(photo)
            onItemClick()
        }
        // Photos of the page swapped by dragging one onto another (BaseUCDView): the page as the
        // view now shows it goes to [itemCallback].
        pageView.onSwapPhotoComplele = { _, _, _ -> cell.post(PostedUiRunnable(this, position, ref, 0)) }
        pageView.initView(page, uiState, data, initParam)
        return cell
    }

    companion object {
        const val DEFAULT_FLAG = 0
        private const val TYPE_ADD = 0
        private const val TYPE_PAGE = 1
        private const val ADD_CELL_COLOR = 0xFFF2F2F2.toInt()
    }
}
