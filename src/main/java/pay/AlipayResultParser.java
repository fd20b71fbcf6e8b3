package pay;

/**
 * Reads the answer Alipay's PayTask gives, "resultStatus={9000};memo={...};result={...}": the
 * status (9000 paid, 8000 being confirmed, others not paid) and the result.
 */
public final class AlipayResultParser {
	private String resultStatus;
	private String result;

	public AlipayResultParser(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			int open = part.indexOf("={");
			if (open < 0 || !part.endsWith("}")) {
				continue;
			}
			String value = part.substring(open + 2, part.length() - 1);
			String key = part.substring(0, open);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
