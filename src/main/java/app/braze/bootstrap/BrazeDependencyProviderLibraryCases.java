/*
 * Out of the build. Kinds 0 to 4, 11, 12, 15 to 23 and 26 to 28 of BrazeDependencyProvider, moved
 * here unchanged: they replay Braze's own R8-merged suppliers (log messages, image loader and
 * geofence values, a local class of BaseBrazeActionStep), which the served Braze SDK holds itself;
 * nothing in the project constructs BrazeDependencyProvider with these kinds. Their imports:
 * import com.braze.images.DefaultBrazeImageLoader;
 * import com.braze.ui.actions.brazeactions.BrazeActionParser;
 * import com.braze.ui.actions.brazeactions.steps.BaseBrazeActionStep$Companion$runOnUser$1;
 * import com.braze.managers.BrazeGeofenceManager;
 * (com.braze.events.a_2, com.braze.events.d, com.braze.events.internal.dispatchmanager.a_2,
 * com.braze.images.a_2, com.braze.images.c, com.braze.images.d are named in full.)
 */
package app.braze.bootstrap;

final class BrazeDependencyProviderLibraryCases {
    /*
            case 0:
                return com.braze.events.a_2.Q();
            case 1:
                return com.braze.events.a_2.Y();
            case 2:
                return com.braze.events.a_2.Z();
            case 3:
                return com.braze.events.d.b();
            case 4:
                return BrazeActionParser.e();
            case 11:
                return com.braze.events.internal.dispatchmanager.a_2.a();
            case 12:
                return BaseBrazeActionStep$Companion$runOnUser$1.a();
            case 15:
                return DefaultBrazeImageLoader.c();
            case 16:
                return DefaultBrazeImageLoader.n();
            case 17:
                return DefaultBrazeImageLoader.o();
            case 18:
                return com.braze.images.a_2.b();
            case 19:
                return com.braze.images.c.a();
            case 20:
                return com.braze.images.d.a();
            case 21:
                return com.braze.images.d.b();
            case 22:
                return com.braze.images.d.c();
            case 23:
                return com.braze.images.d.d();
            case 26:
                return BrazeGeofenceManager.n();
            case 27:
                return BrazeGeofenceManager.i();
            case 28:
                return BrazeGeofenceManager.B();
    */
}
