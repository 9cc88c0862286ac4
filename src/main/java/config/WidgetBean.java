/*
 * Data holder for one widget id and its status, which is kept as a string.
 */
package config;

public class WidgetBean {

    private String Id;
    private String status;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
