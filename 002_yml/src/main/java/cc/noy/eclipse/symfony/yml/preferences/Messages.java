/*
 * Looks up user-visible strings for the preference page from this package's messages bundle, which
 * is loaded once when the class initializes.
 */
package cc.noy.eclipse.symfony.yml.preferences;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	private static final String BUNDLE_NAME = "cc.noy.eclipse.symfony.yml.preferences.messages"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// A missing key returns the key wrapped in exclamation marks, e.g.
			// "!YAMLPreferencePage.0!", instead of throwing.
			return '!' + key + '!';
		}
	}
}
