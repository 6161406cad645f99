package app.modbus;

import java.io.IOException;

import modbus.RetryingTransactor;
import uk.co.norrotec.util.ValueException;

/**
 * Runs one command for the test panel, then shows its expected and actual outcomes.
 */
final class TestJob implements Worker
{
	private TestCommandPanel owner;
	private ModbusCommand settings;
	private RetryingTransactor transactor;

	TestJob (TestCommandPanel owner, ModbusCommand settings,
			 RetryingTransactor transactor)
	{
		this.owner = owner;
		this.settings = settings;
		this.transactor = transactor;
	} // TestJob

	@Override
	public void execute ()
		throws IOException, InterruptedException, ValueException
	{
		// The profile is read from the panel when the job runs, not when the job was built.
		settings.execute (transactor, owner.profile);
	} // execute

	@Override
	public void onSuccess ()
	{
		// The outcome fields and the pass/fail message follow the new result; the command list
		// is told so the table shows it too.
		owner.updateOutcomes ();
		owner.commandRegistry.notifyChanged ();
	} // onSuccess

	@Override
	public void onError (Exception e)
	{
		// Every failure is shown on the toolbar, whatever its type.
		owner.toolbar.report (e);
		// Only an I/O failure drops the connection.
		if (e instanceof IOException)
			owner.connection.reset ();
	} // onError
} // TestJob
