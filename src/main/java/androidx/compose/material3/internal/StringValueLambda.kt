/*
 * Wraps one nullable string and a kind code into a one-argument function, where the kind selects a
 * single action to run on the argument. Each branch casts the argument to the type it needs: a
 * semantics receiver for accessibility properties, a pair or string for equality tests, a SQLite
 * connection for statement-based reads, updates and deletes, or a configuration object to derive
 * or edit. Side-effect branches return Unit, matchers return a Boolean, queries return the entity
 * or null, and configuration branches return whatever the called method yields. An instance keeps
 * no state beyond its two fields, so it can be invoked repeatedly with different arguments.
 */
package androidx.compose.material3.internal

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.paneTitle
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

import com.jallator.shippingaddress.entity.ShippingAddress
import com.alnoro.jallator.PurpleRainApp
import com.alnoro.jallator.info.Account
import com.zalrolix.config.AppConfiguration
import com.zalrolix.gallerylib.bestphoto.database.PhotoLabelEntity
import com.zalrolix.ucd.model.CustomConfig

/**
 * value is the one input shared by every branch, used as a title, error text, match key, bound SQL
 * parameter or configuration field; kind is fixed at construction, so one instance runs the same
 * branch on every call. An argument of the wrong type makes that branch's cast throw.
 */
