/*
 * Implements one function object whose kind code picks among unrelated bodies: a Compose effect
 * that registers a global layout listener, state updates, option-selection callbacks, and database
 * work on an SQLite connection passed in as the argument. Each body casts the two captured values
 * and the argument to the types it needs, so a kind paired with the wrong captured values fails
 * with ClassCastException only when invoked. Kind 0 returns the dispose result, database kinds
 * return what their delegated call yields, and the others return Unit.
 */
package com.zalrolix.ucd.exp

import android.view.View
import android.view.ViewTreeObserver
import androidx.collection.ArrayMap
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import com.zalrolix.taskmanager.Data
import com.zalrolix.taskmanager.TaskInfo
import com.zalrolix.taskmanager.impl.datastore.db.DbTaskIdInfoDao_Impl
import com.zalrolix.taskmanager.impl.datastore.db.DbTaskProgressDao_Impl
import com.zalrolix.taskmanager.impl.datastore.db.DbTaskSpecDao_Impl
import com.zalrolix.taskmanager.impl.datastore.db.DbTaskTagDao_Impl
import com.zalrolix.taskmanager.impl.datastore.db.TaskTypeConverters
import com.zalrolix.taskmanager.impl.model.TaskIdInfo
import com.zalrolix.taskmanager.impl.model.TaskProgress
import com.zalrolix.taskmanager.impl.model.TaskSpec
import com.zalrolix.taskmanager.impl.model.TaskTag
import com.zalrolix.ucd.model.Children
import com.zalrolix.ucd.view.mduucd.OptionItem

