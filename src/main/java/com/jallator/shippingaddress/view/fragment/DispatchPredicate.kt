package com.jallator.shippingaddress.view.fragment

import com.jallator.shippingaddress.entity.AutoCompleteAddress
import com.zalrolix.gallerylib.googledrive.repository.GalleryItemFilter
import com.zalrolix.screens.changelayout.ChangeLayoutFilter
import com.zalrolix.screens.changelayout.ChangeLayoutPredicate
import com.zalrolix.ucd.database.DatabaseFilter

import java.util.function.Predicate

/**
 * caseId decides what type target is cast to. A target of any other type throws ClassCastException
 * in test.
 */
class DispatchPredicate(val target: Any, val caseId: Int) : Predicate<Any?> {
    /**
     * Any caseId outside 0 to 28 treats target as a DatabaseFilter. A result that is not a Boolean
     * throws ClassCastException.
     */
    override fun test(t: Any?): Boolean = when(caseId) {
        // Case 0's target is a function of one argument (androidx.compose.material3.internal.StringValueLambda's
        // matching kinds): it is called through the function type.
        0 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        // Case 1 replayed CameraX's own private code (androidx.camera a_2); it was moved to
        // DispatchPredicateLibraryCases.kt (out of the build), as no project file constructs it; a
        // case 1 now reaches the else-branch.
        // Case 2 needs t to be a String. It is a case-sensitive substring match against
        // address_text.
        2 -> (target as AutoCompleteAddress).address_text.contains(t as String)
        3 -> (target as Function1<Any?, Any?>).invoke(t) as Boolean
        // Case 4 is Kotlin's Predicate adapter of BaseSelectPhotoView (its invokeFilter helper:
        // the filter function called with t, its result read as a Boolean).
        4 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        // Targets of 5, 6, 13-15, 22, 24 and 25 are compiled Kotlin lambda classes (functions of one
        // argument: UpsellConfigFunction, LocalFilter, BackgroundCategoryCallback,
        // SelectPhotoFilter, DynamicActionHandler), so the target is called through the function type.
        5 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        6 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        7 -> (target as GalleryItemFilter).invoke(t) as Boolean
        8 -> (target as GalleryItemFilter).invoke(t) as Boolean
        9 -> (target as GalleryItemFilter).invoke(t) as Boolean
        10 -> (target as GalleryItemFilter).invoke(t) as Boolean
        11 -> (target as GalleryItemFilter).invoke(t) as Boolean
        12 -> (target as GalleryItemFilter).invoke(t) as Boolean
        13 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        14 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        15 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        // The compiled form of 16, 26 and 27 read a static field first only to initialise its class
        // (LocalRepositoryV2, CancelTaskRunnable's forTag/forTaskIds lambdas); the reads are left out.
        16 -> (target as GalleryItemFilter).invoke(t) as Boolean
        17 -> (target as GalleryItemFilter).invoke(t) as Boolean
        18 -> (target as GalleryItemFilter).invoke(t) as Boolean
        19 -> (target as GalleryItemFilter).invoke(t) as Boolean
        20 -> (target as ChangeLayoutFilter).invoke(t) as Boolean
        21 -> (target as ChangeLayoutPredicate).invoke(t) as Boolean
        22 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        23 -> (target as GalleryItemFilter).invoke(t) as Boolean
        24 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        25 -> (target as (Any?) -> Any?).invoke(t) as Boolean
        // BestPhotoQuery (26-28) is a function of one non-null argument.
        26 -> (target as (Any) -> Any?).invoke(t as Any) as Boolean
        27 -> (target as (Any) -> Any?).invoke(t as Any) as Boolean
        28 -> (target as (Any) -> Any?).invoke(t as Any) as Boolean
        else ->  (target as DatabaseFilter).invoke(t) as Boolean
    }

}
