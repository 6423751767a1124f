/*
 * Plain bean with a getter and setter per field. The text list is stored and returned as the same
 * reference, so later changes to the caller's list show through.
 */
package Jack.IxvodorPrinterHelper;

import java.util.List;

/**
 * One &lt;Print&gt; of the label XML: its type, code, title and texts.
 */
public class PrintInfo {
	private String type;
	private String code;
	private String title;
	private List<String> textlist;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getTextlist() {
		return textlist;
	}

	public void setTextlist(List<String> textlist) {
		this.textlist = textlist;
	}
}
