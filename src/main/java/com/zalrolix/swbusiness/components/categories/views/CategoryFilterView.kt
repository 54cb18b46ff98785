/*
 * Builds the Compose filter sheet for a category: a header with a close icon, a scrolling list of
 * collapsible filter groups, and Apply and Clear All buttons, with each option drawn in a style
 * chosen by its group's item type. Data flows down from CategoryFilterViewData into groups and
 * options, and user actions flow back up through callbacks that receive the tapped group or
 * option. The views keep no selection of their own. The price option is the one place with local
 * state: it holds its text fields and slider in remembered state, re-syncs them through
 * updatePriceRange when a different option arrives, and reports a copy of the option with the
 * dragged range once a drag ends.
 */
package com.zalrolix.swbusiness.components.categories.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.RangeSlider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.zalrolix.photoart.R
import com.zalrolix.swbusiness.data.CategoryFilterItem
import com.zalrolix.swbusiness.data.CategoryFilterItemType
import com.zalrolix.swbusiness.data.CategoryFilterOption
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import com.zalrolix.swbusiness.data.isPriceOption
import com.zalrolix.swbusiness.kt.redesign
import com.zalrolix.swbusiness.utils.from

/**
 * Draws one 40dp color swatch, and the order of the modifier chain shapes it. The selection ring
 * is applied before the 4dp padding, so it encloses the padded area. The fill, the white outline
 * and the clip come after the padding, which leaves a visible gap between the swatch and its ring.
 * A disabled swatch is drawn at 20% alpha and does not respond to taps.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CategoryFilterColorOptionView(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    shape: Shape = RoundedCornerShape(6.dp),
    borderShape: Shape  = RoundedCornerShape(8.dp),
    categoryFilterOption: CategoryFilterOption,
    categoryFilterClicked: (CategoryFilterOption) -> Unit
) {
    val color = categoryFilterOption.colorCode
    // Multicolor and custom colors are shown as images instead of a fill
    val isMulticolor = (color == "multicolor")
    val isCustomColor = (color == "customcolor")
    // The comparison ignores case, so both "ffffff" and "FFFFFF" get the light gray outline that
    // keeps a white swatch visible against the near-white sheet.
    val isWhite = color.equals("ffffff", true)
    val primaryColor = colorResource(id = R.color.colorPrimary)

    // Size comes first, so the border and padding that follow stay inside the 40dp box instead of
    // enlarging it.
    var m = modifier.size(40.dp)
    if (!enabled) m = m.alpha(.2f)
    // The ring uses borderShape (8dp corners by default), which is rounder than the 6dp fill shape
    // because it wraps the padded swatch.
    if (categoryFilterOption.isSelected) m = m.border(2.dp, primaryColor, borderShape)
    m = m.padding(4.dp)

    var imageUrl = ""

    if (!isMulticolor && !isCustomColor) {
        if (isWhite) m = m.border(1.dp, Color.LightGray, shape)
        m = m.background(Color.from(color ?: ""), shape)
    }
    // A URL is set only for the two special values. Plain colors leave imageUrl empty and never
    // load an image, because the GlideImage below is gated by the same two flags.
    if (isMulticolor) {
        imageUrl = "https://cdn.shop.example/images/rectangle_multicolor_v2.png"
    } else if (isCustomColor) {
        imageUrl = "https://cdn.shop.example/images/rectangle_customcolor.png"
    }
    // Clipping comes after the background and before clickable, so the touch ripple is bounded by
    // the rounded swatch shape.
    m = m.clip(shape).clickable(enabled = enabled) {
        categoryFilterClicked(categoryFilterOption)
    }

    Box(
        modifier = m
    ) {
        if (isMulticolor || isCustomColor) {
            GlideImage(
                imageUrl,
                "multi color", contentScale = ContentScale.Crop
            )
        }
    }
}

/**
 * Renders one filter group as a 48dp title row, followed by the group's options when isExpanded is
 * true, and then a divider. The view does not toggle expansion itself. It only reports the title
 * tap, and isExpanded is read from the item passed in, which drives both the animated content and
 * the chevron.
 */
