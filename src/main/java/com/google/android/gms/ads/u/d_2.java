/*
 * Declares an interface of eight abstract void methods, one taking a b_2 item and one an int code,
 * with no behaviour of its own.
 */
package com.google.android.gms.ads.u;

public abstract interface d_2
{
  public abstract void a(b_2 item);
  
  public abstract void c0();
  
  public abstract void d(int code);
  
  public abstract void e0();
  
  public abstract void f0();
  
  public abstract void i0();
  
  public abstract void m();
  
  public abstract void n();
}
