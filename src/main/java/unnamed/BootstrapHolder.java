/*
 * Defines a zero flag constant; class initialisation also touches this class's loader.
 */
package unnamed;

public abstract class  BootstrapHolder {
	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
		BootstrapHolder.class.getClassLoader();
	}
}