/** Shared lambda body; [kind] selects the body, the two captured values are handed over by position. */
class LambdaDispatcher(
  val kind: Int,
  val captured1: Any?,
  val captured2: Any?,
) : (Any?) -> Any? {
  /**
   * Selects kind 1 and reverses the order, so disposed becomes captured1 and param captured2; kind
   * 1 therefore clears param and sets disposed to true.
   */
  constructor(param: MutableState<Any?>, disposed: MutableState<Any?>) : this(1, disposed as Any, param as Any)
  override fun invoke(p1: Any?): Any? = @Suppress("UNCHECKED_CAST") when (kind) {
    0 -> (p1 as DisposableEffectScope).run {
      val view = captured1 as View
      // One listener instance is built per effect so that the same object is registered here and
      // removed on dispose; dispose reads viewTreeObserver again instead of reusing the reference
      // taken now.
      val func = com.zalrolix.ucd.view.UCDGlobalLayoutListener(0, view, captured2 as MutableState<Any?>)
      val viewTreeObserver: ViewTreeObserver? = view.viewTreeObserver
      if (viewTreeObserver != null) { viewTreeObserver.addOnGlobalLayoutListener(func) }
      onDispose { view.viewTreeObserver?.removeOnGlobalLayoutListener(func) }
    }
    1 -> {
      (captured2 as MutableState<Any?>).value = null; (captured1 as MutableState<Any?>).value = true
      Unit
    }
    2 -> {
      val optionB: String? = (p1 as OptionItem).value
      // Writes and notifies only on a change, so choosing the value "a" twice calls the callback
      // once, and the callback receives the newly stored value.
      if ((captured2 as MutableState<String?>).value != optionB) { captured2.value = optionB; (captured1 as (String?) -> Unit)(captured2.value) }
      Unit
    }
    // Kinds 13, 14, 16 and 18 hand the connection and the captured entity to the DAO's insert
    // adapter and return its result.
    13 -> (captured1 as DbTaskIdInfoDao_Impl).insertAdapter.insert(p1 as androidx.sqlite.SQLiteConnection, captured2 as TaskIdInfo)
    14 -> (captured1 as DbTaskProgressDao_Impl).insertAdapter.insert(p1 as androidx.sqlite.SQLiteConnection, captured2 as TaskProgress)
    15 -> {
      val dbTaskSpecImpl = captured2 as DbTaskSpecDao_Impl
      // Here captured1 is the task id and captured2 the DAO, the reverse of the insert kinds.
      val sQLiteStatement = (p1 as androidx.sqlite.SQLiteConnection).prepare("SELECT id, state, input, output, is_retry, is_manual_retry, category, create_at FROM taskspec WHERE id IN (SELECT task_spec_id FROM taskidinfo WHERE task_id=?)")
      try {
        sQLiteStatement.bindText(1, captured1 as String)
        val _collectiontagsMap = ArrayMap<String, ArrayList<TaskTag>>(0)
        val _collectionprogressMap = ArrayMap<String, Data?>(0)
        val _collectiontaskIdsCollection = ArrayMap<String, String?>(0)
        // The first pass only collects spec ids, giving each an empty tag list and null
        // placeholders, so the three loaders can fill every relation in batches before rows are
        // built.
        while (sQLiteStatement.step()) {
          val key: String = sQLiteStatement.getText(0)
          var dbTaskTagImpl = _collectiontagsMap[key]
          if (dbTaskTagImpl == null) {
            dbTaskTagImpl = java.util.ArrayList()
            _collectiontagsMap[key] = dbTaskTagImpl
          }
          _collectionprogressMap[sQLiteStatement.getText(0)] = null
          _collectiontaskIdsCollection[sQLiteStatement.getText(0)] = null
        }
        // Rewinds the statement while keeping its binding, so the second pass reads the same rows
        // again.
        sQLiteStatement.reset()
        dbTaskSpecImpl.loadTagsInto(p1, _collectiontagsMap)
        dbTaskSpecImpl.loadProgressInto(p1, _collectionprogressMap)
        dbTaskSpecImpl.loadTaskIdsInto(p1, _collectiontaskIdsCollection)
        val _tmp = java.util.ArrayList<TaskSpec.TaskInfoPojo>()
        while (sQLiteStatement.step()) {
          val __tmpId: String = sQLiteStatement.getText(0)
          val _tmpState: TaskInfo.State = TaskTypeConverters.intToState(sQLiteStatement.getLong(1).toInt())
          val _tmp_3: ByteArray = sQLiteStatement.getBlob(2)
          val _tmpInput: Data = Data.fromByteArray(_tmp_3)
          val _tmp_4: ByteArray = sQLiteStatement.getBlob(3)
          val _tmpOutput: Data = Data.fromByteArray(_tmp_4)
          val _tmpIsRetry: Boolean = sQLiteStatement.getLong(4).toInt() != 0
          val _tmpIsManualRetry: Boolean = sQLiteStatement.getLong(5).toInt() != 0
          val _tmpCategory: String? = if (sQLiteStatement.isNull(6)) null else sQLiteStatement.getText(6)
          val _tmpCreateAt: Long = sQLiteStatement.getLong(7)
          // This lookup cannot miss, because the first pass put a list under every id the query
          // returns.
          val __tmpTags: ArrayList<TaskTag> = _collectiontagsMap.getValue(sQLiteStatement.getText(0))
          val _tmpProgress: Data? = _collectionprogressMap[sQLiteStatement.getText(0)]
          // A null left by the task-id loader for this spec throws IllegalStateException and
          // abandons the whole result.
          val _tmpTaskId: String = _collectiontaskIdsCollection[sQLiteStatement.getText(0)]
            ?: throw java.lang.IllegalStateException("Relationship item 'taskId' was expected to be NON-NULL but is NULL in @Relation involving a parent column named 'id' and entityColumn named 'task_spec_id'.")
          _tmp.add(TaskSpec.TaskInfoPojo(__tmpId, _tmpState, _tmpInput, _tmpOutput, _tmpIsRetry, _tmpIsManualRetry, _tmpCategory, _tmpCreateAt, __tmpTags, _tmpProgress, _tmpTaskId))
        }
        _tmp
      } finally {
        // Closing in finally releases the statement even when binding, stepping or decoding
        // throws.
        sQLiteStatement.close()
      }
    }
    16 -> (captured1 as DbTaskSpecDao_Impl).taskSpecInsertAdapter.insert(p1 as androidx.sqlite.SQLiteConnection, captured2 as TaskSpec)
    17 -> {
      val sQLiteStatement = (p1 as androidx.sqlite.SQLiteConnection).prepare("UPDATE taskspec SET output=? WHERE id=?")
      try {
        // An id with no matching row updates nothing and still returns Unit, since the step result
        // is not checked.
        sQLiteStatement.bindBlob(1, Data.toByteArray(captured1 as Data))
        sQLiteStatement.bindText(2, captured2 as String)
        sQLiteStatement.step()
      } finally {
        sQLiteStatement.close()
      }
      Unit
    }
    18 -> (captured1 as DbTaskTagDao_Impl).taskTagInsertAdapter.insert(p1 as androidx.sqlite.SQLiteConnection, captured2 as TaskTag)
    // The callback is skipped when the option's value is null.
    19 -> (p1 as Int).let { index ->
      (captured2 as (String, Int) -> Unit).apply { (captured1 as OptionItem).value?.let { invoke(it, index) } }
      Unit
    }
    else -> {
      (captured2 as (Children) -> Unit).apply { (captured1 as Children).addition.value = p1 as String; invoke(captured1) }
      Unit
    }
  }
}
