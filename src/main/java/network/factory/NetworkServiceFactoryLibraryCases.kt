package network.factory

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged, the entries 1 to 29
// of NetworkServiceFactory.IMPLEMENTATIONS: each calls a shortened static factory of Braze's own
// request classes (com.braze.requests.*, com.braze.push.support.HtmlUtils), which the served Braze
// SDK holds under its real names. The app reads only the first entry (FPAInitManager).

import com.braze.push.support.HtmlUtils
import com.braze.requests.a_2
import com.braze.requests.b_2
import com.braze.requests.d
import com.braze.requests.e
import com.braze.requests.f_2
import com.braze.requests.g
import com.braze.requests.i_2
import com.braze.requests.j
import com.braze.requests.k
import com.braze.requests.q
import com.braze.requests.r
import com.braze.requests.v
import com.braze.requests.w
import com.braze.requests.x_2

/* The entries, after the first (the UCD Gson converter):
        { HtmlUtils.a() },
        { a_2.l() },
        { a_2.m() },
        { a_2.g() },
        { b_2.f() },
        { b_2.d() },
        { b_2.g() },
        { b_2.h() },
        { b_2.i() },
        { b_2.j() },
        { b_2.k() },
        { d.d() },
        { d.b() },
        { e.l() },
        { f_2.d() },
        { f_2.l() },
        { f_2.m() },
        { g.l() },
        { i_2.n() },
        { i_2.l() },
        { i_2.m() },
        { j.l() },
        { k.l() },
        { q.d() },
        { r.l() },
        { r.m() },
        { v.l() },
        { w.d() },
        { x_2.l() },
*/
