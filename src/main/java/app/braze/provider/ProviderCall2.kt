/*
 * Packs one no-argument static call into a supplier chosen by a numeric kind. invoke runs the
 * selected call each time it is called and returns its result untyped, and the class keeps no
 * state beyond the kind.
 */
package app.braze.provider

import com.braze.Braze
import com.braze.storage.u1_2
import com.braze.storage.v0_2
import com.braze.storage.w0
import com.braze.storage.y
import com.braze.storage.y0
import com.braze.storage.z0_2
import com.alnoro.wrenda.commonlibrary.data.AppInfo

/** Supplier that returns the result of one of several no-argument calls, chosen by [kind]. */
class ProviderCall2(
    val kind: Int,
) : () -> Any? {
    /**
     * Kinds 0 to 28 each select one call; any other value, negatives included, runs Braze.O().
     */
    override fun invoke(): Any? = when (kind) {
        0 -> u1_2.c()
        1 -> v0_2.b()
        2 -> v0_2.c()
        3 -> v0_2.d()
        4 -> v0_2.a()
        5 -> w0.f()
        6 -> w0.h()
        7 -> w0.i()
        8 -> w0.j()
        9 -> w0.d()
        10 -> y.a()
        11 -> y.b()
        12 -> y0.e()
        13 -> y0.a()
        14 -> y0.b()
        15 -> y0.d()
        16 -> z0_2.a()
        17 -> z0_2.b()
        18 -> AppInfo.getInstallId()
        19 -> Braze.F1()
        20 -> Braze.k1()
        21 -> Braze.M0()
        22 -> Braze.u0()
        23 -> Braze.f()
        24 -> Braze.g1()
        25 -> Braze.Z()
        26 -> Braze.s()
        27 -> Braze.Y0()
        28 -> Braze.j1()
        else -> Braze.O()
    }
}
