/*
 * Ties an AssetHttpServer, built from the app's resources, to the activity's lifetime: it is
 * started in onCreate and stopped in onDestroy.
 */
package com.belteno.iddaa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

public class MainActivity extends Activity
{
  private AssetHttpServer server;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    server = new AssetHttpServer(getResources());
    try
    {
      server.start();
    }
    catch (IOException e)
    {
      // A failed start is only logged, and the activity still opens.
      Log.w("Httpd", "The server could not be started.");
    }
  }

  @Override
  protected void onDestroy()
  {
    server.stop();
    super.onDestroy();
  }
}
