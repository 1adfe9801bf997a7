package server.obj;

/**
 * One row of table DBDUTY (DUTY_INPUT CHAR(1) key, DUTY_OUTPUT CHAR(1), DESCRIPTION CHAR(200)):
 * the duty a terminal sends and the duty written to the data format output instead.
 */
public class DBDutyInfo {

	/**
	 * Values are held to CHAR(1) and CHAR(200) only by the columns. Nothing here trims or checks
	 * the length, and a CHAR value may come back space-padded.
	 */
	private String duty_input = "";
	private String duty_output = "";
	private String description = "";

	public String getDuty_input() {
		return duty_input;
	}

	public void setDuty_input(String duty_input) {
		this.duty_input = duty_input;
	}

	public String getDuty_output() {
		return duty_output;
	}

	public void setDuty_output(String duty_output) {
		this.duty_output = duty_output;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
