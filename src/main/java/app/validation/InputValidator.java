package app.validation;

/**
 * Validity and emptiness are separate checks. Callers that need both must call each one.
 */
public interface InputValidator
{
	/**
	 * Is the given input valid?
	 * 
	 * @param input The input for validation as {@link String}
	 * @return whether the input is valid
	 */
	public boolean isValid(String input);
	
	 /**
     * Checks the given input.
     *
     * @param input The input for validation as {@link String}
     * @return Empty or not
     */
	public boolean isEmpty(String input);
}
