/*
 * Shows a server status dialog through a single static dialog and status label. showDialog queues
 * a DialogShowTask on the AWT event thread, and the constructor builds a hidden dialog whose
 * content is a layered pane: a background ContentPanel on layer 0 and a fixed-position info panel
 * on layer 1. awaitDialog lets other threads block on the monitor of the shared static thread
 * object.
 */
package com.melralix.server;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Shows a dialog with the status of the server.
 */

public class ServerStatusDialog extends DialogHelper
{
   //
   // Static Members
   //

   /**
    * JLabel that indicates the status of the server.
    */
   protected static JLabel statusLabel;

   /**
    * Singleton instance
    */
   protected static ServerStatusDialog instance = null;

   /**
    * Singleton dialog
    */
   protected static JDialog dialog = null;

   /**
    * The dimensions of the dialog.
    */
   private final Dimension size = new Dimension(435, 360);

   /**
    * Used only as a monitor: awaitDialog waits on it, so a waiting thread resumes only when code
    * notifies this same object.
    */
   static Thread thread = new Thread(new WaiterTask());

   //
   // Static Methods
   //

   /**
    * Blocks the calling thread: up to one second while the dialog is
    * visible, otherwise until the waiter thread is notified.
    */
   static void awaitDialog()
   {
      if(thread != null)
      {
         // While the dialog is showing, the wait is capped at 1000 ms and the method then returns.
         if(dialog != null && dialog.isVisible())
         {
            try
            {
               synchronized (thread) {
                  thread.wait(1000);

               }
               return;
            }
            catch (InterruptedException iex)
            {
               // An interrupt during that capped wait returns at once unless
               // NativeMozillaLibrary.controlFlag is set; in that case control falls through to
               // the unbounded wait.
               if (!NativeMozillaLibrary.controlFlag) {
                  return;
               }
            }
         }
         // wait() with no timeout returns on notify or notifyAll on thread, or on an interrupt,
         // which is swallowed; after a wake-up, a further wait of up to 100 ms follows.
         try
         {
            synchronized(thread)
            {
               thread.wait();
            }
            synchronized(thread)
            {
               thread.wait(100);
            }
         }
         catch(InterruptedException iex){}
      }

   }

   /**
    * Shows the dialog later on the AWT event thread.
    */
   public static void showDialog(boolean success,
      Component parent)
   {
      // Returns at once; the dialog is built and shown later on the event thread by
      // DialogShowTask.
      SwingUtilities.invokeLater(new DialogShowTask(parent, success));
   }

   //
   // Instance Methods
   //

   /**
    * Creates the dialog for the given parent.
    */
   protected ServerStatusDialog(Component parent)
   {
      // Each new instance overwrites the static dialog, and createInfoPanel overwrites
      // statusLabel, so both always refer to the newest dialog. The dialog is left hidden.
      dialog = createDialog(parent);

      dialog.setContentPane(createContentPane());
      dialog.setTitle(decode(""));
      dialog.setSize(size);
      dialog.setResizable(false);
      dialog.setVisible(false);
   }

   /**
    * Returns the content pane for the dialog.
    */
   protected JPanel createContentPane()
   {
      JPanel baseRootPane = new JPanel(new BorderLayout());

      // JLayeredPane has no layout manager, so children need explicit sizes: the background gets
      // the full 435x360 size, and the info panel gets bounds whose right edge 160+270=430 and
      // bottom 90+240=330 fall inside it.
      JPanel backgroundPanel = new ContentPanel(this, new BorderLayout(),null);
      backgroundPanel.setSize(size);

      JLayeredPane rootPane = new JLayeredPane();
      rootPane.setOpaque(true);

      rootPane.add(backgroundPanel, new Integer(0),0);
      rootPane.add(createInfoPanel(), new Integer(1),0);

      // The two-argument add uses the decoded string as the BorderLayout region name.
      baseRootPane.add(decode(""), rootPane);
      baseRootPane.setBackground(Color.WHITE);

      return baseRootPane;
   }

   /**
    * Creates the information panel for the server.
    */
   protected JPanel createInfoPanel()
   {
      int w = 270;
      int h = 240;
      JPanel infoPanel = new JPanel(new BorderLayout());
      infoPanel.setOpaque(false);
      infoPanel.setMinimumSize(new Dimension(w, h));
      infoPanel.setBounds(160, 90, w, h);

      JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      JLabel webVersion = new JLabel(
         decode("") + com.melralix.swing.BrowserFactory.getMelraLixVersion() +
         decode(""));
      webVersion.setOpaque(false);
      northPanel.setOpaque(false);
      northPanel.add(webVersion);

      JPanel northCenterNorthPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      northCenterNorthPanel.setOpaque(false);
      JLabel version = new JLabel(decode("") +
         Constants.SECRET_NAME_I + decode(""));
      northCenterNorthPanel.add(version);

      JPanel northCenterPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      JLabel copyrightLabel = new JLabel(decode(""));
      northCenterPanel.add(copyrightLabel);
      northCenterPanel.setOpaque(false);

      JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      centerPanel.setOpaque(false);

      centerPanel.setPreferredSize(new Dimension(40, 20));

      JPanel centerEastPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      centerEastPanel.setOpaque(false);
      // Reassigned on every call, so the static reference follows the most recently built panel.
      statusLabel = new JLabel();
      centerEastPanel.add(statusLabel);

      JPanel upperBox = new JPanel(new BorderLayout());
      upperBox.setOpaque(false);
      upperBox.add(decode(""), northPanel);
      upperBox.add(decode(""), northCenterNorthPanel);
      upperBox.add(decode(""), northCenterPanel);


      JPanel upperEasyBox = new JPanel(new BorderLayout());
      upperEasyBox.setOpaque(false);

      upperEasyBox.add(decode(""), centerPanel);
      upperEasyBox.add(decode(""), centerEastPanel);

      JPanel bottomPanel = new JPanel(new BorderLayout());
      bottomPanel.setOpaque(false);
      bottomPanel.add(decode(""), createButtonPanel());

      infoPanel.add(decode(""), upperBox);
      infoPanel.add(decode(""), upperEasyBox);
      infoPanel.add(decode(""), bottomPanel);

      return infoPanel;
   }

   /**
    * Returns the panel that holds the dialog's button.
    */
   private JPanel createButtonPanel()
   {
      JPanel panel = new JPanel(new BorderLayout());
      panel.setOpaque(false);
      panel.setPreferredSize(new Dimension(150, 40));

      JPanel temp = new JPanel(new FlowLayout(FlowLayout.CENTER));
      temp.setOpaque(false);
      JButton button = new JButton(decode(""));
      temp.add(button);
      button.setFont(new Font(decode(""),
         Font.PLAIN, 11));
      button.setPreferredSize(new Dimension(100, 25));
      // OkListener gets this dialog object.
      button.addActionListener(new OkListener(this));
      panel.add(decode(""), temp);
      return panel;
   }

   /**
    * XOR-decodes a string with a five-value repeating key.
    */
   private static String decode(String input)
   {
      // Uses the same scheme as above but with other keys; for index 3, 3 % 5 = 3 selects key 84.
      char[] chars = input.toCharArray();
      int length = chars.length;
      for(int i = 0; i < length; i++)
      {
         char ch = chars[i];
         int key;
         switch(i % 5)
         {
            case 0: key = 6; break;
            case 1: key = 44; break;
            case 2: key = 97; break;
            case 3: key = 84; break;
            default: key = 26;
         }
         char decoded = (char)(ch ^ key);
         chars[i] = decoded;
      }
      return new String(chars);
   }
}
