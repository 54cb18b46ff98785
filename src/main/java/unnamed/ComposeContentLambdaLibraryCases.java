/*
 * Out of the build. Case 1 of ComposeContentLambda, moved here unchanged: it replays the restart
 * lambda of Material3's internal PredictiveBackStateHandler (BasicEdgeToEdgeDialogKt), which the
 * library holds itself and nothing in the project constructs.
 */
package unnamed;

final class ComposeContentLambdaLibraryCases {
    /*
            case 1:
                {
                    PredictiveBackState predictiveBackState = (PredictiveBackState) this.first;
                    Function0 function0 = (Function0) this.second;
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                    BasicEdgeToEdgeDialogKt.PredictiveBackStateHandler(predictiveBackState, this.flag, function0, composer, updateChangedFlags, this.$$default);
                    return Unit.INSTANCE;
                }
    */
}
