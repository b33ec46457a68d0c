// Stand-in for Play services Maps' IStreetViewPanoramaViewDelegate under the shrunk names that
// r7.v_2 (the app's copy of its binder proxy) implements.
package r7;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * The street view panorama view's remote delegate: lifecycle calls, its view and the panorama.
 */
public interface h_2 extends IInterface {
    /** onResume. */
    void a() throws RemoteException;

    /** onPause. */
    void b() throws RemoteException;

    /** onDestroy. */
    void c() throws RemoteException;

    /** onSaveInstanceState. */
    void d(Bundle outState) throws RemoteException;

    /** onStop. */
    void e() throws RemoteException;

    /** onStart. */
    void f() throws RemoteException;

    /** onCreate. */
    void g(Bundle savedInstanceState) throws RemoteException;

    IObjectWrapper getView() throws RemoteException;

    /** getStreetViewPanoramaAsync. */
    void j(r_2 readyCallback) throws RemoteException;

    void onLowMemory() throws RemoteException;
}
