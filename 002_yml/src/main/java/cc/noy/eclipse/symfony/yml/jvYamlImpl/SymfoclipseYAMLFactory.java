package cc.noy.eclipse.symfony.yml.jvYamlImpl;

import java.io.Reader;

import org.jvyaml.DefaultYAMLFactory;
import org.jvyaml.Scanner;

/**
 * Hands jvyaml a SymfoclipseScanner and lets SymfoclipseYAML ask it for its line.
 */
public class SymfoclipseYAMLFactory extends DefaultYAMLFactory {

	public Scanner createScanner(Reader reader) {
		SymfoclipseYAML.scanner = new SymfoclipseScanner(reader);
		return SymfoclipseYAML.scanner;
	}
}
