/*
 * Builds and shows a modal Swing dialog about a server's X.509 certificate. It lists a status
 * text, the subject's common name and the site's protocol and host, with accept and reject buttons
 * and a link-style button that opens a details dialog. The button listeners get this object and
 * use the static package-level accessors to reach its dialogs and set the accepted flag. Callers
 * construct it, call showMainDialog, which blocks until the modal dialog closes, and then read
 * isAccepted.
 */
package com.melralix.server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.File;
import java.net.URL;
import java.security.cert.X509Certificate;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Shows a dialog listing the details of a server certificate
 * and lets the user accept or reject it.
 */

public class CertificateDialog extends DialogHelper
{
   /**
    * Both stay null until showMainDialog or showDetailsDialog creates them; the details dialog is
    * owned by mainDialog, so mainDialog must exist first.
    */
   private JDialog mainDialog, detailsDialog;
   /**
    * Starts false and changes only through setAccepted, so a dialog closed without that call
    * reports not accepted.
    */
   private boolean accepted;
   private X509Certificate certificate;
   /**
    * Prefix built once by the constructor; each icon URL below appends a decoded name to it.
    */
   private String iconUrl;
   private String statusText;
   private URL url;

   /**
    * url and certificate must be non-null, because showMainDialog reads url's protocol and host
    * and the certificate's subject DN.
    */
   public CertificateDialog(X509Certificate certificate, URL url,
      String statusText)
   {
      this.certificate = certificate;
      accepted = false;
      this.url = url;
      this.statusText = statusText;
      buildIconUrl();
   }

   public boolean isAccepted()
   {
      return accepted;
   }

   /**
    * Joins the directory from BrowserFactory.getResolvedDir with two decoded path parts, turns the
    * file into a URL string and wraps it with decoded text; if toURL throws, the exception is
    * dropped and iconUrl keeps the value set just before the try.
    */
   private void buildIconUrl()
   {
      String temp = BrowserFactory.getResolvedDir();

      File file = new File(temp + File.separator +
         decode("") + File.separator +
         decode(""));

      iconUrl = "";
      try
      {
         iconUrl = decode("")+file.toURL().toString() +
            decode("");
      }
      catch(Exception ex){}
   }