@Composable
fun CategoryFilterItemView(
    modifier: Modifier = Modifier,
    categoryFilterItem: CategoryFilterItem,
    categoryFilterItemTitleClick: (CategoryFilterItem) -> Unit,
    categoryFilterOptionClick: (CategoryFilterItem, CategoryFilterOption) -> Unit,
    clearAllClick: () -> Unit
) {
    // The chevron turns from 0 to 90 degrees as isExpanded changes, animating between the two
    // angles instead of jumping.
    val angle: Float by animateFloatAsState(
        targetValue = if (categoryFilterItem.isExpanded) 90f else 0f,
        label = "FloatAnimation"
    )
    // Two selected options produce "(2 filters applied)", one produces "(1 filter applied)", and
    // zero shows no label.
    val selectedCount = categoryFilterItem.options.count { it.isSelected }
    val appliedText = if (selectedCount > 1) "filters" else "filter"

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .height(48.dp)
                .clickable {
                    categoryFilterItemTitleClick(categoryFilterItem)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = categoryFilterItem.title,
                fontSize = 15.sp
            )
            // The applied-count label is left out entirely when the running app is APP_NAME.PCApp
            // or APP_NAME.GA.
            if (!listOf(APP_NAME.PCApp, APP_NAME.GA).contains(AppInfo.getAppName())) {
                if (selectedCount > 0) {
                    Text(
                        text = "($selectedCount $appliedText applied)",
                        fontSize = 13.sp,
                        modifier = Modifier.padding(start = 8.dp)
                    )
                }
            }
            // The weighted spacer takes all leftover row width, which pushes the chevron to the
            // far end.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(id = R.drawable.swb_ic_chevron_right_black_48dp),
                contentDescription = "",
                                modifier = Modifier
                    .width(24.dp)
                    .height(24.dp)
                    .rotate(angle)
            )
        }


        // AnimatedVisibility animates the options in and out as isExpanded changes, rather than
        // adding and removing them abruptly.
        AnimatedVisibility(visible = categoryFilterItem.isExpanded) {
            CategoryFilterItemContent(categoryFilterItem, clearAllClick, categoryFilterOptionClick)
        }
        Divider(
            thickness = 1.dp,
            color = Color(0xFFEFEFEF)
        )
    }
}

