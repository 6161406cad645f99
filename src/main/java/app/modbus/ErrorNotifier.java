/*
 * When run, passes the exception captured at construction to the failed method of the owner's
 * task.
 */
package app.modbus;

final class ErrorNotifier implements Runnable
{
	private BackgroundRunner owner;
	private Exception error;

	ErrorNotifier (BackgroundRunner owner, Exception error)
	{
		this.owner = owner;
		this.error = error;
	} // ErrorNotifier

	@Override
	public void run ()
	{
		owner.task.failed (error);
	} // run
} // ErrorNotifier
