package cc.noy.eclipse.symfony.yml.jvYamlImpl;

import java.io.Reader;
import java.util.List;

import org.jvyaml.YAML;
import org.jvyaml.YAMLConfig;
import org.jvyaml.YAMLFactory;

/**
 * jvyaml's loader that remembers the scanner of the last load, so that the line it reached can
 * be asked for after an error.
 */
public class SymfoclipseYAML {
	static SymfoclipseScanner scanner;

	public static List loadAll(Reader reader, YAMLFactory factory, YAMLConfig config) {
		scanner = null;
		return YAML.loadAll(reader, factory, config);
	}

	/**
	 * @return the 1-based line that the last load's scanner has reached, or 0 without one
	 */
	public static int getScannerLine() {
		return scanner == null ? 0 : scanner.getLine();
	}
}
