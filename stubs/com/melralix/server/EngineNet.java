package com.melralix.server;

import com.melralix.server.pointer.ChannelPointer;
import com.melralix.server.prompt.AuthPromptResult;
import com.melralix.server.prompt.PromptInfo;
import com.melralix.swing.MutableRequestHeaders;
import com.melralix.swing.RequestHeader;
import com.melralix.swing.event.BadCertificateEvent;
import com.melralix.swing.event.NetworkEvent;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.*;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * Part of the engine stand-in for the missing native library: the network side. Preferences, cookies, the cache,
 * proxy settings and the PAC file (run with Rhino), certificates, custom protocol channels, and {@link #fetch}, which
 * the page loader calls for every URL: it opens a registered scheme's channel, or connects with the proxy, cookies,
 * intercepted request headers, 401/407 authentication and the untrusted-certificate question. The facade posts the
 * setters to the engine thread, where fetch runs too; the protocol channels are answered from the listener's thread,
 * and the state is kept in thread-safe collections.
 */
final class EngineNet {
  private EngineNet() {}

  // ---- preferences ----
  static final Map<String, Object> prefs = new ConcurrentHashMap<>();

  // ---- cookies: one per (name, domain, path); mode 0 accept all, 1 from the originating server, 2 none ----
  private static final class Cookie {
    final String name, value, domain, path; final boolean hostOnly; final long expires;
    Cookie(String name, String value, String domain, String path, boolean hostOnly, long expires) {
      this.name = name; this.value = value; this.domain = domain; this.path = path; this.hostOnly = hostOnly; this.expires = expires;
    }
    boolean matches(String host, String urlPath) {
      return (hostOnly ? host.equals(domain) : host.equals(domain) || host.endsWith("." + domain))
          && urlPath.startsWith(path) && (expires == 0 || expires > System.currentTimeMillis());
    }
  }
  private static final List<Cookie> cookies = new ArrayList<>(); // guarded by EngineNet.class
  static volatile int cookieMode;

  // ---- proxy: type 1 uses the settings (per protocol 1 ftp, 2 http, 4 https, 8 socks, 16 gopher), 2 the PAC file ----
  static volatile int proxyType;
  static final Map<Integer, Object[]> proxies = new ConcurrentHashMap<>();
  static volatile String proxyBypasses = "";
  /** The scope in which the PAC file of autoconfigureProxy ran (its FindProxyForURL); null if none could be read. */
  private static volatile Scriptable pac;

  // ---- certificates: the store, certificates trusted for this session, client keys from PKCS#12 files ----
  static final class Certificate {
    final byte[] der; final String name; volatile boolean trusted;
    Certificate(byte[] der, String name, boolean trusted) { this.der = der; this.name = name; this.trusted = trusted; }
  }
  static final List<Certificate> certificates = new CopyOnWriteArrayList<>();
  private static final Set<String> sessionTrusted = ConcurrentHashMap.newKeySet();
  private static final List<KeyManager> clientKeys = new CopyOnWriteArrayList<>();

  // ---- cache of GET responses that carry a validator (ETag / Last-Modified) ----
  private static final Map<String, Response> cache = new ConcurrentHashMap<>();

  /** A fetched resource. */
  static final class Response {
    String url, statusText = "", contentType, requestHeaders = "", responseHeaders = "", etag, lastModified;
    byte[] body = new byte[0], certificate;

    /** The charset the content type names; null if none. */
    String charset() {
      int i = contentType == null ? -1 : contentType.toLowerCase(Locale.ROOT).indexOf("charset=");
      return i < 0 ? null : contentType.substring(i + 8).split(";")[0].trim().replace("\"", "");
    }

    /** The body as text, in the charset the content type names (else UTF-8). */
    String text() {
      Charset cs = StandardCharsets.UTF_8;
      try { if (charset() != null) cs = Charset.forName(charset()); } catch (Exception e) { }
      return new String(body, cs);
    }
  }

  // ================================================= loading =================================================

  /**
   * Fetches url for browser b (any thread but the EDT). post: body for a POST or null; referrer, headers ("Name: value"
   * lines) may be null; flags: 0x100 bypass the cache, 0x200 bypass the proxy. Fires the HTTP response event for
   * http(s). Answers null when the load is stopped on the user's answer (certificate refused); throws IOException
   * when it fails.
   */
  static Response fetch(EngineBrowser b, String url, byte[] post, String referrer, String headers, int flags) throws IOException {
    String given = url.indexOf(':') > 0 ? url.substring(0, url.indexOf(':')) : "", scheme = given.toLowerCase(Locale.ROOT);
    boolean registered;
    synchronized (b.protocols) { registered = b.protocols.contains(given); } // exactly, as ProtocolListenerRegistry matches
    if (registered) return openChannel(b, url);
    if (scheme.equals("http") || scheme.equals("https")) return http(b, url, post, referrer, headers, flags);
    URLConnection c = new URL(url).openConnection();
    Response r = new Response();
    r.url = url;
    try (InputStream in = c.getInputStream()) { r.body = in.readAllBytes(); }
    r.contentType = c.getContentType();
    if (r.contentType == null || r.contentType.startsWith("content/unknown")) r.contentType = URLConnection.guessContentTypeFromName(url);
    return r;
  }

  private static Response http(EngineBrowser b, String url, byte[] post, String referrer, String extra, int flags) throws IOException {
    String auth = null, proxyAuth = null;
    int asked = 0;
    for (int hop = 0; hop < 20; ) {
      URL u = new URL(url);
      HttpURLConnection c = (HttpURLConnection) u.openConnection(proxyFor(u, flags));
      c.setConnectTimeout(30000);
      c.setReadTimeout(60000);
      c.setInstanceFollowRedirects(false);
      c.setUseCaches(false);
      Map<String, String> h = new LinkedHashMap<>();
      if (referrer != null && !referrer.isEmpty()) h.put("Referer", referrer);
      for (String line : extra == null ? new String[0] : extra.split("\r?\n")) {
        int i = line.indexOf(':');
        if (i > 0) h.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
      }
      String cookie = cookieHeader(url);
      if (!cookie.isEmpty()) h.put("Cookie", cookie);
      Response cached = post == null && (flags & 0x100) == 0 ? cache.get(url) : null;
      if (cached != null && cached.etag != null) h.put("If-None-Match", cached.etag);
      if (cached != null && cached.lastModified != null) h.put("If-Modified-Since", cached.lastModified);
      if (auth != null) h.put("Authorization", auth);
      if (proxyAuth != null) h.put("Proxy-Authorization", proxyAuth);
      boolean events = b.canvas != null && b.canvas.getHTTPHeadersEnabled();
      if (events) interceptHeaders(b, url, h);
      for (Map.Entry<String, String> e : h.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
      if (post != null) { c.setRequestMethod("POST"); c.setDoOutput(true); }
      X509Certificate[][] chain = new X509Certificate[1][];
      boolean[] mismatch = new boolean[1];
      if (c instanceof HttpsURLConnection) secure((HttpsURLConnection) c, chain, mismatch);
      c.connect();
      if (chain[0] != null && !certificateAccepted(b, url, chain[0], mismatch[0])) { c.disconnect(); return null; }
      if (post != null) try (OutputStream out = c.getOutputStream()) { out.write(post); }
      int code = c.getResponseCode();
      if (cookieMode != 2)
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet())
          if ("Set-Cookie".equalsIgnoreCase(e.getKey())) for (String v : e.getValue()) setCookie(url, v);
      if ((code == 401 || code == 407) && asked++ < 3 && b.canvas != null) {
        String realm = c.getHeaderField(code == 401 ? "WWW-Authenticate" : "Proxy-Authenticate");
        String answer = credentials(b, code == 407, u.getHost(), realm);
        if (answer != null) {
          if (code == 401) auth = answer; else proxyAuth = answer;
          drain(c);
          continue;
        }
      }
      String location = c.getHeaderField("Location");
      if (code >= 300 && code < 400 && code != 304 && location != null) {
        drain(c);
        url = new URL(u, location).toString();
        post = null; auth = null;
        hop++;
        continue;
      }
      Response r = new Response();
      r.url = url;
      r.statusText = c.getResponseMessage() == null ? "" : c.getResponseMessage();
      r.contentType = c.getContentType();
      r.etag = c.getHeaderField("ETag");
      r.lastModified = c.getHeaderField("Last-Modified");
      StringBuilder rq = new StringBuilder(), rs = new StringBuilder();
      for (Map.Entry<String, String> e : h.entrySet()) rq.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
      for (int i = 1; c.getHeaderFieldKey(i) != null; i++) rs.append(c.getHeaderFieldKey(i)).append(": ").append(c.getHeaderField(i)).append("\r\n");
      r.requestHeaders = rq.toString();
      r.responseHeaders = rs.toString();
      InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
      if (in != null) try (InputStream i = in) { r.body = i.readAllBytes(); }
      if (chain[0] != null) r.certificate = der(chain[0][0]);
      if (code == 304 && cached != null) { r.body = cached.body; r.contentType = cached.contentType; }
      else if (code == 200 && post == null && (r.etag != null || r.lastModified != null)) cache.put(url, r);
      if (events)
        EngineNavigation.fire(b, new NetworkResponseTask(b.canvas, code, r.statusText, r.responseHeaders, r.requestHeaders, url, r.certificate));
      return r;
    }
    throw new IOException("too many redirects: " + url);
  }

  private static void drain(HttpURLConnection c) {
    try (InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream()) { if (in != null) in.readAllBytes(); }
    catch (IOException e) { }
  }

  /** The intercept-headers event: listeners see and change the request headers before the request goes out. */
  private static void interceptHeaders(EngineBrowser b, String url, Map<String, String> h) {
    MutableRequestHeaders m = new MutableRequestHeaders();
    StringBuilder raw = new StringBuilder();
    for (Map.Entry<String, String> e : h.entrySet()) {
      m.addHeader(e.getKey(), e.getValue(), false);
      raw.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
    }
    NetworkEvent ev = new NetworkEvent(b.canvas, m);
    ev.setURL(url);
    ev.setRequestHeaders(raw.toString());
    boolean[] done = new boolean[2];
    if (!EngineNavigation.runOnEdt(new NetworkEventRunner(EngineNavigation.HELD, b.canvas, done, ev))) return;
    h.clear();
    for (RequestHeader r : m.getAllHeaders()) h.put(r.getName(), r.getValue());
  }

  /** Asks the canvas for credentials (stored proxy credentials, else the prompt); "Basic ..." or null. */
  private static String credentials(EngineBrowser b, boolean proxy, String host, String challenge) {
    String realm = challenge == null ? "" : challenge;
    int i = realm.indexOf("realm=");
    if (i >= 0) realm = realm.substring(i + 6).replace("\"", "").split(",")[0].trim();
    // options: 1 host, 2 proxy (the flags of the engine's authentication information)
    AuthPromptResult r = b.canvas.authenticate(new PromptInfo(0, proxy ? 2 : 1, host, realm, null, null, null));
    if (r == null || r.getUserName() == null) return null;
    String pair = r.getUserName() + ":" + (r.getPassword() == null ? "" : r.getPassword());
    return "Basic " + Base64.getEncoder().encodeToString(pair.getBytes(StandardCharsets.UTF_8));
  }

  // ================================================= proxy =================================================

  /** protocol: one protocol's bit, or 31 for all, which sets each protocol. */
  static void setProxySettings(String server, int port, int protocol) {
    for (int bit = 1; bit <= 16; bit <<= 1) if ((protocol & bit) != 0) proxies.put(bit, new Object[] {server, port});
  }

  /** Reads the PAC file at url and runs it with Rhino; from now on its FindProxyForURL chooses each request's proxy. */
  static void autoconfigureProxy(String url) {
    Scriptable scope = null;
    Context cx = Context.enter();
    try (InputStream in = new URL(url).openStream()) {
      cx.setInterpretedMode(true);
      scope = cx.initSafeStandardObjects();
      cx.evaluateString(scope, new String(in.readAllBytes(), StandardCharsets.UTF_8), url, 1, null);
    } catch (IOException | RuntimeException e) {
      scope = null; // without a PAC file requests go direct
    } finally {
      Context.exit();
    }
    pac = scope;
    proxyType = 2;
  }

  /** The PAC file's choice for u: the first entry of FindProxyForURL(url, host), "PROXY host:port" or else direct. */
  private static Proxy pacProxy(URL u) {
    Scriptable scope = pac;
    Object f = scope == null ? null : scope.get("FindProxyForURL", scope);
    if (!(f instanceof Function)) return Proxy.NO_PROXY;
    Context cx = Context.enter();
    try {
      Object answer = ((Function) f).call(cx, scope, scope, new Object[] {u.toString(), u.getHost()});
      String first = Context.toString(answer).split(";")[0].trim();
      if (!first.toUpperCase(Locale.ROOT).startsWith("PROXY ")) return Proxy.NO_PROXY;
      String address = first.substring(6).trim();
      int i = address.lastIndexOf(':');
      return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(address.substring(0, i), Integer.parseInt(address.substring(i + 1))));
    } catch (RuntimeException e) {
      return Proxy.NO_PROXY; // a script error or an answer without a port
    } finally {
      Context.exit();
    }
  }

  private static Proxy proxyFor(URL u, int flags) {
    if ((flags & 0x200) != 0) return Proxy.NO_PROXY;
    if (proxyType == 2) return pacProxy(u);
    if (proxyType != 1 || bypassed(u.getHost())) return Proxy.NO_PROXY;
    String s = u.getProtocol();
    int protocol = s.equals("https") ? 4 : s.equals("ftp") ? 1 : s.equals("gopher") ? 16 : 2;
    Object[] p = proxies.get(protocol);
    if (usable(p)) return new Proxy(Proxy.Type.HTTP, new InetSocketAddress((String) p[0], (Integer) p[1]));
    p = proxies.get(8);
    return usable(p) ? new Proxy(Proxy.Type.SOCKS, new InetSocketAddress((String) p[0], (Integer) p[1])) : Proxy.NO_PROXY;
  }
  private static boolean usable(Object[] p) { return p != null && p[0] != null && !((String) p[0]).isEmpty() && (Integer) p[1] > 0; }

  /** The bypass list: host names, ".domain" / "*.domain" suffixes, separated by commas or blanks. */
  private static boolean bypassed(String host) {
    host = host.toLowerCase(Locale.ROOT);
    for (String e : proxyBypasses.toLowerCase(Locale.ROOT).split("[,;\\s]+")) {
      if (e.isEmpty()) continue;
      if (e.startsWith("*")) e = e.substring(1);
      if (e.startsWith(".") ? host.endsWith(e) || host.equals(e.substring(1)) : host.equals(e)) return true;
    }
    return false;
  }

  // ================================================= cookies =================================================

  /** Keeps a cookie ("name=value; Domain=..; Path=..; Max-Age=..; Expires=..") for url; ignored when cookies are off. */
  static synchronized void setCookie(String url, String header) {
    if (cookieMode == 2 || header == null) return;
    URI u = uri(url);
    String host = u.getHost() == null ? (url == null ? "" : url) : u.getHost().toLowerCase(Locale.ROOT);
    String[] parts = header.split(";");
    int eq = parts[0].indexOf('=');
    if (eq <= 0) return;
    String name = parts[0].substring(0, eq).trim(), value = parts[0].substring(eq + 1).trim(), domain = null, path = null;
    long expires = 0;
    for (int i = 1; i < parts.length; i++) {
      String[] a = parts[i].split("=", 2);
      String k = a[0].trim().toLowerCase(Locale.ROOT), v = a.length > 1 ? a[1].trim() : "";
      try {
        if (k.equals("domain") && !v.isEmpty()) domain = v.replaceFirst("^\\.", "").toLowerCase(Locale.ROOT);
        else if (k.equals("path") && v.startsWith("/")) path = v;
        else if (k.equals("max-age")) expires = System.currentTimeMillis() + Long.parseLong(v) * 1000 - (Long.parseLong(v) <= 0 ? 1000 : 0);
        else if (k.equals("expires") && expires == 0)
          expires = ZonedDateTime.parse(v, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
      } catch (RuntimeException e) { }
    }
    if (domain != null && !host.equals(domain) && !host.endsWith("." + domain)) return; // not the originating server
    if (path == null) {
      String p = u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath();
      path = p.substring(0, Math.max(1, p.lastIndexOf('/')));
    }
    Cookie c = new Cookie(name, value, domain == null ? host : domain, path, domain == null, expires);
    cookies.removeIf(o -> o.name.equals(c.name) && o.domain.equals(c.domain) && o.path.equals(c.path));
    if (expires == 0 || expires > System.currentTimeMillis()) cookies.add(c);
  }

  /** The cookies that go with a request for url, "a=1; b=2"; empty when cookies are off. */
  static synchronized String cookieHeader(String url) {
    if (cookieMode == 2) return "";
    URI u = uri(url);
    String host = u.getHost() == null ? (url == null ? "" : url) : u.getHost().toLowerCase(Locale.ROOT);
    String path = u.getPath() == null || u.getPath().isEmpty() ? "/" : u.getPath();
    StringBuilder s = new StringBuilder();
    for (Cookie c : cookies)
      if (c.matches(host, path)) s.append(s.length() == 0 ? "" : "; ").append(c.name).append('=').append(c.value);
    return s.toString();
  }

  static synchronized void deleteAllCookies() { cookies.clear(); }

  static void clearCache() { cache.clear(); }

  private static URI uri(String url) {
    try { return new URI(url == null ? "" : url); } catch (Exception e) { return URI.create(""); }
  }

  // ================================================= custom protocols =================================================

  /** A channel of a registered scheme: the listener's answer (onStartRequest/onDataAvailable/onStopRequest). */
  private static final class Channel {
    final ByteArrayOutputStream data = new ByteArrayOutputStream();
    String contentType;
    boolean stopped;
    int status;
  }

  /** Opens a channel for url: the canvas's ProtocolListener gets onOpen and answers through protocolOn*. */
  private static Response openChannel(EngineBrowser b, String url) throws IOException {
    Channel ch = new Channel();
    long h = EngineBrowser.handle(ch);
    try {
      if (b.canvas != null) EngineNavigation.fire(b, new ProtocolEventTask(b.canvas, url, new ChannelPointer(h)));
      synchronized (ch) {
        long end = System.currentTimeMillis() + 30000;
        while (!ch.stopped && System.currentTimeMillis() < end) {
          try { ch.wait(50); } catch (InterruptedException e) { break; }
        }
        if (!ch.stopped) throw new IOException("no answer on the channel for " + url);
        if (ch.status != 0) throw new IOException("channel stopped with status " + ch.status + ": " + url);
        Response r = new Response();
        r.url = url;
        r.contentType = ch.contentType;
        r.body = ch.data.toByteArray();
        return r;
      }
    } finally {
      EngineBrowser.handles.remove(h);
    }
  }

  private static Channel channel(ChannelPointer p) {
    Object o = p == null ? null : EngineBrowser.handles.get(p.getAddress());
    return o instanceof Channel ? (Channel) o : null;
  }
  /** The protocolOn* calls come on the listener's thread while the engine thread waits for the channel. */
  static void protocolOnStart(ChannelPointer p, String contentType) {
    Channel c = channel(p);
    if (c != null) synchronized (c) { c.contentType = contentType; }
  }
  static void protocolOnData(ChannelPointer p, byte[] data) {
    Channel c = channel(p);
    if (c != null && data != null) synchronized (c) { c.data.write(data, 0, data.length); }
  }
  static void protocolOnStop(ChannelPointer p, int status) {
    Channel c = channel(p);
    if (c != null) synchronized (c) { c.status = status; c.stopped = true; c.notifyAll(); }
  }

  // ================================================= certificates =================================================

  static Certificate certificate(byte[] der, int len) {
    if (der == null) return null;
    byte[] d = Arrays.copyOf(der, len);
    for (Certificate c : certificates) if (Arrays.equals(c.der, d)) return c;
    return null;
  }

  static synchronized void importCertificate(byte[] der, int len, boolean trusted, String name) {
    Certificate c = certificate(der, len);
    if (c != null) certificates.remove(c);
    certificates.add(new Certificate(Arrays.copyOf(der, len), name, trusted));
  }

  /** Reads a PKCS#12 file: its certificates go into the store under their alias, its keys serve as client keys. */
  static void importPkcs12File(String path, String password) {
    char[] pw = password == null ? new char[0] : password.toCharArray();
    try (InputStream in = new FileInputStream(path)) {
      KeyStore ks = KeyStore.getInstance("PKCS12");
      ks.load(in, pw);
      for (String alias : Collections.list(ks.aliases())) {
        java.security.cert.Certificate[] chain = ks.getCertificateChain(alias);
        if (chain == null && ks.getCertificate(alias) != null) chain = new java.security.cert.Certificate[] {ks.getCertificate(alias)};
        for (int i = 0; chain != null && i < chain.length; i++) {
          byte[] der = chain[i].getEncoded();
          if (certificate(der, der.length) == null) certificates.add(new Certificate(der, i == 0 ? alias : null, false));
        }
      }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(ks, pw);
      clientKeys.addAll(Arrays.asList(kmf.getKeyManagers()));
    } catch (Exception e) {
      System.err.println("engine: cannot import " + path + ": " + e);
    }
  }

  private static byte[] der(X509Certificate c) {
    try { return c.getEncoded(); } catch (Exception e) { return null; }
  }

  /** Lets the handshake through whatever the certificate is, and keeps the server's chain for the trust question. */
  private static void secure(HttpsURLConnection c, X509Certificate[][] chain, boolean[] mismatch) throws IOException {
    X509ExtendedTrustManager keep = new X509ExtendedTrustManager() {
      public void checkServerTrusted(X509Certificate[] x, String a) { chain[0] = x; }
      public void checkServerTrusted(X509Certificate[] x, String a, Socket s) { chain[0] = x; }
      public void checkServerTrusted(X509Certificate[] x, String a, SSLEngine e) { chain[0] = x; }
      public void checkClientTrusted(X509Certificate[] x, String a) throws CertificateException { throw new CertificateException(); }
      public void checkClientTrusted(X509Certificate[] x, String a, Socket s) throws CertificateException { throw new CertificateException(); }
      public void checkClientTrusted(X509Certificate[] x, String a, SSLEngine e) throws CertificateException { throw new CertificateException(); }
      public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[0]; }
    };
    try {
      SSLContext ctx = SSLContext.getInstance("TLS");
      ctx.init(clientKeys.isEmpty() ? null : clientKeys.toArray(new KeyManager[0]), new TrustManager[] {keep}, null);
      c.setSSLSocketFactory(ctx.getSocketFactory());
    } catch (Exception e) {
      throw new IOException(e);
    }
    c.setHostnameVerifier((host, session) -> mismatch[0] = true); // asked only when the name does not match
  }

  /**
   * Whether the server's certificate may be used: trusted in the store (the certificate or an issuer), trusted for
   * this session, or valid by the platform's trust for this host. Otherwise the bad-certificate event asks
   * (BadCertificateTask: listeners, else the dialog) and the answer is kept.
   */
  private static boolean certificateAccepted(EngineBrowser b, String url, X509Certificate[] chain, boolean mismatch) {
    byte[] der = der(chain[0]);
    if (der == null) return false;
    String key = Base64.getEncoder().encodeToString(der);
    for (X509Certificate x : chain) {
      byte[] d = der(x);
      Certificate c = d == null ? null : certificate(d, d.length);
      if (c != null && c.trusted) return true;
    }
    if (sessionTrusted.contains(key)) return true;
    boolean platform, current = true;
    try {
      TrustManagerFactory f = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
      f.init((KeyStore) null);
      ((X509TrustManager) f.getTrustManagers()[0]).checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
      platform = true;
    } catch (Exception e) {
      platform = false;
    }
    try { chain[0].checkValidity(); } catch (Exception e) { current = false; }
    if (platform && current && !mismatch) return true;
    if (b.canvas == null) return false;
    int reason = (platform ? 0 : BadCertificateEvent.ERROR_UNTRUSTED) | (mismatch ? BadCertificateEvent.ERROR_MISMATCH : 0)
        | (current ? 0 : BadCertificateEvent.ERROR_TIME);
    BadCertificateEvent ev = new BadCertificateEvent(b.canvas, der, url, reason);
    boolean[] done = new boolean[1];
    if (!EngineNavigation.runOnEdt(new BadCertificateTask(EngineNavigation.HELD, b.canvas, done, ev))) { NativeMozillaLibrary.setGUIFrozen(false); return false; } // the dialog failed
    switch (ev.getAction()) {
      case BadCertificateEvent.ADD_TRUSTED_PERMANENTLY:
        importCertificate(der, der.length, true, BrowserFactory.extractCommonName(chain[0]));
        return true;
      case BadCertificateEvent.ADD_TRUSTED_FOR_SESSION:
        sessionTrusted.add(key);
        return true;
      default:
        return false;
    }
  }
}