/**
 * Chooses a layout by the group's type, with one branch each for NORMAL, COLOR, SHAPE,
 * ORIENTATION, PRICE, SORT and SELECTED. A type that matches none of the branches draws nothing.
 * Each branch reports a tap by passing the option to categoryFilterClicked.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun CategoryFilterOptionView(
    modifier: Modifier = Modifier,
    type: CategoryFilterItemType,
    categoryFilterOption: CategoryFilterOption,
    categoryFilterClicked: (CategoryFilterOption) -> Unit
) {
    val title = categoryFilterOption.title
    val count = categoryFilterOption.count
    // An option with a count of zero cannot be tapped in the NORMAL, COLOR, SHAPE and ORIENTATION
    // branches. SORT is always clickable, and the PRICE and SELECTED branches do not use this
    // flag.
    val enabled = count != 0

    val isSelected = categoryFilterOption.isSelected
    val selectedColor = Color(0xFF272C35)

    if (type == CategoryFilterItemType.NORMAL) {
        var m = modifier
        val textColor: Color

        // A selected chip gets a filled rounded background with dark text and no border. An
        // unselected chip gets a thin translucent border with gray text.
        if (isSelected) {
            m = m.background(Color(0xFFF3F0EB), RoundedCornerShape(4.dp))
            textColor = selectedColor
        } else {
            m = m.border(0.5.dp, Color(0x33000000))
            textColor = Color(0xFF646565)
        }
        // Clickable is applied before the padding, so the whole padded chip, not just the text, is
        // the touch target.
        m = m.clickable(enabled = enabled) {
            categoryFilterClicked(categoryFilterOption)
        }
        m = m.padding(horizontal = 12.dp, vertical = 8.dp)

        Box(modifier = m) {
            Text(
                text = "$title ($count)",
                color = textColor,
                fontSize = 15.sp,
                fontWeight = if (isSelected) FontWeight.Bold else null
            )
        }
    } else if (type == CategoryFilterItemType.COLOR) {
        // The caller's modifier and the count-derived enabled flag are passed through, so
        // zero-count swatches are dimmed and inert.
        CategoryFilterColorOptionView(modifier, enabled, categoryFilterOption = categoryFilterOption, categoryFilterClicked = categoryFilterClicked)
    } else if (type == CategoryFilterItemType.SHAPE) {
        var m = modifier.size(40.dp)

        if (isSelected) {
            // A selected shape gets a primary-colored border, and its image is tinted with the
            // same color below.
            m = m.border(.5.dp, colorResource(id = R.color.colorPrimary))
        } else {
            m = m.border(.5.dp, Color(0x33000000))
        }
        m = m.clickable(enabled = enabled) {
            categoryFilterClicked(categoryFilterOption)
        }

        Box(modifier = m) {
            GlideImage(
                categoryFilterOption.imageUrl,
                "icon",
                contentScale = ContentScale.Crop,
                colorFilter = if (isSelected) ColorFilter.tint(colorResource(id = R.color.colorPrimary)) else null
            )
        }
    } else if (type == CategoryFilterItemType.ORIENTATION) {
        var m = modifier
        m = m.clickable(enabled = enabled) {
            categoryFilterClicked(categoryFilterOption)
        }
        Column(
            modifier = m,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            GlideImage(
                categoryFilterOption.imageUrl,
                "icon",
                modifier = Modifier.size(30.dp),
                colorFilter = if (isSelected) ColorFilter.tint(colorResource(id = R.color.colorPrimary)) else null
            )
            Text(
                text = "$title ($count)",
                fontSize = 15.sp
            )
        }
    } else if (type == CategoryFilterItemType.PRICE) {
        CategoryFilterPriceOptionView(categoryFilterOption, categoryFilterClicked)
    } else if (type == CategoryFilterItemType.SORT) {
        // Looks like a NORMAL chip but shows only the title, with no count, and stays tappable
        // whatever the count.
        val textColor = if (isSelected) selectedColor else Color(0xFF646565)

        var m = Modifier.alpha(1f)
        m = if (isSelected) {
            m.background(Color(0xFFF3F0EB), RoundedCornerShape(4.dp))
        } else {
            m.border(0.5.dp, Color(0x33000000))
        }

        Box(modifier = m
            .clickable(enabled = true) {
                categoryFilterClicked(categoryFilterOption)
            }
            .padding(horizontal = 12.dp, vertical = 8.dp)) {
            Text(
                text = categoryFilterOption.title,
                color = textColor,
                fontSize = 15.sp,
                fontWeight = if (isSelected) FontWeight.Bold else null
            )
        }
    } else if (type == CategoryFilterItemType.SELECTED) {
        // if it's price filter
        val priceSelectedTitle =
        if (categoryFilterOption.isPriceOption()) {
            // For a price option, the chip shows the selected range. For example, with a max of
            // 100, isMaxOpen set, selectedMin 20 and selectedMax 100, it reads "$20 - 100+". With
            // selectedMax 80, it reads "$20 - 80".
            val max = categoryFilterOption.priceRange.max
            val selectedMin = categoryFilterOption.selectedMin
            val selectedMax = if (categoryFilterOption.isMaxOpen && (categoryFilterOption.selectedMax >= max)) max.toString() + "+" else categoryFilterOption.selectedMax.toString()

            "$" + "$selectedMin" + " - " + "$selectedMax"
        } else {
            "$title ($count)"
        }
        // The chip body is given a disabled clickable, so it handles no taps. Only the close icon
        // inside reports the option.
        Box(
            modifier = Modifier
                .alpha(1f)
                .background(Color(0xFFF3F0EB), RoundedCornerShape(4.dp))
                .clickable(enabled = false) {}
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            Row {
                Text(
                    text = priceSelectedTitle,
                    color = selectedColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.size(5.dp))
                // Tapping the close icon passes the option unchanged to the same callback the
                // other types use.
                Image(
                    painter = painterResource(id = R.drawable.swb_ic_close_black_48dp),
                    contentDescription = null,
                    modifier = Modifier.size(25.dp).align(Alignment.CenterVertically).padding(5.dp).clickable {
                        categoryFilterClicked(categoryFilterOption)
                    }
                )
            }
        }
    }
}

/**
 * Shows two numeric fields and a RangeSlider spanning the option's priceRange. Typing updates only
 * the field's own state; it neither moves the slider nor calls back. Dragging the slider updates
 * the slider state, and the callback fires once when the drag finishes. When a different option
 * arrives, the effect below runs updatePriceRange, which normalizes both field texts and sets the
 * slider range.
 */
