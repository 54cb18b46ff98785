// Stand-in for androidx.room:room-rxjava3's EmptyResultSetException, which no registry here serves:
// the error a Room RxJava Single query reports when its result set is empty.
package androidx.room.rxjava3

class EmptyResultSetException(message: String) : RuntimeException(message)
