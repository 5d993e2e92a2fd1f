package cc.noy.eclipse.symfony.yml.jvYamlImpl;

import java.io.FilterReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;

import org.jvyaml.ScannerImpl;
import org.jvyaml.tokens.Token;

/**
 * jvyaml's scanner, which knows the line it has reached and raises its errors as
 * jvYamlImpl.ScannerException.
 */
public class SymfoclipseScanner extends ScannerImpl {
	private final TextReader reader;

	public SymfoclipseScanner(Reader reader) {
		this(new TextReader(reader));
	}

	private SymfoclipseScanner(TextReader reader) {
		super(reader);
		this.reader = reader;
	}

	/**
	 * The scanner reads far ahead of the token it is on: its position is what it read, less what
	 * is still waiting in its buffer after its pointer (but the '\0' it pads the end with).
	 */
	public int getLine() {
		try {
			String buffer = get("buffer").toString();
			int waiting = 0;
			for (int i = (Integer) get("pointer"); i < buffer.length(); i++) {
				if (buffer.charAt(i) != '\0')
					waiting++;
			}
			int line = 1;
			String text = reader.text.toString();
			for (int i = 0; i < text.length() - waiting; i++) {
				if (text.charAt(i) == '\n')
					line++;
			}
			return line;
		} catch (ReflectiveOperationException e) {
			return 0;
		}
	}

	private Object get(String name) throws ReflectiveOperationException {
		Field field = ScannerImpl.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(this);
	}

	public boolean checkToken(Class[] choices) {
		try {
			return super.checkToken(choices);
		} catch (org.jvyaml.ScannerException e) {
			throw new ScannerException(e);
		}
	}

	public Token peekToken() {
		try {
			return super.peekToken();
		} catch (org.jvyaml.ScannerException e) {
			throw new ScannerException(e);
		}
	}

	public Token getToken() {
		try {
			return super.getToken();
		} catch (org.jvyaml.ScannerException e) {
			throw new ScannerException(e);
		}
	}

	/**
	 * Keeps all that the scanner read. The scanner reads with read(char[]), which is passed on as
	 * such, so that a reader that overrides it (YMLFileReader) keeps its behaviour.
	 */
	private static class TextReader extends FilterReader {
		private final StringBuilder text = new StringBuilder();

		TextReader(Reader in) {
			super(in);
		}

		public int read(char[] cbuf) throws IOException {
			int length = in.read(cbuf);
			if (length > 0)
				text.append(cbuf, 0, length);
			return length;
		}
	}
}
