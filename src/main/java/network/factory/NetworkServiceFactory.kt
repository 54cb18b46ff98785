package network.factory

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
import com.google.gson.GsonBuilder
import com.google.gson.Strictness
import com.alnoro.wrenda.commonlibrary.tools.gson.ExpectListTypeAdapterFactory
import com.alnoro.wrenda.commonlibrary.tools.network.GSONUtil
import com.zalrolix.swbusiness.utils.ToIntPolicy
import com.zalrolix.ucd.model.UCDArrayElementFactory
import com.zalrolix.ucd.model.UCDSubTemplate
import com.zalrolix.ucd.model.UCDTemplateFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Factories selected by index; the first builds the lenient Gson converter for the UCD models. */
object NetworkServiceFactory {

    /**
     * Entries are chosen by position, so adding, removing or reordering one shifts every later
     * index. The first entry builds a new Gson on each call.
     */
    val IMPLEMENTATIONS: List<() -> Any> = listOf(
        {
            val builder = GsonBuilder()
            // Replaces Gson's default of reading untyped JSON numbers as Double.
            builder.setObjectToNumberStrategy(ToIntPolicy())
            // Accepts malformed JSON such as unquoted names, single-quoted strings and comments
            // instead of failing.
            builder.setStrictness(Strictness.LENIENT)
            GSONUtil.registerBoolean(builder)
            // Gson gives later-registered factories precedence, so if two handle the same type,
            // the one lower down wins.
            builder.registerTypeAdapterFactory(UCDArrayElementFactory())
            builder.registerTypeAdapterFactory(UCDTemplateFactory())
            builder.registerTypeAdapterFactory(ExpectListTypeAdapterFactory(UCDSubTemplate::class.java))
            GsonConverterFactory.create(builder.create())
        },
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
    )
}
