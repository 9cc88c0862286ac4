/*
 * Holds a spinner's id and its selected item position, both stored as strings, with plain getters
 * and setters.
 */
package savejson;

public class GSpinnerBean {
	private String id;
	private String selectItemPosition;
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getSelectItemPosition() {
		return selectItemPosition;
	}
	public void setSelectItemPosition(String selectItemPosition) {
		this.selectItemPosition = selectItemPosition;
	}
	
	
}
