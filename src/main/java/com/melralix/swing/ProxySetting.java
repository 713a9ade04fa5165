/*
 * Mutable value object for one proxy: a protocol bit mask, a server name and a port. equals and
 * hashCode both use all three fields, so changing a setter after the object is a HashMap key or in
 * a HashSet stops lookups from finding it. It also carries two public static flags that other
 * classes read, such as MutableRequestHeaders' loops.
 */
package com.melralix.swing;

import com.melralix.server.util.EqualsBuilder;
import com.melralix.server.util.HashCodeBuilder;

public class ProxySetting
{
  /**
   * Protocols are single bits, so they combine: HTTP | HTTPS is 2 | 4 = 6, and PROTOCOL_ALL is
   * 1+2+4+8+16 = 31.
   */
  public static final int PROTOCOL_FTP = 1;
  public static final int PROTOCOL_HTTP = 2;
  public static final int PROTOCOL_HTTPS = 4;
  public static final int PROTOCOL_SOCKS = 8;
  public static final int PROTOCOL_GOPHER = 16;
  public static final int PROTOCOL_ALL = 31;
  private int protocol;
  private String server;
  private int port;
  /**
   * Static, so one value is shared by every instance and class in the JVM; MutableRequestHeaders
   * ends its loops early while it is true.
   */
  public static boolean loopGuard;
  public static boolean checkState;

  public ProxySetting()
  {
    // Defaults to every protocol (31), an empty server and port 0.
    this(31, "", 0);
  }

  public ProxySetting(int protocol, String server, int port)
  {
    this.protocol = protocol;
    this.server = server;
    this.port = port;
  }

  public ProxySetting(ProxySetting other)
  {
    // Copies the fields one by one; the server String is shared, which is harmless since Strings
    // cannot change.
    this.protocol = other.protocol;
    this.server = other.server;
    this.port = other.port;
  }

  public int getPort()
  {
    return this.port;
  }

  public int getProtocol()
  {
    return this.protocol;
  }

  public String getServer()
  {
    return this.server;
  }

  public void setPort(int port)
  {
    this.port = port;
  }

  public void setProtocol(int protocol)
  {
    this.protocol = protocol;
  }

  public void setServer(String server)
  {
    this.server = server;
  }

  public boolean equals(Object other)
  {
    // Any non-ProxySetting, including null, is unequal.
    if ((other instanceof ProxySetting))
    {
      ProxySetting setting = (ProxySetting)other;
      return isEqualTo(setting);
    }
    return false;
  }

  private boolean isEqualTo(ProxySetting other)
  {
    return new EqualsBuilder().append(this.protocol, other.protocol).append(this.server, other.server).append(this.port, other.port).isEqual();
  }

  public int hashCode()
  {
    return new HashCodeBuilder().append(this.protocol).append(this.server).append(this.port).toHashCode();
  }

  public String toString()
  {
    // The protocol prints as its raw mask number, for example 6 for HTTP plus HTTPS.
    return decode("") + this.server + "" + this.port + decode("") + this.protocol + "";
  }

  // XORs each character with a repeating five-character key
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int length = chars.length;
    for (int i = 0; i < length; i++)
    {
      chars[i] = (char)(chars[i] ^ "X^\020\026h".charAt(i % 5));
    }
    return new String(chars);
  }
}
