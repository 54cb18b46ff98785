/*
 * Compares what a RecyclerView layout manager reports as visible with the item count read from the
 * module's a, and sets the module's c to true when they do not line up. classId selects a
 * LinearLayoutManager check (0) or a StaggeredGridLayoutManager check (1). The code here only ever
 * sets c, never clears it, and as a Runnable it can be posted to run later.
 */
package loadmore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

public final class LoadMoreCheck implements Runnable {
    public final int classId;
    public final RecyclerView.LayoutManager layoutManager;
    public final BaseLoadMoreModule loadMoreModule;

    @Override // java.lang.Runnable
    public final void run() {
        BaseLoadMoreModule baseLoadMoreModule = this.loadMoreModule;
        switch (this.classId) {
            case 0: {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.layoutManager;
                // getClass() dereferences the module, so a null module fails here with a
                // NullPointerException before any layout query.
                baseLoadMoreModule.getClass();
                // Set the flag unless every item is completely visible.
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() + 1 != baseLoadMoreModule.a.getItemCount()
                        || linearLayoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    baseLoadMoreModule.c = true;
                }
                return;
            }
            default: {
                // The cast throws ClassCastException if this instance was built with a different
                // layout manager type.
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) this.layoutManager;
                int i = staggeredGridLayoutManager.a;
                int[] iArr = new int[i];
                staggeredGridLayoutManager.h(iArr);
                // Largest position reported across all spans.
                int i3 = -1;
                // With a zero-length array the loop is skipped and i3 stays -1. Then i3 + 1 is 0,
                // so c is set unless the item count is also 0.
                if (i != 0) {
                    for (int i4 = 0; i4 < i; i4++) {
                        int i5 = iArr[i4];
                        if (i5 > i3) {
                            i3 = i5;
                        }
                    }
                }
                // Entries {4, 7, 5} give i3 = 7: with 8 items, 7 + 1 equals 8 and c is left alone;
                // with 12 items c becomes true. Unlike the linear case, the first visible position
                // is not checked.
                if (i3 + 1 != baseLoadMoreModule.a.getItemCount()) {
                    baseLoadMoreModule.c = true;
                }
                return;
            }
        }
    }

    /**
     * The constructor's argument order picks the mode: (manager, module) gives classId 1, the
     * staggered check, and (module, manager) gives 0, the linear check.
     */
    public LoadMoreCheck(RecyclerView.LayoutManager layoutManager, BaseLoadMoreModule baseLoadMoreModule) {
        this.classId = 1;
        this.layoutManager = layoutManager;
        this.loadMoreModule = baseLoadMoreModule;
    }

    public LoadMoreCheck(BaseLoadMoreModule baseLoadMoreModule, RecyclerView.LayoutManager layoutManager) {
        this.classId = 0;
        this.loadMoreModule = baseLoadMoreModule;
        this.layoutManager = layoutManager;
    }
}
