/*
 * Shows the user's photo art projects as Compose content and runs a select mode for deleting them.
 * The view model's loadingFlow serves as the select-mode flag. The Edit menu item sets it, and a
 * LaunchedEffect reacts by starting or finishing a support ActionMode with a delete item; closing
 * that mode clears the flag again. The options menu is rebuilt whenever the project list changes.
 * Scroll position is saved in onPause and restored by applyScrollStatus.
 */
package com.alnoro.jallator.workflow.pages.fpa.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.fragment.app.viewModels
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.zalrolix.fpa.model.MyPhotoArtItem
import kotlinx.coroutines.launch
import com.amplitude.ampli.MyPhotoartScreenDisplayed
import com.amplitude.ampli.ampli
import com.alnoro.jallator.FBYBaseFragment
import com.alnoro.jallator.workflow.pages.fpa.vm.MyPhotoArtViewModel
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.AmplitudeEventHelper
import com.zalrolix.fp.commonbusiness.livechat.LiveChatManager
import com.zalrolix.photoart.R
import com.zalrolix.utils.ChatUtils

class MyPhotoArtFragment : FBYBaseFragment() {
    val viewModel: MyPhotoArtViewModel by viewModels()
    /**
     * Holds the mode started by toggleEditMode(true), so that toggleEditMode(false) can finish it.
     */
    var actionMode: ActionMode? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are never called for
        // this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
          // The composition is disposed with the view, not the fragment, so each new view from
          // onCreateView starts a fresh composition while viewModel and listState carry over.
          setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
          setContent {
            val projects by viewModel.data.collectAsState()
            // loadingFlow is used as the select-mode flag throughout this fragment.
            val isEditMode by viewModel.loadingFlow.collectAsState()
            // The Edit item depends on the project list, so rebuild the options menu
            LaunchedEffect(projects) {
                requireActivity().invalidateOptionsMenu()
            }
            // Also runs on first composition, so the initial false calls toggleEditMode(false);
            // toggleEditMode then writes the same value back to the view model.
            LaunchedEffect(isEditMode) {
                toggleEditMode(isEditMode)
            }
            PhotoArtContentLambda(this@MyPhotoArtFragment).Content()
          }
        }
    }

    /** Scroll position of the project list; kept while the page is away and given back to each new list. */
    val listState = LazyListState()
    private var savedScrollIndex = 0

    override fun onPause() {
        super.onPause()
        // Captured when the page leaves the foreground; for example, 7 if the eighth row is at the
        // top.
        savedScrollIndex = listState.firstVisibleItemIndex
    }

    /** Puts the list back where it was, within the items the new list has. */
    fun applyScrollStatus() {
        val count = viewModel.data.value?.size ?: 0
        // A null list counts as empty, and with no items there is nowhere to scroll, so nothing
        // happens.
        if (count == 0) return
        // Clamps to the last row: a saved 7 with a 5-item list gives 4.
        val index = savedScrollIndex.coerceAtMost(count - 1)
        // Runs in the view lifecycle scope, so it is cancelled with the view; calling this while
        // there is no view throws from viewLifecycleOwner.
        viewLifecycleOwner.lifecycleScope.launch { listState.scrollToItem(index) }
    }

    /** The select (edit) mode changed: the Edit item is shown only outside it. */
    fun applyLoadingStatus(active: Boolean) {
        activity?.invalidateOptionsMenu()
    }


    override fun release() {
    }

    private fun toggleEditMode(enabled: Boolean) {
        viewModel.setLoadingState(enabled)
        if (enabled) {
            // 启动 ActionMode，显示删除按钮
            val activity = requireActivity()
            // If the host is not an AppCompatActivity, no mode starts and actionMode becomes null.
            actionMode = (activity as? AppCompatActivity)?.startSupportActionMode(object :
                ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // 加载菜单项到 ActionMode
                    mode.menuInflater.inflate(R.menu.myproject_delete_menu, menu)
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // 在这里设置 ActionMode 的背景颜色
                    mode.customView?.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                    return when (item.itemId) {
                        R.id.menu_delete -> {
                            viewModel.deleteSelectedItems()
                            // The mode is not finished here, so select mode stays open after a
                            // delete until the user closes it.
                            false
                        }

                        else -> false
                    }
                }

                override fun onDestroyActionMode(mode: ActionMode) {
                    // Runs however the mode closes, for example through its close button or back,
                    // and the false flag then reaches the LaunchedEffect.
                    viewModel.setLoadingState(false) // 退出编辑模式
                }
            })
        } else {
            // Finishing triggers onDestroyActionMode above, which sets the flag to false again.
            actionMode?.finish() // 退出编辑模式
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked on every onStart, so returning to the page can log the event again whenever the
        // session check allows it.
        if (AmplitudeEventHelper.sessionTimesCheckPass(MyPhotoartScreenDisplayed().eventType))
            ampli.track(
                MyPhotoartScreenDisplayed()
            )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        ChatUtils.addChatMenu(menu)
        // Null data counts as empty, so no Edit item appears until projects have loaded.
        if (viewModel.data.value?.isNotEmpty() == true) {
            // The item id is the string resource id, which onOptionsItemSelected matches below.
            val editItem: MenuItem = menu.add(
                Menu.NONE,
                R.string.TXT_EDIT,
                0,
                Localize.getString(R.string.TXT_EDIT)
            )
            editItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.string.TXT_EDIT) {
            // Only sets the flag; the LaunchedEffect in onCreateView then starts the ActionMode.
            viewModel.setLoadingState(true)
            return true
        }
        // id of the live chat menu item
        if (item.itemId == 10001)
            // The host must be a BaseActivity, or this cast throws; the item still falls through
            // to super afterwards.
            LiveChatManager.showHelpBottomSheet(
                activity as BaseActivity,
                getChatParams()
            )
        return super.onOptionsItemSelected(item)
    }
}

/** The title line of a project row. */
@Composable
fun ItemHeader(text: String) {
    Text(text = text, fontSize = 16.sp, fontWeight = FontWeight.Bold)
}

/**
 * The user's photo art projects, one row each. A long press enters select mode; in select mode a
 * tap checks or unchecks the row, otherwise it opens the project.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyPhotoArtPage(
    items: List<MyPhotoArtItem>,
    selectMode: Boolean,
    onEnterSelect: (MyPhotoArtItem) -> Unit,
    onItemClick: (MyPhotoArtItem) -> Unit,
    onSelectItem: (MyPhotoArtItem, Boolean) -> Unit,
    listState: LazyListState = LazyListState(),
) {
    // applyScrollStatus moves this list only if the caller passes the fragment's listState here.
    LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
        items(items) { item ->
            var checked by androidx.compose.runtime.remember(item, selectMode) {
                androidx.compose.runtime.mutableStateOf(item.isSelected)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .combinedClickable(
                        onClick = {
                            if (selectMode) {
                                checked = !checked
                                // The row tap and the checkbox both flip the local state first and
                                // then report the new value.
                                onSelectItem(item, checked)
                            } else {
                                onItemClick(item)
                            }
                        },
                        onLongClick = { if (!selectMode) onEnterSelect(item) }
                    )
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                if (selectMode) {
                    Checkbox(checked = checked, onCheckedChange = {
                        checked = it
                        onSelectItem(item, it)
                    })
                }
                Column(modifier = Modifier.weight(1f)) {
                    ItemHeader(item.name ?: item.itemId)
                }
            }
            HorizontalDivider()
        }
    }
}
