package com.zalrolix.ucd.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zalrolix.fpa.model.CreateItemParams
import com.zalrolix.fpa.model.PdpCover
import com.zalrolix.fpa.model.PdpDetailData
import com.zalrolix.fpa.model.PdpOptionValue
import com.zalrolix.fpa.model.PdpOrientationItem
import com.zalrolix.fpa.pages.activity.PDPPageConfig
import com.zalrolix.fpa.repository.FPAUcdRepository
import com.zalrolix.ucd.model.CreateUCDTemplateResponse
import com.zalrolix.ucd.repository.UCDTemplateRepository
import com.zalrolix.ucd.repository.initTemplate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The product page (PDP) of a design: its detail as loaded from the server for the page config,
 * and the customer's choices on it (size option, orientation, quantity) with the price they give.
 */
class UcdPdpViewModel(private val pageConfig: PDPPageConfig?) : ViewModel() {

    /** The choices on the page; price is the chosen option's price. */
    data class PdpConfigInfo(
        val quantity: Int = 1,
        val price: String? = null,
        val selectedOptionCode: String? = null,
        val orientationCode: String? = null,
    )

    val pdpConfigInfo = MutableLiveData(PdpConfigInfo())

    private val detailFlow = MutableStateFlow<PdpDetailData?>(null)
    @JvmField
    val pdpDetailFlow: StateFlow<PdpDetailData?> = detailFlow

    /** While the item is being added to the cart. */
    val addToCartLoading: MutableState<Boolean> = mutableStateOf(false)

    /** While the detail loads. */
    val pageLoading: MutableState<Boolean> = mutableStateOf(false)

    /** The last load failure, or null. */
    val error = MutableStateFlow<Throwable?>(null)

    /**
     * Loads the detail once (again only after a failure). The first option and orientation are
     * chosen unless the page config names the product's size or style.
     */
    fun loadDetail() {
        if (detailFlow.value != null || pageLoading.value) return
        pageLoading.value = true
        viewModelScope.launch {
            val params = linkedMapOf<String, Any?>(
                "id" to pageConfig?.id,
                "item_id" to pageConfig?.itemId,
                "design_type" to pageConfig?.designType,
                "product_type" to pageConfig?.productType,
                "product_size" to pageConfig?.productSize,
                "product_style" to pageConfig?.productStyle,
                "product_code" to pageConfig?.productCode,
                "source_key" to pageConfig?.sourceKey,
            )
            runCatching { FPAUcdRepository.getUcdDetailData(params) }
                .onSuccess { detail ->
                    error.value = null
                    val options = detail.option?.values.orEmpty()
                    val option = options.firstOrNull { it.code == pageConfig?.productSize } ?: options.firstOrNull()
                    val orientations = detail.orientation?.items.orEmpty()
                    val orientation = orientations.firstOrNull { it.code == pageConfig?.productStyle } ?: orientations.firstOrNull()
                    pdpConfigInfo.value = (pdpConfigInfo.value ?: PdpConfigInfo()).copy(
                        price = option?.price,
                        selectedOptionCode = option?.code,
                        orientationCode = orientation?.code,
                    )
                    detailFlow.value = detail
                }
                .onFailure { error.value = it }
            pageLoading.value = false
        }
    }

    /** The item [itemId] already exists: its stored design is loaded as the current one, then [onLoaded] runs. */
    fun createItemById(itemId: String, onLoaded: () -> Unit) {
        viewModelScope.launch {
            UCDTemplateRepository.initTemplate(itemId)
            onLoaded()
        }
    }

    /**
     * Makes a new item of the page's design in the chosen option (the product's size or code
     * when none is chosen) and quantity; [onSuccess] gets the server's answer, [onError] a failure.
     */
    fun createItem(
        productType: String?,
        productSize: String?,
        productStyle: String?,
        productCode: String?,
        sourceKey: String?,
        onSuccess: (CreateUCDTemplateResponse) -> Any?,
        onError: (Throwable) -> Unit,
    ) {
        addToCartLoading.value = true
        viewModelScope.launch {
            val choices = pdpConfigInfo.value
            val params = CreateItemParams(
                designId = pageConfig?.id,
                previewUrl = pageConfig?.imageUrl,
                sectionKey = sourceKey,
                product = choices?.selectedOptionCode ?: productSize ?: productCode,
                designName = pageConfig?.name,
                quantity = choices?.quantity?.toString(),
            ).apply { isPetPortrait = pageConfig?.isPetPortrait ?: false }
            runCatching { FPAUcdRepository.createItem(params) }
                .onSuccess {
                    addToCartLoading.value = false
                    onSuccess(it)
                }
                .onFailure(onError)
        }
    }

    fun selectOption(option: PdpOptionValue) {
        val config = pdpConfigInfo.value ?: PdpConfigInfo()
        if (config.selectedOptionCode == option.code) return
        pdpConfigInfo.value = config.copy(selectedOptionCode = option.code, price = option.price)
    }

    fun selectOrientation(item: PdpOrientationItem, position: Int) {
        val config = pdpConfigInfo.value ?: PdpConfigInfo()
        val code = item.code ?: detailFlow.value?.orientation?.items?.getOrNull(position)?.code
        if (config.orientationCode == code) return
        pdpConfigInfo.value = config.copy(orientationCode = code)
    }

    /** A quantity below 1 is ignored. */
    fun updateQuantity(quantity: Int) {
        if (quantity < 1) return
        val config = pdpConfigInfo.value ?: PdpConfigInfo()
        pdpConfigInfo.value = config.copy(quantity = quantity)
    }

    private fun selectedOption(): PdpOptionValue? {
        val options = detailFlow.value?.option?.values.orEmpty()
        val code = pdpConfigInfo.value?.selectedOptionCode
        return options.firstOrNull { it.code == code } ?: options.firstOrNull()
    }

    /** The product pictures for the chosen option (the product's own when the option has none). */
    fun getCarouselList(): List<String> =
        selectedOption()?.images?.takeIf { it.isNotEmpty() } ?: detailFlow.value?.images.orEmpty()

    /**
     * The pictures of the design on the product in the chosen option, for the chosen orientation;
     * covers that name no orientation fit every orientation.
     */
    fun getOptionCoverList(): List<PdpCover> {
        val orientation = pdpConfigInfo.value?.orientationCode
        return selectedOption()?.covers.orEmpty()
            .filter { it.orientation.isNullOrEmpty() || orientation.isNullOrEmpty() || it.orientation == orientation }
            .filter { !it.image.isNullOrEmpty() }
    }
}
