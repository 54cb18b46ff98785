/*
 * Runnable whose mode a picks a task on b: run and drop a held runnable, clear a flag and maybe
 * fire a callback under a lock, or pass b to ComponentDialog.a.
 */
package androidx.activity

/**
 * 按 a 的取值执行对应的任务。
 */
class f_2(val b: Any, val a: Int) : Runnable {

    override fun run() {
        when (this.a) {
            0 -> {
                (b as ComponentActivity.ReportFullyDrawnExecutorImpl).apply {
                    val r = this.b
                    if (r != null) {
                        r.run()
                        // Clearing b after running it means a second run of this task does
                        // nothing.
                        this.b = null
                    }
                }
            }
            1 -> {
                (b as FullyDrawnReporter).apply {
                    synchronized(c) {
                        e = false
                        // Under lock c, e is cleared every time, but the callback and b() run only
                        // when d is 0 and f is false.
                        if (d == 0 && !f) {
                            this.b.invoke()
                            b()
                        }
                    }
                }
            }
            else -> ComponentDialog.a(b as ComponentDialog)
        }
    }
}
