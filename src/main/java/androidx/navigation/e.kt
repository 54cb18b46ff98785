/*
 * Bundles many unrelated one-argument lambdas into one function class selected by id. They cover
 * navigation lookups, view-tree walking, builder flag setup, view model factories, 700 ms fade
 * transitions, SQLite row reading, serializer construction, template logging filters, HTTP
 * transaction checks and configuration edits. invoke casts the input to the type its id expects
 * and returns that branch's result, or Unit for branches that only mutate the input. A mismatched
 * input type throws ClassCastException, and ids outside 0 to 28 fall to the last branch, which
 * treats the input as an AppConfiguration.
 */
package androidx.navigation

import android.text.TextUtils
import android.view.View
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.datastore.core.CorruptionException
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.compose.BackStackEntryIdViewModel
import androidx.navigation.fragment.FragmentNavigator
import androidx.savedstate.serialization.serializers.MutableStateFlowSerializer
import androidx.savedstate.serialization.serializers.SparseArraySerializer
import androidx.sqlite.SQLiteStatement
import androidx.window.layout.WindowMetricsCalculator
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import com.chuckerteam.chucker.internal.data.repository.RepositoryProvider
import com.google.firebase.sessions.FirebaseSessionsComponent
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.zalrolix.config.AppConfiguration
import com.zalrolix.photoart.R
import com.zalrolix.screens.mydeals.upsell.base.basetemplate.CaptionSlot
import com.zalrolix.screens.mydeals.upsell.product.journal.template.JournalTemplate
import java.lang.ref.WeakReference
import java.net.URLDecoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonBuilder

public class e(
    public val id: Int,
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        when (id) {
            0 -> {
                val entry = input as NavDestination
                return entry.c
            }

            1 -> {
                val dest = input as NavDestination
                // Only a NavGraph gets a lookup result; any other destination yields null.
                return if (dest is NavGraph) dest.g.b(dest.g.c) else null
            }

            2 -> {
                val view = input as View
                // Steps one level up the view tree; a parent that is not a View gives null.
                return view.parent as? View
            }

            3 -> {
                val view = input as View
                // The tag may hold the controller directly or inside a WeakReference; a cleared
                // reference or any other tag gives null.
                return when (val tag = view.getTag(R.id.nav_controller_view_tag)) {
                    is WeakReference<*> -> tag.get() as NavController?
                    is NavController -> tag
                    else -> null
                }
            }

            4 -> {
                val options = input as NavOptionsBuilder
                options.b = true
                return Unit
            }

            5 -> {
                val extras = input as CreationExtras
                // The handle is built from the creation extras, so the view model is created with
                // saved state taken from them.
                return BackStackEntryIdViewModel(extras.createSavedStateHandle())
            }

            6 -> {
                input as AnimatedContentTransitionScope<*>
                // Ids 6 and 8 both fade in over 700 ms, and ids 7 and 10 are the matching
                // fade-outs.
                return fadeIn(tween(700))
            }

            7 -> {
                input as AnimatedContentTransitionScope<*>
                return fadeOut(tween(700))
            }

            8 -> {
                input as AnimatedContentTransitionScope<*>
                return fadeIn(tween(700))
            }

            9 -> {
                val test = input as NavBackStackEntry
                return test.f
            }

            10 -> {
                input as AnimatedContentTransitionScope<*>
                return fadeOut(tween(700))
            }

            11 -> {
                val extras = input as CreationExtras
                return FragmentNavigator.ClearEntryStateViewModel()
            }

            12 -> {
                val it = input as kotlin.Pair<kotlin.String, *>
                // Keeps only the pair's first element and drops the second.
                return it.first as String
            }

            13 -> {
                val stmt = input as SQLiteStatement
                // Advances the statement by one row and returns whether a row was produced.
                return stmt.step()
            }

            14 -> {
                val stmt = input as SQLiteStatement
                // Reads column 0 of every remaining row as an Int; duplicate values collapse
                // because the result is a set, and no rows give an empty set.
                return buildSet { while (stmt.step()) add(stmt.getLong(0).toInt()) }
            }

            15 -> {
                val values = input as List<*>
                // The first list element is used as the element serializer; an empty list makes
                // first() throw NoSuchElementException.
                return MutableStateFlowSerializer(values.first() as KSerializer<Any?>)
            }

            16 -> {
                val values = input as List<*>
                return SparseArraySerializer(values.first() as KSerializer<Any?>)
            }

            17 -> {
                input as Float
                val fraction = 0.5f
                return fraction.toDouble() in 0.0..1.0 && fraction !in arrayOf(0.0f, 1.0f)
            }

            18 -> {
                val calculator = input as WindowMetricsCalculator
                return calculator
            }

            19 -> {
                val theme = input as JournalTemplate
                Log.d("JournalTemplate", String.format("flatMap template id = %s", theme.id))
                // A template with null slots contributes an empty list instead of null.
                return theme.slots ?: emptyList()
            }

            20 -> {
                val slot = input as CaptionSlot
                Log.d("JournalTemplate", String.format("filter slot name = %s ", slot.name))
                // Keeps only slots whose text is neither null nor empty.
                return !TextUtils.isEmpty(slot.text)
            }

            21 -> {
                val token = input as Map.Entry<*, *>
                // For key a and value b the result is the text "a" : "b", quotes included.
                return """"${token.key}" : "${token.value}""""
            }

            22 -> {
                val builder = input as JsonBuilder
                builder.b = true
                builder.a = true
                return Unit
            }

            23 -> {
                val token = input as String
                // For name=John%20Doe this yields name: John Doe. A token without = gives just the
                // key and a colon, and any text after a second = is dropped.
                val items = token.split("=")
                return buildString { append(items[0] + ": ");if(items.size > 1) append(URLDecoder.decode(items[1], "UTF-8"));}
            }

            24 -> {
                val token = input as MatchResult
                // Returns the start index of the match within the searched text.
                return token.range.first
            }

            25 -> {
                val queryOrId = input as String?
                val repo = RepositoryProvider.b()
                // Null or blank input takes the first query. Digits-only input is passed as the
                // first argument, and any other text as the second.
                return if (queryOrId.isNullOrBlank()) {
                    repo.a.A().b()
                } else {
                    if (TextUtils.isDigitsOnly(queryOrId)) repo.a(queryOrId, "") else repo.a("", queryOrId)
                }
            }

            26 -> {
                val transaction = input as HttpTransaction?
                val hasDifferentPaths = transaction != null &&
                        transaction.getFormattedPath(true) != transaction.getFormattedPath(false)
                return hasDifferentPaths
            }

            27 -> {
                val transaction = input as HttpTransaction?
                return  transaction?.requestContentType?.contains("x-www-form-urlencoded") ?: false
            }

            28 -> {
                val corruption = input as CorruptionException
                return FirebaseSessionsComponent.MainModule.c(corruption)
            }

            else -> {
                val config = input as AppConfiguration
                // Clears the home, order page and contact page banners in turn by passing null to
                // each with-method.
                return config.withBannerOnHome(null).withBannerOnOrderPage(null).withBannerOnContactPage(null)
            }
        }
    }
}
