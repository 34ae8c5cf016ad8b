package base.tina.flow;

/**
 * A resource released together with the job that holds it.
 */
public interface Resource {

	/**
	 * @return whether the resource may be disposed of
	 */
	public boolean isDisposable();

	/**
	 * Releases the resource.
	 */
	public void dispose();
}
