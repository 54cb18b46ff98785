/*
 * Draws a form from FormWidgetData by passing each child to FormItemView, which picks a widget by
 * the child's type string. The add and photo callbacks go to that widget along with the child. A
 * type that matches no branch draws nothing. If the widget or its child list is null, only the 45
 * dp spacer at the bottom is drawn.
 */
package com.zalrolix.fpa.composeview.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.zalrolix.fpa.common.theme.FPAThemeConst
import com.zalrolix.ucd.model.Children
import com.zalrolix.ucd.model.FormWidgetData

@Composable
fun ComposePetPortraitFormView(
    petPortraitConfig: FormWidgetData,
    bgColor: String?,
    addElement: (Children) -> Unit = {},
    selectPhoto: (Children) -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        Column(
            modifier = Modifier.fillMaxWidth().padding(FPAThemeConst.defaultPadding)
        ) {

            // Each child gets a 15 dp gap after it, so the last item has 15 dp plus the outer 45
            // dp spacer below it.
            petPortraitConfig.formWidget?.children?.let { children ->
                for (item in children) {
                    // selectPhoto is passed in as doAddPhoto, so the upload branch calls it with
                    // the item.
                    FormItemView(item, bgColor, addElement, selectPhoto)
                    Spacer(Modifier.height(15.dp))
                }
            }
        }
        Spacer(Modifier.height(45.dp))
    }
}

@Composable
fun FormItemView(
    item: Children, bgColor: String?,
    addElement: (Children) -> Unit = {},
    doAddPhoto: (Children) -> Unit
) {
    // The focus manager is read here during composition because the upload callback runs later,
    // outside composition, where a CompositionLocal cannot be read.
    val manager = LocalFocusManager.current
    when (item.type) {
        "background_color" -> {
            ComposeSelectBackground(item, addElement)
        }

        "upload" -> {
            ComposeSelectPhotoEditor(item, bgColor) {
                doAddPhoto.invoke(item)
                // Passing true forces focus to clear even if the focused element would keep it, so
                // a text field loses focus once the photo request has been sent.
                manager.clearFocus(true)
            }
        }

        "add_element" -> {
            ComposeAddElement(item, addElement)
        }

        "radio" -> {
            ComposeRadioGroup(item, addElement)
        }

        "text_field_custom" -> {
            // ComposeTextFieldWithError takes a minimum length only, so item.addition.maxLength is
            // not applied here.
            // Each edit is written into item.addition.value before addElement receives the item,
            // so the item carries the new text. The form sets no minimum length, so the minimum
            // is 0 and any text is valid.
            ComposeTextFieldWithError(item.addition.value,
                item.addition.title,
                0,
                onValueChange = {
                    item.addition.value = it
                    addElement(item)
                })
        }

        else -> {
        }
    }
}
