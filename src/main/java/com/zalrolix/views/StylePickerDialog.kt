package com.zalrolix.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.BundleCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.base.model.MenuStyleItem

/**
 * Bottom sheet that lets the user pick one style of a product: a grid of the style thumbnails
 * (arguments "arg_style_items", the MenuStyleItem list, and "arg_select_id", the id of the style in
 * use). Tapping a thumbnail selects it (a border marks it); Done hands the selected style to
 * [callback] and closes the sheet.
 */
class StylePickerDialog : BottomSheetDialogFragment() {

    /** Told of the style picked when Done is tapped. */
    var callback: ((MenuStyleItem) -> Any?)? = null

    /** The style selected now; starts as the one whose id was given. */
    var selectedItem: MenuStyleItem? by mutableStateOf(null)

    private var items: List<MenuStyleItem> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        items = args?.let {
            BundleCompat.getParcelableArrayList(it, "arg_style_items", MenuStyleItem::class.java)
        } ?: emptyList()
        val selectId = args?.getString("arg_select_id")
        if (selectedItem == null) {
            selectedItem = items.firstOrNull { it.id == selectId }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                Column(Modifier.fillMaxWidth().padding(16.dp)) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.fillMaxWidth().heightIn(max = 420.dp)
                    ) {
                        items(items) { item ->
                            val selected = item.id == selectedItem?.id
                            Box(
                                Modifier
                                    .padding(4.dp)
                                    .border(2.dp, if (selected) Color.Black else Color.Transparent)
                                    .clickable { ViewUpdateLambda(this@StylePickerDialog, 0).invoke(item) }
                            ) {
                                StylePickerThumbnail(item, selected)
                            }
                        }
                    }
                    Button(
                        onClick = {
                            selectedItem?.let { callback?.invoke(it) }
                            dismiss()
                        },
                        modifier = Modifier.fillMaxWidth().padding(top = 12.dp)
                    ) {
                        Text(stringResource(R.string.TXT_DONE))
                    }
                }
            }
        }
    }
}
