/*
 * One Predicate class serves many filter lambdas. The constructor stores a target object and a
 * kind number, and test switches on the kind, casts the target to the type that kind expects and
 * lets it decide. Kinds 0 to 14 each expect their own target type. Any other kind falls to the
 * default branch, which treats the target as a language set and the tested value as a String. A
 * kind paired with the wrong target is not caught at construction; it fails with a
 * ClassCastException only when test runs.
 */
package com.zalrolix.ucd.fragment.viewmodels;

import androidx.compose.foundation.text.selection.SharedListLambda;

import com.braze.ui.UploadPhotoQueryBlock;
import com.zalrolix.screens.mydeals.upsell.product.dynamic.DynamicActionHandler;
import com.zalrolix.swbusiness.components.search.manager.SearchManager;
import com.zalrolix.ucd.database.DatabaseFilter;
import com.zalrolix.ucd.exp.MultiCaseLambda;
import com.zalrolix.ucd.model.UCDConfigExtKt;
import com.zalrolix.ucd.model.UCDZOrder;
import com.zalrolix.ucd.model.UcdCallbackDispatcher;
import com.zalrolix.ucd.repository.RepositoryFilter;
import com.zalrolix.ucd.repository.UCDTemplateRepository;
import com.zalrolix.ucd.repository.UCDUndoRedoManager;
import com.zalrolix.views.pcuview.PcuViewFilter;

import java.util.LinkedHashSet;
import java.util.function.Predicate;

import org.apache.commons.codec.language.bm.Languages;

public final class FilterPredicate implements Predicate {
    /**
     * The object the selected branch casts and consults; its required type is fixed by kind, not
     * checked when it is stored.
     */
    public final Object target;
    /**
     * Selects the branch in test; values outside 0 to 14, including negatives, reach the default
     * branch.
     */
    public final int kind;

    public FilterPredicate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean test(final Object p0) {
        switch (this.kind) {
            case 0:
                // The invoke result is cast to Boolean and unboxed on return, so a null result
                // would throw a NullPointerException here and in the other invoke branches.
                return (Boolean) ((DatabaseFilter) this.target).invoke(p0);
            case 1:
                return (Boolean) ((UploadPhotoQueryBlock) this.target).invoke(p0);
            case 2:
                // This target is not invoked itself; it is passed with the value to a static
                // matching helper, whose answer is returned.
                return UCDConfigExtKt.matchesFilter((MultiCaseLambda) this.target, p0);
            case 3:
                // Static helper reached through the companion type
                return UCDZOrder.Companion.acceptsItem((UcdCallbackDispatcher) this.target, p0);
            case 4:
                {
                    UcdCallbackDispatcher dispatcher = (UcdCallbackDispatcher) this.target;
                    UCDTemplateRepository repository = UCDTemplateRepository.INSTANCE;
                    return (Boolean) dispatcher.invoke(p0);
                }
            case 5:
                {
                    // Kinds 5 and 6 run identical code, as do kinds 8 through 12; the branches
                    // differ only in the kind number that reaches them.
                    RepositoryFilter filter = (RepositoryFilter) this.target;
                    UCDTemplateRepository repository = UCDTemplateRepository.INSTANCE;
                    return (Boolean) filter.invoke(p0);
                }
            case 6:
                {
                    RepositoryFilter filter = (RepositoryFilter) this.target;
                    UCDTemplateRepository repository = UCDTemplateRepository.INSTANCE;
                    return (Boolean) filter.invoke(p0);
                }
            case 7:
                return (Boolean) ((DynamicActionHandler) this.target).invoke(p0);
            case 8:
                {
                    SharedListLambda action = (SharedListLambda) this.target;
                    UCDUndoRedoManager manager = UCDUndoRedoManager.INSTANCE;
                    return (Boolean) action.invoke(p0);
                }
            case 9:
                {
                    SharedListLambda action = (SharedListLambda) this.target;
                    UCDUndoRedoManager manager = UCDUndoRedoManager.INSTANCE;
                    return (Boolean) action.invoke(p0);
                }
            case 10:
                {
                    SharedListLambda action = (SharedListLambda) this.target;
                    UCDUndoRedoManager manager = UCDUndoRedoManager.INSTANCE;
                    return (Boolean) action.invoke(p0);
                }
            case 11:
                {
                    SharedListLambda action = (SharedListLambda) this.target;
                    UCDUndoRedoManager manager = UCDUndoRedoManager.INSTANCE;
                    return (Boolean) action.invoke(p0);
                }
            case 12:
                {
                    SharedListLambda action = (SharedListLambda) this.target;
                    UCDUndoRedoManager manager = UCDUndoRedoManager.INSTANCE;
                    return (Boolean) action.invoke(p0);
                }
            case 13:
                {
                    DatabaseFilter filter = (DatabaseFilter) this.target;
                    LinkedHashSet items = SearchManager.items;
                    return (Boolean) filter.invoke(p0);
                }
            case 14:
                return (Boolean) ((PcuViewFilter) this.target).invoke(p0);
            default:
                // The cast of p0 to String means a default-kind predicate can only test strings;
                // the language set and that string go to a static helper whose boolean is
                // returned.
                return Languages.SomeLanguages.a((Languages.SomeLanguages) this.target, (String) p0);
        }
    }
}
