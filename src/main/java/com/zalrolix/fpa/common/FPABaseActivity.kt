/*
 * Hosts a single fragment, built by the subclass's createFragment, in a container layout and
 * passes Activity events to it. Callers launch it through start, which packs an optional
 * Parcelable under "bundle_params". onCreate hands the intent extras to the fragment as its
 * arguments, where FPABaseFragment reads that same key. Back presses, the toolbar and new intents
 * go to the fragment. A promo overlay receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.zalrolix.fpa.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.widget.Toolbar
import com.alnoro.wrenda.commonlibrary.base.BaseActivity
import com.alnoro.wrenda.commonlibrary.base.BaseFragment
import com.zalrolix.common.CommonListeners
import com.zalrolix.photoart.R
import com.zalrolix.ucdcontract.BaseToolbarFragment

/**
 * Simple activity for fragment container
 */
abstract class FPABaseActivity : BaseActivity() {
    companion object {
        fun start(context: Activity, targetActivity: Class<*>, parcelable: Parcelable? = null, vararg flags: Int) {
            val intent = Intent(context, targetActivity)
            val bundle = Bundle()
            // A null parcelable is still put under the key, so the launched intent's extras always
            // contain "bundle_params".
            bundle.putParcelable("bundle_params", parcelable)
            intent.putExtras(bundle)
            flags.forEach { f ->
                intent.addFlags(f)
            }
            context.startActivity(intent)
        }
    }

    private lateinit var fragment: BaseFragment

    abstract fun createFragment(): BaseFragment

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fpa_container)
        registerPromoOverlayReceiver()

        // Each onCreate call builds and installs a new fragment. Because fragment is lateinit,
        // members that read it work only after this assignment.
        fragment = createFragment().apply {
            arguments = intent.extras
        }

        supportFragmentManager.beginTransaction().replace(R.id.fragment_content, fragment, null).commit()
    }

    protected final override fun isRootViewConsumeWindowInsets() = true

    protected final override fun release() {

    }

    protected override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Only an FPABaseFragment receives the new extras, and updateParams keeps the old params
        // when the new bundle has none.
        intent.extras?.let { bundle ->
            (fragment as? FPABaseFragment)?.updateParams(bundle)
        }
    }

    private fun getFragment(): BaseFragment {
        return fragment
    }

    final override fun getmToolbar(): Toolbar? {
        if (getFragment() is BaseToolbarFragment) {
            return (getFragment() as BaseToolbarFragment).toolbar
        }
        return super.getmToolbar()
    }

    final override fun onBackPressedV2() {
        // A fragment that returns true has consumed the press, so the default back handling is
        // skipped.
        if (getFragment().onBackPressed()) {
            return
        }
        super.onBackPressedV2()
    }

    protected final override fun onDestroy() {
        super.onDestroy()
        unRegisterPromoOverlayReceiver()
    }

    final override fun onPromoOverlayReceive() {
        CommonListeners.promoShowListener?.onBaseActivityReady(this)
    }

    override fun onResume() {
        super.onResume()
        CommonListeners.promoShowListener?.onActivityReady(this)
    }
}
