package com.zalrolix.ucd.exp

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.zalrolix.ucd.model.BusinessPriceRequestItem
import com.zalrolix.ucd.fragment.viewmodels.B2BUucdViewModel

/**
 * The B2B product page's "select sizes" dialog: a quantity field for each value of the multi-pick
 * option ([B2BUucdViewModel.requestItems]), with the totals of [B2BUucdViewModel.priceListResponse]. A
 * quantity change goes to the view model, which works the totals out again. Confirm closes the
 * dialog and runs [onConfirm] once at least one item is chosen; the close icon closes it and runs
 * [onDismiss]. Values in [soldOutValues] (value ids) cannot be changed; [isPersonalise] shows the
 * amounts in pounds.
 */
class MultipleOptionsDialog() : DialogFragment() {

    lateinit var viewModel: B2BUucdViewModel
        private set
    var soldOutValues: List<String> = emptyList()
        private set
    var isPersonalise: Boolean = false
        private set
    private var onConfirm: () -> Unit = {}
    private var onDismiss: () -> Unit = {}

    constructor(
        viewModel: B2BUucdViewModel,
        soldOutValues: List<String>,
        isPersonalise: Boolean,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit,
    ) : this() {
        this.viewModel = viewModel
        this.soldOutValues = soldOutValues
        this.isPersonalise = isPersonalise
        this.onConfirm = onConfirm
        this.onDismiss = onDismiss
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system without its page's view model and callbacks: nothing to show.
        if (!::viewModel.isInitialized) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = ConstraintLayout(inflater.context)
        if (!::viewModel.isInitialized) return root
        val composeView = ComposeView(inflater.context).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val priceList by viewModel.priceListResponse.collectAsState()
                var items by remember { mutableStateOf(viewModel.requestItems.value.orEmpty()) }
                DisposableEffect(viewModel) {
                    val observer = Observer<List<BusinessPriceRequestItem>?> { items = it.orEmpty() }
                    viewModel.requestItems.observeForever(observer)
                    onDispose { viewModel.requestItems.removeObserver(observer) }
                }
                MultipleOptionsDialogTheme {
                    MultipleOptionsDialogContent(
                        priceList = priceList,
                        options = items,
                        soldOutValues = soldOutValues,
                        imageUrl = items.firstOrNull { it.imageURL.isNotEmpty() }?.imageURL,
                        rootView = root,
                        isPersonalise = isPersonalise,
                        qtyChange = { item, quantity -> viewModel.updateRequestItemQuantity(item, quantity) },
                        onDismiss = {
                            dismiss()
                            onDismiss()
                        },
                        onConfirm = {
                            if (viewModel.requestItems.value.orEmpty().sumOf { it.quantity } > 0) {
                                dismiss()
                                onConfirm()
                            }
                        },
                    )
                }
            }
        }
        root.addView(
            composeView,
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return root
    }
}
