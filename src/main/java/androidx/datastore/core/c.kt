package androidx.datastore.core

import android.os.ParcelFileDescriptor

import java.io.File

/**
 * Function object for [MultiProcessCoordinator]; [a] selects whether it returns one of the
 * coordinator's files (prepared before use) or a [SharedCounter] opened on such a file.
 */
class c(coordinator: MultiProcessCoordinator, i: Int) : () -> Any? {
    @JvmField
    val a: Int = i

    @JvmField
    val b: MultiProcessCoordinator = coordinator

    override fun invoke(): Any? {
        when (a) {
            0 -> {
                val coordinator = b
                val suffix = coordinator.d
                // The file path is the coordinator's b path with the suffix appended as plain
                // text, so "/x/store" plus suffix ".lock" gives "/x/store.lock".
                val file = File(coordinator.b.absolutePath + suffix)
                MultiProcessCoordinator.f(file)
                return file
            }
            1 -> {
                // The counter is opened on the file from branch 2 (suffix e), not the one from
                // branch 0 (suffix d).
                val fileSupplier = c(b, 2)
                val file = fileSupplier.invoke() as File
                // Opened read-write and created when missing.
                val descriptor = ParcelFileDescriptor.open(file, 939524096)
                val counter = try {
                    SharedCounter.Factory.a(descriptor)
                } catch (e: Throwable) {
                    // The descriptor is closed on both the failure and the success path, so none
                    // stays open after this call.
                    descriptor.close()
                    throw e
                }
                descriptor.close()
                return counter
            }
            else -> {
                val coordinator = b
                val suffix = coordinator.e
                val file = File(coordinator.b.absolutePath + suffix)
                MultiProcessCoordinator.f(file)
                return file
            }
        }
    }
}
