package com.zalrolix.views.composeview

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the lambdas of
// ComposeLambdaSwitch indexes 9 and 10, which replay kotlinx.serialization's own serializer cache
// (SerializersCache: parametrizedSerializerOrNull and serializersForParameters are internal to
// the library, and the classifier lambda is its own shortened class). The served library already
// holds that code, and no project file constructs ComposeLambdaSwitch with these indexes.
// The when-branches were: 9 -> cachedSerializer(first as KClass<Any>, second as List<KType>),
// 10 -> cachedNullableSerializer(first as KClass<Any>, second as List<KType>).

import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

/**
 * The !! turns a null from serializersForParameters into a NullPointerException. The result is
 * null when the class has no parametrized serializer.
 */
val cachedSerializer: (KClass<Any>, List<KType>) -> KSerializer<out Any>? = { clazz, types ->
    val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
    clazz.parametrizedSerializerOrNull(
        serializers,
        androidx.compose.material3.carousel.c(types, 8) as () -> KClassifier?
    )
}

/**
 * Same lookup as cachedSerializer, but a serializer that is found is wrapped to also accept null.
 */
val cachedNullableSerializer: (KClass<Any>, List<KType>) -> KSerializer<Any?>? = { clazz, types ->
    val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
    (clazz.parametrizedSerializerOrNull(
        serializers,
        androidx.compose.material3.carousel.c(types, 9) as () -> KClassifier?
    ) as KSerializer<Any>?)?.nullable
}
