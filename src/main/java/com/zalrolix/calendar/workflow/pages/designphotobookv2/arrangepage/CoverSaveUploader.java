/*
 * Handles a saved cover image for a photo book. The saved path is always stored on the book. For
 * four app identities only, the path is then wrapped in an UploadPhoto marked as a cover and sent
 * through an RxJava chain. The chain emits the photo on the io scheduler and maps it with a mapper
 * object. Mapped values go to an UploadPhotoObserver tied to the same book, a second callback
 * object receives errors, and completion does nothing.
 */
package com.zalrolix.calendar.workflow.pages.designphotobookv2.arrangepage;

import com.alnoro.wrenda.commonlibrary.data.AppInfo;
import com.alnoro.wrenda.commonlibrary.model.APP_NAME;
import com.alnoro.wrenda.commonlibrary.retrofit.ApiClient;
import com.alnoro.wrenda.commonlibrary.tools.FBYMD5Utils;
import com.alnoro.wrenda.commonlibrary.tools.device.FileUtil;
import com.zalrolix.calendar.mode.CALPhotoBook;
import com.zalrolix.calendar.workflow.pages.designphotobook.arrangepage.UploadPhotoObserver;
import com.zalrolix.fplib.upload.imageupload.UploadPhoto;
import com.zalrolix.fplib.workflow.selectphoto.common.Source;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class CoverSaveUploader implements CALPhotoBook.SaveCoverListener {
    public final CALPhotoBook photoBook;

    public CoverSaveUploader(CALArrangePageFragmentV2 fragment, CALPhotoBook photoBook) {
        this.photoBook = photoBook;
    }

    @Override // com.zalrolix.calendar.mode.CALPhotoBook.SaveCoverListener
    public final void onCoverSaved(String path) {
        // The path is stored before the app check, so apps that skip the upload still keep the
        // cover path.
        photoBook.coverPath = path;
        // Only these apps upload the saved cover image
        if (AppInfo.getAppName() != APP_NAME.PhotoBooks && AppInfo.getAppName() != APP_NAME.EasyTitle
                && AppInfo.getAppName() != APP_NAME.PhotoTitles && AppInfo.getAppName() != APP_NAME.CalendarApp) {
            return;
        }
        // One argument is a hash of the path, so the same path gives the same value. The path is
        // also given a file header and turned into a URI.
        UploadPhoto photo = new UploadPhoto("calendar", photoBook.projectId, FBYMD5Utils.getStringHash(path),
                FileUtil.convertLocalPathToUri(FileUtil.addFileHeadForPath(path)), path, "", "", "", Source.Local,
                System.currentTimeMillis(), ApiClient.SourceType.OldAPI_Normal);
        photo.isCover = true;
        photo.sourcePath = path;
        // Upload the cover on the io scheduler
        Observable observable = Observable.just(photo).subscribeOn(Schedulers.io());
        com.nimbusds.jose.shaded.gson.internal.CalendarMultiCallback mapper = new com.nimbusds.jose.shaded.gson.internal.CalendarMultiCallback(26);
        // Wrapping the ObservableMap in RxJavaPlugins.onAssembly matches what Observable.map does,
        // so any installed assembly hook still sees the operator. The three subscribe arguments
        // handle values, errors and completion in that order.
        RxJavaPlugins.onAssembly(new ObservableMap(observable, mapper))
                .subscribe(new UploadPhotoObserver(photo, photoBook, 1),
                new com.nimbusds.jose.shaded.gson.internal.CalendarMultiCallback(27), Functions.EMPTY_ACTION);
    }
}
