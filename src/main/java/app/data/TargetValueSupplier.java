/*
 * Defers building a value from one stored object until invoke runs, and the case number picks both
 * the cast and the result. Case 0 hands the object as a q to a_2.b, case 1 sizes a square image
 * from a FeaturedMyDealSlotBinder's view, case 2 wraps a message database in a new DAO, and any
 * other number hands it as an n to h.a. A mismatched object and case throw ClassCastException only
 * at invoke time.
 */
package app.data;

import com.braze.models.q;
import com.braze.models.outgoing.event.a_2;
import com.braze.requests.h;
import com.braze.requests.n;
import com.alnoro.wrenda.commonlibrary.tools.device.DeviceUtil;
import com.zalrolix.imagelib.imageloader.FPImageSize;
import com.zalrolix.screens.mydeals.featured.FeaturedMyDealSlotBinder;
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.ChatGPTMessageDatabase_Impl;
import com.zalrolix.screens.mydeals.upsell.product.custommessage.aimessage.chatgpt.database.dao.ChatGPTMessageDao_Impl;

import kotlin.jvm.functions.Function0;

public final class TargetValueSupplier implements Function0 {
    public final int $sourceCase;
    public final Object target;

    public TargetValueSupplier(Object obj, int i) {
        this.$sourceCase = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.$sourceCase;
        Object obj = this.target;
        switch (i) {
            case 0:
                return a_2.b((q) obj);
            case 1:
                {
                    // Each side is 36% of what getScreenWidth returns, truncated to int; for a
                    // width of 1080, 1080 × 0.36 = 388.8, giving a 388 × 388 size.
                    int size = (int) (DeviceUtil.getScreenWidth(((FeaturedMyDealSlotBinder) obj).view.getContext()) * 0.36F);
                    return new FPImageSize(size, size);
                }
            case 2:
                {
                    ChatGPTMessageDatabase_Impl database = (ChatGPTMessageDatabase_Impl) obj;
                    int version = ChatGPTMessageDatabase_Impl.version;
                    return new ChatGPTMessageDao_Impl(database);
                }
            default:
                n triggerAction = (n) obj;
                return h.a(triggerAction);
        }
    }
}
