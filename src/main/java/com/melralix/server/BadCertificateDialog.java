/*
 * Asks the user how to treat an X.509 certificate: deny it, allow it once or allow it always. The
 * certificate is either parsed from raw bytes through a CertificateFactory or taken as given, and
 * showDialog then builds the Swing layout: OK and Cancel buttons, a details button and three radio
 * buttons in one ButtonGroup. The listeners are handed this instance, and the static accessors
 * below expose the radio buttons, the choice setter and the details view to them. getChoice reads
 * back what setChoice stored. The radio buttons exist only after showDialog has run, and the
 * certificate must be non-null by then because its subject name is read there.
 */
package com.melralix.server;

import com.melralix.server.util.Exceptions;
import com.melralix.swing.event.BadCertificateEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class BadCertificateDialog extends DialogHelper
{
    /**
     * Three named choice values: -1 for unset, 1 for allow once and 2 for allow always. The
     * constructors start choice at 0, which is none of these.
     */
    final short CHOICE_UNSET = -1;
    final short CHOICE_ALLOW = 1;
    final short CHOICE_ALLOW_ALWAYS = 2;

    /**
     * Created anew on every showDialog call and null before the first one, so the static getters
     * return null until the dialog has been shown.
     */
    private JRadioButton denyOption;
    private JRadioButton allowOnceOption;
    private JRadioButton allowAlwaysOption;

    private short choice;
    private X509Certificate certificate;
    JDialog dialog;

    /**
     * Null bytes leave certificate null. Any parsing failure, such as bytes that are not a
     * certificate, is rethrown through Exceptions.illegalArgument.
     */
    public BadCertificateDialog(byte[] certificateData)
    {
        if (certificateData != null) {
            try {
                final ByteArrayInputStream certificateStream = new ByteArrayInputStream(certificateData);

                // The factory type comes from decodeString. If no provider supports it,
                // getInstance throws, and the catch below turns that into the illegal-argument
                // exception.
                final CertificateFactory factory = CertificateFactory.getInstance(decodeString(""));
                certificate = (X509Certificate) factory.generateCertificate(certificateStream);

                certificateStream.close();
            } catch (Exception ex) {
                throw Exceptions.illegalArgument(ex);
            }
        }
        choice = 0;
    }

    /**
     * The certificate is stored as given with no null check; a null one makes showDialog fail when
     * it reads the subject name.
     */
    public BadCertificateDialog(X509Certificate certificate)
    {
        this.certificate = certificate;
        choice = 0;
    }

    public short getChoice()
    {
        return choice;
    }

    /**
     * The event source is cast to both Component and Container, so a source that is not an AWT
     * component throws ClassCastException here.
     */
    public void showDialog(BadCertificateEvent event)
    {
        dialog = createDialog((Component) event.getSource());
        dialog.createBufferStrategy(1);
        // The fixed 650x500 size is set before centerDialog is called.
        dialog.setSize(650, 500);
        dialog.setTitle(decodeString(""));
        centerDialog((Container) event.getSource(), dialog);

        JPanel panel_options = new JPanel();
        JPanel panel_image = new JPanel();
        JPanel panel_main = new JPanel();

        JLabel imgLabel = new JLabel();

        ButtonGroup optionsGroup = new ButtonGroup();
        JButton viewCertButton = new JButton(decodeString(""));
        JButton okButton = new JButton(decodeString(""));

        JButton cancelButton = new JButton(decodeString(""));
        denyOption = new JRadioButton();
        allowOnceOption = new JRadioButton();
        allowAlwaysOption = new JRadioButton();

        // Closing from the window frame disposes the dialog without running the OK or Cancel
        // listeners, so choice keeps whatever value it had.
        dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        panel_options.setLayout(new FlowLayout(FlowLayout.RIGHT));

        okButton.setPreferredSize(new Dimension(80, 25));
        panel_options.add(okButton);
        okButton.addActionListener(new OkActionListener(this));

        cancelButton.setPreferredSize(new Dimension(80, 25));
        panel_options.add(cancelButton);
        cancelButton.addActionListener(new CancelActionListener(this));

        // Create a padding panel
        panel_options.setMinimumSize(new Dimension(100, 45));
        panel_options.setPreferredSize(new Dimension(100, 45));
        JPanel panel_spacer = new JPanel();
        JPanel panel_options_container = new JPanel(new BorderLayout());
        panel_spacer.setMinimumSize(new Dimension(10, 10));
        panel_spacer.setPreferredSize(new Dimension(10, 10));
        panel_options_container.add(panel_spacer, decodeString(""));
        panel_options_container.add(panel_options, decodeString(""));

        // Giving preferred, minimum and maximum sizes the same 165x25 value stops layout managers
        // from stretching or shrinking the button.
        viewCertButton.setPreferredSize(new Dimension(165, 25));
        viewCertButton.setMaximumSize(new Dimension(165, 25));
        viewCertButton.setMinimumSize(new Dimension(165, 25));
        // The listener receives the same event, so the details dialog can be placed against the
        // same source component.
        viewCertButton.addActionListener(new ViewCertificateListener(this, event));

        dialog.getContentPane().add(panel_options_container, decodeString(""));

        // The icon path is the resolved directory plus two further path segments. It is then
        // wrapped in a URL string with a prefix and a suffix.
        String nexusLocation = BrowserFactory.getResolvedDir();
        File nexusImage = new File(
                nexusLocation +
                        File.separator + decodeString("") + File.separator + decodeString("")
        );
        URL imageUrl = null;
        // If building the URL throws, the exception is discarded and imageUrl keeps its null
        // value.
        try {
            String urlPath = decodeString("") + nexusImage.toURL().toString() + decodeString("");
            imageUrl = new URL(urlPath);
        } catch (Exception ex) {
            // do nothing
        }

        imgLabel.setIcon(new ImageIcon(imageUrl));
        imgLabel.setHorizontalAlignment(SwingConstants.CENTER);
        imgLabel.setPreferredSize(new Dimension(50, 50));
        imgLabel.setIconTextGap(0);
        panel_image.add(imgLabel);

        dialog.getContentPane().add(panel_image, decodeString(""));

        panel_main.setLayout(new GridBagLayout());

        // The subject name is cut to the text that starts 3 characters after the first match of
        // the marker string and ends at the next comma. If the marker is absent, indexOf gives -1,
        // so the cut starts at index 2 and drops the first two characters.
        String subjectCN = certificate.getSubjectDN().getName();
        subjectCN = subjectCN.substring(subjectCN.indexOf(decodeString("")) + 3);
        int commaIndex = subjectCN.indexOf(',');
        // With no comma, the cut runs to the end of the remaining name.
        if (commaIndex == -1) commaIndex = subjectCN.length();
        subjectCN = subjectCN.substring(0, commaIndex);

        // The extracted subject name appears three times, each time between fixed pieces from
        // decodeString; the trailing "" adds nothing.
        String labelText = decodeString("") + subjectCN
                + decodeString("") + decodeString("") + decodeString("") + decodeString("") + decodeString("")
                + subjectCN
                + decodeString("") + decodeString("") + decodeString("") + decodeString("") + decodeString("")
                + subjectCN + "";
        // A JTextArea is used as a wrapping label: it is transparent, read-only and not focusable,
        // and it wraps on word boundaries. setSize gives it an initial width to wrap against.
        JTextArea descLabel = new JTextArea(labelText);
        descLabel.setWrapStyleWord(true);
        descLabel.setLineWrap(true);
        descLabel.setOpaque(false);
        descLabel.setFont(new Font(decodeString(""), Font.BOLD, 12));
        descLabel.setEditable(false);
        descLabel.setFocusable(false);
        descLabel.setSize(550, 400);

        // Rows in the grid: the description is in row 0 across 4 columns, the details button is in
        // row 1 and the three radio buttons are in rows 2 to 4. All are anchored west with 6-pixel
        // top and bottom insets.
        final GridBagConstraints labelConstraints1 = new GridBagConstraints();
        labelConstraints1.gridx = 0;
        labelConstraints1.gridy = 0;
        labelConstraints1.gridwidth = 4;
        labelConstraints1.anchor = GridBagConstraints.WEST;
        labelConstraints1.insets = new Insets(6, 0, 6, 0);
        panel_main.add(descLabel, labelConstraints1);

        final GridBagConstraints labelConstraints2 = new GridBagConstraints();
        labelConstraints2.gridx = 0;
        labelConstraints2.gridy = 1;
        labelConstraints2.anchor = GridBagConstraints.WEST;
        labelConstraints2.insets = new Insets(6, 0, 6, 0);
        panel_main.add(viewCertButton, labelConstraints2);

        // Putting all three buttons in one ButtonGroup keeps at most one selected at a time.
        optionsGroup.add(denyOption);
        denyOption.setText(decodeString(""));
        denyOption.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        denyOption.setMargin(new Insets(0, 0, 0, 0));
        final GridBagConstraints labelConstraints3 = new GridBagConstraints();
        labelConstraints3.gridx = 0;
        labelConstraints3.gridy = 2;
        labelConstraints3.anchor = GridBagConstraints.WEST;
        labelConstraints3.insets = new Insets(6, 0, 6, 0);
        panel_main.add(denyOption, labelConstraints3);

        optionsGroup.add(allowOnceOption);
        // Allow once is the preselected option, so pressing OK without touching the options uses
        // it.
        allowOnceOption.setSelected(true);
        allowOnceOption.setText(decodeString(""));
        allowOnceOption.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        allowOnceOption.setMargin(new Insets(0, 0, 0, 0));
        final GridBagConstraints labelConstraints4 = new GridBagConstraints();
        labelConstraints4.gridx = 0;
        labelConstraints4.gridy = 3;
        labelConstraints4.anchor = GridBagConstraints.WEST;
        labelConstraints4.insets = new Insets(6, 0, 6, 0);
        panel_main.add(allowOnceOption, labelConstraints4);

        optionsGroup.add(allowAlwaysOption);
        allowAlwaysOption.setText(decodeString(""));
        allowAlwaysOption.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        allowAlwaysOption.setMargin(new Insets(0, 0, 0, 0));
        final GridBagConstraints labelConstraints5 = new GridBagConstraints();
        labelConstraints5.gridx = 0;
        labelConstraints5.gridy = 4;
        labelConstraints5.anchor = GridBagConstraints.WEST;
        labelConstraints5.insets = new Insets(6, 0, 6, 0);
        panel_main.add(allowAlwaysOption, labelConstraints5);

        dialog.getContentPane().add(panel_main, decodeString(""));

        // The dialog is made visible last, after every component has been added, so it first
        // appears fully laid out.
        dialog.setResizable(false);
        dialog.setVisible(true);
    }

    /**
     * Opens a separate 500x500 dialog that shows certificate.toString() in a read-only text pane
     * inside a scroll pane. It is reachable from outside through showDetailsFor.
     */
    private void showCertificateDetails(BadCertificateEvent event)
    {
        JDialog certDetailsDialog = createDialog((Component) event.getSource());
        certDetailsDialog.setSize(500, 500);
        centerDialog((Container) event.getSource(), certDetailsDialog);

        JTextPane certPane = new JTextPane();
        certPane.setEditable(false);

        certPane.setText(certificate.toString());

        JScrollPane scrollPane = new JScrollPane(certPane);

        certDetailsDialog.getContentPane().add(scrollPane, decodeString(""));

        certDetailsDialog.setVisible(true);
    }

    /**
     * These static accessors let listener classes that hold an instance reach its private buttons,
     * its choice and its details view.
     */
    static JRadioButton getDenyOption(BadCertificateDialog instance)
    {
        return instance.denyOption;
    }

    /**
     * Returns the stored value, because an assignment expression evaluates to the assigned value.
     */
    static short setChoice(BadCertificateDialog instance, short val)
    {
        return instance.choice = val;
    }

    static JRadioButton getAllowOnceOption(BadCertificateDialog instance)
    {
        return instance.allowOnceOption;
    }

    static void showDetailsFor(BadCertificateDialog instance, BadCertificateEvent event)
    {
        instance.showCertificateDetails(event);
    }

    /**
     * XORs each character with one of five fixed characters, picked by its index modulo 5; for
     * example, index 7 uses the 'j' case because 7 % 5 = 2. The output has the input's length, and
     * applying the method twice restores the input.
     */
    private static String decodeString(String encoded)
    {
        char[] chars = encoded.toCharArray();
        for (int i = 0, len = chars.length; i < len; i++) {
            char ch = chars[i];
            switch (i % 5) {
                case 0:
                    ch ^= '\u001f';
                    break;
                case 1:
                    ch ^= 'q';
                    break;
                case 2:
                    ch ^= 'j';
                    break;
                case 3:
                    ch ^= '7';
                    break;
                default:
                    ch ^= '6';
                    break;
            }
            chars[i] = ch;
        }
        return new String(chars);
    }
}