@Composable
fun CategoryFilterPriceOptionView(categoryFilterOption: CategoryFilterOption, categoryFilterClicked: (CategoryFilterOption) -> Unit) {
    val priceRange = categoryFilterOption.priceRange
    val minPrice = priceRange.min
    val maxPrice = priceRange.max
    val selectedMin = categoryFilterOption.selectedMin
    val selectedMax = categoryFilterOption.selectedMax
    val ticks = categoryFilterOption.ticks
    val minTick = ticks.min
    val midTick = ticks.middle
    val maxTick = ticks.max

    // These fallback labels are used when the option supplies no tick text for a position.
    val minTicksStr = minTick ?: "$0"
    val midTicksStr = midTick ?: "$50"
    val maxTicksStr = maxTick ?: "$100+"

    val minTextFieldText = selectedMin.toString()
    // The max field shows a trailing "+" when the range is open-ended and the selection is at or
    // above the ceiling. For example, with maxPrice 500 and selectedMax 500, it shows "500+".
    val maxTextFieldText = if (categoryFilterOption.isMaxOpen && selectedMax >= maxPrice) maxPrice.toString() + "+" else selectedMax.toString()

    // UI states
    var minTextFieldValueState = remember { mutableStateOf(TextFieldValue(minTextFieldText, TextRange(minTextFieldText.length))) }
    // remember has no keys, so these initial values come only from the option seen on first
    // composition. Later options reach the fields and slider only through the LaunchedEffect keyed
    // on categoryFilterOption.
    var maxTextFieldValueState = remember { mutableStateOf(TextFieldValue(maxTextFieldText, TextRange(maxTextFieldText.length))) }
    var sliderRangeState = remember { mutableStateOf(selectedMin.toFloat()..selectedMax.toFloat()) }
    // The focus flags are set from each field's onFocusChanged and reset to false when the
    // keyboard goes away.
    var isMinTextFieldFocused = remember { mutableStateOf(false) }
    var isMaxTextFieldFocused = remember { mutableStateOf(false) }

    // A bottom IME inset greater than zero counts as the keyboard being shown. This is recomputed
    // on each composition, so the effect below reruns whenever visibility flips.
    val isImeVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0

    // This runs on first composition and again whenever the option passed in is not equal to the
    // previous one. Each run rewrites the field texts in place and replaces the slider range.
    LaunchedEffect(categoryFilterOption) {
        sliderRangeState.value = updatePriceRange(minTextFieldValueState, maxTextFieldValueState, categoryFilterOption)
    }

    // Once the keyboard is hidden, neither field is treated as focused, even if the focus system
    // has not yet reported the change.
    LaunchedEffect(isImeVisible) {
        if (!isImeVisible) {
            isMinTextFieldFocused.value = false
            isMaxTextFieldFocused.value = false
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = "$", fontSize = 16.sp, modifier = Modifier.padding(end = 10.dp))
            // The typed text is stored as entered, with no parsing or clamping at this point. A
            // typed value reaches the slider only through updatePriceRange.
            TextField(
                value = minTextFieldValueState.value,
                onValueChange = { newValue ->
                    minTextFieldValueState.value =  newValue
                },
                modifier = Modifier.width(120.dp).height(50.dp).border(1.dp, Color.Gray).onFocusChanged { focusState ->
                isMinTextFieldFocused.value = focusState.isFocused
            },
                textStyle = TextStyle(
                    fontSize = 15.sp,
                    lineHeight = 20.sp
                ),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = colorResource(id = R.color.primary_color),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
            // This short 20dp rule separates the minimum field from the maximum field.
            HorizontalDivider(color = Color(0xFF646565), thickness = 1.dp, modifier = Modifier.width(20.dp).padding(start = 10.dp))
            Text(text = "$", fontSize = 16.sp, modifier = Modifier.padding(horizontal = 10.dp))
            TextField(
                value = maxTextFieldValueState.value,
                onValueChange = { newValue ->
                    maxTextFieldValueState.value = newValue
                },
                modifier = Modifier
                    .width(120.dp)
                    .height(50.dp)
                    .padding(1.dp)
                    .border(1.dp, Color.Gray)
                    .onFocusChanged { focusState ->
                        isMaxTextFieldFocused.value = focusState.isFocused
                    },
                textStyle = TextStyle(
                    fontSize = 15.sp,
                    lineHeight = 20.sp
                ),
                keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = colorResource(id = R.color.primary_color),
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent
                )
            )
        }
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp)
        ) {
            val sliderColors = SliderDefaults.colors(
                thumbColor = colorResource(id = R.color.colorPrimary),
                activeTrackColor = colorResource(id = R.color.colorPrimary),
                inactiveTrackColor = Color.Gray
            )
            Box(modifier = Modifier.fillMaxWidth().height(10.dp)) {
                // Set in onValueChange and checked in onValueChangeFinished, so a finish event
                // with no preceding change does not report the option again.
                val isSliderDragging = remember { mutableStateOf(false) }
                RangeSlider(
                    value = sliderRangeState.value,
                    onValueChange = {
                        range ->
                        isSliderDragging.value = true
                        sliderRangeState.value = range
                    },
                    modifier = Modifier.fillMaxWidth().height(10.dp),
                    enabled = true,
                    valueRange = (minPrice.toFloat()..maxPrice.toFloat()),
                    steps = 0,
                    onValueChangeFinished = {
                        if (isSliderDragging.value) {
                            isSliderDragging.value = false
                            // The callback gets the option with the range the user chose.
                            categoryFilterClicked(categoryFilterOption.copy(min = sliderRangeState.value.start.toInt(), max = sliderRangeState.value.endInclusive.toInt()))
                        }
                    },
                    colors = sliderColors
                )
            }
        }
        // SpaceBetween places the three tick labels at the start, middle and end under the slider.
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(text = minTicksStr, fontSize = 15.sp, modifier = Modifier.padding(start = 10.dp))
            Text(text = midTicksStr, fontSize = 16.sp, modifier = Modifier.padding(start = 15.dp))
            Text(text = maxTicksStr, fontSize = 16.sp, modifier = Modifier.padding(start = 15.dp))
        }
    }
}

