package base.tina.flow;

/**
 * Job defines an abstract scheduler job mission that could be
 * executed in certain scheduler.
 */
public interface Job extends Chainable, Coded
{
	
	/**
	 * set scheduler job code
	 *
	 * @param code a unique int code
	 */
	public void setCode(int code);
	
	/**
	 * start to run this dispatcher
	 */
	public void begin();
	
	/**
	 * finish this work item
	 */
	public void finish();
	
	/**
	 * Whether this job is running
	 *
	 * @return a boolean indicates whether the job is running
	 */
	public boolean isRunning();
	
	/**
	 * Whether this job is cancelled
	 *
	 * @return cancelled or not
	 */
	public boolean isCancelled();
	
	/**
	 * Get execution state of this job
	 *
	 * @return execution state of this job
	 */
	public int getState();
	
	/**
	 * Whether this job is timed out
	 *
	 * @return timed out or not
	 */
	public boolean isTimedOut();
	
	/**
	 * get execution error of this job
	 *
	 * @return execution error of this job
	 */
	public Exception getError();
	
	/**
	 * Whether this job is successful
	 *
	 * @return result of the execution
	 */
	public boolean isSuccessful();
}
