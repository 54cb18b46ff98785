/*
 * Out of the build. Cases 6 to 25 of ThemeDefaultsSupplier, moved here unchanged: they replay the
 * serializer and value suppliers of the Braze and Attentive SDKs (R8-merged lambdas), which those
 * libraries hold themselves; nothing in the project constructs ThemeDefaultsSupplier with these
 * cases. Their imports:
 * import com.attentive.androidsdk.internal.network.events.AppSdk;
 * import com.attentive.androidsdk.internal.network.events.EventMetadata;
 * import com.attentive.androidsdk.internal.network.events.EventType;
 * import com.attentive.androidsdk.internal.network.events.IdType;
 * import com.attentive.androidsdk.internal.network.events.SortDirection;
 * import com.attentive.androidsdk.internal.network.events.SourceType;
 * import com.braze.models.outgoing.event.a_2;
 * import com.braze.models.outgoing.event.b_2;
 * import com.braze.models.push.BrazeNotificationPayload;
 * import com.braze.models.response.m;
 */
package app.theme;

final class ThemeDefaultsSupplierLibraryCases {
    /*
            case 6:
                return a_2.b();
            case 7:
                return a_2.a();
            case 8:
                return b_2.c();
            case 9:
                return BrazeNotificationPayload.Companion.h();
            case 10:
                return BrazeNotificationPayload.Companion.e();
            case 11:
                return AppSdk.a();
            case 12:
                return EventMetadata.a();
            case 13:
                return EventType.a();
            case 14:
                return IdType.a();
            case 15:
                return SortDirection.a();
            case 16:
                return SourceType.a();
            case 17:
                return m.d();
            case 18:
                return m.i();
            case 19:
                return m.h();
            case 20:
                return m.f();
            case 21:
                return m.e();
            case 22:
                return m.b();
            case 23:
                return m.c();
            case 24:
                return m.a();
            case 25:
                return m.g();
    */
}
