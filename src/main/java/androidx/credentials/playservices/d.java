/*
 * A Runnable that, when run, calls one static helper with the CredentialManagerCallback captured
 * at construction, and kind picks the helper. Kinds 0 to 2 reach helpers in the onClearCredential
 * classes, kind 3 the onCreateCredential class, and kinds 4 and 5 the first two onGetCredential
 * classes. Any other value reaches the third onGetCredential class. The runnable holds no other
 * state, so running it again repeats the same call.
 */
package androidx.credentials.playservices;

import androidx.credentials.CredentialManagerCallback;

public final class d implements Runnable {
    public final int a;
    public final CredentialManagerCallback b;

    public d(CredentialManagerCallback credentialManagerCallback, int kind) {
        this.a = kind;
        this.b = credentialManagerCallback;
    }

    @Override
    public final void run() {
        // The switch is evaluated on every run, but a is final, so one instance always reaches the
        // same helper.
        switch (this.a) {
            case 0:
                CredentialProviderPlayServicesImpl$onClearCredential$1.$r8$lambda$KAhC5AyrcHY_cxG_GQdL4QVonXQ(this.b);
                return;
            case 1:
                CredentialProviderPlayServicesImpl$onClearCredential$2$1.$r8$lambda$fHvGCF0gxKkcSm0GZYLXYXVuF9g(this.b);
                return;
            case 2:
                CredentialProviderPlayServicesImpl$onClearCredential$4$1.$r8$lambda$tuDU_TlXEyiRJkMSSJ0jM4geWQ8(this.b);
                return;
            case 3:
                CredentialProviderPlayServicesImpl$onCreateCredential$1.$r8$lambda$ua9JkBh_WopeJXpAIy0PFy1qBgc(this.b);
                return;
            case 4:
                CredentialProviderPlayServicesImpl$onGetCredential$1.$r8$lambda$_ogwK5XNDRJb12698oqo0IwnPbk(this.b);
                return;
            case 5:
                CredentialProviderPlayServicesImpl$onGetCredential$2.$r8$lambda$D3nePHrtvN6a3Lrvu_PmAeVVcMc(this.b);
                return;
            default:
                CredentialProviderPlayServicesImpl$onGetCredential$3.$r8$lambda$4rzAdejhCbKzIVTc41bn7Li0cO4(this.b);
                return;
        }
    }
}
