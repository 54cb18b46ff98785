/*
 * One object plays several RxJava and app callback roles, and each method branches on the kind
 * number fixed at construction. As a Function it can turn cart keys or local paths into upload
 * work, load self-ink templates with a retry, or map an empty Room result to a default. As a
 * Consumer it logs, or it starts an account refresh. Its other roles send cached JSON to
 * PreferencesRepository, parse response bodies into JSONObject and record dynamic template
 * categories. Apart from kind the object keeps no state, and its results go back to the caller or
 * into shared singletons such as MDCart, PersistData and DynamicTemplateManager.
 */
package com.zalrolix.handwriting.renderlibrary.network

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.room.rxjava3.EmptyResultSetException

import com.alnoro.jallator.helper.RequestAccountCallBack
import com.alnoro.jallator.info.Account
import com.alnoro.wrenda.commonlibrary.data.AppInfo
import com.alnoro.wrenda.commonlibrary.data.PersistData
import com.alnoro.wrenda.commonlibrary.model.APP_NAME
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient
import com.alnoro.wrenda.commonlibrary.retrofit.FPApiStores
import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils
import com.alnoro.wrenda.commonlibrary.tools.Log
import com.alnoro.wrenda.commonlibrary.tools.LoggerUtil
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil
import com.alnoro.wrenda.commonlibrary.tools.network.JSONUtil
import com.zalrolix.MyDealsSDKManager
import com.zalrolix.common.MDCart
import com.zalrolix.common.MDResourceHelper
import com.zalrolix.fplib.upload.imageupload.ImageUploadRepository
import com.zalrolix.fplib.upload.imageupload.UploadPhoto
import com.zalrolix.views.ItemClickSupport
import com.zalrolix.fplib.workflow.selectphoto.common.Source
import com.zalrolix.helper.BaseAccountManager
import com.zalrolix.repository.PreferencesRepository
import com.zalrolix.screens.mydeals.upsell.AutoLaunchHelper
import com.zalrolix.screens.mydeals.upsell.AutoLaunchHelperAutoLaunch1
import com.zalrolix.screens.mydeals.upsell.MDUpsellManager
import com.zalrolix.screens.mydeals.upsell.getUpsellSource
import com.zalrolix.screens.mydeals.upsell.ink_stamp.MDSelfInkStampAddPrefix
import com.zalrolix.screens.mydeals.upsell.ink_stamp.template.MDSelfInkTemplateManager
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.domain.repository.async
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicCategory
import com.zalrolix.screens.mydeals.upsell.product.dynamic.template.DynamicTemplateManager
import com.zalrolix.views.AddAnotherDialog
import com.zalrolix.views.SizeAndCountPickerDialog

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

import java.util.HashMap
import java.util.Optional

import okhttp3.ResponseBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Converter

/**
 * Behaviour depends only on kind, so one instance serves whichever of these callback roles its
 * kind is written for. Kinds a method has no branch for fall through to that method's default.
 * (The Trustly handler supertypes, which only a library that is not served used, were moved aside:
 * see MultiCallbackLibraryCases.kt.)
 */
class MultiCallback(val kind: Int) : Consumer<Any>, Function<Any, Any>, ObservableTransformer<Any, Any>, PreferencesRepository.CacheLoadSuccessCallback, AddAnotherDialog.ClickCallBack, ItemClickSupport.OnItemClickListener, SizeAndCountPickerDialog.OnInfoBtnClickListener, Predicate<Any>, Converter<Any, Any?>, JSONUtil.JSONIterator, MDResourceHelper.OnImageLoadedListener, ObservableOnSubscribe<Any> {

    constructor(owner: Any?, kind: Int) : this(kind)

