/*
 * Reads a file like FileReader, but the read(char[]) overload ends the stream with an extra
 * "\n---\n" chunk before reporting end of input. The end flag makes that chunk appear once, and
 * every later call returns -1.
 */
package cc.noy.eclipse.symfony.yml.validator;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class YMLFileReader extends FileReader {
	private boolean end = false;

	public YMLFileReader(String fileName) throws FileNotFoundException {
		super(fileName);
	}

	public YMLFileReader(File file) throws FileNotFoundException {
		super(file);
	}

	public YMLFileReader(FileDescriptor fd) {
		super(fd);
	}

	public int read(char[] cbuf) throws IOException {
		int length;

		if (!end) {
			length = super.read(cbuf);
			if(length == -1) {
				// append a document separator once the file is exhausted
				end = true;
				// Example: a file holding "a: 1" read into a large buffer gives 4 chars, then the
				// 5 chars "\n---\n", then -1.
				cbuf[0] = '\n';
				cbuf[1] = '-';
				cbuf[2] = '-';
				cbuf[3] = '-';
				cbuf[4] = '\n';
				length = 5;
			}
		} else {
			length = -1;
		}
		return length;
	}
}
