/*
 * Implements UCDUploadPhotoDao over a RoomDatabase: each method passes a block object to
 * performBlocking and casts what it returns. InsertAdapter writes a UCDUploadPhotoEntity into the
 * eleven columns of ucd_upload_photo and binds SQL NULL for the five nullable fields.
 * deleteByFileNames builds its SQL at call time so that the IN list has one placeholder per name.
 * queryPhotos in the companion turns a prepared statement's rows back into entities, reading
 * columns by name, which reverses the binding done by InsertAdapter.
 */
package com.zalrolix.ucd.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.callbacks.DeleteCallable
import com.zalrolix.fpa.viewmodel.BtTokenCallback
import com.zalrolix.swbusiness.components.categories.screens.CategoryScreenLambda
import kotlin.reflect.KClass

class UCDUploadPhotoDao_Impl(private val __db: RoomDatabase) : UCDUploadPhotoDao {
	// Read by the insert callback, which lives outside this class
	val insertAdapter = InsertAdapter()

	/**
	 * INSERT OR REPLACE: a photo whose photo_id, the primary key, is already stored replaces that
	 * row.
	 */
	class InsertAdapter : EntityInsertAdapter<UCDUploadPhotoEntity>() {
		override fun createQuery(): String {
			return "INSERT OR REPLACE INTO `ucd_upload_photo` (`cart_id`,`item_id`,`photo_id`,`file_name`,`signed_url`,`thumb_signed_url`,`thumb_web_signed_url`,`upload_time`,`save_time`,`preview_path`,`item_source`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
		}

		override fun bind(
			statement: SQLiteStatement,
			entity: UCDUploadPhotoEntity
		) {
			statement.bindText(1, entity.cartId)
			statement.bindText(2, entity.itemId)
			statement.bindText(3, entity.photoId)
			statement.bindText(4, entity.fname)
			// Each nullable field is read once into a local so that the null check and the bind
			// use the same value; null binds SQL NULL.
			val _tmpsignedUrl = entity.signedUrl
			if (_tmpsignedUrl == null) {
				statement.bindNull(5)
			} else {
				statement.bindText(5, _tmpsignedUrl)
			}
			val _tmpthumbSignedUrl = entity.thumbSignedUrl
			if (_tmpthumbSignedUrl == null) {
				statement.bindNull(6)
			} else {
				statement.bindText(6, _tmpthumbSignedUrl)
			}
			val _tmpthumbWebSignedUrl = entity.thumbWebSignedUrl
			if (_tmpthumbWebSignedUrl == null) {
				statement.bindNull(7)
			} else {
				statement.bindText(7, _tmpthumbWebSignedUrl)
			}
			statement.bindText(8, entity.uploadTime)
			// saveTime is a Long and binds directly, while uploadTime is stored as text.
			statement.bindLong(9, entity.saveTime)
			val _tmppreviewPath = entity.previewPath
			if (_tmppreviewPath == null) {
				statement.bindNull(10)
			} else {
				statement.bindText(10, _tmppreviewPath)
			}
			val _tmpitemSource = entity.itemSource
			if (_tmpitemSource == null) {
				statement.bindNull(11)
			} else {
				statement.bindText(11, _tmpitemSource)
			}
		}
	}

