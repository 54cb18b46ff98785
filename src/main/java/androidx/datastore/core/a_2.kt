/*
 * Supplies a storage connection for a DataStoreImpl, chosen by the mode in a. Mode 0 resolves the
 * store's file, canonicalises it and records its absolute path in the shared set FileStorage.d
 * while holding the lock FileStorage.e. It then builds a FileStorageConnection from the storage's
 * serializer, a coordinator made for that file and a b_2 callback. Any other mode reads the
 * store's current connection from j and returns the result of its c().
 */
package androidx.datastore.core

import java.io.File

/**
 * Function object for [DataStoreImpl]; [a] selects whether it opens a new file connection
 * or reads from the store's current connection.
 */
class a_2(impl: DataStoreImpl, i: Int) : () -> Any? {
    /**
     * Mode selector: 0 opens a new file connection, and every other value uses the existing
     * connection.
     */
    @JvmField
    val a: Int = i

    @JvmField
    val b: DataStoreImpl = impl

    override fun invoke(): Any? {
        val store = b
        return when (a) {
            0 -> {
                val storage = store.a
                // Canonicalising first makes two spellings of one path, such as "dir/../f" and
                // "f", produce the same registry key.
                val canonicalFile = (storage.c.invoke() as File).canonicalFile
                // Only one active DataStore may use a given file.
                synchronized(FileStorage.e) {
                    val absolutePath = canonicalFile.absolutePath
                    val activePaths = FileStorage.d
                    // The check and the add run under the same lock, so two callers on one file
                    // cannot both pass the check.
                    if (activePaths.contains(absolutePath)) {
                        val message = ("There are multiple DataStores active for the same file: " + absolutePath +
                            ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).")
                            .toString()
                        throw IllegalStateException(message)
                    }
                    activePaths.add(absolutePath)
                }
                val serializer = storage.a
                // The coordinator is built for the canonical file, the same one that was
                // registered above.
                val coordinator = storage.b.invoke(canonicalFile) as InterProcessCoordinator
                val onClose = b_2(canonicalFile, 0)
                FileStorageConnection(canonicalFile, serializer, coordinator, onClose)
            }
            else -> (store.j.value as StorageConnection<*>).c()
        }
    }
}
