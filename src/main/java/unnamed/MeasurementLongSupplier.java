package unnamed;

import com.google.android.gms.internal.measurement.zzli;
import com.google.android.gms.measurement.internal.zzdv;
import com.google.android.gms.measurement.internal.zzdw;

/**
 * Stateless singleton; get() returns the result of zzli.zzb() as an Object.
 */
public final class MeasurementLongSupplier implements ValueSupplier {
    public static final ValueSupplier INSTANCE = new MeasurementLongSupplier();
    @Override
    public final Object get() {
        zzdv<Long> flag = zzdw.zza;
        return zzli.zzb();
    }
}
