// Stand-in for an internal class of ML Kit's text recognition (com.google.android.gms.internal.mlkit_vision_text_common,
// ML Kit is not served by any registry reached here): a rotated rectangle of recognised text.
package com.google.android.gms.internal.mlkit_vision_text_common;

/**
 * A rectangle at (zza, zzb), zzc wide and zzd high, turned by zze degrees.
 */
public class zzf {
    public int zza;
    public int zzb;
    public int zzc;
    public int zzd;
    public float zze;
}
