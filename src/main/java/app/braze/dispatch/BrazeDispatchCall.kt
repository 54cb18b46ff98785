/*
 * Packs a two-argument call into a zero-argument supplier. The constructor stores a numeric kind
 * and two untyped arguments, and invoke later casts those arguments to the types that kind expects
 * and returns the call's result. Most kinds forward straight to a static helper, while kinds 8,
 * 14, 15 and 16 do their work inline: inflating a toolbar layout, building an enum descriptor, and
 * mapping JSON names to element indices. The class holds no result, so each invoke repeats the
 * call.
 */
package app.braze.dispatch

import com.braze.events.internal.t
import com.braze.images.DefaultBrazeImageLoader
import com.braze.managers.b0_2
import com.braze.managers.c
import com.braze.managers.c1_2
import com.braze.managers.m
import com.braze.managers.q
import com.braze.managers.y0
import com.braze.models.Banner
import com.braze.models.k
import com.braze.support.BrazeImageUtils
import com.braze.support.IntentUtils
import com.braze.support.WebContentUtils
import com.braze.ui.actions.UriAction
import com.braze.ui.actions.brazeactions.BrazeActionParser
import com.braze.ui.actions.brazeactions.steps.StepData
import com.zalrolix.swbusiness.components.toolbar.CustomToolBar
import com.zalrolix.swbusiness.databinding.SwbLayoutCustomToolbarBinding

import kotlin.ranges.IntRange

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.JsonException
import kotlinx.serialization.json.internal.namingStrategy

