package com.zalrolix.ucd.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import app.callbacks.DeleteCallable
import com.zalrolix.fpa.viewmodel.BtTokenCallback
import com.zalrolix.swbusiness.components.categories.screens.CategoryScreenLambda

class UCDUploadPhotoDao_Impl(private val __db: RoomDatabase) : UCDUploadPhotoDao {
	// Read by the insert callback, which lives outside this class
	val insertAdapter = InsertAdapter()

	class InsertAdapter : EntityInsertAdapter<UCDUploadPhotoEntity>() {
		override fun createQuery(): String {
			// Replace on conflict: a photo row with an existing key is overwritten, not rejected.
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
			// Nullable columns get an explicit NULL; the non-null fields are bound directly.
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
			// saveTime is stored as an integer, while uploadTime stays text.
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
	 * Blocks the caller and runs the write in its own transaction; the result is cast to the
	 * returned Long.
	 */
	override fun insertPhoto(photo: UCDUploadPhotoEntity): Long {
		return performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = BtTokenCallback(27, this, photo)
		) as Long
	}

	override fun deleteByFileNames(fNames: List<String?>) {
		// The SQL is built on every call because the number of placeholders depends on the list
		// size. For example, three names give "in (?,?,?)".
		val _stringBuilder = StringBuilder()
		_stringBuilder.append("delete from ucd_upload_photo where file_name in (")
		val _inputSize = fNames.size
		appendPlaceholders(_stringBuilder, _inputSize)
		_stringBuilder.append(")")
		val _sql = _stringBuilder.toString()
		performBlocking(
			db = this.__db,
			isReadOnly = false,
			inTransaction = true,
			block = DeleteCallable(_sql, fNames, 4)
		)
	}

	/**
	 * Read-only and outside a transaction; the result is cast to a nullable entity.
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
	 * Read-only like getPhotoById; the result may be null.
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
		// The block takes itemId before cartId, the reverse of this method's parameter order.
		return performBlocking(
			db = this.__db,
			isReadOnly = true,
			inTransaction = false,
			block = com.braze.ui.d(itemId, cartId, 6)
		) as List<UCDUploadPhotoEntity?>
	}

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

	companion object
}
