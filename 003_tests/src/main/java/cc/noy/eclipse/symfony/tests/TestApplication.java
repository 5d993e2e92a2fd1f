package cc.noy.eclipse.symfony.tests;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.ide.application.IDEApplication;
import org.eclipse.ui.testing.ITestHarness;
import org.eclipse.ui.testing.TestableObject;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the IDE workbench, runs the tests on its UI thread once it is up, prints
 * "N passed, N failed" and closes it; exits 1 when a test failed.
 */
public class TestApplication implements IApplication, ITestHarness {
	private int failed = 1;

	public Object start(IApplicationContext context) throws Exception {
		PlatformUI.getTestableObject().setTestHarness(this);
		new IDEApplication().start(context);
		return failed == 0 ? EXIT_OK : Integer.valueOf(1);
	}

	public void runTests() {
		TestableObject testable = PlatformUI.getTestableObject();
		testable.testingStarting();
		testable.runTest(() -> {
			Result result = new JUnitCore().run(SymfonyExplorerTest.class, YMLEditorTest.class);
			for (Failure failure : result.getFailures())
				System.out.println("FAILED " + failure.getTestHeader() + "\n" + failure.getTrace());
			failed = result.getFailureCount();
			System.out.println((result.getRunCount() - failed) + " passed, " + failed + " failed");
		});
		testable.testingFinished();
	}

	public void stop() {
	}
}
