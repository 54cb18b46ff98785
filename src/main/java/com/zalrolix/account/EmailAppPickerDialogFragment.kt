/*
 * Shows a bottom sheet listing installed apps that can handle mailto links, so the user can open
 * one, for example to find a sign-up email. The apps are gathered once in onCreateView into a map
 * from app label to launch intent. The adapter reads that map by position, and tapping a row
 * starts the app's launch intent and closes the sheet. If no app qualifies, a toast is shown and
 * the sheet dismisses itself.
 */
package com.zalrolix.account

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrolix.fplib.tools.ToastUtil
import com.zalrolix.mydeaslib.databinding.MdFragmentEmailAppPickerDailogBinding
import com.zalrolix.mydeaslib.databinding.MdItemEmailAppPickerBinding
import com.zalrolix.photoart.R

class EmailAppPickerDialogFragment : BottomSheetDialogFragment() {
    companion object {
    }

    /**
     * Assigned in onCreateView and must not be read before it.
     */
    lateinit var binding: MdFragmentEmailAppPickerDailogBinding

    override fun getTheme(): Int {
        return R.style.Theme_EmailAppPicker
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MdFragmentEmailAppPickerDailogBinding.inflate(inflater)

        val layoutManager = LinearLayoutManager(context)
        binding.rvApps.setLayoutManager(layoutManager)

        binding.btnClose.setOnClickListener { dismiss() }

        // App label -> launch intent of every installed app that handles mailto:
        val intents = HashMap<CharSequence, Intent>()
        activity?.let {
            val packageManager = it.packageManager
            // A SENDTO intent with a bare mailto URI matches apps that can compose email.
            // MATCH_ALL asks the package manager not to filter the results.
            val i = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            val flag = PackageManager.MATCH_ALL
            val emailAppLists = packageManager.queryIntentActivities(i, flag);
            // One app can register several matching activities, so packages are de-duplicated
            // here.
            val added = ArrayList<String>()
            for (info in emailAppLists) {
                val packageName = info.activityInfo.packageName
                if (!added.contains(packageName)) {
                    added.add(packageName)
                    // The app's launcher intent is stored instead of the SENDTO intent, so a tap
                    // opens the app's main screen. Packages without a launcher entry are left out.
                    val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                    if (launchIntent != null) {
                        val appInfo = packageManager.getApplicationInfo(packageName, 0)
                        val appLabel = packageManager.getApplicationLabel(appInfo)
                        // Entries are keyed by label, so two packages with the same label keep
                        // only the later one.
                        intents[appLabel] = launchIntent
                    }
                }
            }
        }

        // With no app listed, the sheet closes right after the toast instead of showing an empty
        // list.
        if (intents.isEmpty()) {
            ToastUtil.showShort(context, R.string.TXT_NO_EMAIL_APP_TITLE)
            dismiss()
        } else {
            val adapter = AppListAdapter(intents)
            binding.rvApps.adapter = adapter
            binding.rvApps.adapter?.notifyDataSetChanged()
        }

        return binding.root
    }

    /**
     * Rows follow the HashMap's iteration order. That order is unspecified but stays fixed because
     * the map is not changed after creation.
     */
    inner class AppListAdapter(private val items: HashMap<CharSequence, Intent>) :
        RecyclerView.Adapter<AppListAdapter.AppViewHolder>() {
        inner class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var binding: MdItemEmailAppPickerBinding
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): AppViewHolder {
            val binding = MdItemEmailAppPickerBinding.inflate(
                LayoutInflater.from(this@EmailAppPickerDialogFragment.context),
                parent,
                false
            )
            return AppViewHolder(binding.root).also {
                it.binding = binding
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            // elementAt walks the entry set from the start on every bind, e.g. position 3 steps
            // past three entries.
            val item = items.entries.elementAt(position)
            holder.binding.tvAppName.text = item.key
            // Every row but the last shows a divider. With three apps, positions 0 and 1 show it
            // and position 2 hides it.
            holder.binding.divider.visibility = if (position == items.size - 1) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener {
                // Uses the fragment's startActivity, and the sheet closes once the app is
                // launched.
                startActivity(item.value)
                dismiss()
            }
        }

    }
}
