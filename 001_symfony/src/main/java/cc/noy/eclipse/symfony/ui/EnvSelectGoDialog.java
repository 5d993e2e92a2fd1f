package cc.noy.eclipse.symfony.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Adds a checkbox to the environment dialog and appends its state to the chosen name. The base
 * dialog area is built first, followed by a blank spacer label and the checkbox. The checkbox's
 * listener keeps the go flag in step with the box.
 */
public class EnvSelectGoDialog extends EnvSelectDialog {
	
	private boolean go = false;
	private Button checkbox;
	/**
	 * Separate from the base class's private listener of the same name; this one serves only the
	 * checkbox.
	 */
	private Listener listener;

	public EnvSelectGoDialog(Shell parentShell, String dialogTitle,
			String dialogMessage) {
		super(parentShell, dialogTitle, dialogMessage);
		
		this.listener = new Listener ()
		{
			public void handleEvent (Event e)
			{
				// Resolves to this class's boolean setValue, because the base class's String
				// version is private.
				setValue(((Button) e.widget).getSelection());
			}
		};
	}
	
	protected Control createDialogArea(Composite parent) {
		Control control = super.createDialogArea(parent);

		new Label(parent, SWT.WRAP);

		this.checkbox = new Button (parent, SWT.CHECK);
		this.checkbox.setText(Messages.getString("EnvSelectGoDialog.goTitle"));
		this.checkbox.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
		this.checkbox.addListener (SWT.Selection, this.listener);
		
		return control;
	}
	
	private void setValue(boolean val){
		this.go = val;
	}
	
	public String getValue(){
		String value = super.getValue();
		// For example, "prod" with the box ticked gives "prod go"; with the box unticked the name
		// is returned unchanged.
		if(this.go) value += " go";
		return value;
	}
}
