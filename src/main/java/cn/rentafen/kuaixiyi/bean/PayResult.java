/*
 * Extracts the status from a raw payment result string. parse must run before getResultStatus,
 * which returns null until then or when no status is found.
 */
package cn.rentafen.kuaixiyi.bean;

/** A payment result of the form resultStatus={9000};memo={...};result={...}. */
public class PayResult {
	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		if (rawResult == null) {
			return;
		}
		// For resultStatus={9000};memo={} this keeps 9000. A part missing the exact prefix or the
		// closing brace is skipped, and a null raw string leaves the status unset.
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
