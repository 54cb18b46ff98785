package compose.grid

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.zalrolix.ucd.view.mduucd.GridCellContent

// kind 0: store the selected string and pass it on with its index; otherwise: fill the lazy grid from the list
class GridSelectionLambda(
	val value: Any?,
	val action: (Any?, Any?) -> Unit,
	val state: MutableState<Any?>,
	val kind: Int
) : Function1<Any?, Any?> {
	/**
	 * Both casts throw ClassCastException when kind does not match the value and arg types, so
	 * callers must pair kind with the right inputs.
	 */
	override fun invoke(arg: Any?): Any? {
		when (kind) {
			0 -> {
				val payload = value as String
				val i = arg as Int

				// The selection is stored before action runs, so state already holds payload when
				// action is called.
				state.value = payload
				action(payload, i)
			}
			else -> {
				val validList = value as List<*>
				val scope = arg as LazyGridScope

				// One grid cell is created per list element; an empty list yields no cells.
				@Suppress("UNCHECKED_CAST")
				scope.items(count = validList.size) { index ->
					GridCellContent(2, validList, action, state as MutableState<String>, index)
				}
			}
		}

		return Unit;
	}
}
