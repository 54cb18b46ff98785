/*
 * A success listener that passes the successful result, with the Function1 captured at
 * construction, to one static handler chosen by kind; it adds no logic of its own.
 */
package androidx.credentials.playservices;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class a_2 implements OnSuccessListener {
    public final int a;
    public final Function1 b;

    public a_2(int kind, Function1 function1) {
        this.a = kind;
        this.b = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Kinds 0 and 1 go to CredentialProviderPlayServicesImpl, kinds 2 through 4 go to
        // HiddenActivity, and any other value goes to the last HiddenActivity handler.
        switch (this.a) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg(this.b, obj);
                return;
            case 1:
                CredentialProviderPlayServicesImpl.$r8$lambda$wBiSTxUbOhG0ep8ucfM6ivfiSz8(this.b, obj);
                return;
            case 2:
                HiddenActivity.$r8$lambda$bAsCQGcUULbIQqCqmx80zDQYFhE(this.b, obj);
                return;
            case 3:
                HiddenActivity.$r8$lambda$8029HvfIkyuQLdhX5BYT4HccZOc(this.b, obj);
                return;
            case 4:
                HiddenActivity.$r8$lambda$XnByCOhdw6M3NUVrPdK9IYFdcaQ(this.b, obj);
                return;
            default:
                HiddenActivity.$r8$lambda$xk6z1pBgwfylIivjcQlijI8e3RM(this.b, obj);
                return;
        }
    }
}
