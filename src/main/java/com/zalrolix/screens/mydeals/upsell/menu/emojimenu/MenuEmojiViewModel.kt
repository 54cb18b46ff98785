package com.zalrolix.screens.mydeals.upsell.menu.emojimenu

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.zalrolix.screens.mydeals.upsell.base.model.MenuEmojiItem

/**
 * The state of an emoji menu: the emojis offered and the id of the one chosen (null: none);
 * the menu redraws when either changes.
 */
class MenuEmojiViewModel : ViewModel() {
    val items = mutableStateListOf<MenuEmojiItem>()

    val selectedId = mutableStateOf<String?>(null)
}
