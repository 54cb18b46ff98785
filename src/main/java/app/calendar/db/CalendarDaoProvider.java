/*
 * Creates a fresh DAO implementation bound to the stored CALAppDatabase_Impl on each invoke. Kind
 * 0 gives the designer template DAO, 1 the designer calendar DAO, 2 the precurated calendar DAO,
 * and any other kind the precurated template DAO. Nothing is cached here, so two invokes return
 * two distinct objects.
 */
package app.calendar.db;

import com.zalrolix.calendar.template.db.CALAppDatabase_Impl;
import com.zalrolix.calendar.template.db.dao.CALDesignerCalendarDao_Impl;
import com.zalrolix.calendar.template.db.dao.CALDesignerTemplateDao_Impl;
import com.zalrolix.calendar.template.db.dao.CALPrecuratedCalendarDao_Impl;
import com.zalrolix.calendar.template.db.dao.CALPrecuratedTemplateDao_Impl;

import kotlin.jvm.functions.Function0;

public final class CalendarDaoProvider implements Function0 {
    public final CALAppDatabase_Impl database;
    public final int kind;

    public CalendarDaoProvider(CALAppDatabase_Impl database, int kind) {
        this.kind = kind;
        this.database = database;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new CALDesignerTemplateDao_Impl(this.database);
            case 1:
                return new CALDesignerCalendarDao_Impl(this.database);
            case 2:
                return new CALPrecuratedCalendarDao_Impl(this.database);
            // Kind 3 and every unlisted value, negatives included, reach this branch.
            default:
                return new CALPrecuratedTemplateDao_Impl(this.database);
        }
    }
}
