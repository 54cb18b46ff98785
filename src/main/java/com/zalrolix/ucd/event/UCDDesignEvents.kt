package com.zalrolix.ucd.event

import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.ucd.model.PhotoObject
import com.zalrolix.ucd.model.UCDFullData

/** A photo slot of the design was tapped. [tag] names the module that posted it (TAG_UCD_MD for My Deals). */
class PhotoClickEvent(val tag: String? = null, val photoObject: PhotoObject? = null)

/** An upload of [uploadPhoto] failed, so its photo is taken out of the design. */
class PhotoUploadFailed(val tag: String? = null, val uploadPhoto: UploadPhoto? = null)

/** An undo was applied; [fullData] is the design after it. */
class UndoEvent(val tag: String? = null, val fullData: UCDFullData? = null)

/** A redo was applied; [fullData] is the design after it. */
class RedoEvent(val tag: String? = null, val fullData: UCDFullData? = null)

/** The texts of the design were reset to the template's. */
class TextResetEvent

/** A single card's design is finished (it went to the cart). */
class SingleCardDesignFinishEvent

/** Asks the calendar workflow to open the cover selection page. */
class RequestGotoUCDCalendarSelectCoverFragmentEvent

/** The server asks for a newer app before the product can be designed. */
class UcdRequestUpdateAppEvent

/** The result of opening a shop product in the universal designer (UUCD) or the designer (UCD). */
class ShopUucdOrUcdProductResult
