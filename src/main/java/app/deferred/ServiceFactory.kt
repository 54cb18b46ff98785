/*
 * Defers building one of many unrelated values until it is invoked. The selector picks a branch at
 * construction, and payload is cast to that branch's expected type on each call. Most branches
 * hand payload to a single helper and return its result. Others build preference stores, serial
 * descriptors or a layout container, or look up a system service. A payload of the wrong type
 * fails with a ClassCastException when invoked, not when constructed.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.deferred

import android.content.Context
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.widget.LinearLayout

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.platform.style.ShaderBrushSpan

import com.braze.enums.DeviceKey
import com.braze.events.internal.t
import com.braze.managers.b0_2
import com.braze.managers.c1_2
import com.braze.managers.g0_2
import com.braze.managers.i_2
import com.braze.managers.q0
import com.braze.managers.v
import com.braze.managers.x_2
import com.braze.managers.y0
import com.braze.models.outgoing.AttributionData
import com.braze.storage.x1
import com.braze.ui.actions.UriAction
import com.google.android.gms.tasks.Task
import com.alnoro.wrenda.commonlibrary.database.UpgradeSharedPreferences
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil
import com.zalrolix.common.network.NetworkStatusManager
import com.zalrolix.fp.commonbusiness.springboard.AppDiscoveryZoneView
import com.zalrolix.gallerylib.GalleryLib
import com.zalrolix.gallerylib.smartalbum.db.LocationCacheDao_Impl
import com.zalrolix.gallerylib.smartalbum.db.SmartAlbumDatabase_Impl
import com.zalrolix.gallerylib.tools.DataStoreImplV3
import com.zalrolix.gallerylib.tools.DataStoreImplV4
import com.zalrolix.gallerylib.tools.GalleryDataStore
import com.zalrolix.gallerylib.tools.MoreSecurePreferences
import com.zalrolix.ucd.fragment.view.overlay.WrappingPaperPreview

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl

import org.json.JSONException

/**
 * Lazily produces a value from [payload]; [selector] decides which value is built.
 */
