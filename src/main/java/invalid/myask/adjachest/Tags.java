/*
 * Build constants: AdjaChest reads VERSION for its mod annotation and CommonProxy logs it; the
 * private constructor blocks instances.
 */
package invalid.myask.adjachest;

public class Tags {

    public static final String VERSION = "0.9.9.9beta10";
    public static final String MODID = "adjachest";
    public static final String MODNAME = "AdjaChest";
    public static final String MODGROUP = "invalid.myask.adjachest";
    public static final String MINECRAFT_VERSION = "1.7.10";

    private Tags() {}

}
