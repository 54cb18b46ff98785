package com.zalrolix.screens.mydeals.upsell.product.dynamic.page.viewfactory

// NOT BUILT: this file is in no compiled list (see README). It holds, unchanged,
// the cases of DispatchingClickListener.onClick() that replay a library's own private code: kinds 12
// and 16 are Braze's modal in-app message clicks (DefaultInAppMessageModalViewFactory.b and
// InAppMessageModalView.j, obfuscated private members); kind 20
// is BaseLoadMoreModule's (BRVAH) click on the load-more view, posting its private listener's
// onLoadMore (SwitchRunnable's former else-branch, now in SwitchRunnableLibraryCases.kt). No project
// file constructs DispatchingClickListener with kind 12, 16 or 20. Only the "N -> {" lines and their
// closing braces are left out.

import android.view.View
import com.braze.ui.inappmessage.factories.DefaultInAppMessageModalViewFactory
import com.braze.ui.inappmessage.views.InAppMessageModalView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.zalrolix.screens.mydeals.upsell.product.pca.SwitchRunnable

/** DispatchingClickListener kind 20: BaseLoadMoreModule's load-more click. */
internal fun DispatchingClickListener.case20() {
                val self = target as BaseLoadMoreModule
                run {
                    val this_sts = self.d
                    val this_adp = self.a
                    val complete: LoadMoreStatus = LoadMoreStatus.Complete
                    // Only a Fail or Complete value goes on to start loading; any other value
                    // leaves the click with no effect. Both branches then run the same steps.
                    if (this_sts == LoadMoreStatus.Fail) {
                        run {
                            val loading: LoadMoreStatus = LoadMoreStatus.Loading
                            if (this_sts != loading) {
                                run {
                                    // Loading is stored before notifyItemChanged so that the
                                    // rebound load-more item reflects it.
                                    self.d = loading
                                    val more_view_pos = self.c()
                                    this_adp.notifyItemChanged(more_view_pos)
                                    self.d = loading
                                    val handler = this_adp.o
                                    if (handler != null) {
                                        handler.post(SwitchRunnable(self, 19))
                                    } else {
                                        val listener = self.b
                                        listener?.b()
                                    }
                                }
                            }
                        }
                    } else if (this_sts == complete) {
                        val loading: LoadMoreStatus = LoadMoreStatus.Loading
                        if (this_sts != loading) {
                            run {
                                self.d = loading
                                val more_view_pos = self.c()
                                this_adp.notifyItemChanged(more_view_pos)
                                self.d = loading
                                val handler = this_adp.o
                                if (handler != null) {
                                    handler.post(SwitchRunnable(self, 19))
                                } else {
                                    val listener = self.b
                                    listener?.b()
                                }
                            }
                        }
                    }
                }
}

/** DispatchingClickListener kind 12: Braze's modal in-app message view factory click. */
internal fun DispatchingClickListener.case12(view: View) {
                val self = target as DefaultInAppMessageModalViewFactory
                run {
                    DefaultInAppMessageModalViewFactory.b(self, view)
                }
}

/** DispatchingClickListener kind 16: Braze's modal in-app message view click. */
internal fun DispatchingClickListener.case16(view: View) {
                val dlg = target as InAppMessageModalView
                run {
                    InAppMessageModalView.j(dlg, view)
                }
}
