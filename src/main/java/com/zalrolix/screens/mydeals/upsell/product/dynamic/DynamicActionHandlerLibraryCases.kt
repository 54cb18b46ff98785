package com.zalrolix.screens.mydeals.upsell.product.dynamic

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the cases of
// DynamicActionHandler.invoke() that replay a library's own private/internal code: 18 and the old
// else-branch (Braze's r2 storage lambda and RemoveFromCustomAttributeArrayStep), 19 (Compose
// foundation's internal drag-and-drop permission request), 21 and 22 (kotlin.collections
// AbstractCollection/AbstractMap toString lambdas), 23 (kotlin.jvm.internal.TypeReference's
// projection rendering) and 24-28 (kotlinx.serialization's internal descriptor builders). No project
// file constructs DynamicActionHandler with these case numbers (its only constructor call is
// SeriesPcuListFragment's, case 2). One function per case; only the "N -> {" and its closing brace
// are left out.

import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.foundation.content.internal.dragAndDropRequestPermission
import androidx.compose.ui.draganddrop.DragAndDropEvent
import com.braze.BrazeUser
import com.braze.storage.r2
import com.braze.ui.actions.brazeactions.steps.RemoveFromCustomAttributeArrayStep
import com.braze.ui.actions.brazeactions.steps.StepData
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.TripleSerializer

/** DynamicActionHandler case 18. */
internal fun DynamicActionHandler.case18(arg: Any?): Any? {
                return r2.a(target as r2, arg as String?)
    return Unit
}

/** DynamicActionHandler case 19. */
internal fun DynamicActionHandler.case19(arg: Any?): Any? {
                dragAndDropRequestPermission(
                    target as ReceiveContentNode,
                    arg as DragAndDropEvent
                )
    return Unit
}

/** DynamicActionHandler case 21. */
internal fun DynamicActionHandler.case21(arg: Any?): Any? {
                // The placeholder keeps a collection that contains itself from recursing forever
                // in toString.
                return if (arg === target as AbstractCollection<*>) "(this Collection)" else arg.toString()
    return Unit
}

/** DynamicActionHandler case 22. */
internal fun DynamicActionHandler.case22(arg: Any?): Any? {
                // Keys and values that are the map itself are printed as a placeholder for the
                // same reason.
                val map = target as AbstractMap<*, *>
                val entry = arg as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                return StringBuilder()
                    .append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                    .append(if (value !== map) value.toString() else "(this Map)")
                    .toString()
    return Unit
}

/** DynamicActionHandler case 23. */
internal fun DynamicActionHandler.case23(arg: Any?): Any? {
                target as TypeReference
                val projection = arg as KTypeProjection
                val variance = projection.variance
                val type = projection.type
                // A null variance is a star projection. For example, IN with a String type renders
                // as "in kotlin.String".
                return if (variance == null) {
                    "*"
                } else {
                    val typeString = (type as? TypeReference)?.a(true) ?: type.toString()
                    when (variance) {
                        KVariance.INVARIANT -> typeString
                        KVariance.IN -> "in $typeString"
                        KVariance.OUT -> "out $typeString"
                    }
                }
    return Unit
}

/** DynamicActionHandler case 24. */
internal fun DynamicActionHandler.case24(arg: Any?): Any? {
                val serializer = target as PolymorphicSerializer<*>
                val builder = arg as ClassSerialDescriptorBuilder
                // The polymorphic descriptor always has two elements in this order: the "type"
                // discriminator string at index 0 and a contextual "value" at index 1. For a base
                // class Foo, the value is named "kotlinx.serialization.Polymorphic<Foo>".
                builder.element("type", String.serializer().descriptor)
                builder.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        SerialKind.CONTEXTUAL
                    )
                )
                builder.annotations = serializer.b
    return Unit
}

/** DynamicActionHandler case 25. */
internal fun DynamicActionHandler.case25(arg: Any?): Any? {
                val serializer = target as ObjectSerializer<*>
                val builder = arg as ClassSerialDescriptorBuilder
                builder.annotations = serializer.b
    return Unit
}

/** DynamicActionHandler case 26. */
internal fun DynamicActionHandler.case26(arg: Any?): Any? {
                val descriptor = target as SerialDescriptor
                val index = arg as Int
                // This yields, for example, "name: kotlin.String". An index outside the
                // descriptor's elements throws.
                return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
    return Unit
}

/** DynamicActionHandler case 27. */
internal fun DynamicActionHandler.case27(arg: Any?): Any? {
                val serializer = target as TripleSerializer<*, *, *>
                val builder = arg as ClassSerialDescriptorBuilder
                // The declaration order fixes the element indices: first is 0, second is 1, third
                // is 2.
                builder.element("first", serializer.a.descriptor)
                builder.element("second", serializer.b.descriptor)
                builder.element("third", serializer.c.descriptor)
    return Unit
}

/** DynamicActionHandler case 28. */
internal fun DynamicActionHandler.case28(arg: Any?): Any? {
                arg as List<*>
                return target as KSerializer<*>
    return Unit
}

/** DynamicActionHandler case else. */
internal fun DynamicActionHandler.caseElse(arg: Any?): Any? {
                return RemoveFromCustomAttributeArrayStep.a(target as StepData, arg as BrazeUser)
    return Unit
}