class ServiceFactory(@JvmField val payload: Any?, @JvmField val selector: Int) : () -> Any? {
    /**
     * The branch is re-evaluated on every call, so constructing branches return a new instance
     * each time, and branch 25 changes payload on each invocation.
     */
    override fun invoke(): Any? = when (selector) {
        0 -> com.braze.triggers.managers.h.b(payload as Map<*, *>)
        1 -> {
            // Builds a DAO bound to the given database instance.
            LocationCacheDao_Impl(payload as SmartAlbumDatabase_Impl)
        }
        2 -> com.braze.dispatch.g.a(payload as x1)
        3 -> {
            val dataStoreImplV3 = payload as DataStoreImplV3
            // The preferences name is the store name with v3 appended; for example, a store named
            // gallery uses galleryv3.
            MoreSecurePreferences(GalleryLib.getContext(), "${dataStoreImplV3.name}v3")
        }
        4 -> {
            val dataStoreImplV4 = payload as DataStoreImplV4
            // The same v4-suffixed name, for example galleryv4 for a store named gallery, is
            // passed in both name positions, followed by false.
            UpgradeSharedPreferences(
                GalleryLib.getContext(),
                "${dataStoreImplV4.name}v4",
                "${dataStoreImplV4.name}v4",
                false
            )
        }
        5 -> {
            // Builds a V4 store under the same name as the given data store.
            DataStoreImplV4((payload as GalleryDataStore).name)
        }
        6 -> UriAction.d(payload as ResolveInfo)
        // Branches 7 and 8 return a new iterator on each call, starting again from the first
        // element.
        7 -> (payload as Array<*>).iterator()
        8 -> (payload as Iterable<*>).iterator()
        9 -> {
            val polymorphicSerializer = payload as PolymorphicSerializer<*>
            // Describes a polymorphic value as two required elements: a string type, then a
            // contextual value whose name embeds the base class simple name, for example
            // Polymorphic<Shape> for a base class Shape. The result is then tagged with baseClass
            // through withContext.
            buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                *emptyArray(),
            ) {
                element(
                    "type",
                    descriptor = String.serializer().descriptor,
                    annotations = emptyList(),
                    isOptional = false,
                )
                element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<${polymorphicSerializer.baseClass.simpleName}>",
                        SerialKind.CONTEXTUAL,
                        *emptyArray(),
                    ),
                    annotations = emptyList(),
                    isOptional = false,
                )
            }.withContext(polymorphicSerializer.baseClass)
        }
        10 -> {
            val sealedClassSerializer = payload as SealedClassSerializer<*>
            // Uses the same type and value layout as branch 9, but with sealed kind, and no class
            // context is attached.
            buildSerialDescriptor(
                "com.attentive.androidsdk.internal.network.events.EventMetadata",
                PolymorphicKind.SEALED,
                *emptyArray(),
            ) {
                element(
                    "type",
                    descriptor = String.serializer().descriptor,
                    annotations = emptyList(),
                    isOptional = false,
                )
                element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Sealed<${sealedClassSerializer.baseClass.simpleName}>",
                        SerialKind.CONTEXTUAL,
                        *emptyArray(),
                    ),
                    annotations = emptyList(),
                    isOptional = false,
                )
            }
        }
        11 -> {
            val serialDescriptorImpl = payload as SerialDescriptorImpl
            serialDescriptorImpl.hashCodeImpl(serialDescriptorImpl.k)
        }
        12 -> {
            // Describes Unit as an object kind with no elements.
            buildSerialDescriptor(
                "kotlin.Unit",
                StructureKind.OBJECT,
                *emptyArray(),
            ) {}
        }
        13 -> {
            val shaderBrushSpan = payload as ShaderBrushSpan
            val value = shaderBrushSpan.c.value
            // Returns null when the size is Size.Unspecified or has a zero or negative width or
            // height; only a measured, non-empty size is passed on.
            if (value != Size.Unspecified && !value.isEmpty()) {
                shaderBrushSpan.a.b(value)
            } else null
        }
        // Branches 14 through 24 cast payload to the named type and return whatever the helper
        // returns.
        14 -> com.braze.events.a_2.a(payload as com.braze.events.e)
        15 -> com.braze.managers.b_2.a(payload as com.braze.managers.b_2)
        16 -> b0_2.b(payload as com.braze.models.dust.e)
        17 -> b0_2.a(payload as com.braze.models.dust.d)
        18 -> c1_2.a(payload as y0)
        19 -> c1_2.a(payload as t)
        20 -> g0_2.a(payload as Task<*>)
        21 -> i_2.a(payload as i_2)
        22 -> q0.a(payload as com.braze.models.push.a_2)
        23 -> v.a(payload as v)
        24 -> x_2.a(payload as Context)
        25 -> {
            val wrappingPaperPreview = payload as WrappingPaperPreview
            // Counts one more load per call. With totalCount 3, the third call and every later
            // call run onAllLoaded, and nothing runs while it is unset.
            wrappingPaperPreview.loadedCount++
            if (wrappingPaperPreview.loadedCount >= wrappingPaperPreview.totalCount) {
                wrappingPaperPreview.onAllLoaded?.invoke()
            }
            Unit
        }
        // Yields null when the manager has no context or the service is not a ConnectivityManager,
        // because of the safe cast.
        26 -> {
            ((payload as NetworkStatusManager).context?.getSystemService("connectivity") as? ConnectivityManager)
        }
        27 -> {
            val appDiscoveryZoneView = payload as AppDiscoveryZoneView
            val linearLayout = LinearLayout(appDiscoveryZoneView.context)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the vertical container fills its
            // parent's width and wraps its content's height.
            val layoutParams = LinearLayout.LayoutParams(-1, -2)
            linearLayout.orientation = LinearLayout.VERTICAL
            // The 20 dp bottom margin is converted to pixels for the device's density.
            layoutParams.bottomMargin = DeviceUtil.dp2px(20.0f)
            linearLayout.layoutParams = layoutParams
            linearLayout
        }
        // Any selector not matched above, including 29 and higher or negatives, reaches the last
        // branch, which expects a DeviceKey payload.
        28 -> AttributionData.a(payload as JSONException)
        else -> com.braze.models.outgoing.g.a(payload as DeviceKey)
    }
}
