package chatgpt.dao.lambda

import androidx.sqlite.SQLiteConnection
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.dao.ChatGPTMessageDao_Impl
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.model.ChatGPTMessage

// Hands the message to the DAO's delete-or-update adapter and returns the adapter's result.
class ChatGPTMessageDeleteOrUpdateAction(
    private val dao: ChatGPTMessageDao_Impl,
    private val message: ChatGPTMessage,
) : (SQLiteConnection) -> Any? {
    /**
     * Uses the connection it is given and never opens or closes it.
     */
    override fun invoke(_connection: SQLiteConnection): Any? {
        // The adapter's result is passed back unchanged as Any? for the caller to use.
        return this.dao.deleteOrUpdateAdapter.handle(_connection, this.message)
    }
}

// Hands the message to the DAO's insert adapter.
class ChatGPTMessageInsertAction(
    private val dao: ChatGPTMessageDao_Impl,
    private val message: ChatGPTMessage,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection): Unit {
        // The adapter's result is dropped here to fit the Unit-returning function type.
        this.dao.insertAdapter.insert(_connection, this.message)
        return Unit
    }
}
