/*
 * Feeds YAML text to YMLValidator.validateInJob through dynamic proxies of IFile,
 * IValidationContext and IReporter, and collects every message added to the reporter. The cases
 * pin the line each error is reported on: scanner errors on the offending line, the unclosed flow
 * sequence on its opening line, and no message for a valid file.
 */
package cc.noy.eclipse.symfony.yml.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.validation.internal.provisional.core.IMessage;
import org.eclipse.wst.validation.internal.provisional.core.IReporter;
import org.eclipse.wst.validation.internal.provisional.core.IValidationContext;
import org.junit.Test;

/**
 * Runs YMLValidator.validateInJob on files, with a stand-in for WST's helper and reporter.
 */
public class YMLValidatorTest {

	@SuppressWarnings("unchecked")
	private static <T> T proxy(Class<T> type, java.lang.reflect.InvocationHandler handler) {
		// A proxy of one interface, defined in that interface's class loader.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, handler);
	}

	private static List<IMessage> validate(String content) throws Exception {
		// Content goes to a temporary .yml file, deleted when the JVM exits.
		File file = File.createTempFile("test", ".yml");
		file.deleteOnExit();
		Files.writeString(file.toPath(), content);
		// Answers only getRawLocation, with the temporary file's path; every other call on the
		// file gets null.
		IFile iFile = proxy(IFile.class, (p, m, a) -> m.getName().equals("getRawLocation") ? new Path(file.getPath()) : null);
		// getURIs gives one URI naming the temporary file; every other call on the helper returns
		// the IFile proxy, whatever was asked.
		IValidationContext helper = proxy(IValidationContext.class, (p, m, a) -> m.getName().equals("getURIs")
				? new String[] { "/project/" + file.getName() } : iFile);
		List<IMessage> messages = new ArrayList<IMessage>();
		// addMessage's second argument is the message; methods returning boolean answer false, all
		// others null.
		IReporter reporter = proxy(IReporter.class, (p, m, a) -> {
			if (m.getName().equals("addMessage"))
				messages.add((IMessage) a[1]);
			return m.getReturnType() == boolean.class ? false : null;
		});
		new YMLValidator().validateInJob(helper, reporter);
		return messages;
	}

	private static void assertError(String content, int line, String text) throws Exception {
		List<IMessage> messages = validate(content);
		// Exactly one message is required, and the input is the assertion message so a failure
		// shows which case broke.
		assertEquals(content, 1, messages.size());
		assertEquals(content, line, messages.get(0).getLineNumber());
		assertTrue(messages.get(0).getText(), messages.get(0).getText().contains(text));
	}

	@Test
	public void scannerErrorsStandOnTheirOwnLine() throws Exception {
		assertError("a: 1\nb: 2\nkey:\n\tvalue: 1\n", 4, "that cannot start any token");
		assertError("a: 1\nb: c: d\n", 2, "mapping values are not allowed here");
	}

	@Test
	public void parserErrorsStandOneLineEarlier() throws Exception {
		assertError("a: [1, 2\nb: 3\n", 1, "expected the node content");
	}

	@Test
	public void validFileHasNoError() throws Exception {
		// A nested mapping three levels deep must pass with no message.
		assertEquals(0, validate("all:\n  .settings:\n    charset: utf-8\n").size());
	}
}
