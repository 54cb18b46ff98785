/*
 * A failure listener that forwards a task's exception, with the cancellation signal, executor and
 * callback captured at construction, to a failure handler chosen by kind. Kind 0 targets
 * CredentialProviderPlayServicesImpl, kind 1 the create-restore-credential controller, and any
 * other value the get-restore-credential controller. Every handler takes the same four arguments
 * in the same order.
 */
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.CreateRestoreCredential.CredentialProviderCreateRestoreCredentialController;
import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetRestoreCredentialController;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class b_2 implements OnFailureListener {
    public final int a;
    public final CancellationSignal b;
    public final Executor c;
    public final CredentialManagerCallback d;

    /**
     * The constructor takes kind last, while field a stores it first. The three references are
     * kept exactly as given, null included.
     */
    public b_2(CancellationSignal cancellationSignal, Executor executor, CredentialManagerCallback credentialManagerCallback, int kind) {
        this.a = kind;
        this.b = cancellationSignal;
        this.c = executor;
        this.d = credentialManagerCallback;
    }

    @Override
    public final void onFailure(Exception exception) {
        switch (this.a) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$Cl2BKCsAmVhsKuatXKmGSWVFLNg(this.b, this.c, this.d, exception);
                return;
            case 1:
                CredentialProviderCreateRestoreCredentialController.$r8$lambda$vxlMSQYACeFbvD8VOYI48o07Tpw(this.b, this.c, this.d, exception);
                return;
            default:
                CredentialProviderGetRestoreCredentialController.$r8$lambda$Jh_AAZy1dMYZ2AM86jeMkBv3itw(this.b, this.c, this.d, exception);
                return;
        }
    }
}
