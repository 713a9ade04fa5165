/*
 * Carries a certificate problem to a listener and takes back the listener's choice. The
 * constructors parse the raw certificate bytes into an X509Certificate, record the target URL (or
 * null) and a reason bit mask, and start the action at SHOW_DEFAULT_DIALOG. A listener reads the
 * certificate and the reason tests, then calls setAction with one of the ADD_ constants.
 */
package com.melralix.swing.event;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * The security options for the bad certificate dialog.
 */

public class BadCertificateEvent extends java.util.EventObject {

    /**
     * Initial action for every new event; the ADD_ values 0 to 2 are the explicit choices a
     * listener may set.
     */
    public static final short SHOW_DEFAULT_DIALOG = -1;

    public static final short ADD_NOT_TRUSTED = 0;

    public static final short ADD_TRUSTED_FOR_SESSION = 1;

    public static final short ADD_TRUSTED_PERMANENTLY = 2;

    X509Certificate certificate;

    short action;

    String targetURL;

    /**
     * Bit mask built from the ERROR_ flags, which are distinct powers of two so that several can
     * be set at once.
     */
    int reason;

    public static final int ERROR_UNTRUSTED = 1;

    public static final int ERROR_MISMATCH = 2;

    public static final int ERROR_TIME = 4;

    public BadCertificateEvent(Object aSource, byte[] certData,
            String anTargetURL, int aReason) {
        super(aSource);
        certificate = null;
        // With null bytes, or when parsing fails in any way, certificate stays null. The exception
        // is swallowed, so callers must check getCertificate for null.
        if (certData != null) {
            try {

                ByteArrayInputStream is = new ByteArrayInputStream(certData);

                CertificateFactory certFactory = CertificateFactory
                        .getInstance(decode(""));
                certificate = (X509Certificate) certFactory
                        .generateCertificate(is);

                is.close();
            } catch (Exception uhe) {
            }
        }
        targetURL = anTargetURL;
        action = SHOW_DEFAULT_DIALOG;
        reason = aReason;
    }

    public BadCertificateEvent(Object aSource, byte[] certData, int aReason) {
        super(aSource);
        certificate = null;
        if (certData != null) {
            try {

                ByteArrayInputStream is = new ByteArrayInputStream(certData);

                CertificateFactory certFactory = CertificateFactory
                        .getInstance(decode(""));
                certificate = (X509Certificate) certFactory
                        .generateCertificate(is);

                is.close();
            } catch (Exception uhe) {
            }
        }

        // This form has no target URL, so getTargetURL returns null.
        targetURL = null;
        action = SHOW_DEFAULT_DIALOG;
        reason = aReason;
    }

    public short getAction() {
        return action;
    }

    public void setAction(short action) {
        this.action = action;
    }

    public X509Certificate getCertificate() {
        return certificate;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public int getReason() {
        return reason;
    }

    /**
     * @return If the certificate connection failed because of domain
     *         mismatch.
     */
    public boolean isDomainMismatch() {
        // Each test masks one bit. Reason 6 gives 6 & 2 = 2 here and 6 & 4 = 4 in
        // isNotValidAtThisTime, so both are true, while 6 & 1 = 0 makes isUntrusted false.
        return ((reason & ERROR_MISMATCH) > 0);
    }

    /**
     * @return If the certificate is not valid at this current time.
     */
    public boolean isNotValidAtThisTime() {
        return ((reason & ERROR_TIME) > 0);
    }

    /**
     * @return If the certificate is untrusted.
     */
    public boolean isUntrusted() {
        return ((reason & ERROR_UNTRUSTED) > 0);
    }

    // XOR-decodes an encoded string literal
    private static String decode(String source)
    {
        char[] array = source.toCharArray();
        int len = array.length;
        for (int i=0; i<len; ++i)
        {
            char xorVal = 0;
            // The XOR key cycles through five values by index modulo 5.
            switch (i % 0x5)
            {
                case 0: xorVal = 0x41;  break;
                case 1: xorVal = 0x52;  break;
                case 2: xorVal = 0x3d;  break;
                case 3: xorVal = 0x7d;  break;
                default: xorVal = (char)0x72;             
            }
            array[i] ^= xorVal;
        }
        return new String(array);
    }
}
