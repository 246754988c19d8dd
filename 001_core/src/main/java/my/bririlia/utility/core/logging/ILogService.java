package my.bririlia.utility.core.logging;

/**
 * Log service
 * Start log service, log data, stop log service
 * 
 *
 */
public interface ILogService<T>
{
	public void start() throws LogException;

	public void log(T data) throws LogException;

	/**
	 * Declares no exception, so implementations must handle shutdown failures themselves.
	 */
	public void stop();
}