/**
 * Parses both field texts, swaps them if reversed, writes normalized text back into the states,
 * and returns the range for the slider. For example, with priceRange 0..500, the texts "300" and
 * "100" are swapped to 100..300, the fields become "100" and "300", and 100f..300f is returned.
 * With isMaxOpen set, a max text of "250+" parses to 250.
 */
fun updatePriceRange(startValueState: MutableState<TextFieldValue>, endValueState: MutableState<TextFieldValue>, categoryFilterOption: CategoryFilterOption): ClosedFloatingPointRange<Float> {
    val priceRange = categoryFilterOption.priceRange
    val minPrice = priceRange.min
    val maxPrice = priceRange.max

    val minTextFieldString = startValueState.value.text
    val maxTextFieldString = endValueState.value.text

    // The min text is parsed as it stands, without stripping characters. An empty or non-numeric
    // min falls back to the range floor.
    var min = minTextFieldString.toIntOrNull() ?: minPrice.toInt()
    // the end text may end with "+", so only its digits are parsed
    var max = maxTextFieldString.replace("[^0-9]".toRegex(), "").toIntOrNull() ?: maxPrice.toInt()

    if (min > max) {
        val temp = min
        min = max
        max = temp
    }

    // Only the displayed min text is raised to the floor. The returned range uses min and max as
    // parsed and swapped.
    var targetMinValue = (if (min < minPrice) minPrice else min).toString()

    // When the range is open-ended, any max at or above the ceiling is displayed as the ceiling
    // followed by "+". Otherwise the parsed number is shown.
    var targetMaxValue = if (categoryFilterOption.isMaxOpen && (max >= maxPrice)) maxPrice.toString() + "+" else max.toString()
    // A state is replaced only when its text actually changes, which leaves an already-normalized
    // field untouched. When a field is rewritten, the cursor is moved to the end of the new text.
    if (startValueState.value.text != targetMinValue) {
        startValueState.value = startValueState.value.copy(text = targetMinValue, selection = TextRange(targetMinValue.length))
    }
    if (endValueState.value.text != targetMaxValue) {
        endValueState.value = endValueState.value.copy(text = targetMaxValue, selection = TextRange(targetMaxValue.length))
    }
    var updatedSliderRangeState = min.toFloat()..max.toFloat()

    return updatedSliderRangeState
}

