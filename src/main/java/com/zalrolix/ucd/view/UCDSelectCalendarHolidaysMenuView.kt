package com.zalrolix.ucd.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.mydeaslib.databinding.UcdCalendarHolidayItemViewBinding
import com.zalrolix.mydeaslib.databinding.UcdCalendarHolidayTitleViewBinding
import com.zalrolix.photoart.R
import com.zalrolix.tracklib.CalendarsAddCustomEventTappedEvent
import com.zalrolix.tracklib.CalendarsCustomEventToggledEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.model.UCDHoliday
import com.zalrolix.ucd.model.UCDHolidayGroup
import java.util.Date

/**
 * The calendar designer's holidays menu: one row per holiday group (a religion or region, named by
 * the screen, plus the customer's own events last), each with a check box that picks the group and
 * expanding to its holidays, each of which can be picked or unpicked (own events can be deleted,
 * and added under the own-events group). Done reports the picked holidays of the picked groups;
 * close dismisses. It slides in over the given parent.
 */
class UCDSelectCalendarHolidaysMenuView(context: Context) : LinearLayout(context) {

    /** The groups by their position in the list. */
    @JvmField
    val holidayGroups: LinkedHashMap<Int, UCDHolidayGroup> = LinkedHashMap()

    /** The groups by religion (or region). */
    val religionGroups: MutableMap<String?, UCDHolidayGroup> = LinkedHashMap()

    /** The religion whose holidays are being edited (the group last expanded). */
    var currentReligion: String? = null

    /** The position of the customer's own events group. */
    var customGroupPosition: Int = -1

    var fullData: UCDFullData? = null
        private set

    /** The customer's own events added so far. */
    val eventsInMemory: MutableList<UCDHoliday> = mutableListOf()

    /** The first day the calendar covers (null: any date may be picked for an event). */
    var startDate: Date? = null

    /** How many months the calendar covers from [startDate]. */
    var offset: Int = 12

    /** The holidays reported by the last Done. */
    var selectedHolidays: List<UCDHoliday> = emptyList()
        private set

    @JvmField
    var onDismiss: (() -> Unit)? = null

    @JvmField
    var onHolidaysSelected: ((List<UCDHoliday>) -> Unit)? = null

    /** Told when a group is picked or unpicked. */
    var onGroupsChanged: (() -> Unit)? = null

