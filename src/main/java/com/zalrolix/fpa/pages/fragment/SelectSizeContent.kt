package com.zalrolix.fpa.pages.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.zalrolix.fpa.api.FPAApiException
import com.zalrolix.fpa.composeview.CommonButton
import com.zalrolix.fpa.pages.activity.SelectSizePageConfig
import com.zalrolix.fpa.pages.activity.UpgradesActivity
import com.zalrolix.fpa.pages.activity.UpgradesPageConfig
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.fpa.viewmodel.UpgradeCheckViewModel
import com.zalrolix.photoart.R
import com.zalrolix.ucd.model.FPASize
import com.zalrolix.ucd.model.UCDConfigurations
import com.zalrolix.ucd.model.UCDFullData
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.insertTemplateAndConfig
import com.zalrolix.ucd.utils.UCDSessionManager
import com.zalrolix.utils.SimpleAlertDialogUtil
import kotlinx.coroutines.launch

/**
 * The size page of the item [config] names: the sizes the item is made in, the current one
 * chosen. Next loads the item's template in the chosen size (when it changed), runs the upgrade
 * checks of [upgradeCheckViewModel] for that size, then opens the item's upgrades page.
 */
@Composable
fun SelectSizeContent(config: SelectSizePageConfig, upgradeCheckViewModel: UpgradeCheckViewModel) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val fullData by UCDTemplateRepository.fullData.collectAsState()
    val configurations = fullData?.ucdConfigurations?.takeIf { it.itemId == config.itemId }
    val sizes = configurations?.fpaSize?.sizeList.orEmpty()
    var selected by remember(configurations) {
        mutableStateOf(
            configurations?.currentSize?.optionKey
                ?: sizes.firstOrNull { it.optionId == configurations?.customerConfig?.options?.optionId }?.optionKey
        )
    }
    var busy by remember { mutableStateOf(false) }

    // The page may open on an item other than the one held: that item is loaded first.
    LaunchedEffect(config.itemId) {
        if (UCDTemplateRepository.getConfigurations()?.itemId != config.itemId) {
            FPAUcdRepository.downloadTemplate(config.itemId)
        }
    }

    Box(modifier = Modifier.fillMaxSize().background(colorResource(id = R.color.clrWhite))) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 96.dp),
        ) {
            items(sizes) { size ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable(enabled = !busy) { selected = size.optionKey }
                        .padding(vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = size.optionKey == selected, onClick = { selected = size.optionKey }, enabled = !busy)
                    Column(modifier = Modifier.padding(start = 8.dp)) {
                        Text(
                            text = size.optionName ?: size.optionKey ?: "",
                            color = colorResource(id = R.color.primary_color),
                            fontSize = 16.sp,
                        )
                    }
                }
            }
        }
        CommonButton(
            text = stringResource(id = R.string.TXT_NEXT_IT_CONTINUE),
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 30.dp),
            enabled = !busy && configurations != null,
        ) {
            val activity = context as? FragmentActivity ?: return@CommonButton
            val size = sizes.firstOrNull { it.optionKey == selected }
            scope.launch {
                busy = true
                val checked = runCatching { changeSize(config.itemId, configurations, size) }
                busy = false
                checked.onSuccess { obj ->
                    upgradeCheckViewModel.checkWoodFrame(activity, true, obj, size) {
                        UpgradesActivity.start(activity, UpgradesPageConfig(config.itemId, config.isEdit))
                    }
                }.onFailure { error ->
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        SimpleAlertDialogUtil.showMessageDialog(activity, null, error.message)
                    }
                }
            }
        }
    }
}

/**
 * Makes [size] the item's size: its template in that size (design) is loaded and kept as the
 * item's design. Answers the item's configurations after the change (the current ones when the
 * size did not change); fails with the server's message when the size's template is refused.
 */
private suspend fun changeSize(itemId: String, current: UCDConfigurations?, size: FPASize?): UCDConfigurations? {
    val designId = size?.designId
    if (size == null || designId.isNullOrEmpty() || size.optionKey == current?.currentSize?.optionKey) return current
    val response = FPAUcdRepository.getTemplate(itemId, designId, current?.productTypeId ?: "")
    // An answer without the size's configurations is the server refusing the size: its message is shown.
    val newConfig = response.ucdConfig?.apply { this.itemId = itemId } ?: throw FPAApiException(response.message)
    val template = response.ucdData ?: UCDTemplateRepository.getCurrentTemplate()
    UCDTemplateRepository.insertTemplateAndConfig(UCDSessionManager.currentUser?.getUserId() ?: "", template, newConfig, false)
    UCDTemplateRepository.updateFullData(UCDFullData(template, newConfig))
    return newConfig
}