/**
 * Lays out the full filter sheet: a 48dp header, the weighted group list that fills the remaining
 * height, and a row with the Apply and Clear All buttons. The sheet keeps no state beyond the list
 * position and forwards every action through its callbacks.
 */
@Composable
fun CategoryFilterView(
    modifier: Modifier = Modifier, categoryFilterViewData: CategoryFilterViewData,
    categoryFilterItemTitleClick: (CategoryFilterItem) -> Unit,
    categoryFilterOptionClick: (CategoryFilterItem, CategoryFilterOption) -> Unit,
    onCompleteClick: () -> Unit,
    onClearAllClick: () -> Unit,
    onDismiss: () -> Unit
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // The connection is remembered, so the same instance is reused across recompositions.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // Consume what the list left over so the parent does not scroll
                return available
            }
        }
    }
    Column(
        modifier = modifier.background(color = Color(0xEEFFFFFF))
    ) {
        Box(modifier = Modifier
            .height(48.dp)
            .fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(
                text = "Filters",
                fontSize = 17.sp,
                fontWeight = if (redesign) {
                    FontWeight.SemiBold
                } else {
                    FontWeight.Bold
                }
            )
            Icon(
                painter = painterResource(id = R.drawable.swb_ic_close_black_48dp),
                contentDescription = "close bottom sheet",
                modifier = Modifier
                    .padding(12.dp)
                    .size(24.dp)
                    .align(Alignment.CenterEnd)
                    .clickable {
                        onDismiss()
                    }
            )
        }
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .nestedScroll(nestedScrollConnection),
            state = listState
        ) {
            // Every group receives the same callbacks, and onClearAllClick is handed to each group
            // as well as to the Clear All button.
            items(categoryFilterViewData.items) {
                item ->
                    CategoryFilterItemView(categoryFilterItem = item, categoryFilterItemTitleClick = categoryFilterItemTitleClick, categoryFilterOptionClick = categoryFilterOptionClick, clearAllClick = onClearAllClick)
            }
        }
        Row (
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(bottom = 20.dp)
        ) {
            // Apply is weighted to take the remaining row width, while Clear All sizes to its
            // label.
            Button(
                onClick = onCompleteClick,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.ucd_theme)),
                modifier = Modifier.weight(1f)
            ) {
                Text(text = "Apply")
            }
            Button(
                onClick = onClearAllClick,
                shape = RoundedCornerShape(4.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF4F4F4)),
                modifier = Modifier
                    .padding(start = 16.dp)
            ) {
                Text(text = "Clear All")
            }
        }
    }
}

/**
 * A 100dp-wide tappable "Clear All" label with a close icon and a primary-colored underline. A tap
 * anywhere in the box calls clearAllClick.
 */
@Composable
fun ClearAllView(clearAllClick: () -> Unit) {
    Box(
        modifier = Modifier
            .alpha(1f)
            .width(100.dp)
            .clickable(enabled = true, onClick = clearAllClick)
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(vertical = 8.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.swb_ic_close_black_48dp),
                contentDescription = null,
                modifier = Modifier.size(25.dp).align(Alignment.CenterVertically).padding(5.dp)
            )
            Spacer(modifier = Modifier.size(5.dp))
            Text(
                text = "Clear All",
                color = colorResource(id = R.color.colorPrimary),
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Aligned to the bottom of the box and spanning its 100dp width, this divider is drawn as
        // an underline along the row's lower edge.
        HorizontalDivider(
            thickness = 2.dp,
            color = colorResource(id = R.color.colorPrimary),
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .fillMaxWidth()
        )
    }
}
