/*
 * Builds and shows Swing dialogs for a PromptEvent and writes the user's answer back into that
 * event. showDialog picks a builder from the event's dialog type: a one-button message, an
 * OK/Cancel prompt, a dialog with up to three titled buttons, or a login form with a user-name
 * field, a password field or both. Each builder stores the event and its widgets in instance
 * fields, hands this object to listener classes, centers the dialog over the event source and
 * makes it visible. After the builder returns, showDialog copies buttonResult, checkValue,
 * userName or password from those fields into the event. Fixed UI strings, font names, layout
 * constraints and icon paths pass through decodeText.
 */
package com.melralix.server;

import com.melralix.server.util.Strings;
import com.melralix.swing.event.PromptEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Each builder reassigns dialog and event, so listeners sharing this instance work with the most
 * recently built dialog.
 */
class PromptDialog extends DialogHelper {
	
	/**
	 * Codes compared with event.getDialogType(); being final with constant initializers, they are
	 * constant expressions and so can serve as case labels.
	 */
	final int TYPE_ALERT = 0;
	final int TYPE_CONFIRM = 1;
	final int TYPE_PROMPT = 2;
	final int TYPE_CHOICE = 3;

	final int MIN_COLUMNS = 28; //minimum columns of the message area
	final int MAX_COLUMNS = 50; //maximum columns of the message area
	/**
	 * Result and widget state shared with the listener objects that receive this instance;
	 * showDialog reads the results after the builder returns, and the has* flags record which
	 * optional widgets the current dialog created.
	 */
	int buttonResult;
	String userName, password;
	boolean checkValue, hasCheckBox, hasUserName, hasPassword;
	PromptEvent event;
	JPasswordField passwordField;
	JTextField userNameField;
	JCheckBox checkBox;
	JDialog dialog;