    val transition: Transition = Slide(Gravity.END)
    val recyclerView = RecyclerView(context)
    val adapter = ExpandableHolidaysAdapter(this)

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.WHITE)
        isClickable = true
        val density = resources.displayMetrics.density
        val bar = LinearLayout(context)
        bar.orientation = HORIZONTAL
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
        val close = ImageView(context)
        close.setImageResource(R.drawable.ic_close_dialog)
        close.setOnClickListener(HolidayOptionsClickListener(this, 0))
        bar.addView(close, LayoutParams((24 * density).toInt(), (24 * density).toInt()))
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        title.setTextColor(Color.BLACK)
        title.setText(R.string.ucd_calendar_holidays)
        bar.addView(title, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val done = TextView(context)
        done.setText(R.string.TXT_DONE)
        done.setTextColor(Color.BLACK)
        done.setOnClickListener(HolidayOptionsClickListener(this, 1))
        bar.addView(done, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(bar, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (48 * density).toInt()))

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        addView(recyclerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    }

    /**
     * Shows the menu in [parent] with [params] for the groups named [holidays] (kept, with their
     * picks, while the names stay the same). [onChanged] is told of group picks, [onClose] of a
     * close, [onDone] after Done has reported the picked holidays.
     */
    fun show(
        fullData: UCDFullData?,
        holidays: List<String>,
        parent: ViewGroup,
        params: ViewGroup.LayoutParams,
        onChanged: () -> Unit,
        onClose: () -> Unit,
        onDone: () -> Unit,
    ) {
        this.fullData = fullData
        val names = holidayGroups.values.filter { !it.isCustom }.map { it.name }
        if (names != holidays || holidayGroups.isEmpty()) {
            buildGroups(holidays)
        }
        onGroupsChanged = onChanged
        onDismiss = onClose
        onHolidaysSelected = { selected ->
            selectedHolidays = selected
            onDone()
        }
        adapter.refreshGroups()
        if (this.parent != parent) {
            (this.parent as? ViewGroup)?.removeView(this)
            parent.addView(this, params)
        }
        TransitionManager.beginDelayedTransition(parent, transition)
        visibility = VISIBLE
        bringToFront()
    }

    private fun buildGroups(names: List<String>) {
        holidayGroups.clear()
        religionGroups.clear()
        names.forEachIndexed { index, name ->
            val group = UCDHolidayGroup(holidays = mutableListOf(), name = name, religion = name)
            holidayGroups[index] = group
            religionGroups[name] = group
        }
        customGroupPosition = names.size
        val custom = UCDHolidayGroup(
            holidays = mutableListOf(),
            name = context.getString(R.string.ucd_calendar_own_events),
            religion = CUSTOM_RELIGION,
            isCustom = true,
        )
        holidayGroups[customGroupPosition] = custom
        religionGroups[CUSTOM_RELIGION] = custom
        currentReligion = names.firstOrNull() ?: CUSTOM_RELIGION
    }

    fun hide() {
        (parent as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it, transition) }
        visibility = GONE
    }

    /** Told when the check box of the group at a position changes. */
    fun interface OnGroupCheckChangeListener {
        fun onGroupCheckChanged(position: Int, checked: Boolean)
    }

    /**
     * The rows of the menu: each group, then (when expanded) its holidays, and under the own-events
     * group an "add event" row.
     */
    class ExpandableHolidaysAdapter(private val menu: UCDSelectCalendarHolidaysMenuView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private val rows = mutableListOf<Row>()

        var onGroupCheckChangeListener: OnGroupCheckChangeListener? = OnGroupCheckChangeListener { _, _ ->
            menu.onGroupsChanged?.invoke()
        }

        /** Rebuilds the rows from the groups and their expanded state. */
        fun refreshGroups() {
            rows.clear()
            menu.holidayGroups.forEach { (position, group) ->
                rows.add(Row(TYPE_GROUP, position, group, null))
                if (group.isExpand) {
                    group.holidays?.forEach { rows.add(Row(TYPE_HOLIDAY, position, group, it)) }
                    if (group.isCustom) rows.add(Row(TYPE_ADD, position, group, null))
                }
            }
            notifyDataSetChanged()
        }

        /** Opens the add-event dialog for a new event of the own-events group. */
        fun addCustomHoliday() {
            HolidayAddClickListener(menu, menu, UCDHoliday(), this).onClick(null)
        }

        override fun getItemViewType(position: Int): Int = rows[position].type

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_GROUP -> GroupHolder(UcdCalendarHolidayTitleViewBinding.inflate(inflater, parent, false))
                TYPE_HOLIDAY -> HolidayHolder(UcdCalendarHolidayItemViewBinding.inflate(inflater, parent, false))
                else -> {
                    val add = TextView(parent.context)
                    val padding = (48 * parent.resources.displayMetrics.density).toInt()
                    add.setPadding(padding, padding / 4, padding / 3, padding / 4)
                    add.setText(R.string.ucd_calendar_add_event)
                    add.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    object : RecyclerView.ViewHolder(add) {}
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            when (holder) {
                is GroupHolder -> bindGroup(holder.binding, row)
                is HolidayHolder -> bindHoliday(holder.binding, row)
                else -> holder.itemView.setOnClickListener {
                    // The tap is tracked before the custom holiday is added.
                    TrackEventManager.track(CalendarsAddCustomEventTappedEvent())
                    addCustomHoliday()
                }
            }
        }

        private fun bindGroup(binding: UcdCalendarHolidayTitleViewBinding, row: Row) {
            val group = row.group
            binding.groupTitle.text = group.name
            binding.checkBox.setOnCheckedChangeListener(null)
            binding.checkBox.isChecked = group.selected
            binding.groupExpand.rotation = if (group.isExpand) 180f else 0f
            binding.checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                // Only taps change the data, not the checks set while binding.
                if (buttonView.isPressed) {
                    group.selected = isChecked
                    onGroupCheckChangeListener?.onGroupCheckChanged(row.groupPosition, isChecked)
                    if (isChecked && group.isCustom) {
                        TrackEventManager.track(CalendarsCustomEventToggledEvent())
                        // An empty own-events group opens on its "add event" row.
                        if (group.holidays?.isEmpty() == true) {
                            group.isExpand = true
                            refreshGroups()
                        }
                    }
                }
            }
            binding.root.setOnClickListener {
                group.isExpand = !group.isExpand
                if (group.isExpand) menu.currentReligion = group.religion
                refreshGroups()
            }
        }

        private fun bindHoliday(binding: UcdCalendarHolidayItemViewBinding, row: Row) {
            val holiday = row.holiday ?: return
            binding.holidayName.text = holiday.name
            binding.holidayDate.text = holiday.date
            binding.holidaySelect.isSelected = holiday.isSelected
            binding.root.setOnClickListener {
                // The model flag and the row's selected state are flipped together.
                holiday.isSelected = !holiday.isSelected
                binding.holidaySelect.isSelected = holiday.isSelected
                notifyDataSetChanged()
            }
            binding.holidayDelete.visibility = if (row.group.isCustom) View.VISIBLE else View.GONE
            binding.holidayDelete.setOnClickListener {
                Log.d(TAG, "before delete holidays size = ${row.group.holidays?.size}")
                row.group.holidays?.remove(holiday)
                Log.d(TAG, "after delete holidays size = ${row.group.holidays?.size}")
                refreshGroups()
            }
        }
    
        companion object {
            const val DEFAULT_FLAG = 0
        }
    }

    private class Row(val type: Int, val groupPosition: Int, val group: UCDHolidayGroup, val holiday: UCDHoliday?)

    private class GroupHolder(val binding: UcdCalendarHolidayTitleViewBinding) : RecyclerView.ViewHolder(binding.root)

    private class HolidayHolder(val binding: UcdCalendarHolidayItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TAG = "UCDSelectCalendarHolidaysMenuView"
        private const val TYPE_GROUP = 0
        private const val TYPE_HOLIDAY = 1
        private const val TYPE_ADD = 2
        const val CUSTOM_RELIGION = "custom"
    }
}
