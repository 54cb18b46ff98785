package com.zalrolix.swbusiness.components.categories.screens

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the cases of
// CategoryScreenLambda that name classes no file holds or describes (the search screen's
// SearchResultView and SearchViewModel, the designer's com.zalrolix.ucd.kt.PhotoObj). No project
// file constructs CategoryScreenLambda at all. One function per case; only the "N ->" of the
// when-branch is left out.

import androidx.lifecycle.viewmodel.CreationExtras
import com.zalrolix.swbusiness.components.search.views.SearchResultView
import com.zalrolix.swbusiness.components.searchresult.viewmodel.SearchViewModel
import com.zalrolix.ucd.kt.PhotoObj

fun categoryScreenCase10(p1: Any?): Any? {
    val it = p1 as SearchResultView
    return Unit
}

fun categoryScreenCase13(p1: Any?): Any? {
    val c = p1 as CreationExtras
    // The extras are ignored, so every model built here gets the same constructor
    // argument.
    return SearchViewModel(0)
}

fun categoryScreenCase14(p1: Any?): Any? {
    val it = p1 as PhotoObj
    return it.guid
}