	/**
	 * The block is given this instance, through which it can reach insertAdapter; the Long cast
	 * throws unless a Long comes back.
	 */
	override fun insertPhoto(photo: UCDUploadPhotoEntity): Long {
		return performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = BtTokenCallback(27, this, photo)
		) as Long
	}

	/**
	 * Builds the IN list at call time, so three names give "file_name in (?,?,?)", and
	 * DeleteCallable receives the SQL together with the names to bind.
	 */
	override fun deleteByFileNames(fNames: List<String?>) {
		val _stringBuilder = StringBuilder()
		_stringBuilder.append("delete from ucd_upload_photo where file_name in (")
		val _inputSize = fNames.size
		appendPlaceholders(_stringBuilder, _inputSize)
		_stringBuilder.append(")")
		val _sql = _stringBuilder.toString()
		// Runs writable in a transaction; the block's result is discarded, so the number of rows
		// deleted is not reported.
		performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = DeleteCallable(_sql, fNames, 4)
		)
	}

	/**
	 * Read-only lookup outside a transaction; a missing photo comes back as null through the
	 * nullable cast.
	 */
	override fun getPhotoById(photoId: String): UCDUploadPhotoEntity? {
		return performBlocking(
			db = this.__db,
			isReadOnly = true,
			inTransaction = false,
			block = DatabaseFilter(photoId, 7)
		) as UCDUploadPhotoEntity?
	}

	/**
	 * Same read-only pattern as getPhotoById, keyed by file name instead; null when no row
	 * matches.
	 */
	override fun getPhotoByFileName(fileName: String): UCDUploadPhotoEntity? {
		return performBlocking(
			db = this.__db,
			isReadOnly = true,
			inTransaction = false,
			block = DatabaseFilter(fileName, 6)
		) as UCDUploadPhotoEntity?
	}

	override fun getPhotosForItem(
		cartId: String,
		itemId: String
	): List<UCDUploadPhotoEntity?> {
		// itemId is passed to the block before cartId, the reverse of this method's parameter
		// order.
		return performBlocking(
			db = this.__db,
			isReadOnly = true,
			inTransaction = false,
			block = com.braze.ui.UploadPhotoQueryBlock(itemId, cartId, 6)
		) as List<UCDUploadPhotoEntity?>
	}

	/**
	 * Both count methods open the database writable inside a transaction and cast the block's
	 * result to Int.
	 */
	override fun countUploadPhotos(): Int {
		return performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = CategoryScreenLambda(28)
		) as Int
	}

	override fun countSavedPhotos(): Int {
		return performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = CategoryScreenLambda(27)
		) as Int
	}

	// The callers empty the table by this name; countSavedPhotos is that DELETE.
	override fun deleteAll() {
		countSavedPhotos()
	}

	companion object {
		/** Runs a photo query whose placeholders take args in order; every column is read by name. */
		fun queryPhotos(_connection: androidx.sqlite.SQLiteConnection, _sql: String, vararg args: String): List<UCDUploadPhotoEntity> {
			// use closes the prepared statement when the block ends, even if binding, a column
			// lookup or step throws.
			return _connection.prepare(_sql).use {
				// Statement slots start at 1, so args[0] binds slot 1, args[1] binds slot 2, and
				// so on.
				args.forEachIndexed { index, arg -> it.bindText(index + 1, arg) }
				// Column positions are resolved once before stepping; getColumnIndexOrThrow throws
				// if the query does not return the named column, so the SQL must select all
				// eleven.
				val _columnIndexOfCartId = getColumnIndexOrThrow(it, "cart_id")
				val _columnIndexOfItemId = getColumnIndexOrThrow(it, "item_id")
				val _columnIndexOfPhotoId = getColumnIndexOrThrow(it, "photo_id")
				val _columnIndexOfFname = getColumnIndexOrThrow(it, "file_name")
				val _columnIndexOfSignedUrl = getColumnIndexOrThrow(it, "signed_url")
				val _columnIndexOfThumbSignedUrl = getColumnIndexOrThrow(it, "thumb_signed_url")
				val _columnIndexOfThumbWebSignedUrl = getColumnIndexOrThrow(it, "thumb_web_signed_url")
				val _columnIndexOfUploadTime = getColumnIndexOrThrow(it, "upload_time")
				val _columnIndexOfSaveTime = getColumnIndexOrThrow(it, "save_time")
				val _columnIndexOfPreviewPath = getColumnIndexOrThrow(it, "preview_path")
				val _columnIndexOfItemSource = getColumnIndexOrThrow(it, "item_source")
				val _result = mutableListOf<UCDUploadPhotoEntity>()
				// step moves one row at a time and returns false after the last, so a query with
				// no rows gives an empty list.
				while (it.step()) {
					// Arguments are positional in the entity's field order, and the nullable
					// columns are checked with isNull so that SQL NULL becomes null.
					_result.add(
						UCDUploadPhotoEntity(
							it.getText(_columnIndexOfCartId),
							it.getText(_columnIndexOfItemId),
							it.getText(_columnIndexOfPhotoId),
							it.getText(_columnIndexOfFname),
							if (it.isNull(_columnIndexOfSignedUrl)) null else it.getText(_columnIndexOfSignedUrl),
							if (it.isNull(_columnIndexOfThumbSignedUrl)) null else it.getText(_columnIndexOfThumbSignedUrl),
							if (it.isNull(_columnIndexOfThumbWebSignedUrl)) null else it.getText(_columnIndexOfThumbWebSignedUrl),
							it.getText(_columnIndexOfUploadTime),
							it.getLong(_columnIndexOfSaveTime),
							if (it.isNull(_columnIndexOfPreviewPath)) null else it.getText(_columnIndexOfPreviewPath),
							if (it.isNull(_columnIndexOfItemSource)) null else it.getText(_columnIndexOfItemSource),
						)
					)
				}
				// The list is returned out of use, so it is complete before the statement closes.
				_result
			}
		}

		/**
		 * No converters are needed, as every column is text or a long.
		 */
		fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
