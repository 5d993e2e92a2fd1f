/*
 * Adds a wrapped label and a single-line text field above the element list of
 * ElementListSelectionDialog. Every edit stores the text in value and reruns validation, where the
 * validator's verdict on the text is checked first and the list's own selection check only after
 * it passes. getValue gives the last typed text, or the initial value (empty when null) if nothing
 * was typed.
 */
package cc.noy.eclipse.symfony.ui;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * An element list with a text field above it. While the validator refuses the typed text, its
 * message is shown and OK is disabled. getValue returns the typed text.
 */
public class InputElementListSelectionDialog extends ElementListSelectionDialog
{
	private String inputMessage;
	private IInputValidator validator;
	private String value;

	public InputElementListSelectionDialog(Shell parent, String dialogTitle, String dialogMessage,
			String initialValue, IInputValidator validator, ILabelProvider renderer)
	{
		super(parent, renderer);
		setTitle(dialogTitle);
		this.inputMessage = dialogMessage;
		// A null initial value becomes "", so text.setText and the validator never get null.
		this.value = initialValue == null ? "" : initialValue;
		this.validator = validator;
	}

	protected Control createDialogArea(Composite parent)
	{
		Composite contents = (Composite) super.createDialogArea(parent);
		// The original first child is taken before the new widgets are added, so both can be moved
		// ahead of it.
		Control first = contents.getChildren()[0];
		Label label = new Label(contents, SWT.WRAP);
		label.setText(inputMessage);
		Text text = new Text(contents, SWT.SINGLE | SWT.BORDER);
		text.setText(value);
		text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		text.addModifyListener(e -> {
			value = text.getText();
			validateCurrentSelection();
		});
		label.moveAbove(first);
		text.moveAbove(first);
		return contents;
	}

	protected boolean validateCurrentSelection()
	{
		// A validator is required: it is called on every check, with the text as typed.
		String error = validator.isValid(value);
		if (error != null)
		{
			updateStatus(new Status(IStatus.ERROR, PlatformUI.PLUGIN_ID, error));
			return false;
		}
		// Once the text is accepted the list's own check decides, so OK needs both a valid text
		// and a valid selection.
		return super.validateCurrentSelection();
	}

	public String getValue()
	{
		return value;
	}
}
