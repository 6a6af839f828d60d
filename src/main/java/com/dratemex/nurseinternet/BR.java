/*
 * Integer ids of the binding variables; DataBinderMapperImpl maps 0 and 1 back to these names.
 */
package com.dratemex.nurseinternet;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
