/*
 * Starts MainActivity under Robolectric and checks over real HTTP on localhost port 9090 that each
 * asset path returns the expected content type, body and wildcard CORS header, and that an unknown
 * file returns 404.
 */
package com.belteno.iddaa;

import static org.junit.Assert.assertEquals;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
  @Test
  public void servesTheAssetsOnPort9090() throws Exception
  {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    try
    {
      // Each row holds the request path, the expected Content-Type and the expected UTF-8 body.
      // The double-slash row expects the same answer as /style.css, and page.html is fetched twice
      // so a repeated request must give the same result.
      String[][] cases = {
        {"/style.css", "text/css", "p{color:red}"},
        {"/app.js", "application/javascript", "var a=1;"},
        {"/font.woff", "application/x-font-woff", "wOFF"},
        {"/icon.svg", "image/svg+xml", "<svg/>"},
        {"/data.bin", "application/octet-stream", "data"},
        {"//style.css", "text/css", "p{color:red}"},
        {"/page.html", "text/html", "<p>Hello\nworld</p>\n"},
        {"/page.html", "text/html", "<p>Hello\nworld</p>\n"}};
      for (String[] c : cases)
      {
        HttpURLConnection connection = (HttpURLConnection)new URL("http://localhost:9090" + c[0]).openConnection();
        assertEquals(c[0], c[1], connection.getContentType());
        assertEquals(c[0], c[2], new String(connection.getInputStream().readAllBytes(), "UTF-8"));
        assertEquals(c[0], "*", connection.getHeaderField("Access-Control-Allow-Origin"));
      }
      assertEquals(404, ((HttpURLConnection)new URL("http://localhost:9090/missing.css").openConnection()).getResponseCode());
    }
    finally
    {
      // Destroying the activity stops the server, so the port is freed even when an assertion
      // fails.
      controller.destroy();
    }
  }
}