/** Supplier that returns the result of one of several two-argument calls, chosen by [kind]. */
class BrazeDispatchCall(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : () -> Any? {
    /**
     * Reorders its arguments so the Uri becomes first and the leading argument stays second. For
     * example, BrazeDispatchCall(bundle, uri, 13) stores kind 13, first = uri and second = bundle,
     * so invoke calls UriAction.g(uri, bundle).
     */
    constructor(second: Any?, uri: android.net.Uri, kind: Int) :
        this(kind, uri, second)

    /**
     * Each branch casts first and second unchecked, so a pair that does not match its kind throws
     * ClassCastException here rather than at construction; any kind outside 0 to 28, negatives
     * included, falls to the last branch.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> BrazeImageUtils.b(
            first as android.net.Uri,
            second as android.graphics.BitmapFactory.Options,
        )
        1 -> BrazeImageUtils.t(
            first as java.net.URL,
            second as android.graphics.BitmapFactory.Options,
        )
        // The helper takes second before first, unlike the kinds above it.
        2 -> BrazeImageUtils.j(second as Exception, first as String)
        3 -> IntentUtils.b(first as android.content.ComponentName, second as android.content.Intent)
        4 -> WebContentUtils.j(first as java.io.File, second as String)
        5 -> com.braze.support.delegates.a_2.a(first, second as kotlin.reflect.KProperty<*>)
        6 -> com.braze.communication.dust.i_2.a(
            first as kotlin.jvm.internal.Ref.ObjectRef<*>,
            second as kotlin.jvm.internal.Ref.ObjectRef<*>,
        )
        7 -> com.braze.triggers.actions.g.a(
            first as com.braze.triggers.actions.g,
            second as com.braze.triggers.events.b_2,
        )
        8 -> {
            val context = first as android.content.Context
            val emitter = second as CustomToolBar
            val idle = CustomToolBar.defaultMode
            // Inflates with the toolbar as parent and attachToParent set to true, so the layout is
            // added to the toolbar before the binding is returned.
            val binding = SwbLayoutCustomToolbarBinding.inflate(
                android.view.LayoutInflater.from(context),
                emitter,
                true,
            )
            binding
        }
        9 -> com.braze.triggers.managers.a_2.a(
            first as String,
            second as androidx.datastore.preferences.core.Preferences.Key<*>,
        )
        10 -> com.braze.triggers.managers.a_2.a(first as com.braze.triggers.actions.a_2, second as String)
        11 -> com.braze.triggers.managers.b_2.a(first as String, second as Map<*, *>)
        12 -> com.braze.triggers.managers.f_2.a(
            first as com.braze.triggers.events.b_2,
            second as kotlin.jvm.internal.Ref.ObjectRef<*>,
        )
        13 -> UriAction.g(first as android.net.Uri, second as android.os.Bundle)
        14 -> {
            val enumDescriptor = first as EnumSerializer<*>
            val name = second as String
            var descriptor = enumDescriptor.b
            // A non-null existing descriptor is returned unchanged; otherwise a new one is built
            // with one element per constant, named after the constant, and it is returned without
            // being stored back into the serializer.
            if (descriptor == null) {
                val constants = enumDescriptor.a
                descriptor = EnumDescriptor(name, constants.size)
                for (constant in constants) descriptor.addElement(constant.name)
            }
            descriptor
        }
        15 -> {
            val desc = first as SerialDescriptor
            val json = second as Json
            // Maps every JSON name to the index of the element it refers to. For example, element
            // 0 with JsonNames("a", "b") and a strategy name "x" adds a→0, b→0 and x→0; indices
            // run from 0 up to the value desc.e() returns.
            val builder = LinkedHashMap<String, Int>()
            val jsonConfig = json.a
            val strategy = namingStrategy(desc, json)
            var elementIndex = 0
            val elementCount = desc.e()
            while (elementIndex < elementCount) {
                val annotations = desc.g(elementIndex)
                // singleOrNull yields null when an element carries more than one JsonNames
                // annotation, so such an element adds only the strategy's name.
                val declaredNames = annotations.filterIsInstance<JsonNames>().singleOrNull()
                // The element's alternative names come first, then the strategy's name; if
                // namingStrategy gives null, only the alternative names are added.
                val strategyName = strategy?.a(desc.f(elementIndex), desc)

                (declaredNames?.names.orEmpty().asSequence() + sequenceOf(strategyName))
                    .filterNotNull()
                    .forEach { explicitName ->
                        val entityKind = if (desc.kind == SerialKind.ENUM.a) "enum value" else "property"

                        // A name may point at only one element: if element 1 also offered "a" in
                        // the example above, this throws a JsonException naming both elements.
                        if (builder.containsKey(explicitName)) {
                            throw JsonException(
                                """The suggested name '$explicitName' for $entityKind ${desc.f(elementIndex)} is already one of the names for $entityKind ${desc.f(builder.getValue(explicitName))} in $desc"""
                            )
                        }

                        builder[explicitName] = elementIndex
                    }
                elementIndex++
            }
            // When no element added a name, a shared empty map is returned instead of the empty
            // builder.
            if (builder.isEmpty()) emptyMap<String, Int>() else builder
        }
        16 -> {
            val desc = first as SerialDescriptor
            val strategy = second as JsonNamingStrategy
            // Builds one slot per element, holding whatever the strategy returns for that
            // element's name at the same index, so a slot can hold null.
            val entityName = arrayOfNulls<String>(desc.e())
            for (index in entityName.indices) {
                val name = strategy.a(desc.f(index), desc)
                entityName[index] = name
            }
            entityName
        }
        17 -> com.braze.events.b_2.a(
            first as Class<*>,
            second as Set<*>,
        )
        // Kinds 18 and 20 pass second before first to their helpers.
        18 -> BrazeActionParser.j(
            second as com.braze.enums.Channel,
            first as android.net.Uri,
        )
        19 -> StepData.e(
            first as IntRange,
            second as StepData,
        )
        20 -> DefaultBrazeImageLoader.d(
            second as Map.Entry<*, *>,
            first as android.net.Uri,
        )
        21 -> DefaultBrazeImageLoader.b(
            first as String,
            second as DefaultBrazeImageLoader,
        )
        22 -> b0_2.a(
            first as String,
            second as b0_2,
        )
        23 -> c1_2.a(
            first as t,
            second as y0,
        )
        24 -> com.braze.managers.f_2.a(first as String, second as android.view.View)
        25 -> com.braze.managers.f_2.a(
            first as c,
            second as String,
        )
        26 -> com.braze.managers.i_2.a(
            first as com.braze.managers.i_2,
            second as List<*>,
        )
        27 -> com.braze.managers.i_2.a(first as String, second as Banner)
        28 -> m.a(
            first as m,
            second as String,
        )
        else -> q.a(
            first as q,
            second as k,
        )
    }
}
