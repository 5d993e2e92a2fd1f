/*
 * Looks up the popup actions' display strings in a resource bundle loaded once with the class, and
 * returns the key between exclamation marks when it is absent.
 */
package cc.noy.eclipse.symfony.popup.actions;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages
{
	private static final String BUNDLE_NAME = "cc.noy.eclipse.symfony.popup.actions.messages"; 
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
	
	private Messages () {
	}
	
	public static String getString (String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key "x" gives "!x!".
			return '!' + key + '!';
		}
	}
}
