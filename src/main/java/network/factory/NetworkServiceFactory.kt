/*
 * Keeps a list of no-argument factories whose only entry builds a Retrofit Gson converter with
 * lenient parsing, a custom object-to-number strategy and adapter factories for the UCD model
 * types; each invocation builds a new GsonBuilder and converter.
 */
package network.factory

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

    val IMPLEMENTATIONS: List<() -> Any> = listOf(
        {
            val builder = GsonBuilder()
            builder.setObjectToNumberStrategy(ToIntPolicy())
            // Lenient strictness lets the parser accept JSON that strict mode rejects, such as
            // unquoted names or single-quoted strings.
            builder.setStrictness(Strictness.LENIENT)
            GSONUtil.registerBoolean(builder)
            builder.registerTypeAdapterFactory(UCDArrayElementFactory())
            builder.registerTypeAdapterFactory(UCDTemplateFactory())
            builder.registerTypeAdapterFactory(ExpectListTypeAdapterFactory(UCDSubTemplate::class.java))
            GsonConverterFactory.create(builder.create())
        },
    )
}
