package cc.noy.eclipse.symfony.yml.jvYamlImpl;

import org.jvyaml.YAMLException;

/**
 * A scanner error of jvyaml, raised by SymfoclipseScanner so that callers can tell it from the
 * parser's and composer's errors. It reads as jvyaml's own error.
 */
public class ScannerException extends YAMLException {
	private static final long serialVersionUID = 1L;

	public ScannerException(org.jvyaml.ScannerException cause) {
		super(cause);
	}

	public String toString() {
		return getCause().toString();
	}
}
