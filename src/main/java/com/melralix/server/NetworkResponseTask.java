/*
 * Carries one HTTP response's status, status text, headers, URL and optional certificate to the
 * canvas's listeners. Four constructors fill progressively more fields, and any field not passed
 * stays null. execute copies every field into a NetworkEvent and fires it through
 * fireHttpResponse.
 */
package com.melralix.server;

import com.melralix.swing.event.NetworkEvent;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * This class is responsible for dispatching network response events to the
 * browser's listeners
 */
class NetworkResponseTask extends BrowserTask {
  String statusText;
  int status;
  String responseHeaders;
  String requestHeaders;
  String url;
  X509Certificate certificate = null;

  public NetworkResponseTask(MozillaBrowserCanvas mozBrCanvas, int status,
      String statusText, String responseHeaders) {
    super(mozBrCanvas);

    this.status = status;
    this.statusText = statusText;
    this.responseHeaders = responseHeaders;
  }

  public NetworkResponseTask(MozillaBrowserCanvas mozBrCanvas, int status,
      String statusText, String responseHeaders, String requestHeaders) {
    super(mozBrCanvas);

    this.status = status;
    this.statusText = statusText;
    this.responseHeaders = responseHeaders;
    this.requestHeaders = requestHeaders;
  }

  public NetworkResponseTask(MozillaBrowserCanvas mozBrCanvas, int status,
      String statusText, String responseHeaders, String requestHeaders,
      String url) {
    super(mozBrCanvas);

    this.status = status;
    this.statusText = statusText;
    this.responseHeaders = responseHeaders;
    this.requestHeaders = requestHeaders;
    this.url = url;
  }

  public NetworkResponseTask(MozillaBrowserCanvas mozBrCanvas, int status,
      String statusText, String responseHeaders, String requestHeaders,
      String url, byte[] certificate) {
    super(mozBrCanvas);

    this.status = status;
    this.statusText = statusText;
    this.responseHeaders = responseHeaders;
    this.requestHeaders = requestHeaders;
    this.url = url;

    // A null byte array skips parsing. Any exception from getting the factory or parsing is
    // swallowed, which leaves certificate null, and the event is then sent without one.
    if (certificate != null) {

      try {
        ByteArrayInputStream is = new ByteArrayInputStream(certificate);
        CertificateFactory cf = CertificateFactory
            .getInstance(decodeString(""));
        this.certificate = (X509Certificate) cf.generateCertificate(is);
        is.close();
      } catch (Exception err) {
      }
    }
  }

  /**
   * All six fields go into the event, so nulls left by the shorter constructors reach listeners as
   * nulls.
   */
  public void execute() {
    NetworkEvent networkEvent = new NetworkEvent(canvas);
    networkEvent.setStatus(status);
    networkEvent.setStatusText(statusText);
    networkEvent.setResponseHeaders(responseHeaders);
    networkEvent.setRequestHeaders(requestHeaders);
    networkEvent.setCertificate(certificate);
    networkEvent.setURL(url);
    canvas.fireHttpResponse(networkEvent);
  }

  /**
   * XORs each character with a key character chosen by its position modulo 5, so running it twice
   * restores the input; for example position 7 uses '#' because 7 % 5 = 2.
   */
  private static String decodeString(String string) {
    char work[] = string.toCharArray();
    
    for ( int i = 0, length = work.length; i < length; i++ ){
      char c;
      
      switch(i % 5){
      case 0: c = 'D'; break;
      case 1: c = 'P'; break;
      case 2: c = '#'; break;
      case 3: c = 0xD; break;
      default: c = 'o'; break;
      }
      
      work[i] = (char)(work[i] ^ c);
    }

    return new String(work);
  }
}
