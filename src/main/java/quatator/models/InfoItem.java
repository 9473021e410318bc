/*
 * Immutable title and value pair shown as one row of the battery list.
 */
package quatator.models;

public class InfoItem {

    private final String title;
    private final String value;

    public InfoItem(String title, String value) {
        this.title = title;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
