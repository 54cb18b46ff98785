package com.zalrolix.taskmanager.impl

import androidx.room.Room
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.TaskRequest
import com.zalrolix.taskmanager.Tasker
import com.zalrolix.taskmanager.impl.datastore.db.TaskDatabase
import com.zalrolix.taskmanager.impl.utils.ForceStopRunnable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The task engine over its Room store (nothing in the app enqueues yet): queued requests are
 * stored with their tags and task ids, a run stores its output, a cancelled run does not start, and
 * a run cut off by a force stop is queued again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class TaskStoreTest {
    class Echo : Tasker<Any?>() {
        override fun doInBackground(): Any? = Data(mapOf("done" to true))
    }

    @Test
    fun queuedTasksAreStoredAndRunUnlessCancelled() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TaskDatabase::class.java)
            .allowMainThreadQueries().build()
        val engine = TaskManagerImpl(db)
        val upload = TaskRequest(TaskRequest.Builder(Echo::class.java, "t1").addTags("upload", "cart")
            .setInputData(Data(mapOf("photo" to "p1"))))
        val other = TaskRequest(TaskRequest.Builder(Echo::class.java, "t2").addTags("other"))
        engine.enqueue(listOf(upload, other)).result.get()

        val dao = db.taskSpecDao
        assertEquals(Data(mapOf("photo" to "p1")), dao.getTaskSpec(upload.taskSpec.id)!!.input)
        assertEquals(listOf("cart", "upload"), dao.getTagsByTaskId("t1").sorted())
        assertEquals(listOf("t1"), dao.getTaskIdsByTag("upload"))

        assertEquals(listOf(upload, other), engine.pendingTasks.toList())

        TaskerWrapper(other.taskSpec.id, Echo(), db).run()
        val ran = dao.getTaskSpec(other.taskSpec.id)!!
        assertEquals(TaskInfo.State.SUCCEEDED, ran.state)
        assertEquals(Data(mapOf("done" to true)), ran.output)
        assertEquals(1, ran.runAttemptCount)
        // a cancelled run is not started
        dao.setState(TaskInfo.State.CANCELLED, upload.taskSpec.id)
        TaskerWrapper(upload.taskSpec.id, Echo(), db).run()
        assertEquals(TaskInfo.State.CANCELLED, dao.getState(upload.taskSpec.id))
    }

    @Test
    fun aRunCutOffByAForceStopIsQueuedAgain() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TaskDatabase::class.java)
            .allowMainThreadQueries().build()
        val upload = TaskRequest(TaskRequest.Builder(Echo::class.java, "t1").addTags("upload"))
        TaskManagerImpl(db).enqueue(listOf(upload)).result.get()
        db.taskSpecDao.setState(TaskInfo.State.RUNNING, upload.taskSpec.id)

        // the app starts again after the force stop
        val restarted = TaskManagerImpl(db)
        ForceStopRunnable(restarted).run()
        assertEquals(TaskInfo.State.FAILED, db.taskSpecDao.getState(upload.taskSpec.id))
        val retry = restarted.pendingTasks.single()
        assertEquals("t1", retry.id)
        assertEquals(TaskInfo.State.ENQUEUED, db.taskSpecDao.getState(retry.taskSpec.id))
    }
}
