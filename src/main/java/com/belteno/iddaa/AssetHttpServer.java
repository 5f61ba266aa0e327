/*
 * Serves the app's bundled Android assets over local HTTP on port 9090 through NanoHTTPD. The URI
 * picks the handler in serve. HTML goes through readTextCached, which reads the whole asset as
 * text and keeps it in a static cache keyed by URI. Every other type is streamed straight from the
 * asset manager, with a MIME type chosen from the extension. Both paths derive the asset name the
 * same way and add a wildcard CORS header, and a failed open yields an empty 404.
 */
package com.belteno.iddaa;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AssetHttpServer extends NanoHTTPD
{
  /**
   * Static, so cached pages are shared by all server instances for the life of the process, and
   * nothing here removes entries.
   */
  private static final Map<String, String> contentCache = new ConcurrentHashMap<>();
  private AssetManager assets;
  private Resources resources;

  public AssetHttpServer()
  {
    super(9090);
  }

  public AssetHttpServer(Resources res)
  {
    super(9090);
    this.resources = res;
    this.assets = res.getAssets();
  }

  // Reads an asset as UTF-8 text and caches it by URI
  private Response readTextCached(IHTTPSession session)
  {
    Response response;
    if (contentCache.containsKey(session.getUri()))
    {
      response = new Response(contentCache.get(session.getUri()));
      response.addHeader("Access-Control-Allow-Origin", "*");
    }
    else
    {
      StringBuffer buffer = new StringBuffer();
      BufferedReader reader = null;
      try
      {
        // Collapses doubled slashes and drops the leading one, so "/web//index.html" opens asset
        // "web/index.html".
        String path = session.getUri().replace("//", "/");
        reader = new BufferedReader(new InputStreamReader(this.assets.open(path.substring(1)), "UTF-8"));
        while (true)
        {
          String line = reader.readLine();
          if (line == null)
            break;
          // readLine strips line terminators, so every line in the cached text, including the
          // last, ends with a single '\n'.
          buffer.append(line).append('\n');
        }
      }
      catch (Exception e)
      {
        Log.w("Httpd", "The file could not be read.");
        return new Response(Response.Status.NOT_FOUND, MIME_HTML, "");
      }
      finally
      {
        if (reader != null)
          try
          {
            reader.close();
          }
          catch (IOException e)
          {
          }
      }
      String content = buffer.toString();
      // Only successful reads are cached, so a failed read returns 404 above and is tried again on
      // the next request.
      contentCache.put(session.getUri(), content);
      response = new Response(content);
      response.addHeader("Access-Control-Allow-Origin", "*");
    }
    return response;
  }

  private Response serveAsset(IHTTPSession session, String mimeType)
  {
    Response response;
    try
    {
      String path = session.getUri().replace("//", "/");
      String assetName = path.substring(1);
      InputStream stream = this.assets.open(assetName, AssetManager.ACCESS_STREAMING);
      response = new Response(Response.Status.OK, mimeType, stream);
      response.addHeader("Access-Control-Allow-Origin", "*");
    }
    catch (Exception e)
    {
      Log.w("Httpd", "The file could not be read.");
      response = new Response(Response.Status.NOT_FOUND, MIME_HTML, "");
    }
    return response;
  }

  @Override
  public Response serve(IHTTPSession session)
  {
    String uri = session.getUri();
    // These are substring checks tried in order, and the first hit wins: "/app.json" contains
    // ".js", so it is served as application/javascript.
    if (uri.contains(".css"))
      return serveAsset(session, "text/css");
    else if (uri.contains(".js"))
      return serveAsset(session, "application/javascript");
    else if (uri.contains(".woff"))
      return serveAsset(session, "application/x-font-woff");
    else if (uri.contains(".svg"))
      return serveAsset(session, "image/svg+xml");
    else if (uri.contains(".html"))
      return readTextCached(session);
    else
      return serveAsset(session, "application/octet-stream");
  }
}
