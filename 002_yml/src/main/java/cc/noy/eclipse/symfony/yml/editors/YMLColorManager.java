/*
 * Caches one SWT Color per RGB so equal colors share a single instance; dispose frees every cached
 * color and empties the map, after which getColor creates fresh ones.
 */
package cc.noy.eclipse.symfony.yml.editors;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class YMLColorManager {

	private Map<RGB, Color> colorTable = new HashMap<RGB, Color>();

	public void dispose() {
		for (Color color : colorTable.values())
			color.dispose();
		colorTable.clear();
	}

	public Color getColor(RGB rgb) {
		Color color = colorTable.get(rgb);
		if (color == null) {
			color = new Color(rgb);
			colorTable.put(rgb, color);
		}
		return color;
	}
}
