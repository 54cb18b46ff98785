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
import androidx.fragment.app.viewModels
import androidx.fragment.compose.content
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

/**
 * Lists photo-art projects. Edit mode is shown as a support action mode with a delete item.
 */
class MyPhotoArtFragment : FBYBaseFragment() {
    val viewModel: MyPhotoArtViewModel by viewModels()
    var actionMode: ActionMode? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu never runs, and neither the chat item nor Edit
        // appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return content {
            val projects by viewModel.data.collectAsState()
            val isEditMode by viewModel.loadingFlow.collectAsState()
            // The Edit item depends on the project list, so rebuild the options menu
            LaunchedEffect(projects) {
                requireActivity().invalidateOptionsMenu()
            }
            // This also runs on first composition with the initial value, and
            // toggleEditMode(false) then finds no action mode to finish.
            LaunchedEffect(isEditMode) {
                toggleEditMode(isEditMode)
            }
            PhotoArtContentLambda(this@MyPhotoArtFragment).Content()
        }
    }


    override fun release() {
    }

    private fun toggleEditMode(enabled: Boolean) {
        // Writes the new state back to the view model before the action mode is opened or closed.
        viewModel.setLoadingState(enabled)
        if (enabled) {
            // 启动 ActionMode，显示删除按钮
            val activity = requireActivity()
            // If the host is not an AppCompatActivity, actionMode stays null and no delete menu
            // appears.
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
                    // False tells the framework the menu was not changed.
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                    return when (item.itemId) {
                        R.id.menu_delete -> {
                            viewModel.deleteSelectedItems()
                            // Returning false reports the click as unhandled, and the action mode
                            // is not finished here.
                            false
                        }

                        else -> false
                    }
                }

                // Closing the mode by its close button or Back also sets the view model state to
                // false.
                override fun onDestroyActionMode(mode: ActionMode) {
                    viewModel.setLoadingState(false) // 退出编辑模式
                }
            })
        } else {
            // finish() triggers onDestroyActionMode, which sets the state to false again.
            actionMode?.finish() // 退出编辑模式
        }
    }

    override fun onStart() {
        super.onStart()
        // The screen event is sent only when sessionTimesCheckPass allows it for this event.
        if (AmplitudeEventHelper.sessionTimesCheckPass(MyPhotoartScreenDisplayed().eventType))
            ampli.track(
                MyPhotoartScreenDisplayed()
            )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        ChatUtils.addChatMenu(menu)
        // Edit is added only for a non-empty list; a null list counts as empty. The string
        // resource id doubles as the item id so it can be matched on selection.
        if (viewModel.data.value?.isNotEmpty() == true) {
            val menuItem1: MenuItem = menu.add(
                Menu.NONE,
                R.string.TXT_EDIT,
                0,
                Localize.getString(R.string.TXT_EDIT)
            )
            menuItem1.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true so the Edit tap is not passed to super.
        if (item.itemId == R.string.TXT_EDIT) {
            viewModel.setLoadingState(true)
            return true
        }
        // id of the live chat menu item
        if (item.itemId == 10001)
            // The cast throws if the host is not a BaseActivity. The chat item still falls through
            // to super.
            LiveChatManager.showHelpBottomSheet(
                activity as BaseActivity,
                getChatParams()
            )
        return super.onOptionsItemSelected(item)
    }
}
