/*
 * Keeps the running plug-in instance in a static field between start and stop, and on stop frees
 * the colors held by the YML editor's shared token provider before clearing that field.
 */
package cc.noy.eclipse.symfony.yml;

import cc.noy.eclipse.symfony.yml.editors.YMLEditor;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class SymfoclipseYmlActivator extends AbstractUIPlugin {

	private static SymfoclipseYmlActivator plugin;

	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	public void stop(BundleContext context) throws Exception {
		// Colors are freed while the plug-in is still set; getDefault returns null from here on.
		YMLEditor.getTokenProvider().getColorManager().dispose();
		plugin = null;
		super.stop(context);
	}

	public static SymfoclipseYmlActivator getDefault() {
		return plugin;
	}
}