	public void showDialog(PromptEvent event) {
		// Alert copies nothing back; every other handled type copies only the fields its dialog
		// can change. An unknown type reaches default and shows nothing.
		switch(event.getDialogType()) {
		case TYPE_ALERT:
			showMessageDialog(event, false);
			break;
		case TYPE_CONFIRM:
			showMessageDialog(event, true);
			event.setCheckValue(checkValue);
			break;
		case TYPE_PROMPT:
			showTwoButtonDialog(event, false);
			event.setButtonResult(buttonResult);
			break;

		case TYPE_CHOICE:
			showTwoButtonDialog(event, true);
			event.setButtonResult(buttonResult);
			event.setCheckValue(checkValue);
			break;

		// Up to three buttons; the check box appears only when the event has check text.
		case PromptEvent.DIALOG_CONFIRM_EX:
			showMultiButtonDialog(event);
			event.setButtonResult(buttonResult);
			event.setCheckValue(checkValue);
			break;
			
		// Password-only login has no user-name field, so userName is not copied.
		case PromptEvent.DIALOG_PROMPT_PASSWORD:
			showLoginDialog(event, false, true);
			event.setPassword(password);
			event.setButtonResult(buttonResult);
			event.setCheckValue(checkValue);
			break;
		case PromptEvent.DIALOG_PROMPT_USERNAME_AND_PASSWORD:
			showLoginDialog(event, true, true);
			event.setUserName(userName);
			event.setPassword(password);
			event.setButtonResult(buttonResult);
			event.setCheckValue(checkValue);
			break;
		case PromptEvent.DIALOG_PROMPT: //User name dialog
			showLoginDialog(event, true, false);
			event.setUserName(userName);
			event.setButtonResult(buttonResult);
			event.setCheckValue(checkValue);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Joins the resolved base directory with six decoded folder names, each followed by
	 * File.separator, then appends a file name chosen by key. A key outside 0 to 3 matches no case
	 * and returns the bare folder path ending in a separator. Message dialogs use key 1 and every
	 * other builder uses key 3.
	 */
	private String getIconPath(int key) {
		String code = BrowserFactory.getResolvedDir() + File.separator
		+ decodeText("") 
		+ File.separator + decodeText("") 
		+ File.separator + decodeText("") 
		+ File.separator + decodeText("") 
		+ File.separator + decodeText("")
		+ File.separator + decodeText("") + File.separator; 
		switch(key) {
		case 0:
			code += decodeText("");
			break;
		case 1:
			code += decodeText("");
			break;
		case 2:
			code += decodeText("");
			break;
		case 3:
			code += decodeText("");
			break;
		}
		return code;
	}

	/**
	 * One OK button, used for alert and confirm; the check box exists only when hasCheckBtn is
	 * true and starts from event.getCheckValue().
	 */
	private void showMessageDialog(PromptEvent event, boolean hasCheckBtn) {
		dialog = createDialog((Component) event.getSource());
		JButton okBtn;
		JLabel lblIcon;
		JPanel iconPanel, panel, pnlText, lineTop, lineBottom;

		JTextArea txtArea = createMessageArea(dialog, event.getDialogText());
		
		this.event = event;
		hasCheckBox = hasCheckBtn;

		if (hasCheckBox) {
			checkBox = new JCheckBox(event.getCheckText());
			checkBox.setSelected(event.getCheckValue());
			checkBox.setFont(new Font(decodeText(""), Font.PLAIN, 12));
		}

		lblIcon = new JLabel();
		iconPanel = new JPanel();
		lblIcon.setIcon(new ImageIcon(getIconPath(1)));
		lblIcon.setHorizontalAlignment(SwingConstants.CENTER);
		iconPanel.add(lblIcon);
		iconPanel.setPreferredSize(new Dimension(50, 50));

		// The listener is given this instance and so has access to the shared fields showDialog
		// reads afterwards.
		okBtn = new JButton(decodeText(""));
		okBtn.setMinimumSize(new Dimension(80,25));
		okBtn.setPreferredSize(new Dimension(80, 25));
		okBtn.addActionListener(new OkButtonListener(this));

		panel = new JPanel();
		pnlText = new JPanel(new BorderLayout(10, 10));
		lineTop = new JPanel();
		lineTop.setMinimumSize(new Dimension(5,5));
		lineBottom = new JPanel();
		lineBottom.setMinimumSize(new Dimension(5, 5));
		panel.setMinimumSize(new Dimension(100, 45));
		panel.setPreferredSize(new Dimension(100, 45));
		panel.add(okBtn);

		pnlText.add(txtArea, decodeText(""));

		if (hasCheckBox)
			pnlText.add(checkBox, decodeText(""));

		dialog.getContentPane().setLayout(new BorderLayout(10, 10));
		dialog.getContentPane().add(lineTop, decodeText(""));
		dialog.getContentPane().add(lineBottom, decodeText(""));
		dialog.getContentPane().add(iconPanel, decodeText(""));
		dialog.getContentPane().add(panel, decodeText(""));
		dialog.getContentPane().add(pnlText, decodeText(""));
		// 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the window disposes it instead of only
		// hiding it.
		dialog.setDefaultCloseOperation(2);
		dialog.setTitle(event.getDialogTitle());
		dialog.setResizable(false);
		// pack runs before centerDialog so the dialog already has its laid-out size when it is
		// positioned.
		dialog.pack();

		centerDialog((Container) event.getSource(), dialog);
		okBtn.requestFocus();
		dialog.setVisible(true);
	}

	/**
	 * Same layout as showMessageDialog with an OK and a Cancel button; both listeners get this
	 * instance, and showDialog then copies buttonResult.
	 */
	private void showTwoButtonDialog(PromptEvent event, boolean hasCheckBtn) {
		dialog = createDialog((Component) event.getSource());
		JButton okBtn, cancelBtn;
		JLabel lblIcon;
		JPanel pnlIcon, panel, pnlText, lineTop, lineBottom;
		JTextArea txtArea = createMessageArea(dialog, event.getDialogText());

		this.hasCheckBox = hasCheckBtn;
		this.event = event;

		if (this.hasCheckBox) {
			checkBox = new JCheckBox(event.getCheckText());
			checkBox.setSelected(event.getCheckValue());
			checkBox.setFont(new Font(decodeText(""), Font.PLAIN, 12));
		}

		lblIcon = new JLabel();
		pnlIcon = new JPanel();
		lblIcon.setIcon(new ImageIcon(getIconPath(3)));
		lblIcon.setHorizontalAlignment(SwingConstants.CENTER);
		pnlIcon.add(lblIcon);
		pnlIcon.setPreferredSize(new Dimension(50, 50));

		okBtn = new JButton(decodeText(""));
		cancelBtn = new JButton(decodeText(""));
		okBtn.addActionListener(new FirstButtonListener(this));
		cancelBtn.addActionListener(new SecondButtonListener(this));

		panel = new JPanel();
		pnlText = new JPanel(new BorderLayout(10, 10));
		lineTop = new JPanel();
		lineTop.setMinimumSize(new Dimension(10, 10));
		lineBottom = new JPanel();
		lineBottom.setMinimumSize(new Dimension(10, 10));

		panel.add(okBtn);
		panel.add(cancelBtn);
		panel.setMinimumSize(new Dimension(100, 45));
		panel.setPreferredSize(new Dimension(100, 45));

		pnlText.add(txtArea, decodeText(""));

		if (hasCheckBox)
			pnlText.add(checkBox, decodeText(""));

		dialog.getContentPane().setLayout(new BorderLayout(10, 10));
		dialog.getContentPane().add(lineTop, decodeText(""));
		dialog.getContentPane().add(lineBottom, decodeText(""));
		dialog.getContentPane().add(pnlIcon, decodeText(""));
		dialog.getContentPane().add(panel, decodeText(""));
		dialog.getContentPane().add(pnlText, decodeText(""));
		dialog.setDefaultCloseOperation(2);
		dialog.setTitle(event.getDialogTitle());
		dialog.setResizable(false);
		dialog.pack();
		
		centerDialog((Container) event.getSource(), dialog);
		// Runs after pack because button widths are zero until the dialog has been laid out.
		equalizeButtonSizes(okBtn, cancelBtn);
		okBtn.requestFocus();
		dialog.setVisible(true);
	}

	/**
	 * Each button variable starts as a detached JButton so the width math below can read all three
	 * even when a title is empty; a detached button has zero size and adds nothing to the sums.
	 */
	private void showMultiButtonDialog(PromptEvent event) {
		dialog = createDialog((Component) event.getSource());
		
		JButton button0, button1, button2;
		JLabel lblIcon;
		JPanel pnlIcon, panel, pnlText, tmpPanel;
		JTextArea txt = createMessageArea(dialog, event.getDialogText());

		this.event = event;
		// Created in every case but added to the dialog only when the event has check text.
		checkBox = new JCheckBox(event.getCheckText());
		checkBox.setFont(new Font(decodeText(""), Font.PLAIN, 12));

		lblIcon = new JLabel();
		pnlIcon = new JPanel();
		lblIcon.setIcon(new ImageIcon(getIconPath(3)));
		lblIcon.setHorizontalAlignment(SwingConstants.CENTER);
		pnlIcon.add(lblIcon);
		pnlIcon.setPreferredSize(new Dimension(50, 50));

		button0 = new JButton();
		button1 = new JButton();
		button2 = new JButton();

		panel = new JPanel();
		panel.setMinimumSize(new Dimension(100, 45));
		panel.setPreferredSize(new Dimension(100, 45));

		String title0 = event.getButton0Title();
		String title1 = event.getButton1Title();
		String title2 = event.getButton2Title();

		// When neither of the first two titles is set, two decoded default titles replace them.
		if(areBothEmpty(title0, title1)) {
			title0 = decodeText("") ;
			title1 = decodeText("") ;
		}

		// Each non-empty title swaps the placeholder for a real button, strips its '&' marker and
		// wires the listener for that position.
		if (isNotEmpty(title0)) {
			button0 = new JButton();
			setButtonTitle(button0, title0);
			button0.addActionListener(new ButtonZeroListener(this));
			panel.add(button0);
	}
		if (isNotEmpty(title1)) {
			button1 = new JButton();
			setButtonTitle(button1, title1);
			button1.addActionListener(new ButtonOneListener(this));
			panel.add(button1);
		}
		if (isNotEmpty(title2)) {
			button2 = new JButton();
			setButtonTitle(button2, title2);
			button2.addActionListener(new ButtonTwoListener(this));
			panel.add(button2);
		}
		
		pnlText = new JPanel(new BorderLayout(0, 10));
		pnlText.add(txt, decodeText(""));
		if(event.getCheckText() != null && event.getCheckText().length() > 0)			
			pnlText.add(checkBox, decodeText(""));
		tmpPanel = new JPanel();
		tmpPanel.setMinimumSize(new Dimension(5,5));
		dialog.getContentPane().setLayout(new BorderLayout(10, 10));
		dialog.getContentPane().add(tmpPanel, decodeText(""));
		dialog.getContentPane().add(pnlIcon, decodeText(""));
		dialog.getContentPane().add(panel, decodeText(""));
		dialog.getContentPane().add(pnlText, decodeText(""));
		
		dialog.setDefaultCloseOperation(2);
		// A null or empty event title falls back to a decoded default.
		String dialogTitle = event.getDialogTitle();
		if(dialogTitle == null || "".equals(dialogTitle)) {
			dialogTitle = decodeText("") ;
		}
		dialog.setTitle(dialogTitle);
		dialog.setResizable(false);
		dialog.pack();

		//Widen the message area so that the dialog fits all buttons
		int totalWidth = button0.getWidth();
		// Sum and maximum of the packed button widths; detached placeholders report 0.
		int maxWidth = button0.getWidth();
		totalWidth += button1.getWidth();
		if(maxWidth < button1.getWidth())
			maxWidth = button1.getWidth();
		totalWidth += button2.getWidth();
		if(maxWidth < button2.getWidth())
			maxWidth = button2.getWidth();

		// Tallest height, paired later with the widest width so all buttons end up the same size.
		int maxHeight = button0.getHeight();
		if(maxHeight < button1.getHeight())
			maxHeight = button1.getHeight();
		if(maxHeight < button2.getHeight())
			maxHeight = button2.getHeight();

		/**
		 * Only an approximate number of text columns for the buttons' total
		 * width; the dialog is packed again afterwards.
		 */
		int txtWidth = totalWidth / 7;

		// Example: buttons 90, 90 and 120 pixels wide give 300 / 7 = 42, minus 3 is 39 columns;
		// buttons totalling 420 pixels give 60 - 3 = 57, capped below at 50.
		txtWidth = txtWidth - 3;

		// Columns only grow: a result at or below the count createMessageArea already set, between
		// 28 and 50, leaves the area unchanged.
		if (txtWidth>MAX_COLUMNS){
			txt.setColumns(MAX_COLUMNS );
		}
		else if (txtWidth > txt.getColumns()){
			txt.setColumns(txtWidth);
		}

		button0.requestFocus();
		dialog.pack();
		// After the second pack fixes the dialog width, every button gets the widest width and
		// tallest height; setSize changes the current layout and setPreferredSize any later one.
		Dimension btnSize = new Dimension(maxWidth, maxHeight);
		button0.setPreferredSize(btnSize);
		button1.setPreferredSize(btnSize);
		button2.setPreferredSize(btnSize);
		button0.setSize(btnSize);
		button1.setSize(btnSize);
		button2.setSize(btnSize);
	
		centerDialog((Container) event.getSource(), dialog);
		dialog.setVisible(true);
	}

	/**
	 * Login form in a one-column GridBagLayout: message at row 0, user-name label at row 1 and
	 * password label at row 3 only when both fields exist, user-name field at row 2, password
	 * field at row 4, check box at row 5. Rows with no component take no space, so these fixed row
	 * numbers work for every combination.
	 */
	private void showLoginDialog(PromptEvent event, boolean hasUName, boolean hasPasswd) {
		dialog = createDialog((Component) event.getSource());
		
		Font font = new Font(decodeText(""), Font.PLAIN, 12);

		JButton btnOk = new JButton(decodeText(""));
		JButton btnCancel = new JButton(decodeText(""));

		JLabel lblIcon = new JLabel();
		JLabel lblUName = new JLabel();
		JLabel lblPwd = new JLabel();
		JPanel pnlIcon = new JPanel();
		JPanel pnlBtn = new JPanel();
		JPanel pnlMain = new JPanel();
		JPanel pnlParent = new JPanel();
		JPanel lineTop = new JPanel();
		JPanel lineBottom = new JPanel();

		JTextArea txt = createMessageArea(dialog, event.getDialogText());

		this.event = event;
		hasUserName = hasUName;
		hasPassword = hasPasswd;
		// Unlike the other builders, the check box here depends on the event having check text
		// rather than on a parameter.
		hasCheckBox = isNotEmpty(this.event.getCheckText());

		if (hasCheckBox) {
			checkBox = new JCheckBox(this.event.getCheckText());
			checkBox.setSelected(event.getCheckValue());
			checkBox.setFont(font);
		}

		dialog.setDefaultCloseOperation(2);
		dialog.setResizable(false);
		dialog.setTitle(event.getDialogTitle());
		dialog.setSize(500, 210);

		pnlBtn.setLayout(new FlowLayout(1));
		pnlBtn.add(btnOk);
		pnlBtn.add(btnCancel);
		pnlBtn.setMinimumSize(new Dimension(100, 45));
		pnlBtn.setPreferredSize(new Dimension(100, 45));

		lblIcon.setIcon(new ImageIcon(getIconPath(3)));
		lblIcon.setHorizontalAlignment(SwingConstants.CENTER);
		pnlIcon.add(lblIcon);
		pnlIcon.setPreferredSize(new Dimension(50, 50));

		pnlParent.setLayout(new GridBagLayout());

		pnlMain.setLayout(new GridBagLayout()); 
		pnlMain.setMinimumSize(new Dimension(406, 133));
		
		txt.setText(event.getDialogText());
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3,3,3,3);
		pnlMain.add(txt,gbc);
	
		btnOk.addActionListener(new LoginOkListener(this));
		btnCancel.addActionListener(new LoginCancelListener(this));
		
		// The user-name field is prefilled from the event; the password field below starts empty.
		if (hasUserName) {
			userNameField = new JTextField();
			userNameField.setText(this.event.getUserName());
			userNameField.addActionListener(new UserNameFieldListener(this));
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 2;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(3,3,3,3);
			pnlMain.add(userNameField, gbc);		
			if (hasPassword){
				// Labels are added only when both fields are shown, so the two fields can be told
				// apart.
				lblUName.setText(decodeText(""));
				lblUName.setFont(font);
				gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 1;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.insets = new Insets(8,3,3,3);
				pnlMain.add(lblUName, gbc);
				
			}
		}

		if (hasPassword) {
			if (hasUserName) {
				lblPwd.setText(decodeText(""));
				lblPwd.setFont(font);
				gbc = new GridBagConstraints();
				gbc.gridx = 0;
				gbc.gridy = 3;
				gbc.anchor = GridBagConstraints.WEST;
				gbc.insets = new Insets(8,3,3,3);
				pnlMain.add(lblPwd,gbc);
			}

			passwordField = new JPasswordField();
			passwordField.addActionListener(new PasswordFieldListener(this));
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 4;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(3,3,3,3);
			pnlMain.add(passwordField,gbc);	
		}

		if (hasCheckBox) {			
			gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.gridy = 5;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(8, 3, 3, 3);
			pnlMain.add(checkBox, gbc);
		}

			
		// Default constraints give pnlMain zero weight and no fill, so it keeps its preferred size
		// inside pnlParent instead of stretching.
		gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
	    pnlParent.add(pnlMain , gbc);
		
		dialog.getContentPane().add(pnlParent, decodeText(""));
		dialog.getContentPane().add(lineTop, decodeText(""));
		dialog.getContentPane().add(lineBottom, decodeText(""));
		dialog.getContentPane().add(pnlBtn, decodeText(""));
		dialog.getContentPane().add(pnlIcon, decodeText(""));
		dialog.pack();
		// Must follow pack so both buttons have laid-out widths to compare.
		equalizeButtonSizes(btnOk, btnCancel);
		centerDialog((Container) event.getSource(), dialog);
		dialog.setVisible(true);
	}

	/**
	 * Resize the buttons such that both buttons are of same sized
	 * @param b0 button one
	 * @param b1 button two
	 */
	private void equalizeButtonSizes(JButton b0, JButton b1) {
		// The wider button's size wins and a tie takes b1's; when the DEBUG flag is set, b1's size
		// is used even if b0 is wider. Example: widths 70 and 90 give both buttons the 90-pixel
		// button's size.
		Dimension size = new Dimension();
		
		if(b0.getWidth() > b1.getWidth()) {
			size.setSize(b0.getWidth(), b0.getHeight());
			
			if(NativeMozillaLibrary.DEBUG) {
				size.setSize(b1.getWidth(), b1.getHeight());
			}
		}
		else {
			size.setSize(b1.getWidth(), b1.getHeight());
		}
		
		// Preferred size serves later layouts and the current size serves the already packed
		// dialog.
		b0.setPreferredSize(size);
		b1.setPreferredSize(size);
		b0.setSize(size);
		b1.setSize(size);
	}

	//Removes the '&' mnemonic marker from the title and underlines the character that followed it
	private void setButtonTitle(JButton button, String btnTitle) {
		// Only the first '&' is removed, and its index becomes the mnemonic index, which points at
		// the character that followed it once the marker is gone. Example: "Save &As" has index 5,
		// giving "Save As" with 'A' underlined; no '&' gives -1, which AbstractButton treats as no
		// mnemonic.
		String title = btnTitle;
		int index = btnTitle.indexOf("&");
		if(index != -1)
		{			
			String s0 = btnTitle.substring(0, index);
			String s2 = btnTitle.substring(index + 1);
			title = s0 + s2;
		}
		button.setText(title);
		button.setDisplayedMnemonicIndex(index);
	}
	
	private JTextArea createMessageArea(JDialog d, String message) {
	
		JTextArea area = new JTextArea(message);
		
		area.setFont(new Font(decodeText(""), Font.PLAIN, 12));
		area.setWrapStyleWord(true);
		area.setLineWrap(true);
		area.setEditable(false);
		area.setFocusable(false);
		area.setOpaque(false);
		
		// The background color is looked up by a decoded UIManager key; when that key has no
		// color, the area keeps its default.
		Color defaultBackground = UIManager.getDefaults().getColor(decodeText(""));
		
		if(defaultBackground != null) {
			// A plain Color built from the RGB value is not a UIResource, so a later look-and-feel
			// update does not replace it.
			area.setBackground(new Color(defaultBackground.getRGB()));
		}
		
		area.setBorder(null);
		
		// Width grows with the message at one column per two characters plus 3, held between
		// MIN_COLUMNS and MAX_COLUMNS: 20 characters give 13, raised to 28; 60 give 33; 200 give
		// 103, cut to 50. message must be non-null because its length is read.
		int columns = (message.length() / 2) + 3;
		
		if(columns < MIN_COLUMNS) {
			columns = MIN_COLUMNS;
		}
		
		if(columns > MAX_COLUMNS) {
			columns = MAX_COLUMNS;
		}
		
		area.setColumns(columns);
		
		// The area is added to the content pane and packed here; callers later add it to their own
		// panels, which moves it because an AWT component has only one parent.
		d.getContentPane().add(area);
		d.pack();
		
		return area;
	}

	/**
	 * Both helpers delegate to Strings.isEmpty, so their handling of null follows that method.
	 */
	private static boolean areBothEmpty(String str1, String str2) {
		return Strings.isEmpty(str1) && Strings.isEmpty(str2);
	}
	
	private static boolean isNotEmpty(String str) {
		return !Strings.isEmpty(str);
	}

	/**
	 * Each character is XORed with a key picked by its index modulo 5, so the key repeats every
	 * five characters; index 7 uses the same key as index 2. XOR undoes itself, so running the
	 * output through again restores the input, and the length never changes.
	 */
	private static String decodeText(String text) {
            char[] data = text.toCharArray();
            
            for(int index = 0; index < data.length; index++) {
                int c;
                
                switch(index % 5) {
                    case 0:
                        c = 72;
                        break;
                    case 1:
                        c = 117;
                        break;
                    case 2:
                        c = 7;
                        break;
                    case 3:
                        c = 45;
                        break;
                    default:
                        c = 1;
                        break;
                }
                
                data[index] = (char)(data[index] ^ c);
            }
                
            return new String(data);
        }
}
