package com.zalrolix.ucd.exp

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the cases of
// LambdaDispatcher.invoke() that replay a library's own private/internal code: kotlinx-coroutines'
// internal HandlerContext (case 7), Braze's internal SetCustomUserAttributeStep (case 12), and the
// Room-generated insert lambdas of DAO implementations whose private adapters they reach (cases
// 3-6, 8-11; the project's DAO_Impl classes now call their adapters inline). No project file
// constructs LambdaDispatcher with these case numbers. One function per case; only the "N ->" of
// the when-branch is left out.

import app.tasks.MultiTaskRunnable
import com.braze.BrazeUser
import com.braze.ui.actions.brazeactions.steps.SetCustomUserAttributeStep
import com.braze.ui.actions.brazeactions.steps.StepData
import com.zalrolix.calendar.template.db.dao.CALDesignerCalendarDao_Impl
import com.zalrolix.calendar.template.db.dao.CALDesignerTemplateDao_Impl
import com.zalrolix.calendar.template.db.dao.CALPrecuratedCalendarDao_Impl
import com.zalrolix.calendar.template.db.dao.CALPrecuratedTemplateDao_Impl
import com.zalrolix.calendar.template.db.entity.CALDesignerCalendarEntity
import com.zalrolix.calendar.template.db.entity.CALPrecuratedCalendarEntity
import com.zalrolix.gallerylib.googlephoto.db.MediaItemDao_Impl
import com.zalrolix.gallerylib.smartalbum.db.LocationCacheDao_Impl
import com.zalrolix.gallerylib.smartalbum.db.LocationCacheEntity
import com.zalrolix.gallerylib.smartalbum.db.PhotoLocationCacheEntity
import com.zalrolix.gallerylib.smartalbum.db.PoiCacheEntity
import kotlinx.coroutines.android.HandlerContext

/** LambdaDispatcher case 3 (Room: MediaItemDao_Impl's list insert). The list variants insert every element of the captured list through a single call. */
internal fun LambdaDispatcher.case3(p1: Any?): Any? =
    (captured1 as MediaItemDao_Impl).insertAdapter.c(p1 as androidx.sqlite.SQLiteConnection, captured2 as ArrayList<*>)

/** LambdaDispatcher case 4 (Room: LocationCacheDao_Impl). */
internal fun LambdaDispatcher.case4(p1: Any?): Any? =
    (captured1 as LocationCacheDao_Impl).photoLocationCacheInsertAdapter.d(p1 as androidx.sqlite.SQLiteConnection, captured2 as PhotoLocationCacheEntity)

/** LambdaDispatcher case 5 (Room: LocationCacheDao_Impl). */
internal fun LambdaDispatcher.case5(p1: Any?): Any? =
    (captured1 as LocationCacheDao_Impl).locationCacheInsertAdapter.d(p1 as androidx.sqlite.SQLiteConnection, captured2 as LocationCacheEntity)

/** LambdaDispatcher case 6 (Room: LocationCacheDao_Impl). */
internal fun LambdaDispatcher.case6(p1: Any?): Any? =
    (captured1 as LocationCacheDao_Impl).poiCacheInsertAdapter.d(p1 as androidx.sqlite.SQLiteConnection, captured2 as PoiCacheEntity)

/** LambdaDispatcher case 7 (kotlinx-coroutines' internal HandlerContext). Handler.removeCallbacks has no effect if the runnable is no longer queued. */
internal fun LambdaDispatcher.case7(p1: Any?): Any? {
      (captured1 as HandlerContext).handler.removeCallbacks(captured2 as MultiTaskRunnable)
}

/** LambdaDispatcher case 8 (Room: CALDesignerCalendarDao_Impl). */
internal fun LambdaDispatcher.case8(p1: Any?): Any? =
    (captured1 as CALDesignerCalendarDao_Impl).insertAdapter.d(p1 as androidx.sqlite.SQLiteConnection, captured2 as CALDesignerCalendarEntity)

/** LambdaDispatcher case 9 (Room: CALDesignerTemplateDao_Impl). */
internal fun LambdaDispatcher.case9(p1: Any?): Any? =
    (captured1 as CALDesignerTemplateDao_Impl).insertAdapter.c(p1 as androidx.sqlite.SQLiteConnection, captured2 as ArrayList<*>)

/** LambdaDispatcher case 10 (Room: CALPrecuratedCalendarDao_Impl). */
internal fun LambdaDispatcher.case10(p1: Any?): Any? =
    (captured1 as CALPrecuratedCalendarDao_Impl).insertAdapter.d(p1 as androidx.sqlite.SQLiteConnection, captured2 as CALPrecuratedCalendarEntity)

/** LambdaDispatcher case 11 (Room: CALPrecuratedTemplateDao_Impl). */
internal fun LambdaDispatcher.case11(p1: Any?): Any? =
    (captured1 as CALPrecuratedTemplateDao_Impl).insertAdapter.c(p1 as androidx.sqlite.SQLiteConnection, captured2 as ArrayList<*>)

/** LambdaDispatcher case 12 (Braze's internal SetCustomUserAttributeStep). */
internal fun LambdaDispatcher.case12(p1: Any?): Any? =
    SetCustomUserAttributeStep.a(captured1 as StepData, captured2, p1 as BrazeUser)