    /**
     * Each branch casts t to the type it expects, so a value of another type fails with
     * ClassCastException.
     */
    override fun apply(t: Any): Any {
        when (kind) {
            7 -> {
                val item = MDCart.getInstance().getItem(t as String)
                // t is a cart item key. For these four apps nothing is uploaded and an empty
                // JSONObject is emitted instead. RxJava takes no null emission, so a null upload
                // answer fails the stream here as it would in the operator.
                return (if (AppInfo.getAppName() != APP_NAME.InkCards && AppInfo.getAppName() != APP_NAME.FPCards && AppInfo.getAppName() != APP_NAME.Postagram && AppInfo.getAppName() != APP_NAME.Gifts) ImageUploadRepository.startUpload(item.uploadPhoto) else JSONObject())!!
            }
            // Fetches self-ink templates synchronously and returns a list holding exactly one
            // element: RESULT_SUCCESS, the server's error message, or RESULT_DEFAULT_ERROR. It
            // blocks the calling thread for each network call and for any 5-second wait.
            17 -> {
                val defaultTemplateName = MDSelfInkTemplateManager.RESULT_DEFAULT_ERROR
                val list = mutableListOf<Any?>()
                try {
                    val params: MutableMap<String, String> = HashMap()
                    params[MDSelfInkTemplateManager.KEY_CLIENT_ID] = AppInfo.getClientId()
                    params[MDSelfInkTemplateManager.KEY_INSTALL_ID] = AppInfo.getInstallId()

                    params["pcu_type"] = MDUpsellManager.getInstance().upsellType.value
                    val upsellDic = getUpsellSource(MDUpsellManager.getInstance().upsellPreviewType)
                    params["upsell_source"] = upsellDic["upsell_source"] as String
                    params["upsell_workflow"] = MyDealsSDKManager.getInstance().upsellWorkFlow

                    var templateJsonObject: JSONObject? = null
                    // at most two attempts to load the templates
                    for (i in 0..1) {
                        try {
                            templateJsonObject = ApiClient.getService(FPApiStores::class.java).getHolidayCardTemplate(params).execute().body() as JSONObject?
                        } catch (e: Exception) {
                            LoggerUtil.logException("exception:", e)
                        }
                        if (templateJsonObject != null && templateJsonObject.opt(MDSelfInkTemplateManager.KEY_TEMPLATES) != null) {
                            if (MDSelfInkTemplateManager.parseTemplates(templateJsonObject, true)) {
                                for (index in 0 until MDSelfInkTemplateManager.templates.size) {
                                    // Each template id is stored under the prefixed key
                                    // KEY_TEMPLATE_ID_PREFIX plus its index, so two templates give
                                    // index 0 and index 1, and the template count is stored next
                                    // to them.
                                    PersistData.instance().putString(MDSelfInkStampAddPrefix.getInstance().addPrefix(MDSelfInkTemplateManager.KEY_TEMPLATE_ID_PREFIX + index), MDSelfInkTemplateManager.templates[index].templateID)
                                }
                                PersistData.instance().putInt(MDSelfInkTemplateManager.templates.size, MDSelfInkStampAddPrefix.getInstance().addPrefix(MDSelfInkTemplateManager.KEY_TEMPLATE_COUNT))
                                list.add(MDSelfInkTemplateManager.RESULT_SUCCESS)
                                break
                            }
                        } else {
                            //sleep 5 seconds and query the api again
                            try {
                                Thread.sleep((5 * 1000).toLong())
                            } catch (e: Exception) {
                                LoggerUtil.logException("exception:", e)
                            }
                        }
                    }

                    // Reached only when no attempt succeeded. An error message in the last
                    // response is used instead of the default, and a null last response keeps the
                    // default.
                    if (list.size == 0) {
                        var templateName: String? = defaultTemplateName
                        if (templateJsonObject != null) {
                            if (templateJsonObject.opt(MDSelfInkTemplateManager.KEY_ERROR_MESSAGE) != null) {
                                templateName = templateJsonObject.getString(MDSelfInkTemplateManager.KEY_ERROR_MESSAGE)
                            }
                        }
                        list.add(templateName)
                    }

                } catch (e: Exception) {
                    // Covers failures outside the per-attempt catch, such as building the params
                    // or parsing the templates; the list then holds only the default error.
                    LoggerUtil.logException("exception:", e)
                    list.add(defaultTemplateName)
                }

                return list
            }
            18 -> {
                // Turns an empty Room query result into false; any other error is rethrown, so the
                // stream still fails with it.
                return when (t as Throwable) {
                    is EmptyResultSetException -> false
                    else -> throw t
                }
            }
            19 -> {
                // Same mapping as kind 18, but an empty result becomes 0.
                return when (t as Throwable) {
                    is EmptyResultSetException -> 0
                    else -> throw t
                }
            }
            25 -> {
                // Wraps a local file path into a locally sourced UploadPhoto for the current cart.
                // Its id comes from FBYMD5Utils.getStringHash of the path, and the path is also
                // turned into a file URI.
                val uploadPhoto = UploadPhoto("PC", MDCart.getInstance().cartId, FBYMD5Utils.getStringHash(t as String), FileUtil.convertLocalPathToUri(FileUtil.addFileHeadForPath(t)), t, "", "", "", Source.Local, 0, ApiClient.SourceType.OldAPI_Normal)
                uploadPhoto.isLocalFile = true
                return uploadPhoto

            }
            else -> {
                // Optional keeps a null upload result from becoming a null emission, which RxJava
                // rejects; downstream receives Optional.empty instead.
                return Optional.ofNullable(ImageUploadRepository.startUpload(t as UploadPhoto?))
            }
        }
    }

