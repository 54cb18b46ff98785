/*
 * Relays each received broadcast to observers registered on one shared Observable. Observers must
 * register through getObservable. Until that creates the Observable, onReceive does nothing.
 */
package com.alnoro.jallator.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Observable;

public class NetConnectionChangedReceiver extends BroadcastReceiver {

    public static NetConnectionObservable observable;

    public static class NetConnectionObservable extends Observable {

        public final void notifyNetworkChanged() {
            try {
				// java.util.Observable's notifyObservers does nothing unless setChanged was called
				// first.
				setChanged();
                notifyObservers();
			} catch (Exception e) {
				MyLog.error(e.toString());
			}
        }
    }

    public static NetConnectionObservable getObservable() {
        if (observable == null) {
            observable = new NetConnectionObservable();
        }
        return observable;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        try{
        // The Observable is never created here, so broadcasts that arrive before any getObservable
        // call are dropped.
        if (observable != null) {
            observable.notifyNetworkChanged();
        }}catch(Exception e){
            MyLog.error(e.toString());
        }
    }
}
