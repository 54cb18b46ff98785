package app.braze.bootstrap;

import com.braze.images.DefaultBrazeImageLoader;
import com.braze.managers.BrazeGeofenceManager;
import com.braze.ui.actions.brazeactions.BrazeActionParser;
import com.braze.ui.actions.brazeactions.steps.BaseBrazeActionStep$Companion$runOnUser$1;
import com.alnoro.wrenda.commonlibrary.tools.android.AppUtil;
import com.alnoro.wrenda.commonlibrary.tools.zalrolix.PackageUtil;
import com.zalrolix.calendar.template.db.CALAppDatabase;
import com.zalrolix.calendar.template.repository.CALDesignerCalendarRepository;
import com.zalrolix.calendar.template.repository.CALPrecuratedCalendarRepository;
import com.zalrolix.calendar.template.source.DesignerTemplateDbDataSource;
import com.zalrolix.calendar.template.source.PrecuratedTemplateDbDataSource;
import com.zalrolix.helper.BaseAppInstallHelper;

import kotlin.jvm.functions.Function0;

/**
 * Supplies one value per kind on each invoke. These are Braze internals, installed-app checks,
 * calendar DAOs, and image and geofence values. Unlisted kinds, negatives included, fall to the
 * last geofence call.
 */
public final class BrazeDependencyProvider implements Function0 {
    public final int kind;

    public BrazeDependencyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Reading this static field initializes the CALAppDatabase class for every kind, not only
        // the DAO kinds that use it.
        CALAppDatabase.Companion companion = CALAppDatabase.Companion;
        switch (this.kind) {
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
            case 5: {
                BrazeDependencyProvider installHelper = BaseAppInstallHelper.INSTANCE;
                // Kinds 5 to 10 each run one PackageUtil install check against the current
                // application, so they depend on AppUtil having an application.
                return PackageUtil.isFPInstalled(AppUtil.getApplication());
            }
            case 6: {
                BrazeDependencyProvider installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isPBInstalled(AppUtil.getApplication());
            }
            case 7: {
                BrazeDependencyProvider installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isPTInstalled(AppUtil.getApplication());
            }
            case 8: {
                BrazeDependencyProvider installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isGiftInstalled(AppUtil.getApplication());
            }
            case 9: {
                BrazeDependencyProvider installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isFCUKInstalled(AppUtil.getApplication());
            }
            case 10: {
                BrazeDependencyProvider installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isInkUSInstalled(AppUtil.getApplication());
            }
            case 11:
                return com.braze.events.internal.dispatchmanager.a_2.a();
            case 12:
                return BaseBrazeActionStep$Companion$runOnUser$1.a();
            case 13: {
                // The repository INSTANCE read only loads that class. The DAO itself comes from
                // CALAppDatabase's getDatabase, not from the repository.
                CALDesignerCalendarRepository calDesignerCalendarRepository = CALDesignerCalendarRepository.INSTANCE;
                return companion.getDatabase().designerCalendarDao();
            }
            case 14: {
                CALPrecuratedCalendarRepository calPrecuratedRepository = CALPrecuratedCalendarRepository.INSTANCE;
                return companion.getDatabase().precuratedCalendarDao();
            }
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
            case 24: {
                // As with the repositories, the data source read only loads the class, and the DAO
                // comes from getDatabase.
                DesignerTemplateDbDataSource designerTemplateDataSource = DesignerTemplateDbDataSource.INSTANCE;
                return companion.getDatabase().designerTemplateDao();
            }
            case 25: {
                PrecuratedTemplateDbDataSource precuratedTemplateDataSource = PrecuratedTemplateDbDataSource.INSTANCE;
                return companion.getDatabase().precuratedTemplateDao();
            }
            case 26:
                return BrazeGeofenceManager.n();
            case 27:
                return BrazeGeofenceManager.i();
            case 28:
                return BrazeGeofenceManager.B();
            default:
                return BrazeGeofenceManager.a();
        }
    }
}
