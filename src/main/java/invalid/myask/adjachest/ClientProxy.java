/*
 * Client proxy that adds nothing, so the client runs CommonProxy's preInit unchanged.
 */
package invalid.myask.adjachest;

public class ClientProxy extends CommonProxy {
    
}
