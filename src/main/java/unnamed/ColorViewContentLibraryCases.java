/*
 * Out of the build. Kind 1 of ColorViewContent, moved here unchanged: it replays the restart
 * lambda of Compose foundation's private DefaultCursorHandle (shortened names
 * AndroidCursorHandle_androidKt.a), which the library holds itself and nothing in the project
 * constructs.
 */
package unnamed;

final class ColorViewContentLibraryCases {
    /*
            case 1:
                num.getClass();
                float handleValue = AndroidCursorHandle_androidKt.a;
                // From kind 1 onward, firstInt is the flags slot and secondInt is passed through
                // unchanged.
                AndroidCursorHandle_androidKt.a(modifier, composer, RecomposeScopeImplKt.updateChangedFlags(firstInt | 1), secondInt);
                return Unit.INSTANCE;
    */
}
