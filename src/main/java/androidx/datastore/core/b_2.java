/*
 * A deferred action over a single File, picked by kind. Kind 0 removes the file from FileStorage's
 * shared map and returns Unit. The other kinds pass the file to a Braze helper and return whatever
 * that helper returns.
 */
package androidx.datastore.core;

import com.braze.Braze;
import com.braze.support.BrazeFileUtils;
import com.braze.support.BrazeImageUtils;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0 {
    public final int a;
    public final File b;

    public b_2(File file, int kind) {
        this.a = kind;
        this.b = file;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                // FileStorage.d is changed only while holding FileStorage.e, so code that locks
                // the same object never sees the map mid-update. The key is the absolute path
                // string, which getAbsolutePath does not normalize, so a path spelled with '..' is
                // a different key. Removing a key that is absent does nothing.
                synchronized (FileStorage.e) {
                    FileStorage.d.remove(this.b.getAbsolutePath());
                }
                return Unit.INSTANCE;
            case 1:
                return Braze.Companion.y(this.b);
            case 2:
                return Braze.Companion.B(this.b);
            case 3:
                return BrazeFileUtils.j(this.b);
            case 4:
                return BrazeFileUtils.c(this.b);
            case 5:
                return BrazeFileUtils.m(this.b);
            case 6:
                return BrazeFileUtils.h(this.b);
            case 7:
                return BrazeFileUtils.e(this.b);
            case 8:
                return BrazeFileUtils.g(this.b);
            case 9:
                return BrazeImageUtils.f(this.b);
            case 10:
                return com.braze.triggers.managers.a_2.c(this.b);
            case 11:
                return com.braze.triggers.managers.a_2.b(this.b);
            default:
                return com.braze.images.c.a(this.b);
        }
    }
}
