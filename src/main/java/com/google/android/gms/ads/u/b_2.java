package com.google.android.gms.ads.u;

/**
 * The item type that d_2.a(b_2) takes; nothing calls any member of it.
 */
public abstract interface b_2
{
}