internal class StringValueLambda(
    val value: String?,
    val kind: Int
) : (Any?) -> Any? {
    /**
     * Kind 16 is in StringValueLambdaLibraryCases.kt (out of the build).
     * Kinds 0, 1, 20 and 28 and the default kind throw NullPointerException when value is null. Every
     * other kind passes a null value on.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        0 -> {
            // Assertive live region with the given pane title.
            it as SemanticsPropertyReceiver
            // Assertive mode asks accessibility services to announce changes to this node
            // immediately, interrupting ongoing speech, so the pane title set on the next line is
            // spoken as soon as it changes.
            it.liveRegion = LiveRegionMode.Assertive
            it.paneTitle = value!!
            Unit
        }

        1 -> {
            // Marks the node with the given error text.
            it as SemanticsPropertyReceiver
            // error() records the text as the node's error description, which accessibility
            // services report together with the node.
            it.error(value!!)
            Unit
        }

        2 -> {
            // Matches a pair whose first element equals the value.
            it as Pair<*, *>
            // == on nullable operands compares structurally, so a null value matches pairs whose
            // first element is null: Pair(null, 5) gives true.
            it.first == value
        }

        3 -> {
            // The cast rejects a null argument as well as non-strings, and the comparison is
            // case-sensitive, so "Abc" against "abc" gives false.
            it as String
            it == value
        }

        14 -> {
            // Loads the shipping address with the given id.
            it as SQLiteConnection
            // The prepared statement must be closed, and the try/finally closes it both on the
            // return path and when a column lookup or read throws.
            val _stmt = it.prepare("select * from shippingaddress where id == ?")
            try {
                val _argIndex = 1
                // Binding SQL NULL for a null id makes "id == ?" evaluate to NULL rather than true
                // for every row, so step finds nothing and the branch returns null.
                if (value == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, value)
                }
                // Column positions are resolved by name before stepping, so the table's column
                // order does not matter. A column missing from the result makes
                // getColumnIndexOrThrow throw, and the finally block still closes the statement.
                val _cursorIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _cursorIndexOfEmail = getColumnIndexOrThrow(_stmt, "email")
                val _cursorIndexOfPhone = getColumnIndexOrThrow(_stmt, "phone")
                val _cursorIndexOfFirstName = getColumnIndexOrThrow(_stmt, "firstName")
                val _cursorIndexOfLastName = getColumnIndexOrThrow(_stmt, "lastName")
                val _cursorIndexOfDisplayName = getColumnIndexOrThrow(_stmt, "displayName")
                val _cursorIndexOfStreetNumber = getColumnIndexOrThrow(_stmt, "streetNumber")
                val _cursorIndexOfZipCode = getColumnIndexOrThrow(_stmt, "zipCode")
                val _cursorIndexOfCity = getColumnIndexOrThrow(_stmt, "city")
                val _cursorIndexOfState = getColumnIndexOrThrow(_stmt, "state")
                val _cursorIndexOfCounty = getColumnIndexOrThrow(_stmt, "county")
                val _cursorIndexOfCountry = getColumnIndexOrThrow(_stmt, "country")
                val _cursorIndexOfAddress1 = getColumnIndexOrThrow(_stmt, "address1")
                val _cursorIndexOfAddress2 = getColumnIndexOrThrow(_stmt, "address2")
                val _cursorIndexOfAddress3 = getColumnIndexOrThrow(_stmt, "address3")
                val _cursorIndexOfInmate = getColumnIndexOrThrow(_stmt, "inmate")
                val _cursorIndexOfVia = getColumnIndexOrThrow(_stmt, "via")
                val _cursorIndexOfHidden = getColumnIndexOrThrow(_stmt, "hidden")
                val _cursorIndexOfNumeroCivico = getColumnIndexOrThrow(_stmt, "numeroCivico")
                val _cursorIndexOfReferredOtherText = getColumnIndexOrThrow(_stmt, "referredOtherText")
                val _cursorIndexOfCompanyName = getColumnIndexOrThrow(_stmt, "companyName")
                val _cursorIndexOfIsPrisonAddress = getColumnIndexOrThrow(_stmt, "isPrisonAddress")
                val _cursorIndexOfIsDefault = getColumnIndexOrThrow(_stmt, "isDefault")
                val _cursorIndexOfLastUsed = getColumnIndexOrThrow(_stmt, "lastUsed")
                val _cursorIndexOfReferredFromId = getColumnIndexOrThrow(_stmt, "referredFromId")
                val _cursorIndexOfFFC = getColumnIndexOrThrow(_stmt, "finish_correctional_facility")
                val _cursorIndexOfSkipAddressValidation = getColumnIndexOrThrow(_stmt, "skipAddressValidation")
                // Only one step is taken, so at most the first matching row is read; if several
                // rows share the id, the rest are ignored.
                if (_stmt.step()) {
                    val _tmpId: String
                    // The id is read without a null check, unlike the optional text columns after
                    // it.
                    _tmpId = _stmt.getText(_cursorIndexOfId)
                    val _result: ShippingAddress = ShippingAddress().apply {
                        id = _tmpId
                        // Each optional text column is tested with isNull and copied as either
                        // null or its text, so a SQL NULL becomes a Kotlin null and never an empty
                        // or placeholder string.
                        if (_stmt.isNull(_cursorIndexOfEmail)) {
                            this.email = null
                        } else {
                            this.email = _stmt.getText(_cursorIndexOfEmail)
                        }
                        if (_stmt.isNull(_cursorIndexOfPhone)) {
                            this.phone = null
                        } else {
                            this.phone = _stmt.getText(_cursorIndexOfPhone)
                        }
                        if (_stmt.isNull(_cursorIndexOfFirstName)) {
                            this.firstName = null
                        } else {
                            this.firstName = _stmt.getText(_cursorIndexOfFirstName)
                        }
                        if (_stmt.isNull(_cursorIndexOfLastName)) {
                            this.lastName = null
                        } else {
                            this.lastName = _stmt.getText(_cursorIndexOfLastName)
                        }
                        if (_stmt.isNull(_cursorIndexOfDisplayName)) {
                            this.displayName = null
                        } else {
                            this.displayName = _stmt.getText(_cursorIndexOfDisplayName)
                        }
                        if (_stmt.isNull(_cursorIndexOfStreetNumber)) {
                            this.streetNumber = null
                        } else {
                            this.streetNumber = _stmt.getText(_cursorIndexOfStreetNumber)
                        }
                        if (_stmt.isNull(_cursorIndexOfZipCode)) {
                            this.zipCode = null
                        } else {
                            this.zipCode = _stmt.getText(_cursorIndexOfZipCode)
                        }
                        if (_stmt.isNull(_cursorIndexOfCity)) {
                            this.city = null
                        } else {
                            this.city = _stmt.getText(_cursorIndexOfCity)
                        }
                        if (_stmt.isNull(_cursorIndexOfState)) {
                            this.state = null
                        } else {
                            this.state = _stmt.getText(_cursorIndexOfState)
                        }
                        if (_stmt.isNull(_cursorIndexOfCounty)) {
                            this.county = null
                        } else {
                            this.county = _stmt.getText(_cursorIndexOfCounty)
                        }
                        if (_stmt.isNull(_cursorIndexOfCountry)) {
                            this.country = null
                        } else {
                            this.country = _stmt.getText(_cursorIndexOfCountry)
                        }
                        if (_stmt.isNull(_cursorIndexOfAddress1)) {
                            this.address1 = null
                        } else {
                            this.address1 = _stmt.getText(_cursorIndexOfAddress1)
                        }
                        if (_stmt.isNull(_cursorIndexOfAddress2)) {
                            this.address2 = null
                        } else {
                            this.address2 = _stmt.getText(_cursorIndexOfAddress2)
                        }
                        if (_stmt.isNull(_cursorIndexOfAddress3)) {
                            this.address3 = null
                        } else {
                            this.address3 = _stmt.getText(_cursorIndexOfAddress3)
                        }
                        if (_stmt.isNull(_cursorIndexOfInmate)) {
                            this.inmate = null
                        } else {
                            this.inmate = _stmt.getText(_cursorIndexOfInmate)
                        }
                        if (_stmt.isNull(_cursorIndexOfVia)) {
                            this.via = null
                        } else {
                            this.via = _stmt.getText(_cursorIndexOfVia)
                        }
                        if (_stmt.isNull(_cursorIndexOfHidden)) {
                            this.hidden = null
                        } else {
                            this.hidden = _stmt.getText(_cursorIndexOfHidden)
                        }
                        if (_stmt.isNull(_cursorIndexOfNumeroCivico)) {
                            this.numeroCivico = null
                        } else {
                            this.numeroCivico = _stmt.getText(_cursorIndexOfNumeroCivico)
                        }
                        if (_stmt.isNull(_cursorIndexOfReferredOtherText)) {
                            this.referredOtherText = null
                        } else {
                            this.referredOtherText = _stmt.getText(_cursorIndexOfReferredOtherText)
                        }
                        if (_stmt.isNull(_cursorIndexOfCompanyName)) {
                            this.companyName = null
                        } else {
                            this.companyName = _stmt.getText(_cursorIndexOfCompanyName)
                        }
                        val _tmpIsPrisonAddress: Int
                        // Flag columns hold integers and become booleans by a nonzero test: 1 or 2
                        // gives true and 0 gives false. toInt keeps only the low 32 bits of the
                        // long, so a stored 4294967296 truncates to 0 and reads as false.
                        _tmpIsPrisonAddress = _stmt.getLong(_cursorIndexOfIsPrisonAddress).toInt()
                        this.isPrisonAddress = _tmpIsPrisonAddress != 0
                        val _tmpIsDefault: Int
                        _tmpIsDefault = _stmt.getLong(_cursorIndexOfIsDefault).toInt()
                        this.isDefault = _tmpIsDefault != 0
                        val _tmpLastUsed: Int
                        _tmpLastUsed = _stmt.getLong(_cursorIndexOfLastUsed).toInt()
                        this.lastUsed = _tmpLastUsed != 0
                        // These two integer columns are read with getLong and no null check; in
                        // SQLite, reading a NULL as an integer returns 0.
                        this.referredFromId = _stmt.getLong(_cursorIndexOfReferredFromId).toInt()
                        this.finish_correctional_facility = _stmt.getLong(_cursorIndexOfFFC).toInt()
                        if (_stmt.isNull(_cursorIndexOfSkipAddressValidation)) {
                            this.skipAddressValidation = null
                        } else {
                            this.skipAddressValidation = _stmt.getText(_cursorIndexOfSkipAddressValidation)
                        }
                    }
                    // The filled entity is the value of the if expression, and through it the
                    // value of the try block and of the whole branch.
                    _result
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }

        15 -> {
            // Marks the shipping address with the given id as hidden.
            it as SQLiteConnection
            // The update writes the literal 'Y' into hidden for every row with that id, and
            // nothing is read back.
            val _stmt = it.prepare("update shippingaddress set hidden = 'Y' where id == ?")
            try {
                val _argIndex = 1
                if (value == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, value)
                }
                // step runs the update once and its Boolean result is discarded, so the branch
                // returns Unit whether zero, one or many rows changed. A null value binds NULL and
                // matches no row.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }

        17 -> {
            it as AppConfiguration;
            val app: PurpleRainApp? = Account.purpleRainApp
            // The branch returns whatever withPcLink returns. Kinds 18 to 21 likewise return the
            // result of the single configuration call they make, passing value along.
            it.withPcLink(value)
        }

        18 -> {
            (it as AppConfiguration).withMinVersionName(value)
        }

        19 -> {
            (it as AppConfiguration).withKlarnaChannel(value)
        }

        20 -> {
            (it as AppConfiguration).withInAppMsgTimestamp(value!!)
        }

        21 -> {
            (it as AppConfiguration).withFacilityRestrictionPO(value)
        }

        22 -> {
            // Copy with only the first value replaced.
            (it as AppConfiguration).copy(value)
        }

        23 -> {
            // Copy with only the third value replaced.
            it as AppConfiguration
            // A null value is passed on as a null reference.
            it.copy(it.component1(), it.component2(), value)
        }

        // The safe call skips the assignment when options is null, and the branch then changes
        // nothing. Otherwise the options object is modified in place and Unit is returned.
        24 -> {
            (it as CustomConfig).options?.optionId = value
            Unit
        }

        // Behaves exactly like kind 24.
        25 -> {
            (it as CustomConfig).options?.optionId = value
            Unit
        }

        26 -> {
            // Finds the upselling by key and clears its selection and choices.
            val list = (it as CustomConfig).upsellings
            if (list != null) {
                // firstOrNull stops at the first element whose key equals value, so only one entry
                // is cleared even if several share that key. A null value matches an entry whose
                // upsellKey is null.
                val upselling = list.firstOrNull { element ->
                    element.upsellKey == value
                };
                // With a null list or no matching entry, the branch returns Unit and changes
                // nothing.
                if (upselling != null) {
                    upselling.selected = false;
                    upselling.mat = false;
                    upselling.matColor = null
                    upselling.matBorder = null
                    upselling.woodFrame = null
                }
            }
            Unit
        }

        27 -> {
            // Same as kind 26.
            val list = (it as CustomConfig).upsellings
            if (list != null) {
                val upselling = list.firstOrNull { element ->
                    element.upsellKey == value
                };
                if (upselling != null) {
                    upselling.selected = false
                    upselling.mat = false
                    upselling.matColor = null
                    upselling.matBorder = null
                    upselling.woodFrame = null
                }
            }
            Unit
        }

        28 -> {
            // Loads the photo label entry for the given uri, if any.
            it as SQLiteConnection
            // The finally block closes the statement whether a row is found, none is found, or a
            // read throws.
            val _stmt = it.prepare("SELECT * FROM photo_labels WHERE uri = ?")
            try {
                _stmt.bindText(1, value!!)
                val _cursorIndexOfUri = getColumnIndexOrThrow(_stmt, "uri")
                val _cursorIndexOfLabels = getColumnIndexOrThrow(_stmt, "labels")
                val _cursorIndexOfPhotoModifiedTime = getColumnIndexOrThrow(_stmt, "photo_modified_time")
                // Only the first row is read. uri and labels are read as text without null checks
                // and photo_modified_time as a long, then passed to the entity constructor
                // positionally in that order.
                if (_stmt.step()) {
                    val _tmp: PhotoLabelEntity
                    val _tmpUri: String
                    _tmpUri = _stmt.getText(_cursorIndexOfUri)
                    val _tmpLabels: String
                    _tmpLabels = _stmt.getText(_cursorIndexOfLabels)
                    val _tmpPhotoModifiedTime: Long
                    _tmpPhotoModifiedTime = _stmt.getLong(_cursorIndexOfPhotoModifiedTime)
                    _tmp = PhotoLabelEntity(
                        _tmpUri,
                        _tmpLabels,
                        _tmpPhotoModifiedTime
                    )
                    _tmp
                } else {
                    // When no row has that uri, the branch returns null rather than throwing.
                    null
                }
            } finally {
                _stmt.close()
            }
        }

        else -> {
            // Deletes the photo label entry for the given uri.
            it as SQLiteConnection
            // Every kind without its own branch reaches this delete, for example 4 to 13. The
            // single step removes all rows whose uri equals value.
            val _stmt = it.prepare("DELETE FROM photo_labels WHERE uri = ?")
            try {
                val _argIndex = 1
                _stmt.bindText(_argIndex, value!!)
                // step's result is discarded, so the branch returns Unit even when no row matched.
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }
    }
}
