/*
 * A plain holder of the list's filter values; every field is public and starts at 0 or null.
 */
package qualification;

/** The filter of the salesman's customer-qualification list: status, upload state, name and region. */
public class CustomerQualQuery {
    public int status;
    public int up;
    public String name;
    public String province;
    public String city;
    public String district;
}
