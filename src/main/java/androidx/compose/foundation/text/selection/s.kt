package androidx.compose.foundation.text.selection

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.ConstraintsKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import com.jalvafen.api.internal.analytics.entities.AnalyticsCollectedData
import com.jalvafen.api.internal.common.error.SoftError
import com.jalvafen.api.internal.device.collectors.CollectorTaskBase
import com.jalvafen.api.internal.device.entities.DeviceData
import com.jalvafen.api.internal.device.entities.LocationData
import com.jalvafen.api.internal.device.managers.LocationCollectorManager
import com.zalrolix.calendar.workflow.pages.calendarsize.ChannelSelectRegistration
import com.zalrolix.swbusiness.data.CategoryFilterViewData
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

/** Bodies of several three-argument lambdas; [id] picks the body that runs. */
class s(@JvmField val captured: Any?, @JvmField val id: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Which body runs is fixed by the id given at construction; any id other than 0 through 6
     * falls into the last branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (id) {
            0 -> {
                val manager = captured as TextFieldSelectionManager
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                val changed = p3 as Int
                composer.startReplaceGroup(1980580247)
                if (isTraceInProgress()) {
                    traceEventStart(1980580247, changed, -1,
                            "androidx.compose.foundation.text.selection.textFieldMagnifier.<anonymous> (TextFieldSelectionManager.android.kt:54)")
                }
                val density = composer.consume(CompositionLocalsKt.getLocalDensity()) as Density
                // Keep one size state across recompositions. It is created once, when nothing is
                // remembered yet in this slot.
                var remembered = composer.rememberedValue()
                val empty = Composer.Companion.Empty
                if (remembered === empty) {
                    remembered = SnapshotStateKt.`mutableStateOf$default`(IntSize.box_impl(IntSize.c), null, 2, null)
                    composer.updateRememberedValue(remembered)
                }
                // The center provider reads this state and the size updater writes it, so the
                // magnifier center always follows the latest magnifier size.
                val sizeState = remembered as MutableState<*>
                val managerChanged = composer.changedInstance(manager)
                var centerProvider = composer.rememberedValue()
                // Build a new center provider whenever the manager changes, so it never reads an
                // old manager.
                if (managerChanged || centerProvider === empty) {
                    centerProvider = t(manager, sizeState)
                    composer.updateRememberedValue(centerProvider)
                }
                val densityChanged = composer.changed(density)
                var sizeUpdater = composer.rememberedValue()
                // The size updater captures density, so it is rebuilt when density changes;
                // otherwise sizes would be worked out with the old density.
                if (densityChanged || sizeUpdater === empty) {
                    sizeUpdater = w(0, density, sizeState)
                    composer.updateRememberedValue(sizeUpdater)
                }
                val magnified = SelectionMagnifierKt.animatedSelectionMagnifier(modifier,
                        centerProvider as Function0<*>, sizeUpdater as Function1<*, *>)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
                composer.endReplaceGroup()
                magnified
            }
            1 -> {
                val heightProvider = captured as Function0<*>
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // The height is read again on every measure pass, so a change in the provider
                // shows up at the next layout.
                val height = (heightProvider.invoke() as Dp).a
                // An unspecified height leaves the field at its minimal height
                val maxHeight = ConstraintsKt.constrainHeight_K40F9xA(constraints.a,
                        if (!Dp.equals_impl0(height, Dp.e)) scope.o1(height) else 0)
                // Only the height range changes; the child is measured within it. With a range of
                // 0..300, a value of 400 is clamped to 300 and 0 stays at the minimum.
                val placeable = measurable.K(Constraints.`copy_Zbe2FdA$default`(constraints.a, 0, 0,
                        maxHeight, 0, 11, null))
                MeasureScope.`layout$default`(scope, placeable.a, placeable.b, null,
                        androidx.compose.foundation.layout.b_2(placeable, 9), 4, null)
            }
            2 -> {
                val manager: CollectorTaskBase = captured as LocationCollectorManager
                val errorMap = manager.c
                val success = p1 as Boolean
                val softErrors = p2 as List<*>
                val data = p3 as LocationData?
                if (success && data != null) {
                    val address = data.d
                    manager.a("location_et", data.b.toString())
                    val location = data.a
                    if (location != null) {
                        manager.a("lat", location.latitude.toString())
                        manager.a("lon", location.longitude.toString())
                        // The location time is in milliseconds and is sent in whole seconds,
                        // truncated: 5500 becomes "5".
                        manager.a("ltm", (location.time / 1000).toString())
                        if (address != null) {
                            val streetFallback = address.h_2
                            val street = address.g
                            val postalCode = address.e
                            val city = address.a
                            // Missing address fields are sent as empty strings, so these keys are
                            // always present once an address exists.
                            manager.a("city", city ?: "")
                            val region = address.b
                            manager.a("region", region ?: "")
                            val country = address.c
                            manager.a("country", country ?: "")
                            val isoCountryCode = address.d_3
                            manager.a("iso_country_code", isoCountryCode ?: "")
                            // Only the postal code records an error when it is missing; the other
                            // fields are left empty with no error.
                            if (!postalCode.isNullOrEmpty()) {
                                manager.a("postal_code", postalCode)
                            } else {
                                errorMap.put("collector_geo_loc", "ADDRESS_FIELD_UNAVAILABLE")
                            }
                            val orgName = address.f
                            manager.a("org_name", orgName ?: "")
                            // Prefer the first street field and fall back to the second; if both
                            // are empty, no street key is sent.
                            if (!street.isNullOrEmpty()) {
                                manager.a("street", street)
                            } else if (!streetFallback.isNullOrEmpty()) {
                                manager.a("street", streetFallback)
                            }
                        }
                        // The geocoding value is sent even when there is no address.
                        manager.a("geocoding_et", data.e.toString())
                        val city = address?.a
                        val country = address?.c
                        val isoCountryCode = address?.d_3
                        val latitude = location.latitude
                        val longitude = location.longitude
                        val orgName = address?.f ?: ""
                        // Postal code as a number, when it is one
                        val postalCode = address?.e?.takeIf { it.isNotEmpty() }?.toLongOrNull()
                        val region = address?.b
                        // The same street preference as above, so the snapshot matches the values
                        // sent.
                        val street = if (!address?.g.isNullOrEmpty()) address?.g else address?.h_2
                        // The device snapshot is built only when a location exists. Without a
                        // location, nothing here changes it.
                        AnalyticsCollectedData.c = DeviceData(latitude, longitude, address?.i, address?.j, city,
                                region, country, isoCountryCode, postalCode, orgName, street, address?.k, -8176)
                    }
                } else {
                    // Every soft error is written under the same key, in list order.
                    for (error in softErrors) {
                        val name = (error as SoftError).a
                        errorMap.put("collector_geo_loc", name)
                    }
                }
                // Report the original success flag, including when the data turned out to be null.
                manager.b(success)
                Unit
            }
            3 -> {
                val code: State<*> = captured as MutableState<*>
                val innerTextField = p1 as Function2<*, *, *>
                val composer = p2 as Composer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changedInstance(innerTextField)) 4 else 2)
                }
                if (composer.shouldExecute((changed and 0x13) != 18, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(2088702540, changed, -1,
                                "com.alnoro.jallator.workflow.pages.fpa.view.PromoCodeDialog.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PromoCodeDialog.kt:88)")
                    }
                    val modifier = PaddingKt.`padding_qDBjuR0$default`(SizeKt.`fillMaxWidth$default`(SizeKt.`fillMaxHeight$default`(Modifier.Companion.a,
                            0.0f, 1, null), 0.0f, 1, null), Dp.constructor_impl(8f), 0.0f, 0.0f, 0.0f, 14, null)
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.CenterStart, false)
                    val keyHash = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ComposedModifierKt.materializeModifier(composer, modifier)
                    val nodeFactory = ComposeUiNode.Companion.b
                    if (composer.applier == null) {
                        ComposablesKt.invalidApplier()
                    }
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val updater = Updater.constructor_impl(composer)
                    Updater.set_impl(updater, policy, ComposeUiNode.Companion.f)
                    Updater.set_impl(updater, localMap, ComposeUiNode.Companion.e)
                    Updater.init_impl_2(updater, keyHash, ComposeUiNode.Companion.g)
                    Updater.reconcile_impl(updater, ComposeUiNode.Companion.h)
                    Updater.set_impl(updater, materialized, ComposeUiNode.Companion.d)
                    // Placeholder while no code has been typed
                    if ((code.value as String).length == 0) {
                        composer.startReplaceGroup(1868407379)
                        TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(com.zalrolix.photoart.R.string.TXT_ENTERCODE,
                                composer, 6), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                                0, null, TextStyle(Color.Gray, 0L, null, null, 0L, null, 0, 0, 0L, null, 16777214),
                                composer, 0, 12582912, 131070)
                    } else {
                        composer.startReplaceGroup(1864452988)
                    }
                    composer.endReplaceGroup()
                    if (androidx.camera.video.k.B(innerTextField, composer, changed and 0xe)) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val filterData = captured as CategoryFilterViewData
                val composer = p2 as Composer
                val changed = p3 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(2052729261, changed, -1,
                                "com.zalrolix.swbusiness.components.categories.views.CategoryFilterView.<anonymous>.<anonymous>.<anonymous> (CategoryFilterView.kt:180)")
                    }
                    // Zero is a real count and gets the numbered label. Only a negative count gets
                    // the plain label.
                    if (filterData.b >= 0) {
                        composer.startReplaceGroup(1113125956)
                        TextKt.Text_Nvy7gAk(androidx.appcompat.view.menu.a_2.i(filterData.b, "View Results (", ")"), null,
                                0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 0, 0, 262142)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1113242578)
                        TextKt.Text_Nvy7gAk("View Results", null, 0L, null, 0L, null, null, null, 0L, null, null,
                                0L, 0, false, 0, 0, null, null, composer, 6, 0, 262142)
                        composer.endReplaceGroup()
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val unlockHandler = captured as kotlinx.coroutines.sync.b_2
                val cause = p1 as Throwable
                // The cause is passed on unchanged; the result is always Unit.
                unlockHandler.invoke(cause)
                Unit
            }
            6 -> {
                val channel = captured as BufferedChannel<*>
                val select = p1 as SelectInstance<*>
                // The third argument is passed through as is; the first is the select instance
                // being registered.
                ChannelSelectRegistration(p3, 3, channel, select)
            }
            else -> {
                val semaphore = captured as SemaphoreAndMutexImpl
                // All three arguments are ignored; every call releases once.
                semaphore.release()
                Unit
            }
        }
    }
}
