/*
 * Proxies calls over Binder to a remote street view panorama view delegate, whose interface
 * descriptor is passed to the superclass. Every method starts its request parcel with zza() and
 * then adds any arguments. Methods with no result send it under a fixed transaction code through
 * zzc. d and getView send it through zzH and then read the reply parcel that comes back.
 */
package r7;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;

public final class v_2 extends zza implements h_2 {
    public v_2(IBinder delegate) {
        super(delegate, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate");
    }


    @Override 
    public final void a() throws RemoteException {
        zzc(3, zza());
    }

    @Override 
    public final void b() throws RemoteException {
        zzc(4, zza());
    }

    @Override 
    public final void c() throws RemoteException {
        zzc(5, zza());
    }


    /**
     * Writes outState under code 7 and copies the reply back into that same bundle, so the
     * caller's bundle is updated in place rather than replaced.
     */
    @Override 
    public final void d(Bundle outState) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, outState);
        Parcel reply = zzH(7, data);
        // The reply carries the bundle back only when its leading flag is set.
        if (reply.readInt() != 0) {
            outState.readFromParcel(reply);
        }
        reply.recycle();
    }

    @Override 
    public final void e() throws RemoteException {
        zzc(11, zza());
    }

    @Override 
    public final void f() throws RemoteException {
        zzc(10, zza());
    }

    @Override 
    public final void g(Bundle savedInstanceState) throws RemoteException {
        Parcel data = zza();
        zzc.zzd(data, savedInstanceState);
        zzc(2, data);
    }

    /**
     * Sends code 8, reads a strong binder from the reply and wraps it as an IObjectWrapper.
     */
    @Override 
    public final com.google.android.gms.dynamic.IObjectWrapper getView() throws RemoteException {
        return com.google.android.gms.dynamic.IObjectWrapper.Stub.asInterface(zzH(8, zza()).readStrongBinder());
    }

    @Override 
    public final void j(r_2 readyCallback) throws RemoteException {
        Parcel data = zza();
        // The callback is written into the request as a binder object before code 9 is sent.
        zzc.zzf(data, readyCallback);
        zzc(9, data);
    }

    @Override 
    public final void onLowMemory() throws RemoteException {
        zzc(6, zza());
    }
}
