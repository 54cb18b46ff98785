/*
 * Implements a one-argument callback object whose behaviour is chosen by the constructor's action
 * code. The two other constructor values mean something different for each action. Each call casts
 * the captured values and the argument to the types that branch needs. It then updates view-model
 * or Compose state, navigates, records tracking events, or builds a string key. The object keeps
 * no state of its own between calls. Action 5 relies on a flag stored on the fragment so that its
 * work runs only once.
 */
package com.zalrolix.fpa.pages.fragment

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.alnoro.wrenda.commonlibrary.repository.TrackRepository
import com.zalrolix.fpa.manager.FPAManager
import com.zalrolix.fpa.model.CommonUpsellItem
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.model.OverlaySlot
import com.zalrolix.fpa.model.SectionCategory
import com.zalrolix.fpa.viewmodel.AccessoryViewModel
import com.zalrolix.fpa.viewmodel.ChooseYourDesignViewModel
import com.zalrolix.fpa.viewmodel.FrameOptionsViewModel
import com.zalrolix.swbusiness.data.ProductItem
import com.zalrolix.swbusiness.utils.DesignType
import com.zalrolix.tracklib.ChooseDesignScreenClickedEvent
import com.zalrolix.tracklib.FrameOptionsScreenClickedEvent
import com.zalrolix.tracklib.TrackEventManager
import com.zalrolix.ucd.model.CreateUCDTemplateResponse
import com.zalrolix.ucd.model.TextObject

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * 按 action 分派的多个单参数回调，两个捕获对象随 action 含义不同：
 * 0=跳转配件详情, 1=生成尺寸 key, 2=选择设计分类, 3=更新照片, 4=选择加购项,
 * 5=创建商品后打开编辑, 6=更新照片 UID, 7=文本元素回调, 其他=升级选项切换。
 */
class MultiActionHandler<T1, T2>(
    val action: Int,
    val viewModel: T1,
    val navController: T2
) : (Any?) -> Any? {

    /**
     * Each branch casts viewModel, navController and p1 to the types its action expects, and a
     * wrong type throws ClassCastException. Only action 1 returns a value. Every other branch
     * returns Unit. (Action 3 and the default branch act on earlier versions of
     * DesignerFragment and UpgradesViewModel than the tree holds; they are kept in
     * MultiActionHandlerScreenCases.kt and here do nothing.)
     */
    override fun invoke(p1: Any?): Any? {
        // The when has no else branch, so an action code without a branch, such as 3, goes
        // straight to the final return Unit and has no effect.
        when (action) {
            0 -> {
                val vm = viewModel as AccessoryViewModel
                val nav = navController as NavHostController
                val pid = p1 as String
                // Before navigating, resets the accessory view model's sub index to 1 and clears
                // its parent product id.
                vm.sub_accessory_index.value = 1
                vm.super_pid.value = ""
                // popUpTo with inclusive = false pops every destination above the accessory_list
                // route but keeps that route, so going back from the detail screen returns to the
                // list.
                nav.navigate("detail/$pid") { popUpTo("accessory_list") { inclusive = false } }
                return Unit
            }
            1 -> {
                val allSizes = viewModel as List<ProductItem>
                val optionSelectedIndex = navController as MutableIntState
                val idx = p1 as Int
                // For example, product id "P1" at idx with an option index of 2 gives "P1_2". An
                // idx outside the list throws IndexOutOfBoundsException.
                return "${allSizes[idx].productId}_${optionSelectedIndex.intValue}" as String
            }
            2 -> {
                val activity = viewModel as ChooseYourDesignFragment
                // This local val shadows the class property, so from here on viewModel refers to
                // the ChooseYourDesignViewModel.
                val viewModel = navController as ChooseYourDesignViewModel
                // A safe cast, so an argument that is not a SectionCategory gives null and the
                // branch only returns Unit.
                val section = p1 as? SectionCategory
                if (section != null) {
                    val designType = DesignType.fromKey(section.sectionKey)
                    val screenName = designType.displayName
                    // AIPoster always reports "Smart Art". Other types report their displayName,
                    // and also fall back to "Smart Art" when displayName is null.
                    val label = screenName?.takeIf { designType != DesignType.AIPoster } ?: "Smart Art"
                    TrackEventManager.track(ChooseDesignScreenClickedEvent(label))
                }
                section?.let {
                    // 按设计类型的枚举序号映射埋点事件名
                    val trackId = when (DesignType.fromKey(it.sectionKey).ordinal) {
                        2 -> "pet_portrait_click"
                        3 -> "art_prints_click"
                        4 -> "ai_designer_posters_click"
                        else -> null
                    }
                    // Only ordinals 2, 3 and 4 send a repository event; every other design type
                    // skips it.
                    trackId?.let { id -> TrackRepository.getInstance().trackEvent(id, null) }
                    val fpaViewModel = activity.viewModel
                    // Passes the fragment, the local design view model and the chosen section to
                    // showStartOver on the fragment's own view model.
                    fpaViewModel.showStartOver(activity, viewModel, it)
                }
                return Unit
            }
            4 -> {
                val fragment = viewModel as FrameOptionsViewModel
                val upsellItem = navController as CommonUpsellItem
                // The Boolean is cast but never read, so the item becomes selected whatever
                // checked state is passed. A non-Boolean argument still throws.
                p1 as Boolean
                fragment.selectedUpsellName.value = upsellItem.upsellName
                // A null upsellName is tracked as an empty string.
                TrackEventManager.track(FrameOptionsScreenClickedEvent(upsellItem.upsellName.orEmpty()))
                return Unit
            }
            5 -> {
                val fragment = viewModel as PDPFragment
                val createItemParams = navController as CreateItemParams
                val result = p1 as CreateUCDTemplateResponse
                // Uses itemId first, then the first entry of itemIds, and an empty string when
                // neither exists.
                val itemId = result.itemId ?: (result.itemIds?.firstOrNull() ?: "")
                // The flag is set before handleCreateItem runs, so any later call on the same
                // fragment skips opening the editor again.
                if (!fragment.hasOpenedEditor) {
                    fragment.hasOpenedEditor = true
                    // requireActivity throws IllegalStateException when the fragment is not
                    // attached to an activity.
                    val activity = fragment.requireActivity()
                    FPAManager.handleCreateItem(activity, createItemParams, result, itemId)
                }
                return Unit
            }
            6 -> {
                val userPhotoUID = viewModel as MutableState<String>
                val userPhotoUIDFlow = navController as MutableStateFlow<String>
                val uid = p1 as String
                // Writes the same uid to both holders so that Compose readers and flow collectors
                // see the same value.
                userPhotoUID.value = uid
                userPhotoUIDFlow.value = uid
                return Unit
            }
            7 -> {
                // The cast has no binding, but it smart-casts the stable viewModel property so
                // that it can be invoked directly below.
                viewModel as ((TextObject, String?) -> Unit)
                val overlaySlot = navController as OverlaySlot
                val textObj = p1 as TextObject
                // optionId may be null; it is passed through unchanged as the String? parameter.
                val optionId = overlaySlot.optionId
                viewModel(textObj, optionId)
                return Unit
            }
        }
        return Unit
    }
}
