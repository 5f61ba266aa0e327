/*
 * Classifies the device's active network as Wi-Fi (1), mobile (2) or none (0) through the system
 * ConnectivityManager.
 */
package com.belteno.iddaa;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeHelper
{
  public static int wifiType;
  public static int mobileType;
  public static int noneType;

  static
  {
    wifiType = 1;
    mobileType = 2;
    noneType = 0;
  }

  public static int getNetworkState(Context context)
  {
    // Starts at 0, so the none case and any unmatched type return 0; the result repeats
    // getNetworkType's codes as literals.
    int state = 0;
    int type = getNetworkType(context);
    if (type == wifiType)
    {
      state = 1;
    }
    else if (type == mobileType)
    {
      state = 2;
    }
    else if (type == noneType)
    {
    }
    return state;
  }

  public static int getNetworkType(Context context)
  {
    NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    int result;
    // A null NetworkInfo means there is no active network, and any type other than Wi-Fi or
    // mobile, such as Ethernet, also falls through to noneType.
    if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI))
      result = wifiType;
    else if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE))
      result = mobileType;
    else
      result = noneType;
    return result;
  }
}
