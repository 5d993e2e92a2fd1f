/*
 * Shows a modal JFace dialog with OK and Cancel that asks the user to pick one of four fixed
 * environment names using radio buttons. The constructor sizes the button array and creates one
 * shared selection listener. When JFace builds the dialog area, createDialogArea creates the
 * buttons and attaches that listener. The listener then copies the chosen label into value, which
 * getValue returns.
 */
package cc.noy.eclipse.symfony.ui;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class EnvSelectDialog extends Dialog 
{
	
	/**
	 * Order matters: the first entry is both the initial value and the radio button selected by
	 * default.
	 */
	final private String environments[] = new String[] {"dev", "test", "stage","prod"};
	
	private String title;
	private String message;
	private Button radioButtons[];
	/**
	 * Starts at the first name so getValue returns "dev" even if the user never clicks a button.
	 */
	private String value = this.environments[0];
	private Listener listener;

	public EnvSelectDialog(Shell parentShell, String dialogTitle,
			String dialogMessage) {
		super(parentShell);
		this.title = dialogTitle;
		this.message = dialogMessage;
		
		// The array is only sized here; its slots stay null until createDialogArea fills them.
		this.radioButtons = new Button[this.environments.length];
		
		// A single listener instance is shared by all four radio buttons.
		this.listener = new Listener ()
		{
			public void handleEvent (Event e)
			{
				// Each button's label is its environment name, so the value is taken straight from
				// the label text. The button being deselected also gets an event and is skipped.
				if (((Button) e.widget).getSelection()) setValue(((Button) e.widget).getText());
			}
		};
		
	}
	
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		if (this.title != null)
			shell.setText(this.title);
	}
	
	protected void createButtonsForButtonBar(Composite parent) {
		// create OK and Cancel buttons by default
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}
	
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);

		// create message
		if (this.message != null) {
			Label label = new Label(composite, SWT.WRAP);
			label.setText(this.message);
			GridData data = new GridData(GridData.GRAB_HORIZONTAL
					| GridData.GRAB_VERTICAL | GridData.HORIZONTAL_ALIGN_FILL
					| GridData.VERTICAL_ALIGN_CENTER);
			data.widthHint = convertHorizontalDLUsToPixels(IDialogConstants.MINIMUM_MESSAGE_AREA_WIDTH);
			label.setLayoutData(data);
			label.setFont(parent.getFont());
		}
		
		
		for (int i=0; i<this.environments.length; i++)
		{
			this.radioButtons[i] = new Button (parent, SWT.RADIO);
			this.radioButtons[i].setText(environments[i]);
			this.radioButtons[i].setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
			this.radioButtons[i].addListener (SWT.Selection, this.listener);
		}
		
		// SWT does not fire Selection events for programmatic setSelection, so value is kept in
		// step by its field initializer, not by the listener.
		this.radioButtons[0].setSelection(true);
		
		applyDialogFont(composite);
		return composite;
	}
	
	private void setValue(String val){
		this.value = val;
	}
	
	/**
	 * Nothing resets value on Cancel, so the return code of open() is what tells whether the
	 * choice was confirmed.
	 */
	public String getValue(){
		return this.value;
	}
}
