package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentManager
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.photoart.R
import com.zalrolix.ucd.fragment.UCDViewModelUIState
import com.zalrolix.ucd.model.FoilItem
import com.zalrolix.ucd.model.MenuBarType
import com.zalrolix.ucd.model.MenuBarUIState
import com.zalrolix.ucd.model.Panel
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDProduct
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.uistate.UCDEditDesignUIState
import com.zalrolix.ucd.uistate.UCDSelectLayoutUIState
import com.zalrolix.ucd.utils.UCD_PREVIEW_TAB
import com.zalrolix.ucd.utils.isUniversalProduct
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The designer's "edit design" panel: the list of the design's sides (one menu row per sub
 * template, in a scroll view). The first row is the front, whose row also holds its foil and
 * colour selectors; a universal design's rows are universal menu rows. A tap on a row selects it
 * ([onItemSelected]); the last row's tap goes to [onLastItemClick]. Work that needs the panel laid
 * out goes through [runAction].
 */
class UCDEditDesignView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private var fullData: UCDFullData? = null

    /** The design whose sides are listed. */
    val ucdFullData: UCDFullData?
        get() = fullData

    /** The side of the selected row. */
    val subTemplate: UCDSubTemplate?
        get() = ucdFullData?.ucdTemplate?.subTemplates?.getOrNull(currentPosition)

    /** The foils offered on the front, the chosen one checked (the front row's selector reads them). */
    val foilMenuStateFlow: MutableStateFlow<List<FoilItem>> = MutableStateFlow(emptyList())

    /** A foil tapped in the front row's foil selector. */
    var onFoilSelected: ((FoilItem) -> Unit)? = null

    /** A background colour tapped in the front row's colour selector (the custom entry included). */
    var onBackgroundColorSelected: ((ColorItem) -> Unit)? = null

    /** An action of the panel's menu bar (Undo, Redo, AddText or AddLogo). */
    var onMenuBarAction: ((MenuBarType) -> Unit)? = null

    var currentPosition: Int = 0
        private set

    var addPhoto: ((PhotoObject) -> Unit)? = null
    var onLastItemClick: (() -> Unit)? = null

    // What goes with the design to the cart (read when it is added): the customer's review
    // comments, the proof request and the custom service chosen.
    var comments: String? = null
    var proof_requested_id: String? = null
    var custom_service_id: String? = null
    var cartId: String? = null
    var product: UCDProduct? = null

    /** The cart items the design belongs to and the screen's fragment manager (set by showView). */
    var itemIds: List<String> = emptyList()
        private set
    var fragmentManager: FragmentManager? = null
        private set
    var uiState: UCDViewModelUIState? = null
        private set
    var selectLayoutUIState: UCDSelectLayoutUIState? = null
        private set
    var menuBarUIState: StateFlow<MenuBarUIState>? = null
        private set
    private var editDesignUIState: StateFlow<UCDEditDesignUIState>? = null

    /** The card's panels (sides) by key; a "preview" key is the preview tab. */
    var panels: List<Panel>? = null
        private set

    /** The keys of the panels, in order. */
    val tabs: List<String>
        get() = panels?.mapNotNull { it.key }.orEmpty()

    /** The photos being uploaded from this panel, in the order the view model keeps them. */
    val uploadItems: MutableList<UploadPhoto> = mutableListOf()
    var onItemSelected: ((Int, UCDSubTemplate?) -> Unit)? = null

    // Hooks of the designer's bottom bar, forwarded by DesignCallbackInvoker (modes 0 to 3).
    @JvmField
    var primaryCallback: (() -> Unit)? = null
    @JvmField
    var secondaryCallback: (() -> Unit)? = null
    @JvmField
    var tertiaryCallback: (() -> Unit)? = null
    @JvmField
    var quaternaryCallback: (() -> Unit)? = null

    @JvmField
    var scrollView: ScrollView? = ScrollView(context)

    private val listView = RecyclerView(context)

    /** The scroll view's content: the menu bar (once [showMenuBar] puts it) above the rows. */
    private val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    private var menuBarView: ComposeView? = null

    @JvmField
    val itemAdapter = MenuAdapter()

    init {
        listView.layoutManager = LinearLayoutManager(context)
        listView.isNestedScrollingEnabled = false
        listView.adapter = itemAdapter
        column.addView(listView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        scrollView?.addView(column, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the sides of [data], the first one selected. */
    fun setUcdFullData(data: UCDFullData?) {
        fullData = data
        currentPosition = 0
        itemAdapter.notifyDataSetChanged()
    }

    /** Selects the row of [subTemplate] (the side with its id). */
    fun setSubTemplate(subTemplate: UCDSubTemplate?) {
        val index = ucdFullData?.ucdTemplate?.subTemplates?.indexOfFirst { it.id == subTemplate?.id } ?: -1
        if (subTemplate != null && index >= 0) selectItem(index)
    }

    /**
     * Shows the panel [height] high for the design [fullData] at [subTemplate], with the screen's
     * states (its edit-design state answers isUploading/isSaving).
     */
    fun showView(
        height: Int,
        itemIdList: List<String>,
        fragmentManager: FragmentManager,
        subTemplate: UCDSubTemplate?,
        fullData: UCDFullData?,
        uiState: UCDViewModelUIState?,
        selectLayoutUIState: UCDSelectLayoutUIState?,
        panels: List<Panel>?,
        menuBarUIState: StateFlow<MenuBarUIState>,
        editDesignUIState: StateFlow<UCDEditDesignUIState>,
    ) {
        this.itemIds = itemIdList
        this.fragmentManager = fragmentManager
        this.uiState = uiState
        this.selectLayoutUIState = selectLayoutUIState
        this.panels = panels
        this.menuBarUIState = menuBarUIState
        this.editDesignUIState = editDesignUIState
        val lp = layoutParams
        if (lp != null && lp.height != height) {
            lp.height = height
            layoutParams = lp
        }
        if (fullData !== this.fullData) setUcdFullData(fullData)
        setSubTemplate(subTemplate)
        visibility = VISIBLE
    }

    /** Puts the panel's menu bar (its items from [state]) above the rows; its taps go to [onMenuBarAction]. */
    fun showMenuBar(state: StateFlow<MenuBarUIState>) {
        if (menuBarView != null) return
        menuBarView = ComposeView(context).apply {
            setContent(composableLambdaInstance(MENU_BAR_KEY, true, UCDEditComposeLambda(state, this@UCDEditDesignView)) as (@Composable () -> Unit))
        }
        column.addView(menuBarView, 0, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** Selects the preview panel's row (when the panels have one). */
    fun showPreviewTab() {
        val index = tabs.indexOfFirst { it.equals(UCD_PREVIEW_TAB, ignoreCase = true) }
        if (index >= 0) selectItem(index)
    }

    fun findUploadItem(index: Int): UploadPhoto? = uploadItems.getOrNull(index)

    fun removeUploadItem(item: UploadPhoto?) {
        if (item != null) uploadItems.remove(item)
    }

    fun isUploading(): Boolean = editDesignUIState?.value?.isUploading == true

    fun isSaving(): Boolean = editDesignUIState?.value?.isSaving == true

    /** Runs [action] once the panel is laid out (at once when it already is). */
    fun runAction(action: Runnable) {
        if (isLaidOut) action.run() else post(action)
    }

    /** Runs the action of a row that opens a menu of its own. */
    fun runMenuAction(action: () -> Unit) {
        runAction { action() }
    }

    /** Runs the front row's action: the front is selected first. */
    fun runFrontMenuAction(action: () -> Unit) {
        selectItem(0)
        runAction { action() }
    }

    /** Selects row [position]; an index outside the list is ignored. */
    fun selectItem(position: Int) {
        if (position !in 0 until itemAdapter.itemCount) return
        val previous = currentPosition
        currentPosition = position
        itemAdapter.notifyItemChanged(previous)
        itemAdapter.notifyItemChanged(position)
        onItemSelected?.invoke(position, subTemplate)
    }

    /** Selects row [index] and scrolls the panel back to its top. */
    fun selectIndex(index: Int) {
        selectItem(index)
        scrollView?.scrollTo(0, 0)
    }

    /** Selects the last row and then scrolls to the bottom. */
    fun selectLastItem() {
        post(ScrollToBottomTask(this, 0))
    }

    open class BaseMenuViewHolder(val titleView: TextView, root: View) : RecyclerView.ViewHolder(root)

    /** The front's row: its title and, below, the places of its foil and colour selectors. */
    class FrontMenuViewHolder(
        titleView: TextView,
        root: View,
        val foilSelectorLayout: FrameLayout,
        val colorSelectorLayout: FrameLayout,
    ) : BaseMenuViewHolder(titleView, root)

    /** A row of a universal (UUCD) design. */
    class UUCDMenuViewHolder(titleView: TextView, root: View) : BaseMenuViewHolder(titleView, root)

    inner class MenuAdapter : RecyclerView.Adapter<BaseMenuViewHolder>() {

        override fun getItemCount(): Int = ucdFullData?.ucdTemplate?.subTemplates?.size ?: 0

        override fun getItemViewType(position: Int): Int = when {
            ucdFullData?.ucdConfigurations.isUniversalProduct() -> TYPE_UUCD
            position == 0 -> TYPE_FRONT
            else -> TYPE_SIDE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMenuViewHolder {
            val title = TextView(parent.context)
            val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, parent.resources.displayMetrics).toInt()
            title.setPadding(pad, pad, pad, pad)
            title.gravity = Gravity.CENTER_VERTICAL
            return when (viewType) {
                TYPE_FRONT -> {
                    val root = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
                    val foil = FrameLayout(parent.context).apply { visibility = View.GONE }
                    val color = FrameLayout(parent.context).apply { visibility = View.GONE }
                    root.addView(title)
                    root.addView(foil)
                    root.addView(color)
                    root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    FrontMenuViewHolder(title, root, foil, color).also { holder ->
                        // The background colour selector (UCDEditComposeLambda kind 1) shows itself when the page offers colours.
                        color.addView(ComposeView(parent.context).apply {
                            setContent(composableLambdaInstance(COLOR_SELECTOR_KEY, true, UCDEditComposeLambda(this@UCDEditDesignView, holder, 1)) as (@Composable () -> Unit))
                        })
                    }
                }
                TYPE_UUCD -> {
                    title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    UUCDMenuViewHolder(title, title)
                }
                else -> {
                    title.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    BaseMenuViewHolder(title, title)
                }
            }
        }

        override fun onBindViewHolder(holder: BaseMenuViewHolder, position: Int) {
            holder.titleView.text = holder.itemView.resources.getString(R.string.ucd_edit_design_side, position + 1)
            holder.itemView.setBackgroundColor(if (position == currentPosition) SELECTED_COLOR else Color.TRANSPARENT)
            holder.itemView.setOnClickListener {
                val at = holder.bindingAdapterPosition
                if (at == RecyclerView.NO_POSITION) return@setOnClickListener
                if (at == itemCount - 1 && itemCount > 1) {
                    onLastItemClick?.invoke()
                } else {
                    selectItem(at)
                }
            }
        }

        /** Selects the row after the current one. */
        fun selectNext() {
            selectItem(currentPosition + 1)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
        private const val TYPE_FRONT = 0
        private const val TYPE_SIDE = 1
        private const val TYPE_UUCD = 2
        private const val SELECTED_COLOR = 0xFFF0F0F0.toInt()
        private const val COLOR_SELECTOR_KEY = 1207165090
        private const val MENU_BAR_KEY = 1207165091
    }
}
