package com.zalrolix.taskmanager

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The key-value input, output and progress of a task. In the task store it is kept as a blob:
 * [toByteArray] writes the entry count, then each key and value; [fromByteArray] reads that back.
 */
class Data(values: Map<String, Any?>) {
    val keyValueMap: Map<String, Any?> = HashMap(values)

    override fun equals(other: Any?): Boolean = other is Data && other.keyValueMap == keyValueMap

    override fun hashCode(): Int = keyValueMap.hashCode()

    override fun toString(): String = "Data $keyValueMap"

    companion object {
        @JvmField
        val EMPTY = Data(emptyMap())

        @JvmStatic
        fun toByteArray(data: Data): ByteArray {
            val bytes = ByteArrayOutputStream()
            try {
                ObjectOutputStream(bytes).use { out ->
                    out.writeInt(data.keyValueMap.size)
                    for ((key, value) in data.keyValueMap) {
                        out.writeUTF(key)
                        out.writeObject(value)
                    }
                }
            } catch (e: IOException) {
                throw IllegalStateException("Data could not be serialized", e)
            }
            return bytes.toByteArray()
        }

        /**
         * An empty or unreadable blob gives [EMPTY].
         */
        @JvmStatic
        fun fromByteArray(bytes: ByteArray): Data {
            if (bytes.isEmpty()) return EMPTY
            val map = HashMap<String, Any?>()
            try {
                ObjectInputStream(ByteArrayInputStream(bytes)).use { input ->
                    repeat(input.readInt()) {
                        map[input.readUTF()] = input.readObject()
                    }
                }
            } catch (e: IOException) {
                return EMPTY
            } catch (e: ClassNotFoundException) {
                return EMPTY
            }
            return Data(map)
        }
    }
}
