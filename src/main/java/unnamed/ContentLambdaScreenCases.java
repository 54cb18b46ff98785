/*
 * Out of the build. Case 3 and the default branch of ContentLambda, moved here unchanged: the
 * restart lambdas of fpa.pages.fragment CategorySearchView(onClick) and ShoppingCartFragment's
 * EmptyCart(onClick), composables no file holds or describes; nothing in the project constructs
 * ContentLambda.
 */
package unnamed;

final class ContentLambdaScreenCases {
    /*
            case 3: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                CategoryFragmentKt.CategorySearchView(this.content, composer, changedFlags, this.$default);
                return Unit.INSTANCE;
            }
            // classId 4 and any other unmatched value render EmptyCart.
            default: {
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ShoppingCartFragmentKt.EmptyCart(this.content, composer, changedFlags, this.$default);
                return Unit.INSTANCE;
            }
    */
}
