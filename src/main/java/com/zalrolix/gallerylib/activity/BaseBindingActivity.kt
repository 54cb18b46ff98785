/*
 * Activity base that builds its content from a view binding, applies the stored locale and
 * edge-to-edge system bars tinted with the primary color, and pads an optional content root by the
 * top inset. A subclass supplies the binding through inflateBinding. If that returns null,
 * onCreate finds the binding type from the generic type argument and calls its static inflate by
 * reflection. onCreate opens and closes the onCreate trace, and onStart and onResume are wrapped
 * in traces too.
 */
package com.zalrolix.gallerylib.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.graphics.ColorUtils
import androidx.viewbinding.ViewBinding
import com.alnoro.wrenda.commonlibrary.data.Localize
import com.alnoro.wrenda.commonlibrary.tools.WindowInsetsUtils
import com.zalrolix.gallerylib.exp.getColorPrimary
import java.lang.reflect.ParameterizedType

abstract class BaseBindingActivity<VB : ViewBinding> : BaseActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    var binding: VB? = null

    abstract fun inflateBinding(inflater: LayoutInflater): VB?
    open fun getContentRoot(): View? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace starts before super.onCreate, so the base class setup is counted in the
        // onCreate time.
        startOnCreateTrace(savedInstanceState)
        super.onCreate(savedInstanceState)
        Localize.fixLocale(this, Localize.getCurrentLocale())
        val barColor = getColorPrimary(this)
        // Dark bar color means light system bar icons
        val style = SystemBarStyle.auto(barColor, barColor) { ColorUtils.calculateLuminance(barColor) < 0.5 }
        enableEdgeToEdge(style)


        val inflater = layoutInflater
        var viewBinding: VB? = inflateBinding(inflater)
        if (viewBinding == null) {
            val reflectInflater = layoutInflater
            // Walk up the class hierarchy and call the static inflate() of the binding type argument
            var clazz: Class<*> = javaClass
            // The walk stops at BaseBindingActivity itself. For class A :
            // BaseBindingActivity<FooBinding>, the first pass reads A's generic superclass, calls
            // FooBinding.inflate(LayoutInflater) and stops on success.
            while (clazz != BaseBindingActivity::class.java) {
                val genericSuperclass = clazz.genericSuperclass
                if (genericSuperclass is ParameterizedType) {
                    for (type in genericSuperclass.actualTypeArguments) {
                        val candidate: VB? = try {
                            @Suppress("UNCHECKED_CAST")
                            (type as Class<VB>).getMethod("inflate", LayoutInflater::class.java)
                                .invoke(null, reflectInflater) as VB
                        } catch (e: Exception) {
                            // A type argument with no matching static inflate, or whose call
                            // throws, is skipped and the next one is tried, so onCreate does not
                            // fail here.
                            null
                        }
                        if (candidate != null) {
                            viewBinding = candidate
                            break
                        }
                    }
                }
                if (viewBinding != null) {
                    break
                }
                // Moves up one level, so a subclass without its own type argument is passed over
                // until a parameterized ancestor is reached.
                clazz = clazz.superclass as Class<*>
            }
        }
        // binding stays null when both paths fail, which is why subclasses read it through safe
        // calls.
        binding = viewBinding
        setContentView(viewBinding?.root)

        // getContentRoot returns null by default, so only subclasses that return a view get the
        // top inset as padding.
        WindowInsetsUtils.setRootViewApplyWindowInsets(
            findViewById(android.R.id.content),
            { insets -> getContentRoot()?.setPadding(0, insets.top, 0, 0) }
        )
        traceHelper.endTrace("onCreate")
    }

    override fun onStart() {
        traceHelper.startTrace("onStart")
        super.onStart()
        traceHelper.endTrace("onStart")
    }

    override fun onResume() {
        traceHelper.startTrace("onResume")
        super.onResume()
        traceHelper.endTrace("onResume")
    }
}
