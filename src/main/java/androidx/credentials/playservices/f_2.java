/*
 * A failure listener that passes the exception, with the HiddenActivity captured at construction,
 * to one of four static HiddenActivity handlers chosen by kind. Kinds 0 to 2 pick the first three
 * handlers, and any other value picks the last.
 */
package androidx.credentials.playservices;

import com.google.android.gms.tasks.OnFailureListener;

public final class f_2 implements OnFailureListener {
    public final int a;
    public final HiddenActivity b;

    public f_2(HiddenActivity hiddenActivity, int kind) {
        this.a = kind;
        this.b = hiddenActivity;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (this.a) {
            case 0:
                HiddenActivity.$r8$lambda$piSmIePRzcbBAl0LmfpYTsqgRKc(this.b, e);
                return;
            case 1:
                HiddenActivity.$r8$lambda$qMAU_l0G9_KRn_fItO3T9FPPDo4(this.b, e);
                return;
            case 2:
                HiddenActivity.$r8$lambda$VEpGZ_lRc13jsiB_O5ww6UDWZp4(this.b, e);
                return;
            default:
                HiddenActivity.$r8$lambda$6h_9SR8cK3MImADhkyfzalXd_1Y(this.b, e);
                return;
        }
    }
}
