/*
 * Checks YAML files for the workbench validation framework by parsing each requested file and
 * reporting parse failures. Only validateInJob does work. For each URI it resolves the IFile,
 * reads it through YMLFileReader and runs SymfoclipseYAML.loadAll. A YAMLException becomes a
 * high-severity message at the scanner's line; other exceptions become a message without a line.
 */
package cc.noy.eclipse.symfony.yml.validator;

import cc.noy.eclipse.symfony.yml.jvYamlImpl.ScannerException;
import cc.noy.eclipse.symfony.yml.jvYamlImpl.SymfoclipseYAML;
import cc.noy.eclipse.symfony.yml.jvYamlImpl.SymfoclipseYAMLFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.wst.validation.internal.core.ValidationException;
import org.eclipse.wst.validation.internal.operations.LocalizedMessage;
import org.eclipse.wst.validation.internal.provisional.core.IMessage;
import org.eclipse.wst.validation.internal.provisional.core.IReporter;
import org.eclipse.wst.validation.internal.provisional.core.IValidationContext;
import org.eclipse.wst.validation.internal.provisional.core.IValidatorJob;
import org.jvyaml.DefaultYAMLConfig;
import org.jvyaml.YAMLException;

public class YMLValidator implements IValidatorJob {

	public ISchedulingRule getSchedulingRule(IValidationContext helper) {
		return null;
	}

	public void cleanup(IReporter reporter) {
	}

	public void validate(IValidationContext helper, IReporter reporter) throws ValidationException {
	}

	public IStatus validateInJob(IValidationContext helper, IReporter reporter) throws ValidationException {
		String[] uris = helper.getURIs();
		// The loop stops early once the reporter is cancelled, and files not yet reached get no
		// messages.
		for (int i = 0; (i < uris.length) && !reporter.isCancelled(); i++) {
			String filename = uris[i];
			// Drops the first path segment: "/proj/config/app.yml" becomes "/config/app.yml",
			// because the slash found when searching from index 1 is at index 5.
			filename = filename.substring(filename.indexOf("/", 1));
			Object[] parms = { filename };
			IFile file = (IFile) helper.loadModel("getFile", parms);
			// Any exception other than a YAMLException, including a missing file, is reported on
			// the file, and the loop moves on to the next URI.
			try {
				YMLFileReader stream = new YMLFileReader(file.getRawLocation().toOSString());
				try {
					SymfoclipseYAML.loadAll(stream, new SymfoclipseYAMLFactory(), new DefaultYAMLConfig());
				} catch (YAMLException e) {
					// non-scanner errors get their line moved back by one and the last message line cut off
					int linenr              = SymfoclipseYAML.getScannerLine();
					String     message      = e.toString();
					if(!(e instanceof ScannerException)) {
						if(linenr > 0) linenr--;
						if(!e.getClass().getSimpleName().equals("YAMLException") && message.lastIndexOf('\n') != -1) {
							message = 	message.substring(0, message.lastIndexOf('\n'));
						}
					}
					LocalizedMessage localizedMessage = new LocalizedMessage(IMessage.HIGH_SEVERITY, message, file);
			    	localizedMessage.setLineNo(linenr);
			    	reporter.addMessage(this, localizedMessage);
				} finally {
					stream.close();
				}
			} catch (Exception e) {
				reporter.addMessage(this, new LocalizedMessage(IMessage.HIGH_SEVERITY, e.toString(), file));
			}
		}
		// Returns OK even when messages were added; errors are reported only through the reporter.
		return Status.OK_STATUS;
	}

}
