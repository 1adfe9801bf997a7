package server.obj;

/**
 * One row of table DBWORKCODE (WORK_CODE CHAR(3) key, DESCRIPTION, MAP_OUTPUT CHAR(3)): the work
 * code a terminal sends and the code written to the data format output instead.
 */
public class DBWorkCodeInfo {

	/**
	 * workcode and map_output are each CHAR(3); a row maps one input code to one output code.
	 * Nothing here checks the length.
	 */
	private String workcode = "";
	private String description = "";
	private String map_output = "";

	public String getWorkcode() {
		return workcode;
	}

	public void setWorkcode(String workcode) {
		this.workcode = workcode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMap_output() {
		return map_output;
	}

	public void setMap_output(String map_output) {
		this.map_output = map_output;
	}
}
