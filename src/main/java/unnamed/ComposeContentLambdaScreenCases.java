/*
 * Out of the build. Case 5 of ComposeContentLambda, moved here unchanged: the restart lambda of
 * swbusiness.kt.CustomColorOptionView(modifier, options, flag), a composable no file holds or
 * describes (the shop's custom colour row); nothing in the project constructs that case.
 */
package unnamed;

final class ComposeContentLambdaScreenCases {
    /*
            case 5:
                {
                    Modifier modifier = (Modifier) this.first;
                    List list = (List) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    CustomColorOptionsKt.CustomColorOptionView(modifier, list, this.flag, composer, updateChangedFlags, this.$$default);
                    return Unit.INSTANCE;
                }
    */
}
