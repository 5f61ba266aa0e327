/*
 * Checks that NetworkTypeHelper.getNetworkState maps the active network reported by a shadowed
 * ConnectivityManager to 1 for Wi-Fi, 2 for mobile, and 0 for any other type or when no network is
 * active.
 */
package com.belteno.iddaa;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkTypeHelperTest
{
  @Test
  public void tellsWifiMobileOrNone()
  {
    Context context = RuntimeEnvironment.getApplication();
    ShadowConnectivityManager manager = shadowOf((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
    int[][] cases = {{ConnectivityManager.TYPE_WIFI, 1}, {ConnectivityManager.TYPE_MOBILE, 2}, {ConnectivityManager.TYPE_ETHERNET, 0}};
    for (int[] c : cases)
    {
      // Each case installs a connected network of the given type as the active one before the
      // helper is asked.
      manager.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, c[0], 0, true, NetworkInfo.State.CONNECTED));
      assertEquals(c[1], NetworkTypeHelper.getNetworkState(context));
    }
    // Clearing the active network covers the null case.
    manager.setActiveNetworkInfo(null);
    assertEquals(0, NetworkTypeHelper.getNetworkState(context));
  }
}
