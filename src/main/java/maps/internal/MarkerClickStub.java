package maps.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzz;

/**
 * Receiving side of MarkerClickCallback: call code 1 carries a strong binder that zzz.zzb turns
 * into a zzaa for onMarkerClick, whose boolean goes back in the reply.
 */
public abstract class MarkerClickStub extends zzb implements MarkerClickCallback {

  public MarkerClickStub() {
    super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
  }

  @Override
  public final boolean zza(int action, Parcel in, Parcel out, int flags) throws RemoteException {
    if (action != 1) {
      return false;
    }
    zzaa marker = zzz.zzb(in.readStrongBinder());
    zzc.zzc(in);
    boolean result = onMarkerClick(marker);
    out.writeNoException();
    // The boolean is written after the no-exception header, the order in which the calling side
    // reads the reply.
    zzc.zzd(out, result);
    return true;
  }
}