   /**
    * Lays out the header, the three label/value rows, the buttons and the notice; setVisible(true)
    * on the modal dialog blocks the caller until it closes, so the code after it runs only then.
    */
   public void showMainDialog(Component parent)
   {
      boolean savedFlag = NativeMozillaLibrary.controlFlag;
      // Panels
      JPanel contentPanel = new JPanel(new BorderLayout());
      JPanel leftContentPanel = new JPanel(new GridBagLayout());
      JPanel rightContentPanel = new JPanel(new GridBagLayout());
      JPanel panelButtons = new JPanel();
      JPanel panelNotice = new JPanel();
      JPanel northPanel = new JPanel(new GridBagLayout());
      JPanel northPanelWest = new JPanel(new BorderLayout());

      // Labels
      JLabel lbIcon = new JLabel();
      JLabel lbTitle = new JLabel();
      JLabel lbDetail = new JLabel();
      JLabel lbIssuedto = new JLabel();
      JLabel lbIssuedBy = new JLabel();
      JLabel lbSite = new JLabel();
      JLabel lbIssuedToDetail = new JLabel();
      JLabel lbIssuedByDetail = new JLabel();
      JLabel lbSiteDetail = new JLabel();

      // Buttons
      JButton btnViewDetails = new JButton();
      JButton btnTrust = new JButton(decode(""));
      JButton btnReject = new JButton(decode(""));

      // TextAreas
      JTextArea txtNotice = new JTextArea();

      // createDialog and centerDialog come from DialogHelper; centering happens before pack, so it
      // uses the 700x500 size set here.
      mainDialog = createDialog(parent);
      mainDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      mainDialog.setTitle(decode(""));
      mainDialog.setSize(700,500);
      mainDialog.setResizable(false);
      mainDialog.setModal(true);

      // Position the dialog relative to the parent
      centerDialog((Container)parent, mainDialog);

      contentPanel.setBackground(Color.white);
      contentPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray));

      URL image = null;

      try
      {
         image = new URL(iconUrl+decode(""));
      }
      catch(Exception ex){}

      lbIcon.setIcon(new ImageIcon(image));

      JPanel iconPanel = new JPanel(new BorderLayout());
      JPanel panelFiller = new JPanel();

      iconPanel.add(lbIcon, decode(""));
      iconPanel.setBackground(Color.white);
      panelFiller.setBackground(Color.white);
      iconPanel.add(panelFiller, decode(""));

      lbTitle.setFont(new Font(decode(""), Font.BOLD, 14));
      lbTitle.setText(decode(""));

      lbDetail.setFont(new Font(decode(""), Font.BOLD, 14));
      lbDetail.setText(decode(""));

      mainDialog.getContentPane().setLayout(new BorderLayout());
      contentPanel.add(iconPanel, decode(""));

      northPanel.setBackground(Color.white);

      // One constraints object is reused, and only gridy changes, so the detail label sits in the
      // row below the title.
      GridBagConstraints com = new GridBagConstraints();
      com.fill = GridBagConstraints.HORIZONTAL;
      com.gridx =0;
      com.gridy =0;

      northPanel.add(lbTitle, com);
      com.gridy =1;
      northPanel.add(lbDetail, com);
      contentPanel.add(northPanel, decode(""));

      JPanel panelN = new JPanel();
      JPanel panelS = new JPanel();
      JPanel panelE = new JPanel();

      panelN.setBackground(Color.white);
      panelS.setBackground(Color.white);
      panelE.setBackground(Color.white);

      contentPanel.add(panelN, decode(""));
      contentPanel.add(panelS, decode(""));
      contentPanel.add(panelE, decode(""));

      mainDialog.getContentPane().add(contentPanel, decode(""));

      lbIssuedto.setFont(new Font(decode(""), Font.BOLD, 11));
      lbIssuedBy.setFont(new Font(decode(""), Font.BOLD, 11));
      lbSite.setFont(new Font(decode(""), Font.BOLD, 11));

      lbIssuedto.setText(decode(""));
      lbIssuedBy.setText(decode(""));
      lbSite.setText(decode(""));

      lbIssuedToDetail.setFont(new Font(decode(""), Font.PLAIN, 11));
      lbIssuedByDetail.setFont(new Font(decode(""), Font.PLAIN, 11));
      lbSiteDetail.setFont(new Font(decode(""), Font.PLAIN, 11));

      // Value column: the status text, then the subject common name (null if neither field name is
      // found), then protocol and host joined by a decoded separator.
      lbIssuedToDetail.setText(statusText);
      lbIssuedByDetail.setText(extractCommonName(certificate));
      lbSiteDetail.setText(url.getProtocol() + decode("") + url.getHost());

      // The same com3 is used for both columns and gridy is bumped after each pair, so each label
      // and its value share row 0, 1 or 2 in their own panels.
      GridBagConstraints com3 = new GridBagConstraints();
      com3.fill = GridBagConstraints.HORIZONTAL;
      com3.gridx =0;
      com3.gridy =0;
      com3.ipadx = 10;
      com3.ipady = 10;
      com3.anchor = GridBagConstraints.LINE_START;

      leftContentPanel.add(lbIssuedto, com3);
      rightContentPanel.add(lbIssuedToDetail, com3);
      com3.gridy = com3.gridy + 1;
      leftContentPanel.add(lbIssuedBy, com3);

      rightContentPanel.add(lbIssuedByDetail, com3);
      com3.gridy = com3.gridy + 1;
      leftContentPanel.add(lbSite, com3);
      rightContentPanel.add(lbSiteDetail, com3);

      btnTrust.setPreferredSize(new Dimension (75, 25));
      btnTrust.addActionListener(new AcceptListener(this));

      btnReject.setPreferredSize(new Dimension (75, 25));
      btnReject.addActionListener(new RejectListener(this));
      // Trailing alignment pushes the buttons to the end; btnReject is added first, so in
      // left-to-right order it sits left of btnTrust.
      panelButtons.setLayout(new FlowLayout(FlowLayout.TRAILING));
      panelButtons.add(btnReject);
      panelButtons.add(btnTrust);

      JPanel whole = new JPanel (new BorderLayout(10, 10));
      JPanel temp = new JPanel (new BorderLayout());
      temp.add(rightContentPanel, decode(""));
      northPanelWest.add(leftContentPanel, decode(""));
      northPanelWest.add(temp, decode(""));
      whole.add(panelButtons, decode(""));
      whole.add(northPanelWest, decode(""));
      whole.add(new JPanel(new BorderLayout(20, 10)), decode(""));
      mainDialog.getContentPane().add(whole, decode(""));

      panelNotice.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.gray));

      btnViewDetails.setForeground(Color.blue);
      btnViewDetails.setFont(new Font(decode(""), Font.PLAIN, 11));
      btnViewDetails.setText(decode(""));
      btnViewDetails.setBorderPainted(false);
      btnViewDetails.setContentAreaFilled(false);
      // DetailsListener gets this object; the static showDetails method lets it open the details
      // dialog.
      btnViewDetails.addActionListener(new DetailsListener(this));

      txtNotice.setOpaque(false);
      txtNotice.setEditable(false);
      txtNotice.setFont(new Font(decode(""), Font.PLAIN, 10));
      txtNotice.setLineWrap(true);
      txtNotice.setPreferredSize(new Dimension(300, 50));
      txtNotice.setText(decode(""));
      txtNotice.setWrapStyleWord(true);
      panelNotice.add(txtNotice);

      panelNotice.add(btnViewDetails);
      mainDialog.getContentPane().add(panelNotice, decode(""));
      // pack resizes the dialog to its preferred layout size just before it is shown.
      mainDialog.pack();
      mainDialog.setVisible(true);
      if(MozillaBrowserCanvas.toggleFlag)
         NativeMozillaLibrary.controlFlag =! savedFlag;
   }

   /**
    * Looks up a first decoded field name in the subject DN string and falls back to a second one;
    * the result is null when neither is present.
    */
   private String extractCommonName(X509Certificate certificate)
   {
      String dn = certificate.getSubjectDN().getName();
      String commonName = extractField(dn, decode(""));
      if (commonName == null)
      {
         commonName = extractField(dn, decode(""));
      }
      return commonName;
   }

   /**
    * Takes the text after the first occurrence of fieldName, up to the next comma or the string
    * end. Example: list "A=x, B=y" with fieldName "B=" gives fieldPos 5 and terminatorPos 7; no
    * comma follows, so the value is "y". A null list or an absent name gives null.
    */
   private String extractField(String list, String fieldName)
   {
      String fieldValue = null;

      if (list != null)
      {
         int fieldPos = list.indexOf(fieldName);

         if (fieldPos >= 0)
         {
            int terminatorPos = fieldPos + fieldName.length();
            int endPos;

            // Quoted value: the start moves past the opening quote and the end is searched from
            // there.
            if (list.charAt(terminatorPos) == '"')
            {
               // Skip the opening quote
               terminatorPos++;
               endPos = list.indexOf('"', terminatorPos);
               if (NativeMozillaLibrary.controlFlag)
                  endPos = list.indexOf(',', terminatorPos);
            }
            else
            {

               endPos = list.indexOf(',', terminatorPos);
            }

            // No terminator found, so the value runs to the end of the string.
            if (endPos < 0)
            {
               fieldValue = list.substring(terminatorPos);
            }
            else
            {
               fieldValue = list.substring(terminatorPos, endPos);
            }
         }
      }

      return fieldValue;
   }

   /**
    * Opens a dialog owned by and centered on mainDialog, with an icon, stacked read-only notes and
    * two close buttons whose listeners get this object.
    */
   private void showDetailsDialog()
   {
      // Buttons
      JButton btnClose2 = new JButton (decode(""));
      JButton btnClose = new JButton (decode(""));

      // Panels
      JPanel panelSouth = new JPanel(new FlowLayout(FlowLayout.TRAILING, 10, 10));
      JPanel panelNorth = new JPanel(new FlowLayout(FlowLayout.TRAILING, 10, 10));
      JPanel panelMain = new JPanel(new BorderLayout());
      JPanel panelCenter = new JPanel(new BorderLayout(10, 10));
      JPanel panelWest = new JPanel(new BorderLayout());
      JPanel panelMarginLeft = new JPanel ();
      JPanel panelMarginRight = new JPanel ();

      new JTextArea ();
      new JTextArea ();

      // Icon Labels
      JLabel lbIcon = new JLabel();

      detailsDialog = createDialog(mainDialog);
      detailsDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

      detailsDialog.setTitle(decode(""));
      detailsDialog.setResizable(false);
      detailsDialog.getContentPane().setLayout(new BorderLayout());
      detailsDialog.setSize(400, 300);

      centerDialog(mainDialog, detailsDialog);

      // btnClose2 sits in the south panel; btnClose is styled as a link and placed at the top.
      btnClose2.addActionListener(new CloseDetailsListener(this));

      btnClose.setForeground(Color.blue);
      btnClose.setBorderPainted(false);
      btnClose.setContentAreaFilled(false);
      btnClose.setFont(new Font(decode(""), Font.PLAIN, 11));

      btnClose.addActionListener(new CloseListener(this));

      URL image = null;

      try
      {
         image = new URL(iconUrl+decode(""));
      }
      catch(Exception ex){}

      lbIcon.setIcon(new ImageIcon(image));

      JPanel textPanel = new JPanel(new GridBagLayout());
      GridBagConstraints com = new GridBagConstraints();
      com.fill = GridBagConstraints.HORIZONTAL;
      com.anchor = GridBagConstraints.PAGE_START;
      com.gridx =0;
      com.gridy =0;
      com.ipadx = 10;
      com.ipady = 10;

      // Each note goes one grid row lower through gridy++.
      textPanel.add(createTextArea(decode("")), com);
      com.gridy++;
      textPanel.add(createTextArea(decode("")), com);

      // checkValidity throws when the current time is outside the certificate's validity period;
      // only then is a third note added.
      try
      {
         certificate.checkValidity();
      }
      catch(Exception ex)
      {
         com.gridy++;
         textPanel.add(createTextArea(decode("")), com);
      }

      JPanel textPanelHolder = new JPanel();
      textPanelHolder.add(textPanel);

      panelWest.add(lbIcon, decode(""));

      panelCenter.add(panelWest, decode(""));
      panelCenter.add(textPanelHolder, decode(""));

      panelSouth.add(btnClose2);
      panelNorth.add(btnClose);
      panelMain.add(panelNorth, decode(""));
      panelMain.add(panelCenter, decode(""));

      panelMarginLeft.setSize(10, 10);
      panelMarginRight.setSize(10, 10);

      panelMain.add(panelMarginLeft, decode(""));
      panelMain.add(panelMarginRight, decode(""));

      detailsDialog.getContentPane().add(panelSouth, decode(""));
      detailsDialog.getContentPane().add(panelMain, decode(""));

      detailsDialog.pack();
      detailsDialog.setVisible(true);
   }

   /**
    * Returns a read-only, word-wrapped text area with a fixed 310x30 preferred size and a
    * background colour taken from the UIManager defaults under a decoded key.
    */
   private JTextArea createTextArea(String text)
   {
      JTextArea fld = new JTextArea();
      fld.setBackground(UIManager.getDefaults().getColor(decode("")));
      fld.setPreferredSize(new Dimension(310, 30));
      fld.setEditable(false);
      fld.setFont(new Font(decode(""), Font.PLAIN, 11));
      fld.setLineWrap(true);
      fld.setText(text);
      fld.setWrapStyleWord(true);
      return fld;
   }

   /**
    * Shows the certificate's toString output in a scrollable, read-only text area in a 500x500
    * dialog centered on parent.
    */
   private void showCertificateDialog (Dialog parent)
   {
      JDialog dialog = createDialog(parent);
      dialog.setTitle(decode(""));
      dialog.setSize(500, 500);
      centerDialog(parent, dialog);
      JTextArea textArea = new JTextArea();
      textArea.setEditable(false);
      textArea.setText(certificate.toString());
      JScrollPane scroller = new JScrollPane(textArea);
      dialog.getContentPane().add(scroller, decode(""));
      dialog.setVisible(true);
   }

   /**
    * These static accessors let classes in this package, such as the button listeners, reach
    * private state; setAccepted returns the value it stored.
    */
   static JDialog getMainDialog(CertificateDialog owner)
   {
      return owner.mainDialog;
   }

   static boolean setAccepted(CertificateDialog owner, boolean value)
   {
      return owner.accepted = value;
   }

   static void showDetails(CertificateDialog owner)
   {
      owner.showDetailsDialog();
   }

   static JDialog getDetailsDialog(CertificateDialog owner)
   {
      return owner.detailsDialog;
   }

   static void showCertificateDialogFor(CertificateDialog owner, Dialog parent)
   {
      owner.showCertificateDialog(parent);
   }

   /**
    * XOR-decodes a string with a five-value repeating key.
    */
   private static String decode(String input)
   {
      // Each character is XORed with a key picked by its index mod 5; for index 7, 7 % 5 = 2
      // selects key 119. The output has the input's length, and decoding twice gives back the
      // input because XOR undoes itself.
      char[] chars = input.toCharArray();
      int length = chars.length;
      for(int i = 0; i < length; i++)
      {
         char ch = chars[i];
         int key;
         switch(i % 5)
         {
            case 0: key = 72; break;
            case 1: key = 19; break;
            case 2: key = 119; break;
            case 3: key = 35; break;
            default: key = 7;
         }
         char decoded = (char)(ch ^ key);
         chars[i] = decoded;
      }
      return new String(chars);
   }
}