    /**
     * Every kind hands the stream to async, so the transform is whatever async applies.
     */
    override fun apply(`object`: Observable<Any>): ObservableSource<Any> {
        return async(`object`)
    }

    /**
     * Every kind, including 15, sets FIT_CENTER once the bitmap arrives; view must be an
     * ImageView.
     */
    override fun onImageLoaded(imageKey: String?, view: View, bitmap: Bitmap) {
        when (kind) {
            15 -> (view as ImageView).scaleType = ImageView.ScaleType.FIT_CENTER
            else -> (view as ImageView).scaleType = ImageView.ScaleType.FIT_CENTER
        }

    }

    /**
     * Reads the whole body as text and parses it as a JSON object. Text that is not a JSON object,
     * such as an array or HTML, yields null instead of an exception.
     */
    override fun convert(value: Any): Any? {
        return try {
            JSONObject((value as ResponseBody).string())
        } catch (e: JSONException) {
            null
        }

    }

    /**
     * Completes at once without emitting anything, which gives an empty source.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        emitter.onComplete()
    }

    /**
     * Passes only non-empty strings; every kind behaves the same, and a non-String value fails the
     * cast.
     */
    override fun test(t: Any): Boolean {
        when (kind) {
            10 -> return !(t as String).isEmpty()
            else ->  return !(t as String).isEmpty()
        }
    }

    override fun accept(t: Any) {
        when (kind) {
            8 -> {
                // autoLaunchInfo may be null, and rawLink is then null; a missing key gives
                // optString's empty string.
                val rawLink = AutoLaunchHelper.autoLaunchInfo?.optString("app_raw_link")
                val autoLaunch = AutoLaunchHelperAutoLaunch1(rawLink)
                // The account refresh is requested only while a listener is registered; otherwise
                // accept does nothing for this kind.
                if (BaseAccountManager.listener != null) {
                    Account.requestUpdate(RequestAccountCallBack(autoLaunch))
                }
            }
            11 -> Log.i("MDActivity", "onNext ")
            // Kind 12 expects t to be a Throwable, and kind 27 does too.
            12 -> {
                LoggerUtil.logException(t as Throwable)
                Log.i("MDActivity", "onError ")
            }
            27 -> LoggerUtil.logException("PersonalizeProductFragment", t as Throwable)
            else -> {}
        }
    }

    override fun onItemClicked(recyclerView: RecyclerView?, position: Int, v: View?) {}

    override fun onClick(isChecked: Boolean) {
    }

    /**
     * Kinds 4 and 5 go to the settings and config caches; any other kind is treated as the
     * preferences cache.
     */
    override fun onSuccess(response: JSONObject) {
        when (kind) {
            4 -> PreferencesRepository.onSettingsCacheLoaded(response)
            5 -> PreferencesRepository.onConfigCacheLoaded(response)
            else -> PreferencesRepository.onPreferencesCacheLoaded(response)
        }
    }

    override fun addTheme(id: String, jsonObject: JSONObject) {
        // Called once for each entry of an iterated JSON object; a missing name gives an empty
        // string and a missing weight gives 0.
        val categoryItem = DynamicCategory(id, jsonObject.optString("name"), jsonObject.optInt("weight"))
        // put replaces any category already stored under the same id, so the last entry with that
        // id wins.
        DynamicTemplateManager.getInstance().categories.put(id, categoryItem)
    }

}
