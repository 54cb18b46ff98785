/*
 * Picks its result with one switch on the kind fixed at construction. Each invoke repeats the
 * lookup, so install checks and database calls run again on every call rather than being cached.
 */
package app.braze.bootstrap;

import com.braze.managers.BrazeGeofenceManager;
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
 * last geofence call. Kinds 0 to 4, 11, 12, 15 to 23 and 26 to 28 replay Braze's own code and are
 * kept in BrazeDependencyProviderLibraryCases.
 */
public final class BrazeDependencyProvider implements Function0 {
    /**
     * Chosen once in the constructor and never changed, this value selects the branch on every
     * invoke.
     */
    public final int kind;

    public BrazeDependencyProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // The companion is fetched for every kind, but getDatabase is called only for kinds 13,
        // 14, 24 and 25.
        CALAppDatabase.Companion companion = CALAppDatabase.Companion;
        switch (this.kind) {
            case 5: {
                BaseAppInstallHelper installHelper = BaseAppInstallHelper.INSTANCE;
                // Kinds 5 to 10 each run one package check against the Application from AppUtil,
                // so the answer reflects install state at call time, not at construction.
                return PackageUtil.isFPInstalled(AppUtil.getApplication());
            }
            case 6: {
                BaseAppInstallHelper installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isPBInstalled(AppUtil.getApplication());
            }
            case 7: {
                BaseAppInstallHelper installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isPTInstalled(AppUtil.getApplication());
            }
            case 8: {
                BaseAppInstallHelper installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isGiftInstalled(AppUtil.getApplication());
            }
            case 9: {
                BaseAppInstallHelper installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isFCUKInstalled(AppUtil.getApplication());
            }
            case 10: {
                BaseAppInstallHelper installHelper = BaseAppInstallHelper.INSTANCE;
                return PackageUtil.isInkUSInstalled(AppUtil.getApplication());
            }
            case 13: {
                CALDesignerCalendarRepository calDesignerCalendarRepository = CALDesignerCalendarRepository.INSTANCE;
                // Kinds 13 and 14 return calendar DAOs and kinds 24 and 25 return template DAOs,
                // each taken from the database that getDatabase returns on that call.
                return companion.getDatabase().designerCalendarDao();
            }
            case 14: {
                CALPrecuratedCalendarRepository calPrecuratedRepository = CALPrecuratedCalendarRepository.INSTANCE;
                return companion.getDatabase().precuratedCalendarDao();
            }
            case 24: {
                DesignerTemplateDbDataSource designerTemplateDataSource = DesignerTemplateDbDataSource.INSTANCE;
                return companion.getDatabase().designerTemplateDao();
            }
            case 25: {
                PrecuratedTemplateDbDataSource precuratedTemplateDataSource = PrecuratedTemplateDbDataSource.INSTANCE;
                return companion.getDatabase().precuratedTemplateDao();
            }
            // Every kind without a case lands here: 0 to 4, 11, 12, 15 to 23, 26 and up, and all
            // negatives. For example, kind 3 and kind 99 make the same call.
            default:
                return BrazeGeofenceManager.a();
        }
    }
}
