/*
 * Out of the build. Cases 9, 10, 14, 15, 20, 21 and 22 of ThreeArgumentContentLambda, moved here
 * unchanged: the restart lambdas of composables no file holds or describes (AccessoriesFragment's
 * NavigationPage, CategoryFragment's ShapeItem, ShoppingCartFragment's UpsellItemBannerStyle and
 * DeleteConfirmDialog, ucd MenuBar's MenuItem, RasterSelectorView, UCDSelectLayoutView's
 * TemplateLayoutOption); nothing in the project constructs those kinds.
 */
package unnamed;

final class ThreeArgumentContentLambdaScreenCases {
    /*
            case 9:
                Composer composer9 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                AccessoriesFragmentKt.NavigationPage((Function1) this.firstObject, (Function1) this.secondObject, (AccessoryViewModel) this.thirdObject, composer9, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 10:
                Composer composer10 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                CategoryFragmentKt.ShapeItem((Modifier) this.firstObject, (CategoryFilterOption) this.secondObject, (Function1) this.thirdObject, composer10, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 14:
                Composer composer14 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                ShoppingCartFragmentKt.UpsellItemBannerStyle((ShoppingCartItem) this.firstObject, (ShoppingCartUpselling) this.secondObject, (Function2) this.thirdObject, composer14, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 15:
                Composer composer15 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // The String is stored in thirdObject by the kind-15 constructor. That is why the
                // String comes from the third slot and the two Function0 values from the first
                // two.
                ShoppingCartFragmentKt.DeleteConfirmDialog((String) this.thirdObject, (Function0) this.firstObject, (Function0) this.secondObject, composer15, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 20:
                Composer composer20 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                MenuBarKt.MenuItem((Modifier) this.secondObject, (MenuBarItem) this.thirdObject, (Function0) this.firstObject, composer20, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 21:
                Composer composer21 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                RasterSelectorViewKt.RasterSelectorView((List) this.firstObject, (Function1) this.secondObject, (StockingItemData) this.thirdObject, composer21, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 22:
                Composer composer22 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // Like kind 3, firstInt is a plain argument and secondInt supplies the changed
                // flags.
                UCDSelectLayoutViewKt.TemplateLayoutOption((UCDSelectLayoutItem.UCDTemplateLayoutOptions) this.secondObject, this.firstInt, (String) this.thirdObject, (Function0) this.firstObject, composer22, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;
    */
}
