/*
 * A no-argument Kotlin function that sets the held photo book's updateFlag to 1 each time it is
 * invoked and returns Unit. It fits wherever a Function0 callback is expected.
 */
package com.zalrolix.calendar.workflow.pages.designphotobookv2.arrangepage;

import com.zalrolix.calendar.mode.CALPhotoBook;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetUpdateFlagFunction implements Function0 {
    public final CALPhotoBook photoBook;

    public SetUpdateFlagFunction(CALPhotoBook photoBook) {
        this.photoBook = photoBook;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.photoBook.updateFlag = 1;
        return Unit.INSTANCE;
    }
}
