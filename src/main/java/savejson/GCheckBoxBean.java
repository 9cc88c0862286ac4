/*
 * Holds one check box's id and its selection state, stored as a string, with plain accessors.
 */
package savejson;

public class GCheckBoxBean {
	private String id;
	private String isSelect;//true,false
	public String getId() {
		return id;
	}
	public String getIsSelect() {
		return isSelect;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
	
}
