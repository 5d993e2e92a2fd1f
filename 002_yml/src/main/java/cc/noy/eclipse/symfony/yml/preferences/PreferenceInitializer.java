/*
 * Supplies the plugin's default preference values when the platform asks for them. It fetches the
 * plugin preference store from the activator and passes it to
 * YMLEditor.initializePreferencesDefaults to be filled.
 */
package cc.noy.eclipse.symfony.yml.preferences;

import cc.noy.eclipse.symfony.yml.SymfoclipseYmlActivator;
import cc.noy.eclipse.symfony.yml.editors.YMLEditor;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Class used to initialize default preference values.
 */
public class PreferenceInitializer extends AbstractPreferenceInitializer {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer#initializeDefaultPreferences
	 * ()
	 */
	public void initializeDefaultPreferences() {
		// This is the store the preference page also binds in its constructor, so the page's
		// defaults and edited values share keys.
		IPreferenceStore store = SymfoclipseYmlActivator.getDefault().getPreferenceStore();
		YMLEditor.initializePreferencesDefaults(store);
	}
}
