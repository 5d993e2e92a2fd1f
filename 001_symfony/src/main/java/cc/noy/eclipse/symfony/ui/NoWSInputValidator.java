/*
 * Accepts input only if it is non-empty and has no whitespace, returning null when valid and a
 * localized message otherwise.
 */
package cc.noy.eclipse.symfony.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.dialogs.IInputValidator;

public class NoWSInputValidator implements IInputValidator {
	
	public String isValid(String string) {
        // Checked first because an empty string is unchanged by the whitespace removal below and
        // would otherwise pass.
        if (string.length() == 0) 
        {
        	return Messages.getString("NoWSInputValidator.emptyValue");
        }
        Pattern pattern = Pattern.compile("\\s*");
        Matcher matcher = pattern.matcher(string);
        // Every whitespace run is stripped, so equality means none was present; "my app" becomes
        // "myapp", differs, and gets the warning.
        if (matcher.replaceAll("").equals(string))
        {
        	return null;
        }
        else
        {
        	return Messages.getString("NoWSInputValidator.noWhitespaceWarning");
        }
    }

}
