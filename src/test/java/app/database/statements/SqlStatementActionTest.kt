package app.database.statements

import androidx.room.Room
import com.alnoro.wrenda.commonlibrary.CommonLibraryTestApp
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.TaskRequest
import com.zalrolix.taskmanager.Tasker
import com.zalrolix.taskmanager.impl.TaskManagerImpl
import com.zalrolix.taskmanager.impl.TaskerWrapper
import com.zalrolix.taskmanager.impl.datastore.db.TaskDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The task store's time stamps (SqlStatementAction 4, 1 and 3 through DbTaskSpecDao_Impl): a run
 * writes its start, finish and update times into its own row only, a failed run as well.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonLibraryTestApp::class)
class SqlStatementActionTest {
    class Fails : Tasker<Any?>() {
        override fun doInBackground(): Any? = throw IllegalStateException("upload refused")
    }

    @Test
    fun aRunStampsItsOwnRowWithStartFinishAndUpdateTimes() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), TaskDatabase::class.java)
            .allowMainThreadQueries().build()
        val run = TaskRequest(TaskRequest.Builder(Fails::class.java, "t1"))
        val other = TaskRequest(TaskRequest.Builder(Fails::class.java, "t2"))
        TaskManagerImpl(db).enqueue(listOf(run, other)).result.get()

        val before = System.currentTimeMillis()
        TaskerWrapper(run.taskSpec.id, Fails(), db).run()
        val after = System.currentTimeMillis()

        val ran = db.taskSpecDao.getTaskSpec(run.taskSpec.id)!!
        assertEquals(TaskInfo.State.FAILED, ran.state)
        assertTrue(ran.startAt in before..after)
        assertTrue(ran.finishedAt in ran.startAt..after)
        assertEquals(ran.finishedAt, ran.updateAt)
        val untouched = db.taskSpecDao.getTaskSpec(other.taskSpec.id)!!
        assertEquals(listOf(0L, 0L), listOf(untouched.startAt, untouched.finishedAt))
    }
}
