/*
 * Out of the build. Cases 1, 2, 3, 5 and 7 of ThreeArgumentContentLambda, moved here unchanged: they
 * replay restart lambdas of Compose foundation's and lifecycle-compose's own private or internal
 * composables (ContextMenuColumnBuilder, ContextMenuColumn, the lazy layout item content, the
 * platform text context menu toolbar provider, the lifecycle effect), named by shortened members
 * (ContextMenuUiKt.a, LazyLayoutItemContentFactoryKt.a, LifecycleEffectKt.q). The libraries hold
 * that code and nothing in the project constructs these kinds.
 */
package unnamed;

final class ThreeArgumentContentLambdaLibraryCases {
    /*
            case 1:
                Composer composer2 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                ContextMenuColors menuColors = ContextMenuUiKt.a;
                ContextMenuUiKt.ContextMenuColumnBuilder((Modifier) this.firstObject, (ContextMenuColors) this.secondObject, (Function1) this.thirdObject, composer2, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                ContextMenuColors menuColors2 = ContextMenuUiKt.a;
                ContextMenuUiKt.ContextMenuColumn((ContextMenuColors) this.firstObject, (Modifier) this.secondObject, (Function3) this.thirdObject, composer3, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                // firstInt is passed as a plain argument here, so the changed flags come from
                // secondInt instead.
                LazyLayoutItemContentFactoryKt.a((LazyLayoutItemProvider) this.firstObject, this.secondObject, this.firstInt, this.thirdObject, composer4, RecomposeScopeImplKt.updateChangedFlags(this.secondInt | 1));
                return Unit.INSTANCE;

            case 5:
                Composer composer6 = (Composer) composerObject;
                ((Integer) changedObject).intValue();
                AndroidTextContextMenuToolbarProvider_androidKt.ProvidePlatformTextContextMenuToolbar((Modifier) this.firstObject, (Function1) this.secondObject, (Function2) this.thirdObject, composer6, RecomposeScopeImplKt.updateChangedFlags(this.firstInt | 1), this.secondInt);
                return Unit.INSTANCE;

            case 7:
                // This is the only branch that passes the raw Integer through and returns the
                // call's own result rather than Unit. Neither int slot has bit 1 added here.
                return LifecycleEffectKt.q((Lifecycle.Event) this.secondObject, (LifecycleOwner) this.thirdObject, (Function0) this.firstObject, this.firstInt, this.secondInt, (Composer) composerObject, ((Integer) changedObject).intValue());
    */
}
